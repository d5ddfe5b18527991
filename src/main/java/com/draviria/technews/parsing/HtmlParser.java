/*
 * Fetches the news headlines for one archive date from a JSON web service and turns them into
 * LatestNewsHeadline objects. getArchiveNews builds the dated request and hands it to
 * downloadFileContent, which returns the response body or null. The body is read by Jackson into a
 * NewsFeedJson, and each of its headlines is converted. A network failure, a non-200 reply, a
 * parse error or an unsuccessful feed all end in an empty list, with the errors logged. The
 * download blocks while it runs.
 */
package com.draviria.technews.parsing;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.draviria.technews.pojo.LatestNewsHeadline;
import com.draviria.technews.pojo.network.Headline;
import com.draviria.technews.pojo.network.NewsFeedJson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class HtmlParser {
	
	private String LOG_TAG = this.getClass().getName();
	
	public static final int DEC_1_1999 = 0;
	public static final int OCT_6_2000 = 1;
	public static final int JAN_4_2006 = 2;
	public static final int FEB_2_2006 = 3;
	public static final int JAN_3_2007 = 4;
	public static final int OCT_6_2008 = 5;

	public ArrayList<LatestNewsHeadline> getArchiveNews(int day, int month, int year) {

		ArrayList<LatestNewsHeadline> archiveList = new ArrayList<LatestNewsHeadline>();

		String url = "https://cacm.acm.org/rest/api/news/archived?date=";
		// Formats the date as month-day-year with two-digit month and day. For example, day 4,
		// month 1 and year 2006 give "01-04-2006". The month is used exactly as passed.
		String dateString = String.format("%02d",month) + "-"+String.format("%02d",day) + "-" + year;

		String downloadString = this.downloadFileContent(url + dateString);
		
		if(downloadString != null){
			try {
				NewsFeedJson feed = new ObjectMapper().readValue(downloadString, NewsFeedJson.class);
				// A feed that parses but reports no success adds nothing.
				if(feed.isSuccess()){
					for(Headline headline:  feed.getNews().getHeadlines()){
						archiveList.add(new LatestNewsHeadline().fromNewsFeed(headline));
					}
				}
			} catch (IOException e) {
				// Jackson's parse and mapping errors extend IOException, so malformed JSON is also
				// caught here.
				Log.e(LOG_TAG, e.getMessage());
			}
		}

		return archiveList;
	}

	private String downloadFileContent(String theUrl) {
		String downloadString=null;
		System.out.println("successfull::::::");
		HttpURLConnection connection = null;
		try {
			URL url = new URL(theUrl);

			connection = (HttpURLConnection) url
					.openConnection();

			connection.connect();
			// Any status other than 200 leaves downloadString null, which the caller treats as no
			// data.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = connection.getInputStream();
				StringBuilder sb = new StringBuilder();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				String line = "";
				// readLine drops the line breaks, so the lines are joined with no separator; for
				// JSON this only removes whitespace.
				while ((line = reader.readLine()) != null) {
					
					sb.append(line);
				}
				downloadString = sb.toString();
			}
			

		} catch (MalformedURLException e) {
			Log.e(LOG_TAG, e.getMessage());
		} catch (IOException e) {
			Log.e(LOG_TAG, e.getMessage());
		} finally {
			// The connection is released in every case, after success and after any caught
			// exception.
			if (connection != null) {
				connection.disconnect();
			}
		}
		return downloadString;
	}
}
