/*
 * Handles delete and symbol keys on the shared composing text. For every key it accepts, it shows
 * the whole text as the field's composing region; any other key returns false and leaves both the
 * text and the field alone. kindOf sorts a code into a kind by the KeyCode ranges, and the order
 * of kinds decides where each symbol goes.
 */
package ntcb.ime.slider;

import android.inputmethodservice.Keyboard;
import android.view.inputmethod.InputConnection;

import ntcb.ime.slider.keys.KeyCode;

/**
 * Composes one Zhuyin syllable: at most one initial, one medial, one final and one tone, kept in
 * that order whatever order they are typed in. A symbol of a kind already there takes its place.
 */
public class ZhuyinComposingEditor extends ComposingEditor {
    /** The key offered for space: the first tone. */
    private static final int FIRST_TONE_KEY = 95;
    private static final char FIRST_TONE = '\u02c9';
    /**
     * Includes FIRST_TONE, so a stored first tone counts as a tone even though the first-tone key
     * code does not.
     */
    private static final String TONES = "" + FIRST_TONE + (char) KeyCode.TONAL2.getCode()
            + (char) KeyCode.TONAL3.getCode() + (char) KeyCode.TONAL4.getCode()
            + (char) KeyCode.TONAL5.getCode();
    private static final int INITIAL = 0, MEDIAL = 1, FINAL = 2, TONE = 3;

    private static int kindOf(int code) {
        if (code >= KeyCode.B.getCode() && code <= KeyCode.SI.getCode())
            return INITIAL;
        if (code >= KeyCode.YI.getCode() && code <= KeyCode.YU.getCode())
            return MEDIAL;
        if (code >= KeyCode.A.getCode() && code <= KeyCode.ER.getCode())
            return FINAL;
        if (TONES.indexOf(code) >= 0)
            return TONE;
        return -1;
    }

    @Override
    public boolean processKey(InputConnection ic, int keyCode) {
        if (keyCode == Keyboard.KEYCODE_DELETE) {
            if (!hasComposingText())
                return false;
            composingText.deleteCharAt(composingText.length() - 1);
        } else {
            // The first-tone key code falls in no range, so it is mapped to TONE here rather than
            // by kindOf.
            int kind = (keyCode == FIRST_TONE_KEY) ? TONE : kindOf(keyCode);
            if (kind < 0)
                return false;
            boolean hasTone = composingText.length() > 0
                    && kindOf(composingText.charAt(composingText.length() - 1)) == TONE;
            // A tone needs a symbol before it; the first tone only takes a syllable with no tone.
            if (kind == TONE && (composingText.length() == 0
                    || (keyCode == FIRST_TONE_KEY && hasTone)))
                return false;
            char symbol = (keyCode == FIRST_TONE_KEY) ? FIRST_TONE : (char) keyCode;
            int at = 0;
            // Finds the first symbol of the same or a later kind. Typing ㄚ, ㄧ, ㄋ gives ㄚ, then ㄧ
            // inserted before it (medial before final), then ㄋ at 0, for ㄋㄧㄚ.
            while (at < composingText.length() && kindOf(composingText.charAt(at)) < kind)
                at++;
            // A tone typed after another tone replaces it here, so ˇ followed by ˋ leaves only ˋ.
            if (at < composingText.length() && kindOf(composingText.charAt(at)) == kind)
                composingText.setCharAt(at, symbol);
            else
                composingText.insert(at, symbol);
        }
        if (ic != null)
            ic.setComposingText(composingText, 1);
        return true;
    }
}
