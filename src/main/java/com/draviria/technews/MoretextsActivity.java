/*
 * Shows one of four bundled HTML pages in a JavaScript-enabled web view, picked by the integer
 * "id" extra of the launching intent, with a matching heading above it. Links tapped in the page
 * go through the inner web view client. Mailto links open a chooser for sending an e-mail, links
 * that contain "http" or are made only of digits load in the same view, and any other link is
 * dropped. Analytics sessions start in onStart and end in onStop.
 */
package com.draviria.technews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.draviria.technews.v2.R;

public class MoretextsActivity extends Activity {
	private WebView more_webview;
	private TextView textview;
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.moretext);
		
		textview=(TextView) findViewById(R.id.latestnews_heading);
		
		more_webview=(WebView) findViewById(R.id.webview_more);
		
		
		
		WebSettings wSettings=more_webview.getSettings();
		
		wSettings.setJavaScriptEnabled(true);
		
		String url_string = null;
		
		// Values 0 to 3 choose a page, and -1 is what getIntExtra returns when the extra is
		// absent.
		int id=getIntent().getIntExtra("id", -1);
		
		switch(id)
		{
		case 0:
				textview.setText("About ACM TechNews");
				url_string="file:///android_asset/AboutTechNews.html";
				break;
		case 1:
				textview.setText("Copyright Notice");
				url_string="file:///android_asset/CopyrightTechNews.html";
				break;
		case 2:
				textview.setText("Privacy Policy");
				url_string="file:///android_asset/PrivacyTechNews.html";
				break;
		case 3:
				textview.setText("Contact Us");
				url_string="file:///android_asset/ContactTechNews.html";
				break;
		}
		Log.v("url_string",url_string+"");
		Log.v("getintent",getIntent().getIntExtra("id", -1)+"");
		more_webview.loadUrl(url_string);
		
		// shouldOverrideUrlLoading is consulted for links the user follows inside the page, not
		// for the loadUrl call above.
		more_webview.setWebViewClient(new SearchWebViewClient());
	}
	
	private class SearchWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			Log.v("url:::::::::::::::::::::::::::::::::",""+url) ;
			
			// mailto links are handed to an e-mail app instead of the web view
			if(url.substring(0,6).equals("mailto"))
			{
				// The bare address, without the "mailto:" prefix, is passed in the EXTRA_EMAIL array.
				url=	url.replace("mailto:", "");
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { url });
				
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
					
			}
			else if(isnumber(url) || url.contains("http"))
			{
				if(url.contains("http"))
				{
					view.loadUrl(url);
				}
				else
				{
					view.loadUrl(url);
				}
				
				
				
			}
			else
			{
				Log.v("nonw","number");
			}
			// Returning true tells the web view the client handled the URL, so the view never
			// navigates on its own. The http and digit cases move only through their explicit
			// loadUrl calls.
			return true;
			
		}
		
	}

	/**
	 * Returns false at the first character that Character.isDigit rejects and true otherwise,
	 * which includes an empty string. For example "12345" gives true, while "12a" stops at index 2
	 * and gives false.
	 */
	private boolean isnumber(String string)
	{
		for(int i=0;i<string.length();i++)
		{
			char c=string.charAt(i);
			
			if(!Character.isDigit(c))
					return false;
			
		}
		
		
		
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
