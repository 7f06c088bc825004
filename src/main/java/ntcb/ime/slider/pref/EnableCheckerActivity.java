/*
 * Guides the user through two steps: enabling this app's input method and making it the default.
 * Each step shows an icon, a text and a button. refreshState re-checks both conditions on create,
 * on resume and on every input-method-changed broadcast. Once both hold, it opens
 * ImePreferenceActivity, finishes, unregisters the receiver and clears the field, so onDestroy
 * does not unregister it a second time.
 */
package ntcb.ime.slider.pref;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ntcb.ime.slider.R;

public class EnableCheckerActivity extends AppCompatActivity {
	ImageView activateIcon;
	TextView activateText;
	Button activateButton;
	ImageView defaultIcon;
	TextView defaultText;
	Button defaultButton;
	
	InputMethodReceiver changeReceiver;
	
	/**
	 * Registered in onCreate and kept until refreshState sees both checks pass or the activity is
	 * destroyed.
	 */
	public class InputMethodReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_INPUT_METHOD_CHANGED)){
				refreshState();
			}
		}
		
	}

	private void refreshState(){
		if (!isImeEnabled()){
			showActivateNeeded();
		} else {
			showActivateDone();
		}

		if (!isDefaultInputMethod()){
			showDefaultNeeded();
		} else {
			showDefaultDone();
		}
		
		if (isImeEnabled() && isDefaultInputMethod()) {
			Intent i = new Intent(this, ImePreferenceActivity.class);
			startActivity(i);
			finish();
			// Unregistering a receiver that is no longer registered throws
			// IllegalArgumentException, so the field is nulled here and onDestroy checks it before
			// unregistering.
			unregisterReceiver(changeReceiver);
			changeReceiver = null;
		}
	}
	
	private void showActivateNeeded(){
		activateIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_neutral));
		activateButton.setVisibility(Button.VISIBLE);
		activateText.setText(R.string.wordingActivate);
	}
	
	private void showActivateDone(){
		activateIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_smile));
		activateButton.setVisibility(Button.INVISIBLE);
		activateText.setText(R.string.wordingActivateDone);
	}
	
	private void showDefaultNeeded(){
		defaultIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_neutral));
		defaultButton.setVisibility(Button.VISIBLE);
		defaultText.setText(R.string.wordingDefault);
	}
	
	private void showDefaultDone(){
		defaultIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_smile));
		defaultButton.setVisibility(Button.INVISIBLE);
		defaultText.setText(R.string.wordingDefaultDone);
	}
		
	public boolean isDefaultInputMethod(){
		// The setting holds the default input method's component name, which includes its package,
		// so a substring match on this package identifies this app.
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD).contains(this.getPackageName());
	}

	/**
	 * Scans the enabled input methods for any whose package equals this app's package.
	 */
	public boolean isImeEnabled(){
		boolean imeIsEnabled = false;
		String pgkName = this.getPackageName();
		InputMethodManager imeManager = (InputMethodManager) 
				this.getSystemService(Context.INPUT_METHOD_SERVICE);
		List<InputMethodInfo> imeList = imeManager.getEnabledInputMethodList();
		for (InputMethodInfo imeInfo : imeList){
			if (imeInfo.getPackageName().equals(pgkName)){
				imeIsEnabled = true;
				break;
			}
		}
		return imeIsEnabled;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setBackgroundDrawableResource(R.drawable.bg_landingpage);
		
		setContentView(R.layout.pref_enable_check);
		
		activateIcon = findViewById(R.id.prefEnableCheck_ActivateIcon);
		activateText = findViewById(R.id.prefEnableCheck_ActivateText);
		activateButton = findViewById(R.id.prefEnableCheck_ActivateBtn);
		activateButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Sends the user to the system input settings; when they come back, onResume
				// re-runs the checks.
				startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
			}
		});
		
		defaultIcon = findViewById(R.id.prefEnableCheck_DefaultIcon);
		defaultText = findViewById(R.id.prefEnableCheck_DefaultText);
		defaultButton = findViewById(R.id.prefEnableCheck_DefaultBtn);
		defaultButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				// Choosing an input method in the system picker changes the default and fires the
				// broadcast that triggers refreshState.
				imm.showInputMethodPicker();
			}
		});
		
		// The receiver is registered before the first refreshState because that call may
		// unregister it at once when both conditions already hold.
		IntentFilter filter = new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED);
		changeReceiver = new InputMethodReceiver();
		registerReceiver(changeReceiver, filter);
		
		// refresh state
		refreshState();
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// refresh state
		refreshState();
	}

	@Override
	protected void onDestroy() {
		// Stops listening when the screen closes before both checks have passed.
		if (changeReceiver != null) {
			unregisterReceiver(changeReceiver);
		}
		super.onDestroy();
	}
}
