/*
 * Keeps one composing buffer for all editors in a static field, which the static getComposingText
 * reads and which startInput, commitText and finishComposing each replace with an empty one.
 * startInput must run first for each field, since it also records the input type that
 * canCommitText tests. A subclass's processKey edits the buffer in place and reports whether it
 * did.
 */
package ntcb.ime.slider;

import android.text.InputType;
import android.view.inputmethod.InputConnection;

/**
 * Holds the text being composed, which the field shows as its composing region, and commits text
 * in its place. Subclasses decide which keys edit it.
 */
public abstract class ComposingEditor {
    /**
     * Static, so a new editor, or startInput on any instance, empties the text that every other
     * editor sees.
     */
    public static StringBuilder composingText = new StringBuilder();
    private int inputType;

    public static String getComposingText() {
        return composingText.toString();
    }

    public void startInput(int inputType) {
        composingText = new StringBuilder();
        this.inputType = inputType;
    }

    public boolean hasComposingText() {
        return composingText.length() > 0;
    }

    /**
     * A field of type TYPE_NULL takes no text, only key events.
     */
    public boolean canCommitText() {
        return inputType != InputType.TYPE_NULL;
    }

    /**
     * Commits the text in place of the composing text, which is cleared.
     */
    public boolean commitText(InputConnection ic, CharSequence text) {
        // With no connection it returns false before clearing, so the composing text is kept.
        if (ic == null)
            return false;
        composingText = new StringBuilder();
        return ic.commitText(text, 1);
    }

    /**
     * The field keeps what it shows; the composing text is cleared.
     */
    public void finishComposing(InputConnection ic) {
        composingText = new StringBuilder();
        if (ic != null)
            ic.finishComposingText();
    }

    /**
     * True when the key edited the composing text; the field then shows it as its composing
     * region.
     */
    public abstract boolean processKey(InputConnection ic, int keyCode);
}
