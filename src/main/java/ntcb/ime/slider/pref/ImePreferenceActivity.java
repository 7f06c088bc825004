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
		String tab3_name = "基本設定";
		// Tab tags are only identifiers and are not in display order; tab3 here is shown first.
		setting.setIndicator(tab3_name, res.getDrawable(android.R.drawable.ic_menu_preferences));
		Intent settingsIntent = new Intent(this, SettingsActivity.class);
		// setting the intent which will be called on tab changed
		setting.setContent(settingsIntent);


		// Tab for Symbol
		TabSpec symbolspec = tabHost.newTabSpec("tab2");
		// setting the title of the tab
		String tab2_name = "表情符號";
		symbolspec.setIndicator(tab2_name, res.getDrawable(android.R.drawable.ic_menu_edit));

		Intent symbolIntent = new Intent(this, EmotionActivity.class);
		// setting the intent which will be called on tab changed
		symbolspec.setContent(symbolIntent);

		// Tab for usage instructions
		TabSpec about = tabHost.newTabSpec("tab5");
		// setting the title of the tab
		String tab5_name = "使用說明";
		about.setIndicator(tab5_name, res.getDrawable(android.R.drawable.ic_menu_help));

		Intent aboutIntent = new Intent(this, HowtouseActivity.class);
		// setting the intent which will be called on tab changed
		about.setContent(aboutIntent);
		
		// Tab for licensing / about
		TabSpec licensing = tabHost.newTabSpec("tab4");
		// setting the title of the tab
		String tab4_name = "關於";
		licensing.setIndicator(tab4_name, res.getDrawable(android.R.drawable.ic_menu_info_details));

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
