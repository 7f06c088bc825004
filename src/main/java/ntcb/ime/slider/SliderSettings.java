/*
 * Reads the default shared preferences into two static fields, which are readable without an
 * instance, and into an instance field for the colour mode. load reads all three. applySettings
 * refreshes only the static pair, so colorMode changes only through another load.
 */
package ntcb.ime.slider;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The settings of the settings screen (res/layout/pref_basic), as the keyboard reads them.
 */
public class SliderSettings {
    public static boolean sliderEnabled = true;
    /** slider, onepage, twopage or noslider; never null. */
    public static String slideMode = "slider";
    /** The colour mode, or null before the settings were ever stored. */
    public String colorMode;

    private final Context context;

    public SliderSettings(Context context) {
        this.context = context;
    }

    public void load() {
        applySettings();
        colorMode = preferences().getString("colorMode", null);
    }

    /**
     * Stores the settings screen's default values, once.
     */
    public void saveSettings() {
        // With false as the last argument, defaults are written only if they were never set
        // before, so values the user stored are kept.
        PreferenceManager.setDefaultValues(context, R.layout.pref_basic, false);
    }

    /**
     * Reads the slider settings again, so a change on the settings screen applies from the next
     * key.
     */
    public void applySettings() {
        SharedPreferences preferences = preferences();
        sliderEnabled = preferences.getBoolean("sliderEnabled", true);
        slideMode = preferences.getString("slideMode", "slider");
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
