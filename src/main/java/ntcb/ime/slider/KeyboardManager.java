/*
 * Holds nine keyboards in one array indexed by the constants below, with current and returnTo as
 * indices into it. setWidth must run before any keyboard is read, because it builds the array and
 * the two public shortcuts. setInputType picks the starting keyboard for a field. isControlKey
 * turns switch keys into moves between entries and records in returnTo where a trip to the symbols
 * pages began. Selecting the emoticon keyboard always refreshes its key labels.
 */
package ntcb.ime.slider;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.text.InputType;

/**
 * Builds the keyboards and keeps track of the one in use: Zhuyin, qwerty (alternate), emoticons
 * (extra), the two symbols pages and the four Chinese symbols pages.
 */
public class KeyboardManager {
    /**
     * These are indices into both layout arrays; 6 and 7 are the second and third Chinese symbols
     * pages, reached only by stepping from SYMBOLS_CH1. Every index from SYMBOLS upward counts as
     * a symbols page.
     */
    private static final int ZHUYIN = 0, QWERTY = 1, SMILEY = 2, SYMBOLS = 3, SYMBOLS_SHIFT = 4,
            SYMBOLS_CH1 = 5, SYMBOLS_CH4 = 8;

    /**
     * Both are reset on each rebuild, so references taken before a rebuild point to the old
     * keyboards.
     */
    public SoftKeyboard alternateKeyboard;
    public SoftKeyboard extraKeyboard;

    private final Context context;
    private final int[] layouts;
    private final int[] highContrastLayouts;
    private SoftKeyboard[] keyboards;
    private int current = ZHUYIN;
    /** The keyboard that -2 returns to from a symbols page. */
    private int returnTo = ZHUYIN;
    /**
     * Kept only to compare with the next setWidth call; the SoftKeyboard constructor is not given
     * it.
     */
    private int width;
    private boolean highContrast;

    public KeyboardManager(Context context, int zhuyinXml, int zhuyinHcXml) {
        this.context = context;
        // The order follows the index constants, and both arrays must keep the same length and
        // order, since one index serves either.
        layouts = new int[] {zhuyinXml, R.xml.keyboard_qwerty, R.xml.keyboard_smiley,
                R.xml.keyboard_symbols, R.xml.keyboard_symbols_shift,
                R.xml.keyboard_symbols_ch1, R.xml.keyboard_symbols_ch2,
                R.xml.keyboard_symbols_ch3, R.xml.keyboard_symbols_ch4};
        highContrastLayouts = new int[] {zhuyinHcXml, R.xml.keyboard_qwerty_hc,
                R.xml.keyboard_smiley_hc, R.xml.keyboard_symbols_hc,
                R.xml.keyboard_symbols_shift_hc, R.xml.keyboard_symbols_ch1_hc,
                R.xml.keyboard_symbols_ch2_hc, R.xml.keyboard_symbols_ch3_hc,
                R.xml.keyboard_symbols_ch4_hc};
    }

    public SoftKeyboard currentKeyboard() {
        return keyboards[current];
    }

    public SoftKeyboard getZhuyinKeyboard() {
        return keyboards[ZHUYIN];
    }

    public void selectDefault() {
        select(ZHUYIN);
    }

    public void selectAlternate() {
        select(QWERTY);
    }

    public void selectExtra() {
        select(SMILEY);
    }

    private void select(int keyboard) {
        current = keyboard;
        // The emoticon keys show the names saved in the emoticon editor.
        if (keyboard == SMILEY)
            extraKeyboard.applyEmoticonLabels();
    }

    /**
     * Builds the keyboards, again when the width or the contrast changed since; the same kind of
     * keyboard stays in use.
     */
    public void setWidth(int width) {
        boolean highContrast = BaseSliderIme.isHighContrast();
        // The first call always builds, because keyboards is still null then.
        if (keyboards != null && width == this.width && highContrast == this.highContrast)
            return;
        this.width = width;
        this.highContrast = highContrast;
        int[] ids = highContrast ? highContrastLayouts : layouts;
        keyboards = new SoftKeyboard[ids.length];
        for (int i = 0; i < ids.length; i++)
            keyboards[i] = new SoftKeyboard(context, ids[i]);
        alternateKeyboard = keyboards[QWERTY];
        extraKeyboard = keyboards[SMILEY];
        // current survives the rebuild, so a user on a symbols page stays there; selecting again
        // also puts the emoticon labels on the new emoticon keyboard.
        select(current);
    }

    /**
     * Number, phone and date fields start on the symbols keyboard; password, e-mail and
     * web-address text fields on qwerty; all others on Zhuyin.
     */
    public void setInputType(int inputType) {
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        switch (inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_PHONE:
            case InputType.TYPE_CLASS_DATETIME:
                // This makes -2 leave the numeric symbols page for Zhuyin rather than an earlier
                // keyboard; the text branches leave returnTo as it was.
                returnTo = ZHUYIN;
                select(SYMBOLS);
                break;
            case InputType.TYPE_CLASS_TEXT:
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                        || variation == InputType.TYPE_TEXT_VARIATION_URI)
                    select(QWERTY);
                else
                    select(ZHUYIN);
                break;
            default:
                select(ZHUYIN);
        }
    }

    private boolean isSymbolsPage() {
        return current >= SYMBOLS;
    }

    /**
     * Switches keyboards for -200 (Zhuyin and qwerty), -2 (the symbols keyboard, and back),
     * -300 (the Chinese symbols pages in turn) and -1 on the symbols keyboards (their two pages).
     */
    public boolean isControlKey(int code) {
        switch (code) {
            case -200:
                // Any keyboard but Zhuyin, including the symbols and emoticon ones, goes to
                // Zhuyin; returnTo is left untouched.
                select(current == ZHUYIN ? QWERTY : ZHUYIN);
                return true;
            case Keyboard.KEYCODE_MODE_CHANGE:
                if (isSymbolsPage()) {
                    select(returnTo);
                } else {
                    // Only a trip that starts off the symbols pages records where to return, so
                    // moving among symbols pages keeps the first origin.
                    returnTo = current;
                    select(SYMBOLS);
                }
                return true;
            case -300:
                if (!isSymbolsPage())
                    returnTo = current;
                // This steps 5→6→7→8 and wraps 8→5; from SYMBOLS or SYMBOLS_SHIFT (3, 4) it starts
                // at 5.
                select(current >= SYMBOLS_CH1 && current < SYMBOLS_CH4 ? current + 1 : SYMBOLS_CH1);
                return true;
            case Keyboard.KEYCODE_SHIFT:
                if (current != SYMBOLS && current != SYMBOLS_SHIFT)
                    return false;
                select(current == SYMBOLS ? SYMBOLS_SHIFT : SYMBOLS);
                return true;
            default:
                return false;
        }
    }
}
