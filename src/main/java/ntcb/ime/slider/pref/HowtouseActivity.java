package ntcb.ime.slider.pref;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import ntcb.ime.slider.R;

public class HowtouseActivity extends Activity{
	
	private WebView webView;
	private final String url = "file:///android_asset/howtouse.html";
	private Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web);
		// R.layout.web must hold a WebView with id web_view, and this must follow setContentView.
		webView = findViewById(R.id.web_view);

		webView.getSettings().setJavaScriptEnabled(true);
		
		// expose an empty object to the page as "demo"
		webView.addJavascriptInterface(new Object() {
			
		}, "demo");
		
		// The page is read from the app's bundled assets, so no network access is needed.
		webView.loadUrl(url);
	}
}
