/*
 * Opens the URL passed as the "urlvalue" string extra in a zoomable, JavaScript-enabled web view,
 * with a modal "Loading..." dialog shown until the page reports full progress. The dialog is
 * created in onCreate before loading starts, and the inner chrome client dismisses it when
 * progress reaches 100. Analytics sessions are started in onStart and ended in onStop.
 */
package com.draviria.technews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.flurry.android.FlurryAgent;
import com.draviria.technews.v2.R;

public class RegisterActivity extends Activity {

	private WebView search_webview;
	String url_String="";

	private ProgressDialog pDialog = null;
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.openurl);

		// Kept in a field so that the inner chrome client can reach the dialog and dismiss it.
		pDialog = ProgressDialog.show(this,"", "Loading...");

		search_webview = (WebView) findViewById(R.id.webview_openurl);

		WebSettings webSettings = search_webview.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);


		url_String=getIntent().getStringExtra("urlvalue");


		Log.v("urlvalue",url_String+"");
		search_webview.loadUrl(url_String);


		search_webview.setWebChromeClient(new ProgressChromeClient());
	}



	private class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int progress) {
			// hide the loading dialog once the page has fully loaded
			if (progress == 100) {
				pDialog.dismiss();

			}
		}



	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}



}
