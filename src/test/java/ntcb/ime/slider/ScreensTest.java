/*
 * Exercises the app's screens under Robolectric: the settings and their effect on a running
 * keyboard, the two steps of the enable checker, the preference tabs, the emoticon editor with its
 * checks and its effect on the keyboard, and the help and licensing pages. Tests that need the
 * keyboard start an ImeHost. The screens are built with Robolectric activity controllers, and
 * their results are read from shadows for started activities, toasts and dialogs.
 */
package ntcb.ime.slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import ntcb.ime.slider.pref.EmotionActivity;
import ntcb.ime.slider.pref.EnableCheckerActivity;
import ntcb.ime.slider.pref.HowtouseActivity;
import ntcb.ime.slider.pref.ImePreferenceActivity;
import ntcb.ime.slider.pref.LicensingActivity;
import ntcb.ime.slider.pref.LicensingWebActivity;
import ntcb.ime.slider.pref.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The code point of ㄋ, the same as KeyCode.N.
     */
    private static final int NI = 0x310B;

    private static String startedActivity(android.app.Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next start.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsReachTheKeyboardFromItsNextKey() throws Exception {
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // These are the stored defaults as the settings screen shows them before any change.
        assertTrue(((CheckBoxPreference) settings.findPreference("sliderEnabled")).isChecked());
        ListPreference slideMode = (ListPreference) settings.findPreference("slideMode");
        ListPreference colorMode = (ListPreference) settings.findPreference("colorMode");
        assertEquals("slider", slideMode.getValue());
        assertEquals("base", colorMode.getValue());
        // Both new values are stored here; the tap that follows is the next key, after which the
        // keyboard uses them.
        slideMode.setValue("onepage");
        colorMode.setValue("green");

        host.tap('a');
        // In onepage mode, pressing ㄋ shows ㄧ on keyL; the key is held while the label is checked
        // and released afterwards.
        host.ime.onPress(NI);
        assertEquals("ㄧ", host.keyboard().keyL.label);
        host.ime.onRelease(NI);
        // The colour mode shows after the input view starts again, as the background colour of the
        // keyboard view.
        host.ime.onStartInputView(host.ime.getCurrentInputEditorInfo(), true);
        assertEquals(0xFF1B5E20,
                ((ColorDrawable) BaseSliderIme.keyboardView.getBackground()).getColor());
    }

    @Test
    public void enableCheckerShowsEachStepAndOpensTheSettingsWhenBothAreDone() {
        android.content.ContentResolver resolver =
                org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
        // Another input method is the default at first, so the screen starts on the activate step.
        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.example.other/.OtherIme");
        ActivityController<EnableCheckerActivity> controller =
                Robolectric.buildActivity(EnableCheckerActivity.class).setup();
        EnableCheckerActivity checker = controller.get();
        View activate = checker.findViewById(R.id.prefEnableCheck_ActivateBtn);
        View pick = checker.findViewById(R.id.prefEnableCheck_DefaultBtn);
        TextView activateText = checker.findViewById(R.id.prefEnableCheck_ActivateText);
        assertEquals(View.VISIBLE, activate.getVisibility());
        assertEquals(checker.getString(R.string.wordingActivate), activateText.getText().toString());
        activate.performClick();
        // The activate button opens the system's input method settings.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
                shadowOf(checker).getNextStartedActivity().getAction());

        // enabled in the system's list, then back on this screen
        shadowOf(checker.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo("ntcb.ime.slider",
                        "ntcb.ime.slider.ZhuyinIME", "滑動注音輸入法", null)));
        // Pausing and resuming makes the screen check again; with this IME enabled, the activate
        // step shows as done and the default step appears.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, activate.getVisibility());
        assertEquals(checker.getString(R.string.wordingActivateDone), activateText.getText().toString());
        assertEquals(View.VISIBLE, pick.getVisibility());
        pick.performClick();

        // picked as the default: the system tells the screen
        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD,
                "ntcb.ime.slider/.ZhuyinIME");
        // The broadcast tells the screen about the change, and idle lets its receiver run; the
        // screen then opens the preferences and finishes.
        checker.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        ImeHost.idle();
        assertEquals(ImePreferenceActivity.class.getName(), startedActivity(checker));
        assertTrue(checker.isFinishing());
    }

    @Test
    public void preferencesHaveFourTabs() {
        ImePreferenceActivity preferences =
                Robolectric.buildActivity(ImePreferenceActivity.class).setup().get();
        // Tabs are looked up by tag, so the order of the expected rows need not match the order in
        // which the tabs were added.
        ShadowTabHost tabs = shadowOf(preferences.getTabHost());
        String[][] expected = {{"tab3", "基本設定", SettingsActivity.class.getName()},
                {"tab2", "表情符號", EmotionActivity.class.getName()},
                {"tab5", "使用說明", HowtouseActivity.class.getName()},
                {"tab4", "關於", LicensingActivity.class.getName()}};
        for (String[] tab : expected) {
            ShadowTabHost.ShadowTabSpec spec = shadowOf(tabs.getSpecByTag(tab[0]));
            assertEquals(tab[1], spec.getIndicatorLabel());
            assertEquals(tab[2], spec.getContentAsIntent().getComponent().getClassName());
        }
        // The basic settings tab is the one shown on opening.
        assertEquals("tab3", preferences.getTabHost().getCurrentTabTag());
    }

    private static EmotionActivity emotionScreen() {
        // Each call builds a fresh screen, so a row read from it comes from what was stored, not
        // from an earlier screen's list.
        return Robolectric.buildActivity(EmotionActivity.class).setup().get();
    }

    private static Object row(EmotionActivity screen, int position) {
        ListView list = screen.findViewById(R.id.ListView01);
        // Each adapter item is a map whose "name" entry is the displayed label, which starts with
        // a fixed caption, as the expected strings show.
        return ((Map<?, ?>) list.getAdapter().getItem(position)).get("name");
    }

    /** Touches a row, fills in the edit dialog and presses OK. */
    private static void edit(EmotionActivity screen, int position, String name, String text) {
        ListView list = screen.findViewById(R.id.ListView01);
        // Clicking a row opens its edit dialog, which becomes the latest dialog.
        list.performItemClick(null, position, position);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mEditText01)).setText(name);
        ((EditText) dialog.findViewById(R.id.mEditText02)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs posted work before the caller checks toasts and rows.
        ImeHost.idle();
    }

    @Test
    public void emoticonEditSavesToTheDatabaseListAndKeyboard() throws Exception {
        EmotionActivity screen = emotionScreen();
        ListView list = screen.findViewById(R.id.ListView01);
        // The list holds 14 emoticons, and row 13 is the last one.
        assertEquals(14, list.getAdapter().getCount());
        assertEquals("標籤名稱　　XD", row(screen, 13));

        edit(screen, 2, "哭", "QAQ~");
        assertEquals("成功更新", ShadowToast.getTextOfLatestToast());
        assertEquals("標籤名稱　　哭", row(screen, 2));
        // A new screen shows the new name, so the edit was stored.
        assertEquals("標籤名稱　　哭", row(emotionScreen(), 2));

        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        // After swipeUp, the third emoticon key carries the name from row 2, and key code 9003
        // commits that row's text to the field.
        host.ime.swipeUp();
        assertEquals("哭", host.keyboard().emoticonKey3.label);
        host.tap(9003);
        assertEquals("QAQ~", host.text());
    }

    @Test
    public void emoticonNamesTooLongOrUsedTwiceAreRefused() {
        EmotionActivity screen = emotionScreen();
        // A name of four characters is refused as too long.
        edit(screen, 2, "哭哭哭哭", "x");
        assertEquals("更新失敗：標籤名稱過長", ShadowToast.getTextOfLatestToast());
        // ":)" is refused as a repeated name.
        edit(screen, 2, ":)", "x");
        assertEquals("更新失敗：標籤名稱重複", ShadowToast.getTextOfLatestToast());
        // Both refusals leave row 2 and the static emotionName3 at their earlier value.
        assertEquals("標籤名稱　　:(", row(emotionScreen(), 2));
        assertEquals(":(", EmotionActivity.emotionName3);
    }

    private static String loadedPage(android.app.Activity page) {
        // The page's WebView reports the URL it loaded last.
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void helpAndLicensingPagesComeFromTheAppsAssets() throws Exception {
        HowtouseActivity help = Robolectric.buildActivity(HowtouseActivity.class).setup().get();
        // Reading the asset confirms that the file exists and contains the expected heading.
        assertEquals("file:///android_asset/howtouse.html", loadedPage(help));
        try (InputStream page = help.getAssets().open("howtouse.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("使用說明"));
        }

        LicensingActivity about = Robolectric.buildActivity(LicensingActivity.class).setup().get();
        // The first row of the list opens the licensing page.
        about.getListView().performItemClick(null, 0, 0);
        assertEquals(LicensingWebActivity.class.getName(), startedActivity(about));
        LicensingWebActivity licensing =
                Robolectric.buildActivity(LicensingWebActivity.class).setup().get();
        assertEquals("file:///android_asset/licensing.html", loadedPage(licensing));
        // Opening throws if the asset is absent; the stream is closed at once.
        help.getAssets().open("licensing.html").close();
    }
}
