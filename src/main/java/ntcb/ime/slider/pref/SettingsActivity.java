/*
 * Builds the basic settings screen from the pref_basic resource, whose preferences
 * PreferenceActivity saves to the default shared preferences.
 */
package ntcb.ime.slider.pref;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import ntcb.ime.slider.R;

/**
 * 選項設定
 * 
 */
public class SettingsActivity extends PreferenceActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.pref_basic);

	}
}
