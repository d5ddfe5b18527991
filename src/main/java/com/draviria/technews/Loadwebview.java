/*
 * Shows, in a full-screen WebView with no title bar, the page whose address comes in the
 * "urlvalue" extra.
 */
package com.draviria.technews;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.draviria.technews.v2.R;

public class Loadwebview extends Activity {

	private WebView search_webview;
	/** Flurry analytics **/
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search);
		LinearLayout ll = (LinearLayout) findViewById(R.id.mainlayouttobevisible);
		// The search layout also holds another section, which is hidden so only the WebView shows.
		ll.setVisibility(View.GONE);
		search_webview = (WebView) findViewById(R.id.webview_search);
		search_webview.setVisibility(View.VISIBLE);
		String url = getIntent().getStringExtra("urlvalue");
		search_webview.loadUrl(url);
		search_webview.setWebViewClient(new SearchWebViewClient());

	}

	/**
	 * Keeps links followed inside the page loading in this same WebView instead of leaving the
	 * screen.
	 */
	private class SearchWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return false;
		}
	}

	/** Flurry analytics **/
	@Override
	protected void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);

	}

}
