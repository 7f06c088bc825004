/*
 * A KeyboardView that keeps a typed reference to the current SoftKeyboard and uses it to gate
 * shift handling, to turn long presses on special layouts into full-width characters, and to carry
 * the escape flag across keyboard switches. Until setKeyboard has been given a SoftKeyboard, the
 * shift, escape and special long-press paths fall back to their defaults, because each first
 * checks that reference for null. Redrawing after an escape change goes through invalidateKey,
 * which is looked up by reflection and skipped when the lookup failed.
 */
package ntcb.ime.slider;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ntcb.ime.slider.util.DebugLog;

public class SoftKeyboardView extends KeyboardView {
    private static Method invalidateKeyMethod;
    /**
     * Static, so every instance shares it and the most recently constructed view overwrites it.
     */
    public static int viewWidth = 0;
    public SoftKeyboard keyboard;
    private boolean shifted;

    public SoftKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewWidth = getWidth();
        DebugLog.log("!!!!!!!!!!!!!!!!!!viewSize =" + viewWidth);
        DebugLog.trace();
    }

    public SoftKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewWidth = getWidth();
        DebugLog.log("!!!!!!!!!!!!!!!!!!viewSize =" + viewWidth);
        DebugLog.trace();
    }

    static {
        try {
            // Looked up once, when the class loads; a null result makes invalidateKeyboardKey do
            // nothing and isInvalidateKeySupported return false.
            invalidateKeyMethod = KeyboardView.class.getMethod("invalidateKey", int.class);
        } catch (NoSuchMethodException e) {
            // invalidateKey is not available; the method stays null.
        }
    }

    public static boolean isInvalidateKeySupported() {
        DebugLog.trace();
        return invalidateKeyMethod != null;
    }

    private boolean isShiftAllowed() {
        DebugLog.trace();
        return keyboard != null && keyboard.isQwerty();
    }

    private void invalidateKeyboardKey() {
        DebugLog.trace();
        if (invalidateKeyMethod != null) {
            try {
                // Any reflection failure is only logged, so the keyboard is simply not redrawn.
                invalidateKeyMethod.invoke(this, keyboard.getKeyCount());
            } catch (IllegalArgumentException e) {
                Log.e(SoftKeyboardView.class.getSimpleName(), "exception: ", e);
            } catch (IllegalAccessException e) {
                Log.e(SoftKeyboardView.class.getSimpleName(), "exception: ", e);
            } catch (InvocationTargetException e) {
                Log.e(SoftKeyboardView.class.getSimpleName(), "exception: ", e);
            }
        }
    }

    public void updateShiftState(int editorInfoCapsMode) {
        DebugLog.trace();
        if (isShiftAllowed()) {
            // Can only turn shift on: a nonzero caps mode or an earlier toggle keeps it set, and a
            // zero caps mode never clears it.
            setShifted(shifted || editorInfoCapsMode != 0);
        }
    }

    public boolean toggleShift() {
        DebugLog.trace();
        if (isShiftAllowed()) {
            // Reads the view's displayed state rather than the field, so the field is resynced to
            // whatever setShifted last applied.
            shifted = !isShifted();
            setShifted(shifted);
            return true;
        } else {
            return false;
        }
    }

    public boolean isPhoneticMode() {
        DebugLog.trace();
        return (keyboard != null && keyboard.isZhuyin());
    }

    @Override
    protected boolean onLongPress(Keyboard.Key key) {
        DebugLog.log("SoftKeyboardView.onLongPress=" + key.codes[0]);
        boolean result = true;
        // Printable ASCII keys without a popup produce their full-width form: adding 0xFEE0 moves
        // '!' (0x21) to U+FF01 and 'A' (0x41) to U+FF21.
        if (keyboard != null
                && keyboard.isSpecialLayout()
                && key.popupResId == 0
                && key.codes[0] >= '!'
                && key.codes[0] <= '~') {
            //Let the long press code to be the full-width code.
            getOnKeyboardActionListener().onKey(key.codes[0] + 0xFEE0, null);
            DebugLog.log("SoftKeyboardView.onLongPress01");
        } else if (key.codes[0] == -200) {
            getOnKeyboardActionListener().onKey(-100, null);
            DebugLog.log("SoftKeyboardView.onLongPress02");
        } else {
            DebugLog.log("SoftKeyboardView.onLongPress03");
            // All other keys keep the framework behaviour, such as opening the key's popup.
            result = super.onLongPress(key);
        }
        return result;
    }


    public void setEscape(boolean escape) {
        DebugLog.trace();
        if (keyboard != null) {
            // Redraws only when the keyboard reports that the flag actually changed something.
            boolean needRefresh = keyboard.setEscape(escape);
            if (needRefresh) {
                invalidateKeyboardKey();
            }
        }
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        DebugLog.trace();
        if (keyboard instanceof SoftKeyboard) {
            // Read before the reference is replaced, so escape starts on when the outgoing
            // keyboard was in phonetic mode; a keyboard that is not a SoftKeyboard leaves the old
            // reference in place.
            boolean previousEscape = isPhoneticMode();
            this.keyboard = (SoftKeyboard) keyboard;
            this.keyboard.setEscape(previousEscape);
        }
        super.setKeyboard(keyboard);
    }
}
