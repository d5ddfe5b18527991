/*
 * Lets the user pick a date, checks that a network is present and that the date falls in the
 * archive range on a publishing weekday, then slides the flipper over to a news list. The date
 * picker's listener keeps temp_calender and three header labels in step with the chosen date.
 * onClick reads temp_calender for the range and weekday checks, and reads the picker itself for
 * the list header and the archive format code. After the outgoing slide ends, a NewListThread
 * posts a NewsAdapter over newsdata to the list on the UI thread and hides the progress view.
 * Tapping a row hands the list and the row position to ShowFullView, and back returns from the
 * list page to the picker.
 */
package com.draviria.technews;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.flurry.android.FlurryAgent;
import com.draviria.technews.adaptors.NewsAdapter;
import com.draviria.technews.animation.SlideAnimations;
import com.draviria.technews.parsing.HtmlParser;
import com.draviria.technews.pojo.LatestNewsHeadline;
import com.draviria.technews.v2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ArchivedNewsActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView newsList;
	private ArrayList<LatestNewsHeadline> newsdata;
	private ViewFlipper flipper;
	private Button goButton;
	/**
	 * Today's date, refreshed on every click; the month is zero-based as in Calendar, so January
	 * is 0.
	 */
	private int mYear, mMonth, mDay;
	private int selectedYear, selectedMonth, selectedDay;
	private TextView date;
	private DatePicker datePicker;
	/**
	 * The last list-loading thread; it is replaced on each slide, and the previous one is detached
	 * from the list first.
	 */
	private NewListThread thread;
	private TextView text_date, text_month, text_year, text_date_text,
			text_month_text, text_year_text;
	private Typeface  font1;
	/**
	 * Date currently on the picker, set at creation and on every picker change; all of onClick's
	 * range and weekday checks read it.
	 */
	Calendar temp_calender;
	private GregorianCalendar calendar;
	/**
	 * Archive format code chosen from the date thresholds in onClick; it starts at 0 and keeps its
	 * last value between clicks.
	 */
	private int html_int_to_pass= 0;

	/**
	 * Indexed 1 to 12, so a zero-based Calendar month needs +1: MONTH 0 gives "Jan" and MONTH 11
	 * gives "Dec".
	 */
	private String[] monthname = { "", "Jan", "Feb", "Mar", "Apr", "May",
			"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	/**
	 * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so slot 0 is
	 * never read.
	 */
	private String[] weekday = { "", "Sunday", "Monday", "Tuesday",
			"Wednesday", "Thursday", "Friday", "Saturday" };
	/**
	 * Fixed when the activity object is built, so the labels and the picker's start date show that
	 * moment.
	 */
	final Calendar today = new GregorianCalendar();


	/**
	 * Opens the analytics session that onStop closes.
	 */
	protected void onStart() {
	    super.onStart();
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	  }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.archive_layout);
		
		
		font1 = Typeface.createFromAsset(getAssets(), "arial.ttf");
		TextView header = (TextView) findViewById(R.id.latestnews_heading);
		header.setTypeface(font1, Typeface.BOLD);
		header.setText("Archives");
		goButton = (Button) findViewById(R.id.edit_button);
		
		datePicker = (DatePicker) findViewById(R.id.date_selectedyear);
		// The picker starts on today's date. temp_calender is seeded here because the listener
		// fires only on later changes.
		datePicker.init(today.get(Calendar.YEAR),
				today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
				mDateSetListener);
		temp_calender = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
				
		date = (TextView) findViewById(R.id.latestnews_date);
		date.setTypeface(font1, Typeface.BOLD);
		date.setText("Downloading...");
		flipper = (ViewFlipper) findViewById(R.id.flipper_archieves);
		
		newsList = (ListView) findViewById(R.id.news_list);
		text_date = (TextView) findViewById(R.id.date_year);
		text_month = (TextView) findViewById(R.id.date_month);
		text_year = (TextView) findViewById(R.id.date_issue);
		text_date_text = (TextView) findViewById(R.id.date_year_text);
		text_month_text = (TextView) findViewById(R.id.date_month_text);
		text_year_text = (TextView) findViewById(R.id.date_issue_text);
		
		
		text_date_text.setTypeface(font1, Typeface.BOLD);
		text_month_text.setTypeface(font1, Typeface.BOLD);
		text_year_text.setTypeface(font1, Typeface.BOLD);
		// The labels show, in turn, the year, the month abbreviation, and a line made of weekday,
		// month, day, comma and year.
		text_date.setText("" + today.get(Calendar.YEAR));
		text_date.setTypeface(font1, Typeface.BOLD);
		text_month.setText("" + monthname[today.get(Calendar.MONTH) + 1]);
		text_month.setTypeface(font1, Typeface.BOLD);
		text_year.setText("" + weekday[today.get(Calendar.DAY_OF_WEEK)] + " "
				+ monthname[today.get(Calendar.MONTH) + 1] + " "
				+ today.get(Calendar.DAY_OF_MONTH) + ", "
				+ today.get(Calendar.YEAR));
		text_year.setTypeface(font1, Typeface.BOLD);

		goButton.setOnClickListener(this);
		newsList.setOnItemClickListener(this);
		// Marks the picker page as busy at start; nothing in this class hides progress1.
		findViewById(R.id.progress1).setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(ArchivedNewsActivity.this,ShowFullView.class);
		// The list goes through the Serializable overload, so every headline in it must be
		// serializable; position is the tapped row.
		intent.putExtra("newslist", newsdata);
		intent.putExtra("pos", position);
		intent.putExtra("classname", "Archive");
		startActivity(intent);
	}

	/**
	 * With no active network it only shows an alert. Otherwise it rejects future or too-early
	 * dates, then either loads the list for a Monday, Wednesday or Friday or shows the managed "no
	 * issue" dialog.
	 */
	@Override
	public void onClick(View v) {
		ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
		.getSystemService(CONNECTIVITY_SERVICE);
        if(conMgr.getActiveNetworkInfo() == null){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		 builder.setTitle("Network Error")
		       .setMessage("You are not connected to Internet.")
		       .setCancelable(false)
		       .setNegativeButton("OK", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		 
		 AlertDialog alert = builder.create();
		 alert.show();
         }else{
		// Month: Jan-0,Feb-1..Dec-11
        Calendar cal = Calendar.getInstance();
		mYear = cal.get(Calendar.YEAR); 
		mMonth = cal.get(Calendar.MONTH);
		mDay = cal.get(Calendar.DAY_OF_MONTH);
		Log.v("mDay", ""+mDay);
		// Future dates are caught field by field. If today is the 10th of a month and the user
		// picks the 12th of the same month and year, year and month tie, so only the third test
		// fires.
		if (temp_calender.get(Calendar.YEAR) > mYear)
		{
    		Showdialog();
    	}
    	else if(temp_calender.get(Calendar.MONTH) > mMonth && temp_calender.get(Calendar.YEAR)>=mYear)
    	{
    		Showdialog();
    	}
    	else if(temp_calender.get(Calendar.MONTH) >= mMonth && temp_calender.get(Calendar.YEAR)>=mYear && temp_calender.get(Calendar.DAY_OF_MONTH)>mDay)
    	{
    		Showdialog();
    	}
    	
    	 // A future date only shows the dialog above, and so does a date before December 1999.
    	 else if (temp_calender.get(Calendar.YEAR) < 1999)
		{
    		Showdialog();
    	} 
    	 else if(temp_calender.get(Calendar.MONTH) < Calendar.DECEMBER && temp_calender.get(Calendar.YEAR) <=1999)
    	{
    		Showdialog();
    	}
    	 else
		{
             Log.v("cal", ""+ temp_calender.get(Calendar.DAY_OF_WEEK));
		// only Monday, Wednesday and Friday dates are loaded
		if (temp_calender.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
				&& temp_calender.get(Calendar.DAY_OF_WEEK) != Calendar.TUESDAY
				&& temp_calender.get(Calendar.DAY_OF_WEEK) != Calendar.THURSDAY
				&& temp_calender.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
			
			Log.v("in else", ""+cal.get(Calendar.DAY_OF_MONTH));
			// Rebuilt from the picker; after any change the listener has set temp_calender to the
			// same year, month and day.
			calendar = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
			GregorianCalendar start_date_dec_1999 = new GregorianCalendar(1999, Calendar.DECEMBER, 1);
			GregorianCalendar start_date_oct_2000 = new GregorianCalendar(2000, Calendar.OCTOBER, 6);
			GregorianCalendar start_date_jan_2006 = new GregorianCalendar(2006, Calendar.JANUARY, 4);
			GregorianCalendar start_date_feb_2006 = new GregorianCalendar(2006, Calendar.FEBRUARY, 2);
			GregorianCalendar start_date_jan_2007 = new GregorianCalendar(2007, Calendar.JANUARY, 3);
			GregorianCalendar start_date_oct_2008 = new GregorianCalendar(2008, Calendar.OCTOBER, 6);
			
			// Header for the list page, for example "Jan 20, 2006".
			String	date_selected = monthname[(datePicker.getMonth() + 1)] + " " + datePicker.getDayOfMonth() + ", " + datePicker.getYear();
			date.setText("" + date_selected);
			
			// The thresholds set html_int_to_pass to the last archive format started by the date. For
			// example, Jan 20 2006 is on or after Jan 4 2006 but before Feb 2 2006, which gives
			// JAN_4_2006.
			if (calendar.compareTo(start_date_dec_1999) >= 0)
			{
				html_int_to_pass=HtmlParser.DEC_1_1999;
				
				if (calendar.compareTo(start_date_oct_2000) >= 0)
				 {
					html_int_to_pass=HtmlParser.OCT_6_2000;
					if(calendar.compareTo(start_date_jan_2006) >= 0)
					{
						html_int_to_pass=HtmlParser.JAN_4_2006;

						if(calendar.compareTo(start_date_feb_2006) >= 0)
						{
							html_int_to_pass=HtmlParser.FEB_2_2006;
							if(calendar.compareTo(start_date_jan_2007) >= 0)
							{
								html_int_to_pass=HtmlParser.JAN_3_2007;
								if(calendar.compareTo(start_date_oct_2008) >= 0)
								{
									html_int_to_pass=HtmlParser.OCT_6_2008;
								}
							}
						}
					}
					
				 }
	        }
			else
			{
				//  alert for no issue for previous than 1/12/1999 date
				Log.v(" datev  previous than 1/12/1999", "se tag");
	        	AlertDialog.Builder builder = new AlertDialog.Builder(ArchivedNewsActivity.this);
	    		builder.setMessage("No issue published on this date")
	    		       .setCancelable(false)
	    		       .setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
	    		           public void onClick(DialogInterface dialog, int id) {
	    		                dialog.cancel();
	    		           }
	    		       });
	    		AlertDialog alert = builder.create();
	    		alert.show();
				
			}
			// Cleared before the reload; the adapter is built from whatever newsdata holds when
			// the posted runnable runs.
			newsdata = null;
			flipper.setInAnimation(SlideAnimations.inFromRightAnimation());
			Animation outtoLeft = SlideAnimations.outToLeftAnimation();
			// Loading waits for the outgoing animation to end. The previous thread's list is
			// cleared first so that, if it has not yet reached its check, it posts nothing.
			outtoLeft.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {

				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					if(thread!=null){
						thread.removeNewListView();
					}
					thread = new NewListThread(newsList);
					thread.start();

				}
			});
			flipper.setOutAnimation(outtoLeft);
			// Moves from the picker page to the list page.
			flipper.showNext();
		} else {
             Log.v("cal", ""+ temp_calender.get(Calendar.DAY_OF_WEEK));
			// Managed dialog from onCreateDialog, shown for Sunday, Tuesday, Thursday and Saturday
			// dates.
			showDialog(0);
		}
		}
         }


	}

	@Override
	public void onBackPressed() {
		// Child 0 is the picker page. From any other page, back slides to the previous child and
		// shows the progress view again so that the next load shows it until the adapter is set.
		if(flipper.getDisplayedChild() != 0){
			flipper.setInAnimation(SlideAnimations.inFromLeftAnimation());
			flipper.setOutAnimation(SlideAnimations.outToRightAnimation());
			flipper.showPrevious();
			findViewById(R.id.progress).setVisibility(View.VISIBLE);
		}else{
			super.onBackPressed();
		}
		
	}

	/**
	 * Returns the same "no issue" alert for every id; the framework creates it through showDialog
	 * and reuses it for that id.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("No issue published on this date")
		       .setCancelable(false)
		       .setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		AlertDialog alert = builder.create();
		return alert;
}
	/**
	 * Builds and shows a new, unmanaged alert on every call, unlike the showDialog(0) path.
	 */
	private void Showdialog(){
		
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("No issue published on this date")
			       .setCancelable(false)
			       .setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
			
			
			
		
	}
	                
	/**
	 * Does no work of its own off the main thread: run checks list once, and if list is set, posts
	 * the adapter swap and the hiding of progress to the UI thread.
	 */
	private class NewListThread extends Thread {
		ListView list;

		public NewListThread(ListView list) {
			this.list = list;
		}

		/**
		 * Once list is null, a run that has not yet reached its check posts nothing.
		 */
		public void removeNewListView() {
			list = null;
		}

		@Override
		public void run() {
			if (list != null) {
				runOnUiThread(new Runnable() {
					public void run() {
						list.setAdapter(new NewsAdapter(newsdata,
								ArchivedNewsActivity.this));
						findViewById(R.id.progress).setVisibility(View.GONE);
					}
				});
			}

		}
	}

	/**
	 * On every picker change, updates the year, month and weekday labels and rebuilds
	 * temp_calender; monthOfYear is zero-based, hence the +1 into monthname.
	 */
	private DatePicker.OnDateChangedListener mDateSetListener = new DatePicker.OnDateChangedListener() {
		public void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			text_date.setText("" + year);
			text_month.setText("" + monthname[monthOfYear + 1]);
			temp_calender = new GregorianCalendar(year, monthOfYear, dayOfMonth);
			
			text_year.setText("" + weekday[temp_calender.get(Calendar.DAY_OF_WEEK)] + " "
					+ monthname[temp_calender.get(Calendar.MONTH) + 1] + " " +temp_calender.get(Calendar.DAY_OF_MONTH) + ", " 
					+ temp_calender.get(Calendar.YEAR));

		}
	};
	/**
	 * Ends the analytics session opened in onStart.
	 */
	protected void onStop()
	 { 
	   super.onStop();
	   FlurryAgent.onEndSession(this);
	 }
}
