/*
 * Loads the licensing HTML page from the app's assets into the WebView of the web layout, with
 * JavaScript turned on and an empty object exposed to the page as demo; the view lookup must
 * follow setContentView.
 */
package ntcb.ime.slider.pref;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import ntcb.ime.slider.R;

public class LicensingWebActivity extends Activity{
	
	private WebView webView;
	private final String url = "file:///android_asset/licensing.html";
	private Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web);
		webView = findViewById(R.id.web_view);

		webView.getSettings().setJavaScriptEnabled(true);
		
		// expose an empty object to the page as "demo"
		webView.addJavascriptInterface(new Object() {
			
		}, "demo");
		
		webView.loadUrl(url);
	}
}
