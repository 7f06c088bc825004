/*
 * Robolectric tests drive the Zhuyin input method through an ImeHost. They tap key codes, touch
 * candidates and call the service's callbacks directly, then check the field's text, the composing
 * span, which keyboard is shown and the labels of the slider keys. Preferences are written before
 * a host is built so they take effect when the service starts. Static state on EmotionActivity and
 * BaseSliderIme is shared between the service and the tests, so some tests reset it first. The
 * BrokenCopy shadow cuts off the copy of the emoticon database.
 */
package ntcb.ime.slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.widget.ImageButton;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.ForType;

import ntcb.ime.slider.pref.EmotionActivity;
import ntcb.ime.slider.pref.ImePreferenceActivity;

@RunWith(RobolectricTestRunner.class)
public class ZhuyinImeTest {
    /**
     * The plain text input class used by most hosts; the password test adds a variation to it.
     */
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;
    /**
     * Bopomofo code points used as key codes: tapping NI puts "ㄋ" into the field, and TONE3 is a
     * tone mark that a later delete can remove from the composing text.
     */
    private static final int NI = 0x310B, YI = 0x3127, A = 0x311A, TONE3 = 0x02C7;
    private static final int ZHI = 0x3113, WU = 0x3128, ENG = 0x3125;

    /**
     * commit() writes synchronously, so the value is stored before the next ImeHost starts the
     * service and reads it.
     */
    private static void setPreference(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putString(key, value).commit();
    }

    /**
     * A linear search that matches only each key's first code. It throws rather than returning
     * null, so a missing key fails the test with the code it looked for.
     */
    private static Keyboard.Key key(SoftKeyboard keyboard, int code) {
        for (Keyboard.Key key : keyboard.getKeys())
            if (key.codes[0] == code)
                return key;
        throw new AssertionError("no key " + code);
    }

    /**
     * Checks composing in two places: ComposingEditor's static text and the field's span. A
     * non-empty span must cover the tail of the text, e.g. text "ㄋㄧ" with composing "ㄧ" needs
     * start 1 and end 2. Empty composing needs no span, which BaseInputConnection reports as -1.
     */
    private static void assertComposing(ImeHost host, String composing) {
        assertEquals(composing, ComposingEditor.getComposingText());
        int end = host.text().length();
        assertEquals(composing.isEmpty() ? -1 : end - composing.length(),
                BaseInputConnection.getComposingSpanStart(host.field.getText()));
        assertEquals(composing.isEmpty() ? -1 : end,
                BaseInputConnection.getComposingSpanEnd(host.field.getText()));
    }

    /**
     * Key code 10 is enter. After a keyboard switch it must show either an icon or the "Esc"
     * label, never a blank key.
     */
    private static void assertEnterShows(ImeHost host) {
        Keyboard.Key enter = key(host.keyboard(), 10);
        assertTrue(enter.icon != null || "Esc".equals(enter.label));
    }

    /**
     * Clearing the static first, so the assertion proves that starting the service filled it from
     * the database.
     */
    @Test
    public void startsWithTheEmoticonsOfTheDatabase() throws Exception {
        EmotionActivity.emotionText14 = null;
        new ImeHost(TEXT);
        assertEquals("XD", EmotionActivity.emotionText14);
    }

    /** The bundled database, whose copy breaks off with a read error after its first page. */
    @Implements(Resources.class)
    public static class BrokenCopy extends ShadowResources {
        /**
         * Static so a test can toggle it across the shadow instances Robolectric creates. Only
         * while it is true is the emoticon stream wrapped.
         */
        static boolean breaks;
        @RealObject Resources real;

        /**
         * Calls the unshadowed openRawResource, so the override below reaches the real resource
         * instead of recursing into itself.
         */
        @ForType(Resources.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            InputStream openRawResource(int id);
        }

        @Implementation
        protected InputStream openRawResource(int id) {
            InputStream bundled = reflector(Direct.class, real).openRawResource(id);
            // Other resources, and every resource while breaks is false, pass through unchanged.
            return !breaks || id != R.raw.emotion ? bundled : new FilterInputStream(bundled) {
                private boolean read;

                @Override
                public int read(byte[] buffer, int offset, int length) throws IOException {
                    // The first read is capped at 4096 bytes and the second throws, so the copy
                    // gets at most one page before failing.
                    if (read)
                        throw new IOException("read error");
                    read = true;
                    return super.read(buffer, offset, Math.min(length, 4096));
                }
            };
        }
    }

    /**
     * A failed copy must leave the emoticons unset while typing still works. A later service start
     * with an intact stream must copy the database again and load it.
     */
    @Test
    @Config(shadows = BrokenCopy.class)
    public void aDatabaseCopyThatBreaksOffLeavesTheKeyboardWorkingAndIsMadeAgain() throws Exception {
        EmotionActivity.emotionText14 = null;
        BrokenCopy.breaks = true;
        ImeHost host = new ImeHost(TEXT);
        host.tap(NI);
        assertEquals("ㄋ", host.text());
        assertNull(EmotionActivity.emotionText14);

        // The shadow stays installed; clearing the flag lets the next setupService read the whole
        // stream.
        BrokenCopy.breaks = false;
        Robolectric.setupService(ZhuyinIME.class);
        assertEquals("XD", EmotionActivity.emotionText14);
    }

    /**
     * Space after a syllable adds the first-tone mark to the composing text. Touching candidate 0
     * replaces the composing text with 中, and touching again commits the offered follower.
     */
    @Test
    public void typesASyllableAndCommitsTheTouchedCandidateThenItsFollower() throws Exception {
        ImeHost host = new ImeHost(TEXT);
        host.tap(ZHI, WU, ENG, ' ');
        assertEquals("ㄓㄨㄥˉ", host.text());
        assertComposing(host, "ㄓㄨㄥˉ");
        assertTrue(host.ime.getWindow().findViewById(R.id.candidate_view).isShown());

        host.touchCandidate(0);
        assertEquals("中", host.text());
        assertComposing(host, "");
        // the strip now offers what follows 中
        host.touchCandidate(0);
        assertEquals("中國", host.text());
    }

    /**
     * The finder's string holds one candidate per character. The left arrow is disabled on the
     * first page. After one right arrow, candidate 0 is the seventh character, index 6, because a
     * page holds six.
     */
    @Test
    public void candidateStripPagesSixAtATime() throws Exception {
        ImeHost host = new ImeHost(TEXT);
        host.tap(NI, YI);
        String candidates = new ZhuyinCandidateFinder(host.ime).findCandidates("ㄋㄧ");
        ImageButton left = host.ime.getWindow().findViewById(R.id.arrow_left);
        ImageButton right = host.ime.getWindow().findViewById(R.id.arrow_right);
        assertFalse(left.isEnabled());
        right.performClick();
        assertTrue(left.isEnabled());
        host.touchCandidate(0);
        assertEquals(candidates.substring(6, 7), host.text());
    }

    /**
     * Pressing NI shows it on the primary key and offers ㄧ on keyH. The press of keyH is replayed
     * by the insets pass, which appends ㄧ. The following onKey and onRelease of that key must not
     * append it a second time, and the labels go back to ㄅ and ㄟ.
     */
    @Test
    public void slidingFromAnInitialOntoTheMedialThatTheSliderShows() throws Exception {
        ImeHost host = new ImeHost(TEXT);
        SoftKeyboard zhuyin = host.keyboard();
        host.ime.onPress(NI);
        assertEquals("ㄋ", zhuyin.primaryKey.label);
        assertEquals("ㄧ", zhuyin.keyH.label);
        // the finger reaches ㄧ: KeyboardView presses that key, and the next insets pass replays it
        zhuyin.keyH.onPressed();
        host.ime.onComputeInsets(new InputMethodService.Insets());
        assertComposing(host, "ㄋㄧ");
        host.ime.onKey(zhuyin.keyH.codes[0], zhuyin.keyH.codes);
        host.ime.onRelease(zhuyin.keyH.codes[0]);
        assertComposing(host, "ㄋㄧ");
        assertEquals("ㄅ", zhuyin.primaryKey.label);
        assertEquals("ㄟ", zhuyin.keyH.label);
    }

    /**
     * In onepage mode the press relabels the keys around the primary key; onKey then types ㄋ, and
     * release puts another set of labels on the same keys.
     */
    @Test
    public void onePageModeRelaysOnPressAndRestoresOnRelease() throws Exception {
        setPreference("slideMode", "onepage");
        ImeHost host = new ImeHost(TEXT);
        SoftKeyboard zhuyin = host.keyboard();
        host.ime.onPress(NI);
        assertEquals("ㄋ", zhuyin.primaryKey.label);
        assertEquals("ㄚ", zhuyin.keyTwentyFifth.label);
        assertEquals("ㄧ", zhuyin.keyL.label);
        host.ime.onKey(NI, null);
        host.ime.onRelease(NI);
        assertEquals("ㄢ", zhuyin.keyK.label);
        assertEquals("˙", zhuyin.keyTwentyFifth.label);
        assertComposing(host, "ㄋ");
    }

    /**
     * In twopage mode the press keeps ㄅ on the primary key. Release blanks its label but keeps NI
     * as its code and moves inputStep to 2. A delete (-5) returns to step 1 and the ㄅ label.
     */
    @Test
    public void twoPageModeShowsTheSecondPageOnReleaseUntilDelete() throws Exception {
        setPreference("slideMode", "twopage");
        ImeHost host = new ImeHost(TEXT);
        SoftKeyboard zhuyin = host.keyboard();
        host.ime.onPress(NI);
        assertEquals("ㄅ", zhuyin.primaryKey.label);
        host.ime.onRelease(NI);
        assertEquals(" ", zhuyin.primaryKey.label);
        assertEquals(NI, zhuyin.primaryKey.codes[0]);
        assertEquals(2, BaseSliderIme.inputStep);
        host.tap(-5);
        assertEquals("ㄅ", zhuyin.primaryKey.label);
        assertEquals(1, BaseSliderIme.inputStep);
    }

    /**
     * With sliderEnabled off, pressing NI leaves the primary key as ㄅ, and onKey types ㄋ directly,
     * so a following tap makes "ㄋㄚ".
     */
    @Test
    public void withoutTheSliderKeysTypeInPlace() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean("sliderEnabled", false).commit();
        ImeHost host = new ImeHost(TEXT);
        host.ime.onPress(NI);
        assertEquals("ㄅ", host.keyboard().primaryKey.label);
        host.ime.onKey(NI, null);
        host.ime.onRelease(NI);
        host.tap(A);
        assertComposing(host, "ㄋㄚ");
    }

    /**
     * Horizontal swipes move between the Zhuyin and qwerty keyboards and a swipe up shows the
     * smiley keyboard. Code -200 returns to Zhuyin, -2 toggles the symbols keyboard and -1 shifts
     * it. A swipe down hides the input view.
     */
    @Test
    public void swipesAndSwitchKeysChangeKeyboards() throws Exception {
        ImeHost host = new ImeHost(TEXT);
        assertTrue(host.keyboard().isZhuyin());
        host.ime.swipeLeft();
        assertTrue(host.keyboard().isQwerty());
        assertEnterShows(host);
        host.ime.swipeUp();
        assertTrue(host.keyboard().isSmiley());
        host.ime.swipeLeft();
        assertTrue(host.keyboard().isQwerty());
        host.tap(-200);
        assertTrue(host.keyboard().isZhuyin());
        assertEnterShows(host);
        host.tap(-2);
        assertTrue(host.keyboard().isSymbols());
        host.tap(-1);
        assertTrue(host.keyboard().isSymbolsShift());
        host.tap(-2);
        assertTrue(host.keyboard().isZhuyin());
        host.ime.swipeDown();
        assertFalse(host.ime.isInputViewShown());
    }

    /**
     * A password variation starts on qwerty instead of Zhuyin.
     */
    @Test
    public void passwordFieldStartsOnQwerty() throws Exception {
        ImeHost host = new ImeHost(TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        assertTrue(host.keyboard().isQwerty());
    }

    /**
     * -200 switches to qwerty. Shift pressed after 'a' makes only the following 'b' a capital.
     */
    @Test
    public void qwertyShiftTypesCapitals() throws Exception {
        ImeHost host = new ImeHost(TEXT);
        host.tap(-200, 'a', -1, 'b');
        assertEquals("aB", host.text());
    }

    /**
     * On symbols, '?' types as shown and a long press on '!' types the full-width form. Two taps
     * of -300 reach the second Chinese symbols page, whose '（' key types as shown.
     */
    @Test
    public void symbolKeysAndLongPressForFullWidth() throws Exception {
        ImeHost host = new ImeHost(TEXT);
        host.tap(-2, '?');
        BaseSliderIme.keyboardView.onLongPress(key(host.keyboard(), '!'));
        host.tap(-300, -300);
        assertTrue(host.keyboard().isSymbolsCh2());
        host.tap(key(host.keyboard(), '（').codes[0]);
        assertEquals("?！（", host.text());
    }

    /**
     * The emoticon fields are set before swiping up, so the keyboard built then shows the name as
     * a label and key 9003 commits the matching text.
     */
    @Test
    public void emoticonKeysCommitTheTextsAndShowTheNames() throws Exception {
        ImeHost host = new ImeHost(TEXT);
        EmotionActivity.emotionName3 = "哭";
        EmotionActivity.emotionText3 = "QAQ~";
        host.ime.swipeUp();
        assertEquals("哭", host.keyboard().emoticonKey3.label);
        host.tap(9003);
        assertEquals("QAQ~", host.text());
    }

    /**
     * With nothing composing, the first space types a plain space.
     */
    @Test
    public void spaceAndEnter() throws Exception {
        ImeHost host = new ImeHost(TEXT);
        host.tap(' ');
        host.tap(NI, A);
        // while composing, space is the first tone
        host.tap(' ');
        assertComposing(host, "ㄋㄚˉ");
        // on the Zhuyin keyboard enter only ends composing, and the strip goes
        host.tap(10);
        assertEquals(" ㄋㄚˉ", host.text());
        assertComposing(host, "");
        assertFalse(host.ime.getWindow().findViewById(R.id.candidate_view).isShown());
        // On qwerty, enter types a newline instead of only ending composing.
        host.tap(-200, 10);
        assertEquals(" ㄋㄚˉ\n", host.text());
    }

    /**
     * -5 first removes the tone mark from the composing text. After a candidate is committed, a
     * delete on qwerty removes it and brings back the last candidate list, so candidate 2 of the
     * same list can then be touched.
     */
    @Test
    public void deleteEditsComposingThenBringsBackTheLastListAndDeletes() throws Exception {
        ImeHost host = new ImeHost(TEXT);
        host.tap(NI, YI, TONE3, -5);
        assertComposing(host, "ㄋㄧ");
        String list = new ZhuyinCandidateFinder(host.ime).findCandidates("ㄋㄧ");
        host.touchCandidate(1);
        assertEquals(list.substring(1, 2), host.text());
        host.tap(-200, -5);
        assertEquals("", host.text());
        host.touchCandidate(2);
        assertEquals(list.substring(2, 3), host.text());
    }

    /**
     * A long press on the switch key starts the settings activity and hides the keyboard. Back is
     * handled on key down, and the tracked key up hides the keyboard.
     */
    @Test
    public void longPressOnTheSwitchKeyOpensTheSettingsAndBackCloses() throws Exception {
        ImeHost host = new ImeHost(TEXT);
        BaseSliderIme.keyboardView.onLongPress(key(host.keyboard(), -200));
        Intent started = shadowOf(host.ime).getNextStartedActivity();
        assertEquals(ImePreferenceActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(host.ime.isInputViewShown());

        host = new ImeHost(TEXT);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(host.ime.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // The up event carries FLAG_TRACKING, as it would after a tracked key down.
        host.ime.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent.changeFlags(
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK), KeyEvent.FLAG_TRACKING));
        assertFalse(host.ime.isInputViewShown());
    }

    /**
     * "orange" paints the keyboard view orange and selects high-contrast keyboards. After the
     * preference changes, restarting the input view rereads it and builds a new keyboard instance.
     */
    @Test
    public void colourModePicksTheLayoutAndHighContrastKeyboards() throws Exception {
        setPreference("colorMode", "orange");
        ImeHost host = new ImeHost(TEXT);
        assertEquals(0xFFFF9800, ((ColorDrawable) BaseSliderIme.keyboardView.getBackground()).getColor());
        assertTrue(BaseSliderIme.isHighContrast());
        SoftKeyboard highContrast = host.keyboard();
        assertTrue(highContrast.isZhuyin());

        setPreference("colorMode", "blue");
        host.ime.onStartInputView(host.ime.getCurrentInputEditorInfo(), true);
        assertEquals(0xFF0D47A1, ((ColorDrawable) BaseSliderIme.keyboardView.getBackground()).getColor());
        assertFalse(BaseSliderIme.isHighContrast());
        assertNotSame(highContrast, host.keyboard());
    }

    /**
     * Both a configuration change and the cursor leaving the span must finish composing without
     * deleting the composed text.
     */
    @Test
    public void composingEndsOnRotationOrWhenTheCursorLeaves() throws Exception {
        ImeHost host = new ImeHost(TEXT);
        host.tap(NI);
        Configuration rotated = new Configuration(host.ime.getResources().getConfiguration());
        // Flips whichever orientation is current, so the change is always a real rotation.
        rotated.orientation = rotated.orientation == Configuration.ORIENTATION_PORTRAIT
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        host.ime.onConfigurationChanged(rotated);
        assertComposing(host, "");

        host.tap(YI);
        assertComposing(host, "ㄧ");
        // The cursor moves to 0 while the composing span is at 1..2, outside the span, so
        // composing ends and "ㄋㄧ" stays in the field.
        host.ime.onUpdateSelection(2, 2, 0, 0, 1, 2);
        assertComposing(host, "");
        assertEquals("ㄋㄧ", host.text());
    }
}
