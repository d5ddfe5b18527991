/*
 * Runs a Google search limited to the TechNews site for text typed into an edit box, and shows the
 * results in a web view that is made visible on the first search. Connectivity is sampled from the
 * ConnectivityManager in onCreate and again in every onResume. The button's click handler relies
 * on that stored sample: with empty text it asks for input, with no active network it shows an
 * error, and otherwise it loads the query URL and hides the keyboard. checkconnectivity makes a
 * live HTTP request to Google instead and reports whether it got response code 200.
 */
package com.draviria.technews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.draviria.technews.v2.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Search extends Activity implements OnClickListener {

	private WebView search_webview;
	private Button search;
	private EditText search_text;
	private NetworkInfo netInfo;
	private boolean webview_visible;
	private Typeface font1;

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onResume() {
		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(
		Context.CONNECTIVITY_SERVICE);
		// Refreshing here lets a connection lost or regained while the screen was in the
		// background be seen by the next click.
		netInfo = conMgr.getActiveNetworkInfo();
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search);

		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
		.getSystemService(Context.CONNECTIVITY_SERVICE);

		netInfo = conMgr.getActiveNetworkInfo();

		font1 = Typeface.createFromAsset(getAssets(),
		"arial.ttf");

		TextView txtview = (TextView) findViewById(R.id.latestnews_heading);
		txtview.setTypeface(font1, Typeface.BOLD);

		search = (Button) findViewById(R.id.search_google);
		
		search.setOnClickListener(this);

		search.setBackgroundResource(R.drawable.go);

		search_text = (EditText) findViewById(R.id.search_edittext);

		webview_visible = false;

		InputMethodManager imm = (InputMethodManager) 
		this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Requests the soft keyboard for the search box as soon as the screen is built; flag 0
		// asks for it without forcing it.
		imm.showSoftInput(search_text, 0);

	}

	public void onClick(View v) {

		if (v == search) {


			// length() counts the untrimmed text, while the query below uses the trimmed text.
			if (search_text.length() != 0) {
				if(netInfo!=null)
				{
					
					webview_visible = true;
					
					// The web view is looked up on each search, so this field stays unset until
					// the first search runs.
					search_webview = (WebView) findViewById(R.id.webview_search);
					// Below, Uri.encode keeps the user's words inside the q parameter. For example
					// "C++ & AI" becomes "C%2B%2B%20%26%20AI", so "&" cannot start a new parameter
					// and "+" is not read as a space.
					search_webview.setVisibility(View.VISIBLE);
					
					// restrict the Google search to the TechNews site
					search_webview
					.loadUrl("https://www.google.com/"
							+ "search?q=site%3Atechnews.acm.org"
							+ " +"
							+ Uri.encode(search_text.getText().toString().trim()));
					
					// This closes the keyboard opened in onCreate, and leaves a hidden one hidden.
					InputMethodManager inputManager = (InputMethodManager) Search.this.getSystemService(Activity.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(search_text.getWindowToken(), 0);
				}
				else
				{
					// Reached when the stored network sample is null, meaning no active network
					// was found when it was last taken.
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Network Error");
					builder.setMessage("You are not connected to Internet.")
							.setCancelable(false)
							.setNegativeButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					builder.create().show();
				}
			} else {
				// Unlike the network error, this dialog can be closed with the back key as well as
				// with its button.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);
				builder.setTitle("Search Error");
				builder.setMessage("Please enter a text for search");
				builder.setInverseBackgroundForced(false);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							
							public void onClick(DialogInterface dialog, int which) {
								
								dialog.dismiss();
							}
						});
				builder.create().show();
			}

		}
	}

	
	/**
	 * Connects to the Google home page and returns true only when the response code is 200. A
	 * malformed URL or any IOException is printed and gives false.
	 */
	private boolean checkconnectivity()
	{
		int response = 0;
		
		URL url;

		try {
			url = new URL("https://www.google.com/");
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.connect();
			response = connection.getResponseCode();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		

		if(response==HttpURLConnection.HTTP_OK)
		return true;
		else
		return false;
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
