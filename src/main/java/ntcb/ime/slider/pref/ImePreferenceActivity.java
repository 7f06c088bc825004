package ntcb.ime.slider.pref;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import ntcb.ime.slider.R;

/**
 * 選項設定
 * 
 */
public class ImePreferenceActivity extends TabActivity {

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);

		Resources res = getResources();

		// Each tab below hosts a whole activity, launched from the intent given to setContent.
		TabHost tabHost = getTabHost();

		// Tab for basic settings
		TabSpec setting = tabHost.newTabSpec("tab3");
		// setting the title of the tab
		// Tab tags are only identifiers and are not in display order; tab3 here is shown first.
		setting.setIndicator("基本設定", res.getDrawable(android.R.drawable.ic_menu_preferences));
		Intent settingsIntent = new Intent(this, SettingsActivity.class);
		// setting the intent which will be called on tab changed
		setting.setContent(settingsIntent);


		// Tab for Symbol
		TabSpec symbolspec = tabHost.newTabSpec("tab2");
		// setting the title of the tab
		symbolspec.setIndicator("表情符號", res.getDrawable(android.R.drawable.ic_menu_edit));

		Intent symbolIntent = new Intent(this, EmotionActivity.class);
		// setting the intent which will be called on tab changed
		symbolspec.setContent(symbolIntent);

		// Tab for usage instructions
		TabSpec about = tabHost.newTabSpec("tab5");
		// setting the title of the tab
		about.setIndicator("使用說明", res.getDrawable(android.R.drawable.ic_menu_help));

		Intent aboutIntent = new Intent(this, HowtouseActivity.class);
		// setting the intent which will be called on tab changed
		about.setContent(aboutIntent);
		
		// Tab for licensing / about
		TabSpec licensing = tabHost.newTabSpec("tab4");
		// setting the title of the tab
		licensing.setIndicator("關於", res.getDrawable(android.R.drawable.ic_menu_info_details));

		Intent licensingIntent = new Intent(this, LicensingActivity.class);
		// setting the intent which will be called on tab changed
		licensing.setContent(licensingIntent);

		
		// adding all TabSpec to TabHost
		tabHost.addTab(setting);
		tabHost.addTab(symbolspec);
		tabHost.addTab(about);
		tabHost.addTab(licensing);
		
		// setting current selected tab
		tabHost.setCurrentTab(0);

	}

	
}
