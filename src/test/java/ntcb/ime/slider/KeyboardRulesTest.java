/*
 * Checks KeyboardManager's switching and rebuilding rules and the Zhuyin layout, using real layout
 * resources at width 320. The kind of keyboard is checked either by identity against
 * alternateKeyboard and getZhuyinKeyboard or by SoftKeyboard's isX tests.
 */
package ntcb.ime.slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private KeyboardManager manager() {
        KeyboardManager manager = new KeyboardManager(context, R.xml.keyboard_zhuyin,
                R.xml.keyboard_zhuyin_hc);
        // setWidth must come before any keyboard is read, because it builds them.
        manager.setWidth(320);
        return manager;
    }

    @Test
    public void zhuyinKeyboardHoldsTheFortySlotsInOrderAndTheSpecialKey() throws Exception {
        SoftKeyboard keyboard = new SoftKeyboard(context, R.xml.keyboard_zhuyin);
        String slots = "ㄅㄆㄇㄈㄉㄊㄋㄌˇㄍㄎㄏˋㄐㄑㄒㄓㄔㄕㄖˊㄗㄘㄙ˙ㄧㄨㄩㄚㄛㄜㄝㄞㄟㄠㄡㄢㄣㄤㄥ";
        for (int n = 1; n <= 40; n++) {
            // The fields codesSlot1 to codesSlot40 are read by name, so renaming them breaks this
            // test; the first code of each slot must be the code point of that slot's character.
            int[] codes = (int[]) SoftKeyboard.class.getField("codesSlot" + n).get(keyboard);
            assertEquals("slot " + n, slots.charAt(n - 1), codes[0]);
        }
        assertEquals(0, keyboard.specialKey.width);
        assertTrue(keyboard.specialKey.label.length() > 0);
        assertTrue(keyboard.isZhuyin());
    }

    @Test
    public void controlKeysSwitchAndReturnToTheKeyboardTheyCameFrom() {
        KeyboardManager manager = manager();
        // From Zhuyin, -200 goes to qwerty.
        assertTrue(manager.isControlKey(-200));
        assertSame(manager.alternateKeyboard, manager.currentKeyboard());
        // -1 is qwerty's shift, not a switch
        assertFalse(manager.isControlKey(-1));
        // returnTo becomes qwerty here, because the trip starts off the symbols pages.
        assertTrue(manager.isControlKey(-300));
        assertTrue(manager.currentKeyboard().isSymbolsCh1());
        // Three steps: pages 6 and 7, then the fourth page.
        manager.isControlKey(-300);
        manager.isControlKey(-300);
        manager.isControlKey(-300);
        assertTrue(manager.currentKeyboard().isSymbolsCh4());
        // Past the fourth page it wraps to the first.
        manager.isControlKey(-300);
        assertTrue(manager.currentKeyboard().isSymbolsCh1());
        // Leaves the symbols pages for qwerty, as recorded by the first -300.
        manager.isControlKey(-2);
        assertSame(manager.alternateKeyboard, manager.currentKeyboard());
        // -200 from any other keyboard goes back to Zhuyin
        manager.selectExtra();
        manager.isControlKey(-200);
        assertSame(manager.getZhuyinKeyboard(), manager.currentKeyboard());
        // -100 is not a control key, and 'a' is an ordinary code.
        assertFalse(manager.isControlKey(-100));
        assertFalse(manager.isControlKey('a'));
    }

    @Test
    public void inputTypePicksTheFirstKeyboard() {
        KeyboardManager manager = manager();
        manager.setInputType(InputType.TYPE_CLASS_PHONE);
        assertTrue(manager.currentKeyboard().isSymbols());
        manager.setInputType(InputType.TYPE_CLASS_DATETIME);
        assertTrue(manager.currentKeyboard().isSymbols());
        manager.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        assertTrue(manager.currentKeyboard().isQwerty());
        manager.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        assertTrue(manager.currentKeyboard().isQwerty());
        // A flag is not a variation, so a multi-line text field starts on Zhuyin.
        manager.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        assertTrue(manager.currentKeyboard().isZhuyin());
        // TYPE_NULL has class 0 and takes the default branch.
        manager.setInputType(InputType.TYPE_NULL);
        assertTrue(manager.currentKeyboard().isZhuyin());
    }

    @Test
    public void keyboardsAreBuiltAgainOnlyWhenTheWidthChangesAndKeepTheirKind() {
        KeyboardManager manager = manager();
        // Goes to the symbols page and records Zhuyin as the return.
        manager.isControlKey(-2);
        SoftKeyboard symbols = manager.currentKeyboard();
        manager.setWidth(320);
        // The same width and contrast mean no rebuild, so the object stays the same.
        assertSame(symbols, manager.currentKeyboard());
        manager.setWidth(480);
        assertNotSame(symbols, manager.currentKeyboard());
        // A rebuild keeps the kind in use, and returnTo survives it, as the next -2 shows.
        assertTrue(manager.currentKeyboard().isSymbols());
        manager.isControlKey(-2);
        assertSame(manager.getZhuyinKeyboard(), manager.currentKeyboard());
    }
}
