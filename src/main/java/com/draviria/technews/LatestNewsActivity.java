/*
 * Downloads the latest news issue as JSON on a background thread and shows its headlines and issue
 * date in a list. onCreate and the refresh icon both start fetchAndShowLatestNews, which checks
 * connectivity, opens the feed through saveInputStream, maps it with Jackson and hands the built
 * list to the UI thread. Failures go through showLoadFailure, which toasts a message and restores
 * the list and refresh views while hiding the three progress views. Tapping a headline opens
 * ShowFullView with the whole list and the tapped position.
 */
package com.draviria.technews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.flurry.android.FlurryAgent;
import com.draviria.technews.adaptors.NewsAdapter;
import com.draviria.technews.pojo.LatestNewsHeadline;
import com.draviria.technews.pojo.network.Headline;
import com.draviria.technews.pojo.network.NewsFeedJson;
import com.draviria.technews.v2.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LatestNewsActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private TextView heading;
	/**
	 * Headlines currently shown; it is changed only inside runnables posted to the UI thread, and
	 * it is the same list passed to ShowFullView on item taps, so a tap position indexes into it.
	 */
	private ArrayList<LatestNewsHeadline> newsdata = new ArrayList<LatestNewsHeadline>();
	private TextView date;
	private ListView newsList;
	private Typeface font1;
	private ImageView refresh;

	/** Flurry analytics **/
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	/**
	 * Indexed by Calendar.MONTH, which counts from 0, so January maps to index 0 and December to
	 * index 11.
	 */
	private String[] monthname = new String[] { "Jan", "Feb", "Mar", "Apr",
			"May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	private String LOG_TAG = this.getClass().getName();
	/**
	 * Shown when the feed arrives but cannot be used: the JSON reports no success, or reading,
	 * mapping or date parsing throws.
	 */
	private static final String UNREADABLE = "The latest news could not be read. Please try again...";
	/**
	 * Shown when no network is active, or when the request throws or answers with anything but
	 * HTTP 200.
	 */
	private static final String NOT_CONNECTED = "You are not connected to Internet";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.news_list_layout);
		newsList = (ListView) findViewById(R.id.news_list);
		newsList.setOnItemClickListener(this);
		font1 = Typeface.createFromAsset(getAssets(), "arial.ttf");

		heading = (TextView) findViewById(R.id.latestnews_heading);
		heading.setTypeface(font1, Typeface.BOLD);
		heading.setText("Latest News");
		date = (TextView) findViewById(R.id.latestnews_date);
		date.setTypeface(font1, Typeface.BOLD);

		refresh = (ImageView) findViewById(R.id.latestnews_refresh);
		refresh.setOnClickListener(this);
		super.onCreate(savedInstanceState);

		// show the progress bar and load the news

		final View v1 = findViewById(R.id.progress1);
		v1.setVisibility(View.VISIBLE);

		// The load is asynchronous, so onCreate returns with the progress view still showing; the
		// success or failure path hides it.
		fetchAndShowLatestNews();

	}

	private void fetchAndShowLatestNews() {
		// Runs on its own thread because the network request and JSON mapping block; every view
		// change is posted back with runOnUiThread.
		new Thread() {
			public void run() {
				// each load reads its own stream, never one that an earlier load read
				InputStream inputStream = null;
				if (isOnline()) {
					// connected to internet
					// get the data from the server
					inputStream = saveInputStream();

				} else {
					showLoadFailure(NOT_CONNECTED);
				}
				// A null stream means the device was offline or saveInputStream already reported a
				// failure, so nothing more is shown here.
				if (inputStream != null) {
					ObjectMapper objectMapper = new ObjectMapper();
					try {
						NewsFeedJson newsFeedJson = objectMapper.readValue(
								inputStream, NewsFeedJson.class);
						if (newsFeedJson.isSuccess()) {
							// Headlines are collected into a fresh local list first, so the shown
							// list is not touched from this thread.
							final ArrayList<LatestNewsHeadline> headlines = new ArrayList<LatestNewsHeadline>();
							for (Headline headline : newsFeedJson.getNews()
									.getHeadlines()) {
								headlines.add(new LatestNewsHeadline()
										.fromNewsFeed(headline));
							}

							// parse date
							final Date issueDate = new SimpleDateFormat(
									"dd-MM-yyyy").parse(newsFeedJson.getNews()
									.getIssueDate());

							// show the data to the user using adapter
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// replace the headlines shown before
									newsdata.clear();
									newsdata.addAll(headlines);
									// make all the views visible after
									// refreshing and hiding progress bar
									refresh.setVisibility(View.VISIBLE);
									newsList.setVisibility(View.VISIBLE);
									newsList.setAdapter(new NewsAdapter(
											newsdata, LatestNewsActivity.this));
									Calendar calender = Calendar.getInstance();
									calender.setTime(issueDate);
									// The issue date is parsed as day-month-year joined by dashes;
									// a month part of 03 parses to Calendar.MONTH 2, which selects
									// "Mar", so the text reads month name, day, comma, year.
									String formattedDate = monthname[calender.get(Calendar.MONTH)] + " " + calender
											.get(Calendar.DAY_OF_MONTH) + ", " + calender.get(Calendar.YEAR);
									date.setTypeface(font1);
									date.setText("" + formattedDate);

									findViewById(R.id.progresssmall)
											.setVisibility(View.GONE);
									findViewById(R.id.progress1).setVisibility(
											View.GONE);
									findViewById(R.id.progress).setVisibility(
											View.GONE);
								}
							});

						} else {
							showLoadFailure(UNREADABLE);
						}
					} catch (IOException e1) {
						// Jackson's mapping errors are IOException subclasses, so malformed JSON
						// also lands here.
						Log.e(LOG_TAG, e1.getMessage(), e1);
						showLoadFailure(UNREADABLE);
					} catch (ParseException e) {
						Log.e(LOG_TAG, e.getMessage(), e);
						showLoadFailure(UNREADABLE);
					}

				}

			};
		}.start();
	}

	/**
	 * Returns the open response stream only for HTTP 200; on any other code or any exception it
	 * reports NOT_CONNECTED itself and returns null, so the caller only has to test for null.
	 */
	private InputStream saveInputStream() {

		try {
			HttpURLConnection urlConnection = (HttpURLConnection) new URL(
					"https://news.example/rest/api/news/latest")
					.openConnection();
			urlConnection.connect();

			int responseCode = urlConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				return urlConnection.getInputStream();
			}
			showLoadFailure(NOT_CONNECTED);

		} catch (Exception e) {
			e.printStackTrace();
			showLoadFailure(NOT_CONNECTED);
		}
		return null;
	}

	/**
	 * Tells the user that no issue could be shown and ends the loading views, so that refresh can
	 * try again; the headlines shown before stay.
	 */
	private void showLoadFailure(final String message) {
		// Posted to the UI thread because it is called from the loading thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), message,
						Toast.LENGTH_LONG).show();
				refresh.setVisibility(View.VISIBLE);
				newsList.setVisibility(View.VISIBLE);
				findViewById(R.id.progresssmall).setVisibility(View.GONE);
				findViewById(R.id.progress1).setVisibility(View.GONE);
				findViewById(R.id.progress).setVisibility(View.GONE);
			}
		});
	}

	// when user clicks on the list item show full view to the user
	// Intent is used to open the new activity

	@Override
	public void onItemClick(AdapterView<?> adp, View parent, int pos, long id) {
		// The extras carry the full list plus the tapped position, so the next screen gets both
		// the list and which entry was chosen.
		Intent i = new Intent(LatestNewsActivity.this, ShowFullView.class);
		i.putExtra("newslist", newsdata);
		i.putExtra("pos", pos);
		i.putExtra("classname", "Latest News");
		startActivity(i);

	}

	// when user clicks the refresh button then new data should be downloaded
	@Override
	public void onClick(View arg0) {
		// Hiding the refresh icon keeps it from being tapped again until the success or failure
		// path shows it, so refresh starts one load at a time.
		newsList.setVisibility(View.INVISIBLE);
		refresh.setVisibility(View.INVISIBLE);
		findViewById(R.id.progresssmall).setVisibility(View.VISIBLE);
		findViewById(R.id.progress1).setVisibility(View.VISIBLE);
		findViewById(R.id.progress).setVisibility(View.VISIBLE);
		fetchAndShowLatestNews();

	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return super.onRetainNonConfigurationInstance();
	}

	// for checking connectivity
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as online; a null active network means
		// offline.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/** Flurry analytics **/
	@Override
	protected void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);

	}

}
