/*
 * Lets the user step through a date picker of Monday, Wednesday and Friday issue days, then
 * downloads and lists the archived headlines for the chosen day. Two calendars hold the selection:
 * cal1 gives the month and year being browsed, and cal gives the day. setDate turns cal1's month
 * into issueDays, and index points into that list. The chosen date is kept as text in mDayText,
 * mMonthText and mYearText, which onClick checks against today and the archive's first month and
 * maps to one of HtmlParser's date constants before sliding the flipper forward. When that slide
 * ends, a NewListThread fetches the headlines off the UI thread and posts an adapter back to it;
 * item clicks hand newsdata to ShowFullView, and Back slides the flipper back to the picker.
 */
package com.draviria.technews;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.flurry.android.FlurryAgent;
import com.draviria.technews.adaptors.NewsAdapter;
import com.draviria.technews.animation.SlideAnimations;
import com.draviria.technews.parsing.HtmlParser;
import com.draviria.technews.pojo.LatestNewsHeadline;
import com.draviria.technews.v2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Serves as the ViewSwitcher factory through makeView, the list's item listener through
 * onItemClick, and the go button's listener through onClick.
 */
public class ArchivedNewsActivityDummy extends Activity implements ViewSwitcher.ViewFactory,AdapterView.OnItemClickListener,View.OnClickListener{
	/**
	 * Holds the selected day; the day buttons roll it, and setDate compares its date, month and
	 * year with cal1 to choose index.
	 */
	Calendar cal;
	/**
	 * Holds the month and year being browsed; the month and year buttons roll it, and setDate
	 * builds issueDays from it.
	 */
	Calendar cal1;
	private TextView mDayText;
	private TextView mMonthText;
	private TextView mYearText;

	private Button goButton;
	private GregorianCalendar calendar;
	private ListView newsList;
	private TextView newsdate;
	/**
	 * Holds the most recently started loader; a newer one detaches this one first, so only the
	 * latest thread can fill the list.
	 */
	private NewListThread thread;
	/**
	 * onClick moves forward with showNext, and onBackPressed goes back while the displayed child
	 * is not 0.
	 */
	private ViewFlipper flipper;
	private Typeface font1;
	private TextView text_date;
	private TextView text_month;
	private TextView text_year;
	private TextView text_date_text;
	private TextView text_month_text;
	private TextView text_year_text;
	public static int hwID;
	/**
	 * Written only on the UI thread when a load succeeds, set to null on each go, and handed to
	 * ShowFullView on item click.
	 */
	private ArrayList<LatestNewsHeadline> newsdata;
	public static int change = 0;
	protected static int DueYear = 0;
	protected static int DueMonth = 0;
	protected static int DueDay = 0;
	private DatePicker datePicker;
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Captured in onCreate and onResume only; onClick checks it for null and does not query the
	 * network again.
	 */
	private NetworkInfo netInfo;
	/**
	 * Set by onClick from the chosen date's range; the loader thread only logs it.
	 */
	private int html_int_to_pass;

	/**
	 * Kept across clicks, so a day that is not Monday, Wednesday or Friday reuses the step from
	 * the previous click.
	 */
	int nextDayStep=0,previousDayStep=0;
	/**
	 * Recreated before each parse in setDate and update.
	 */
	SimpleDateFormat format;
	/**
	 * Loop counter shared by every month loop in setDate.
	 */
	private int k;
	private int[] days=null;
	/**
	 * A position in issueDays, not a day of the month; for example, index 0 is the month's first
	 * issue day.
	 */
	int index;
	
	
	/**
	 * While one of these three keeps 1819710, onCreate leaves that field of the calendars at the
	 * current date. Being static, any other value set here is applied to cal, and to cal1 for year
	 * and month, at the next onCreate.
	 */
	public static int year=1819710;
	public static int day=1819710;
	public static int month=1819710;
	int prevMnth;
	/**
	 * Filled by setDate in ascending day order, because each month loop counts k upward from 1.
	 */
	List<Integer> issueDays=new ArrayList<Integer>();
	/**
	 * Maps a zero-based Calendar.MONTH value to the label shown in the month field; for example, 8
	 * gives "Sept". Any value outside 0 to 11 leaves the result null. Only months 0 and 11 also
	 * write prevMnth.
	 */
	private CharSequence monthLabel(int i){
		String retrn = null ;
		if (i==0)
			{retrn="Jan";
			prevMnth = i;
			}
		if(i==1)
		retrn="Feb";
		if(i==2)
		retrn="Mar";
		if(i==3)
		retrn="Apr";
		if(i==4)
		retrn="May";
		if(i==5)
		retrn="Jun";
		if(i==6)
		retrn="Jul";
		if(i==7)
		retrn="Aug";
		if(i==8)
		retrn="Sept";
		if(i==9)
		retrn="Oct";
		if(i==10)
		retrn="Nov";
		if(i==11)
			{retrn="Dec";
			prevMnth = i;
			}
		return retrn;
	}
	public ViewFlipper getFlipper(){
		return flipper;
	}
	
	/**
	 * Maps a month label back to a one-based number, the reverse of monthLabel; for example,
	 * "Sept" gives 9. A string that matches no branch, such as "Sep", gives 0.
	 */
	private int getMonth(String i){
		System.out.println("pra::"+i);
		int retrn = 0 ;
		if (i=="Jan")
			retrn=1;
		if(i=="Feb")
		retrn=2;
		if(i=="Mar")
		retrn=3;
		if(i=="Apr")
		retrn=4;
		if(i=="May")
		retrn=5;
		if(i=="Jun")
		retrn=6;
		if(i=="Jul")
		retrn=7;
		if(i=="Aug")
		retrn=8;
		if(i=="Sept")
		retrn=9;
		if(i=="Oct")
		retrn=10;
		if(i=="Nov")
		retrn=11;
		if(i=="Dec")
		retrn=12;
		return retrn;
	}
	@Override
	protected void onResume() {
		// Reads the active network again so that coming back to the activity refreshes the state
		// that onClick checks.
		ConnectivityManager conMan = (ConnectivityManager) this.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
		   netInfo = conMan.getActiveNetworkInfo();
		super.onResume();
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Starts the analytics session that onStop ends.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	} 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.archive_layout);
		// This typeface is applied to the heading, the date labels and the full-date line.
		font1 = Typeface.createFromAsset(getAssets(), "arial.ttf");
		ConnectivityManager conMan = (ConnectivityManager) this.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
		   netInfo = conMan.getActiveNetworkInfo();
		TextView heading = (TextView) findViewById(R.id.latestnews_heading);
		heading.setTypeface(font1,Typeface.BOLD);
		heading.setText("Archives");
		
		goButton = (Button) findViewById(R.id.edit_button);
		flipper = (ViewFlipper) findViewById(R.id.flipper_archieves);
		newsList = (ListView) findViewById(R.id.news_list);
		text_date = (TextView) findViewById(R.id.date_year);
		text_month = (TextView) findViewById(R.id.date_month);
		text_year = (TextView) findViewById(R.id.date_issue);
		text_date_text = (TextView) findViewById(R.id.date_year_text);
		text_month_text =  (TextView) findViewById(R.id.date_month_text);
		text_year_text =  (TextView) findViewById(R.id.date_issue_text);
		newsdate = (TextView) findViewById(R.id.latestnews_date);
		newsdate.setTypeface(font1,Typeface.BOLD);
		// onClick replaces this with the chosen date once a date is accepted.
		newsdate.setText("Downloading...");
		
		mDayText = (TextView) findViewById(R.id.day);
		mMonthText = (TextView) findViewById(R.id.month);
		mYearText = (TextView)findViewById(R.id.year);
		

		// Both calendars start at the current date and time; the static overrides below may change
		// some of their fields.
		cal = new GregorianCalendar();
		cal1 = new GregorianCalendar();
		if(year!=1819710)
		cal.set(Calendar.YEAR,year);
		if(year!=1819710)
		cal1.set(Calendar.YEAR,year);
		if(month!=1819710)
		cal.set(Calendar.MONTH,month);
		if(month!=1819710)
		cal1.set(Calendar.MONTH,month);
		// Only cal takes a day, because cal1 is used for its month and year alone.
		if(day!=1819710)
		cal.set(Calendar.DAY_OF_MONTH,day);
		ImageView dayP = (ImageView) findViewById(R.id.dayP);
		ImageView dayM = (ImageView) findViewById(R.id.dayM);
		ImageView monthP = (ImageView) findViewById(R.id.monthP);
		ImageView monthM = (ImageView) findViewById(R.id.monthM);
		ImageView yearP = (ImageView) findViewById(R.id.yearP);
		ImageView yearM = (ImageView) findViewById(R.id.yearM);
		// The go button is handled by the activity's own onClick, which validates the date and
		// starts loading.
		goButton.setOnClickListener(this);
		newsList.setOnItemClickListener(this);
		findViewById(R.id.progress1).setVisibility(View.VISIBLE);
		text_month_text.setTypeface(font1,Typeface.BOLD);
		text_year_text.setTypeface(font1,Typeface.BOLD);
		dayP.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The step goes to the next issue day: Monday +2 to Wednesday, Wednesday +2 to
				// Friday, Friday +3 to Monday. If cal is on any other weekday, nextDayStep keeps its
				// last value, which starts at 0.
				if(weekday[cal.get(Calendar.DAY_OF_WEEK)]=="Monday")
				{nextDayStep=2;previousDayStep=3;}
				else if(weekday[cal.get(Calendar.DAY_OF_WEEK)]=="Wednesday")
				{nextDayStep=2;previousDayStep=2;}
				else if(weekday[cal.get(Calendar.DAY_OF_WEEK)]=="Friday")
				{nextDayStep=3;previousDayStep=2;}
				System.out.println("nextDayStep:::::::::::::::::"+nextDayStep);
				// Rolling DAY_OF_YEAR stays inside the year: two days forward from December 31
				// lands on January 2 of the same year.
				cal.roll(Calendar.DAY_OF_YEAR, nextDayStep);
				// The shown day is taken from issueDays by index, not from cal. update wraps index
				// at both ends.
				update(index+1);
			}
		});
		
		dayM.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(weekday[cal.get(Calendar.DAY_OF_WEEK)]=="Monday")
				{nextDayStep=2;previousDayStep=3;}
				else if(weekday[cal.get(Calendar.DAY_OF_WEEK)]=="Wednesday")
				{nextDayStep=2;previousDayStep=2;}
				else if(weekday[cal.get(Calendar.DAY_OF_WEEK)]=="Friday")
				{nextDayStep=3;previousDayStep=2;}
				System.out.println("previousDayStep:::::::::::::::::"+previousDayStep);
				// Steps cal back with the same weekday table before moving index one place down.
				cal.roll(Calendar.DAY_OF_YEAR, -previousDayStep);
				update(index-1);
			} 
			
		});
		monthP.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				 // roll keeps the year fixed, so December +1 gives January of the same year.
				 // issueDays is rebuilt for the new month.
				 cal1.roll(Calendar.MONTH, 1);
				 // updateMonth sets the month label, and setDate then rebuilds issueDays and every
				 // label for the new month.
				 updateMonth();
				 setDate();
			}
		});	
		monthM.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Same as the month-forward button, one month back; January rolls to December of
				// the same year.
				cal1.roll(Calendar.MONTH, -1);
				 updateMonth();
				 setDate();
			}
		});	
		yearP.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Changing the year changes the weekdays of every date, so setDate rebuilds
				// issueDays for the new year.
				cal1.roll(Calendar.YEAR, 1);
				setDate();
			}
		});	
		yearM.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Same rebuild as the year-forward button, one year back.
				cal1.roll(Calendar.YEAR, -1);
				setDate();
			}
		});		
		// setDate must run before anything reads issueDays or index, because issueDays stays
		// empty until then.
		setDate();		
		// Writes the same month label that setDate has just set.
		updateMonth();
	} 

	private String[] monthname={"","Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sept","Oct","Nov","Dec"} ;
	/**
	 * Indexed directly by Calendar.DAY_OF_WEEK, which runs from SUNDAY 1 to SATURDAY 7, so slot 0
	 * stays empty; for example, MONDAY 2 gives "Monday".
	 */
	private String weekday[]={"","Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
	/**
	 * Rebuilds issueDays for cal1's month and year, picks index, and fills in the day, month, year
	 * and full-date labels.
	 */
	public void setDate() {
		
		
		
		// issueDays must be emptied first, or the days of the previous month would remain ahead of
		// the new ones.
		if(issueDays.size()>0)
		issueDays.clear();
		// collect the Monday, Wednesday and Friday dates of the selected month
		System.out.println("monthLabel(cal1.get(Calendar.MONTH))"+monthLabel(cal1.get(Calendar.MONTH)));
		// Each month block builds a date string from cal1's year, the month number and k, parses
		// it, and keeps k when that date is a Monday, Wednesday or Friday. For example, "2010-1-4"
		// is Monday, January 4, 2010, so 4 is added.
		if(monthLabel(cal1.get(Calendar.MONTH))=="Jan")
		{
			for(k=1;k<=31;k++)
			{
				 Date date = null;
				
					try {
						System.out.println(";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;"+cal1.get(Calendar.YEAR)+"-"+cal1.get(Calendar.MONTH)+"1-"+k);
						format = new SimpleDateFormat("yyyy-MM-dd");
						date=format.parse(cal1.get(Calendar.YEAR)+"-1-"+k);
					 } catch (ParseException e) {
						 e.printStackTrace();
					}

			       // A fresh calendar per day is used only to read that date's weekday.
			       Calendar cal2 = GregorianCalendar.getInstance();
			       cal2.setTime(date);
			      if(cal2.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY)
			       {
			    	   issueDays.add(k);
			       }
			   	
			}
		}
		
		if(monthLabel(cal1.get(Calendar.MONTH))=="Feb")
		{
			// February is checked through its last day, the 29th in a leap year.
			for(k=1;k<=cal1.getActualMaximum(Calendar.DAY_OF_MONTH);k++)
			{
				 Date date = null;
				
					try {
						System.out.println(";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;1111"+cal1.get(Calendar.YEAR)+"-02-"+k);
						format = new SimpleDateFormat("yyyy-MM-dd");
						date=format.parse(cal1.get(Calendar.YEAR)+"-2-"+k);
					 } catch (ParseException e) {
						 e.printStackTrace();
					}

			       Calendar cal2 = GregorianCalendar.getInstance();
			       cal2.setTime(date);
			      if(cal2.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY)
			       {
			    	   issueDays.add(k);
			       }
			   	
			}
		}
		
		if(monthLabel(cal1.get(Calendar.MONTH))=="Mar")
		{
			// March uses a fixed bound of 31 days, and the test is the same as January's.
			for(k=1;k<=31;k++)
			{
				 Date date = null;
				
					try {
						System.out.println(";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;"+cal1.get(Calendar.YEAR)+"-"+cal1.get(Calendar.MONTH)+"1-"+k);
						format = new SimpleDateFormat("yyyy-MM-dd");
						date=format.parse(cal1.get(Calendar.YEAR)+"-3-"+k);
					 } catch (ParseException e) {
						 e.printStackTrace();
					}

			       Calendar cal2 = GregorianCalendar.getInstance();
			       cal2.setTime(date);
			      if(cal2.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY)
			       {
			    	   issueDays.add(k);
			       }
			   	
			}
		}
		if(monthLabel(cal1.get(Calendar.MONTH))=="Apr")
		{
			// April, June, September and November stop at 30 days; the other fixed-length months
			// stop at 31.
			for(k=1;k<=30;k++)
			{
				 Date date = null;
				
					try {
						System.out.println(";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;"+cal1.get(Calendar.YEAR)+"-"+cal1.get(Calendar.MONTH)+"1-"+k);
						format = new SimpleDateFormat("yyyy-MM-dd");
						date=format.parse(cal1.get(Calendar.YEAR)+"-4-"+k);
					 } catch (ParseException e) {
						 e.printStackTrace();
					}

			       Calendar cal2 = GregorianCalendar.getInstance();
			       cal2.setTime(date);
			      if(cal2.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY)
			       {
			    	   issueDays.add(k);
			       }
			   	
			}
		}
		if(monthLabel(cal1.get(Calendar.MONTH))=="May")
		{
			for(k=1;k<=31;k++)
			{
				 Date date = null;
				
					try {
						System.out.println(";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;"+cal1.get(Calendar.YEAR)+"-"+cal1.get(Calendar.MONTH)+"1-"+k);
						format = new SimpleDateFormat("yyyy-MM-dd");
						date=format.parse(cal1.get(Calendar.YEAR)+"-5-"+k);
					 } catch (ParseException e) {
						 e.printStackTrace();
					}

			       Calendar cal2 = GregorianCalendar.getInstance();
			       cal2.setTime(date);
			      if(cal2.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY)
			       {
			    	   issueDays.add(k);
			       }
			   	
			}
		}
		
		if(monthLabel(cal1.get(Calendar.MONTH))=="Jun")
		{
			for(k=1;k<=30;k++)
			{
				 Date date = null;
				
					try {
						System.out.println(";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;"+cal1.get(Calendar.YEAR)+"-"+cal1.get(Calendar.MONTH)+"1-"+k);
						format = new SimpleDateFormat("yyyy-MM-dd");
						date=format.parse(cal1.get(Calendar.YEAR)+"-6-"+k);
					 } catch (ParseException e) {
						 e.printStackTrace();
					}

			       Calendar cal2 = GregorianCalendar.getInstance();
			       cal2.setTime(date);
			      if(cal2.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY)
			       {
			    	   issueDays.add(k);
			       }
			   	
			}
		}
		
		if(monthLabel(cal1.get(Calendar.MONTH))=="Jul")
		{
			for(k=1;k<=31;k++)
			{
				 Date date = null;
				
					try {
						System.out.println(";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;"+cal1.get(Calendar.YEAR)+"-"+cal1.get(Calendar.MONTH)+"1-"+k);
						format = new SimpleDateFormat("yyyy-MM-dd");
						date=format.parse(cal1.get(Calendar.YEAR)+"-7-"+k);
					 } catch (ParseException e) {
						 e.printStackTrace();
					}

			       Calendar cal2 = GregorianCalendar.getInstance();
			       cal2.setTime(date);
			      if(cal2.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY)
			       {
			    	   issueDays.add(k);
			       }
			   	
			}
		}
		
		if(monthLabel(cal1.get(Calendar.MONTH))=="Aug")
		{
			for(k=1;k<=31;k++)
			{
				 Date date = null;
				
					try {
						System.out.println(";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;"+cal1.get(Calendar.YEAR)+"-"+cal1.get(Calendar.MONTH)+"1-"+k);
						format = new SimpleDateFormat("yyyy-MM-dd");
						date=format.parse(cal1.get(Calendar.YEAR)+"-8-"+k);
						System.out.println("date of aug"+date);
					 } catch (ParseException e) {
						 e.printStackTrace();
					}

			       Calendar cal2 = GregorianCalendar.getInstance();
			       cal2.setTime(date);
			      if(cal2.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY)
			       {
			    	   issueDays.add(k);
			       }
			   	
			}
		}
		
		if(monthLabel(cal1.get(Calendar.MONTH))=="Sept")
		{
			for(k=1;k<=30;k++)
			{
				 Date date = null;
				
					try {
						System.out.println(";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;"+cal1.get(Calendar.YEAR)+"-"+cal1.get(Calendar.MONTH)+"1-"+k);
						format = new SimpleDateFormat("yyyy-MM-dd");
						date=format.parse(cal1.get(Calendar.YEAR)+"-9-"+k);
						System.out.println("date of sep"+date);
					 } catch (ParseException e) {
						 e.printStackTrace();
					}

			       Calendar cal2 = GregorianCalendar.getInstance();
			       cal2.setTime(date);
			      if(cal2.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY)
			       {
			    	   issueDays.add(k);
			       }
			   	
			}
		}
		if(monthLabel(cal1.get(Calendar.MONTH))=="Oct")
		{
			for(k=1;k<=31;k++)
			{
				 Date date = null;
				
					try {
						System.out.println(";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;"+cal1.get(Calendar.YEAR)+"-"+cal1.get(Calendar.MONTH)+"1-"+k);
						format = new SimpleDateFormat("yyyy-MM-dd");
						date=format.parse(cal1.get(Calendar.YEAR)+"-10-"+k);
					 } catch (ParseException e) {
						 e.printStackTrace();
					}

			       Calendar cal2 = GregorianCalendar.getInstance();
			       cal2.setTime(date);
			      if(cal2.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY)
			       {
			    	   issueDays.add(k);
			       }
			   	
			}
		}
		if(monthLabel(cal1.get(Calendar.MONTH))=="Nov")
		{
			for(k=1;k<=30;k++)
			{
				 Date date = null;
				
					try {
						System.out.println(";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;"+cal1.get(Calendar.YEAR)+"-"+cal1.get(Calendar.MONTH)+"1-"+k);
						format = new SimpleDateFormat("yyyy-MM-dd");
						date=format.parse(cal1.get(Calendar.YEAR)+"-11-"+k);
					 } catch (ParseException e) {
						 e.printStackTrace();
					}

			       Calendar cal2 = GregorianCalendar.getInstance();
			       cal2.setTime(date);
			      if(cal2.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY)
			       {
			    	   issueDays.add(k);
			       }
			   	
			}
		}
		if(monthLabel(cal1.get(Calendar.MONTH))=="Dec")
		{
			for(k=1;k<=31;k++)
			{
				 Date date = null;
				
					try {
						System.out.println(";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;"+cal1.get(Calendar.YEAR)+"-"+cal1.get(Calendar.MONTH)+"1-"+k);
						format = new SimpleDateFormat("yyyy-MM-dd");
						date=format.parse(cal1.get(Calendar.YEAR)+"-12-"+k);
					 } catch (ParseException e) {
						 e.printStackTrace();
					}

			       Calendar cal2 = GregorianCalendar.getInstance();
			       cal2.setTime(date);
			      if(cal2.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY||cal2.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY)
			       {
			    	   issueDays.add(k);
			       }
			   	
			}
		}
	System.out.println("String.valueOf(cal.get(Calendar.YEAR))"+String.valueOf(cal.get(Calendar.YEAR)));
	System.out.println("String.valueOf(cal111.get(Calendar.YEAR))"+String.valueOf(cal1.get(Calendar.YEAR)));
	System.out.println("month:::::::::::::::::::::::"+cal1.get(Calendar.DATE));
	// This looks up the day-of-month value in issueDays, not a position. A value missing from the list
	// gives -1.
	index = issueDays.indexOf(cal.get(Calendar.DATE));
	if(index==-1)
	{
		// step back to the previous issue day
		int m=0;
		
		// cal2 is the current date here, so the step back m depends on today's weekday, not on
		// cal's. Tuesday, Thursday and Saturday go back 1, Sunday goes back 2, and Monday,
		// Wednesday and Friday keep m at 0. For example, on Sunday the 14th with cal on today, the
		// lookup tries 12, a Friday.
		Calendar cal2 = GregorianCalendar.getInstance();
		if(cal2.get(Calendar.DAY_OF_WEEK)==Calendar.TUESDAY)
        {
		m=1;
        }
		if(cal2.get(Calendar.DAY_OF_WEEK)==Calendar.THURSDAY)
        {
			m=1;
        }
		if(cal2.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY)
        {
			m=1;
        }
		if(cal2.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY)
        {
			m=2;
        }
		// The second lookup still uses cal's date, now minus m.
		index = issueDays.indexOf(cal.get(Calendar.DATE)-m);
		if(index==-1)
		{
			// If the stepped-back date is not an issue day either, the month's first issue day is
			// chosen.
			index=0;
		}
	}
	System.out.println("index:::::::::::::::::::::::"+index);
	// When cal and cal1 differ in month or year, the day cal holds does not belong to issueDays,
	// so the first issue day is shown instead.
	if(monthLabel(cal.get(Calendar.MONTH))!=monthLabel(cal1.get(Calendar.MONTH)))
	{
		// Resetting here overrides both lookups above.
		index=0;
	}
	if(cal.get(Calendar.YEAR)!=cal1.get(Calendar.YEAR))
	{
		index=0;
	}
	System.out.println("issueDays::::::::::"+issueDays);
	System.out.println("index::::::::::"+index);
	// mDayText, mMonthText and mYearText carry the chosen day, month and year as text. onClick and
	// the loader thread parse them back from there.
	mDayText.setText(issueDays.get(index).toString());
	mYearText.setText(String.valueOf(cal1.get(Calendar.YEAR)));
	mMonthText.setText(monthLabel(cal1.get(Calendar.MONTH)));
	
	text_date_text.setTypeface(font1,Typeface.BOLD);
	// text_date is given the year and text_month the month label; the full weekday line goes into
	// text_year below.
	text_date.setText(""+cal1.get(Calendar.YEAR));
	text_date.setTypeface(font1,Typeface.BOLD);
	text_month.setText(""+monthLabel(cal1.get(Calendar.MONTH)));
	text_month.setTypeface(font1,Typeface.BOLD);
	 // The date is parsed again from the label text to get its weekday for text_year. If parsing
	 // fails, date3 stays null and is still passed to setTime.
	 Date date3 = null;
	try {
		format = new SimpleDateFormat("yyyy-MM-dd");
		System.out.println("Integer.parseInt(mYearText.getText().toString()::::::::::::::::::"+mMonthText.getText().toString());
		System.out.println("kdnknd:::"+Integer.parseInt(mYearText.getText().toString())+"-"+getMonth(mMonthText.getText().toString())+"-"+issueDays.get(index).toString());
		date3=format.parse(Integer.parseInt(mYearText.getText().toString())+"-"+getMonth(mMonthText.getText().toString())+"-"+issueDays.get(index).toString());
		System.out.println("date3:::::::;:::::::::"+date3);
		} catch (ParseException e) {
			 e.printStackTrace();
			}
     Calendar cal3 = GregorianCalendar.getInstance();
     cal3.setTime(date3);
	System.out.println("cal3.get(Calendar.DAY_OF_WEEK):::::::::::::::::::::::::::"+cal3.get(Calendar.DAY_OF_WEEK));
	// The full line is built as weekday, month label, day, then a comma and the year, each
	// separated by a space.
	text_year.setText(weekday[cal3.get(Calendar.DAY_OF_WEEK)]+" "+monthLabel(cal1.get(Calendar.MONTH))+" "+issueDays.get(index).toString()+", "+cal1.get(Calendar.YEAR));		
	text_year.setTypeface(font1,Typeface.BOLD);
}
	/**
	 * Moves the selected issue day to indexvalue and wraps it at the ends: a value equal to
	 * issueDays.size() goes to 0, and -1 goes to the last entry. With 13 issue days, stepping past
	 * position 12 returns to 0.
	 */
	public void update(int indexvalue)
	{
		
		// Only an exact size or -1 is wrapped; update is only called one step beyond the current
		// index, so these are the only cases that go out of range.
		index=indexvalue;
		if(indexvalue==issueDays.size())
			index=0;
		System.out.println("indexvalue"+indexvalue);
		if(indexvalue==-1)
			index=issueDays.size()-1;
		mDayText.setText(issueDays.get(index).toString());
		// mMonthText is not rewritten here, so the parse below reads the month label that setDate
		// or updateMonth last set.
		mYearText.setText(String.valueOf(cal1.get(Calendar.YEAR)));
		text_date_text.setTypeface(font1,Typeface.BOLD);
		text_date.setText(""+cal1.get(Calendar.YEAR));
		text_date.setTypeface(font1,Typeface.BOLD);
		text_month.setText(""+monthLabel(cal1.get(Calendar.MONTH)));
		text_month.setTypeface(font1,Typeface.BOLD);
		 Date date2 = null;
		try {
			format = new SimpleDateFormat("yyyy-MM-dd");
			// Rebuilds the selected date from the text fields to find the weekday for text_year,
			// in the same way as setDate.
			date2=format.parse(Integer.parseInt(mYearText.getText().toString())+"-"+getMonth(mMonthText.getText().toString())+"-"+issueDays.get(index).toString());
			System.out.println("date2:::::::::"+date2);
			} catch (ParseException e) {
				 e.printStackTrace();
				}
	     Calendar cal2 = GregorianCalendar.getInstance();
	     cal2.setTime(date2);
		text_year.setText(weekday[cal2.get(Calendar.DAY_OF_WEEK)]+" "+monthLabel(cal1.get(Calendar.MONTH))+" "+issueDays.get(index).toString()+", "+cal1.get(Calendar.YEAR));		
		text_year.setTypeface(font1,Typeface.BOLD);
	}

	/**
	 * Writes only the month label; issueDays and the other labels are left as they are until
	 * setDate runs.
	 */
	public void updateMonth() {
		mMonthText.setText(monthLabel(cal1.get(Calendar.MONTH)));
	}

	/**
	 * ViewSwitcher factory callback: each view it asks for is a fresh TextView with 36-unit text,
	 * anchored at the top and centred horizontally.
	 */
	public View makeView() {
		TextView t = new TextView(this);
		t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		t.setTextSize(36);
		return t;
	}

	/**
	 * Handles the go button. With no active network captured, it only shows the network error
	 * dialog.
	 */
	public void onClick(View v) {
		if(netInfo != null)
		{
			// mMonth is zero-based, so the checks below compare the one-based month from getMonth
			// with mMonth + 1.
			Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			Log.v("mDay",""+mDay);
			System.out.println("mYear:::::::::::::::"+mYear);
			System.out.println("mMonth:::::::::::::::"+mMonth);
			System.out.println("mDay:::::::::::::::"+mDay);
			System.out.println("Integer.parseInt(mYearText.getText().toString()):::::::::::::::" + Integer.parseInt(mYearText.getText().toString())) ;
			System.out.println("getMonth(mMonthText.getText().toString())>mMonth):::::::::::::::" + getMonth(mMonthText.getText().toString())) ;
			System.out.println("Integer.parseInt(mDayText.getText().toString():::::::::::::::"+ Integer.parseInt(mDayText.getText().toString())) ;
			// A year after the current one, a later month of this year and, in this month, today
			// and later days are rejected. Before 1999 is rejected, and in 1999 only month 12
			// passes. A rejected date only shows the dialog.
			if(Integer.parseInt(mYearText.getText().toString())>mYear)
				Showdialog();
			else if (getMonth(mMonthText.getText().toString()) > (mMonth + 1)
					&& Integer.parseInt(mYearText.getText().toString()) >= mYear)
				Showdialog();
			else if(getMonth(mMonthText.getText().toString()) >=  (mMonth + 1)
					&& Integer.parseInt(mYearText.getText().toString()) >= mYear
					&& Integer.parseInt(mDayText.getText().toString()) >=  mDay)
				{
				Showdialog();
				}
				
			else if(Integer.parseInt(mYearText.getText().toString())<1999)
				Showdialog();
			else if(getMonth(mMonthText.getText().toString()) < 12
				&& Integer.parseInt(mYearText.getText().toString()) <= 1999)
			Showdialog();
			else{
				// getMonth is one-based, but GregorianCalendar takes a zero-based month, hence the
				// - 1.
				calendar = new GregorianCalendar(Integer.parseInt(mYearText
						.getText().toString()),
						getMonth(mMonthText.getText().toString()) - 1, Integer
								.parseInt(mDayText.getText().toString()));
			
			// Each threshold marks the first date of a range, and compareTo >= 0 means on or after
			// it.
			GregorianCalendar cal_dec_1_1999 = new GregorianCalendar(1999, Calendar.DECEMBER, 1);
			GregorianCalendar cal_oct_6_2000 = new GregorianCalendar(2000, Calendar.OCTOBER, 6);
			GregorianCalendar cal_jan_4_2006 = new GregorianCalendar(2006, Calendar.JANUARY, 4);
			GregorianCalendar cal_feb_2_2006 = new GregorianCalendar(2006, Calendar.FEBRUARY, 2);
			GregorianCalendar cal_jan_3_2007 = new GregorianCalendar(2007, Calendar.JANUARY, 3);
			GregorianCalendar cal_oct_6_2008 = new GregorianCalendar(2008, Calendar.OCTOBER, 6);
			
			
			// Builds the heading as label, day, comma and year, for example "Jan 4, 2010".
			String temp = mMonthText.getText().toString()+" "+Integer.parseInt(mDayText.getText().toString())+", "+Integer.parseInt(mYearText.getText().toString());
			System.out.println("temp::::date::"+temp);
			newsdate.setText(""+temp);
			System.out.println("cal_jan_4_2006::::::"+cal_jan_4_2006);
				// pick the archive format index from the chosen date
				if(calendar.compareTo(cal_dec_1_1999)>= 0)
					{
						html_int_to_pass =  HtmlParser.DEC_1_1999;
						if(calendar.compareTo(cal_oct_6_2000)>= 0){
							html_int_to_pass =  HtmlParser.OCT_6_2000;
							if(calendar.compareTo(cal_jan_4_2006)>= 0){
								html_int_to_pass =  HtmlParser.JAN_4_2006;
								if(calendar.compareTo(cal_feb_2_2006)>= 0){
									html_int_to_pass =  HtmlParser.FEB_2_2006;
									if(calendar.compareTo(cal_jan_3_2007)>= 0){
										html_int_to_pass =  HtmlParser.JAN_3_2007;
										if(calendar.compareTo(cal_oct_6_2008)>= 0){
											html_int_to_pass =  HtmlParser.OCT_6_2008;
										}
									}
								}
							}
						}
					}
			
			// Cleared until the new thread posts its results.
			newsdata = null;
			flipper.setInAnimation(SlideAnimations.inFromRightAnimation());
			Animation anim  = SlideAnimations.outToLeftAnimation();
			// Loading starts only when the slide-out animation ends. Any earlier thread is
			// detached so that its posted results are dropped.
			anim.setAnimationListener(new Animation.AnimationListener(){

				public void onAnimationEnd(Animation animation) {
					if(thread!=null){
						thread.removeNewListView();
					}
					// Runs in an animation callback on the UI thread, so the constructor can clear
					// the list's adapter directly.
					thread = new NewListThread(newsList);
					System.out.println("thread:::::::::::::::::::::::::::::::&77777777777777777777777777:::::::::::::::" +String.valueOf(thread));
					thread.start();
				}

				public void onAnimationRepeat(Animation animation) {
					
				}

				public void onAnimationStart(Animation animation) {
					
				}
				
			});
			flipper.setOutAnimation(anim);
			flipper.showNext();
			}
		}
		else
		{
			// Non-cancelable dialog, shown when netInfo was null at the last onCreate or onResume.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Network Error");
			builder.setMessage("You are not connected to Internet.")
			       .setCancelable(false)
			       .setNegativeButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, final int id) {
			                dialog.cancel();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();

		}
	}
	 
	/**
	 * Fetches one day's archive off the UI thread and posts the result to the list it was given.
	 * Setting list to null through removeNewListView makes the posted work do nothing.
	 */
	private class NewListThread extends Thread{
		ListView list;

		public NewListThread(ListView list){
			this.list=list;
			// Runs on the creating thread, so the old headlines disappear before the download
			// starts.
			this.list.setAdapter(null);
		}

		/**
		 * Called from the UI thread while run may still be downloading; the runnables posted by
		 * run check this field again on the UI thread.
		 */
		public void removeNewListView(){
			this.list = null;
		}

		public void run(){
			System.out.println("html_int_to_pass:::::::::::::::"+html_int_to_pass) ;
			System.out.println("calendar:::::::::::::::"+ String.valueOf(calendar)) ;
			
			// These locals shadow the static year, day and month fields and are only logged.
			int year = cal.get(Calendar.YEAR);
		    int day = cal.get(Calendar.DAY_OF_MONTH);
		    int month = cal.get(Calendar.MONTH);
		    Log.v("year:::::::::::::::::",""+year);
			Log.v("month ::::::::",""+month);
			Log.v("day :::::::::::: ",""+day);
			
			// The request uses the switcher text fields, which give the day, a one-based month and
			// the year. cal's fields read above are only logged.
			// Kept to this thread until its list is still the one shown, so that a superseded
			// thread does not replace the headlines that item clicks open.
			final ArrayList<LatestNewsHeadline> news = new HtmlParser().getArchiveNews(Integer.parseInt(mDayText.getText().toString()), getMonth(mMonthText.getText().toString()),
					Integer.parseInt(mYearText.getText().toString()));
			
			System.out.println("newsdata size:::::::::::::::" + news.size()) ;
			System.out.println("list:::::::::::::::33333333333333333333333::::::::::::::::::::::::::::::::" + list) ;
			if(news.size()>0){
				// Checked again inside the runnable, because removeNewListView may run after this
				// check and before the runnable executes.
				if(list != null){
					runOnUiThread(new Runnable(){
					public void run(){
						if(NewListThread.this.list == null) return;
						newsdata = news;
						NewListThread.this.list.setAdapter(new NewsAdapter(newsdata,ArchivedNewsActivityDummy.this));
						// Hides the progress view once headlines are shown; onBackPressed shows it
						// again for the next load.
						findViewById(R.id.progress).setVisibility(View.GONE);
					}
					});
				}	
			}
			else
			{
				// An empty result keeps the progress view shown and opens a dialog whose Dismiss
				// button slides back to the picker.
				runOnUiThread(new Runnable(){
					public void run(){
						if(NewListThread.this.list == null) return;
						NewListThread.this.list.setAdapter(null);
						findViewById(R.id.progress).setVisibility(View.VISIBLE);
						ShowNewsdialog();
					}
				});
			}
			
		}
	}

	/**
	 * position indexes newsdata, the list the current adapter was built from; "classname" is set
	 * to "Archive" for the receiving activity.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent tofulletxt = new Intent(this, ShowFullView.class);
		tofulletxt.putExtra("newslist", newsdata);
		tofulletxt.putExtra("pos", position);
		tofulletxt.putExtra("classname","Archive");
		startActivity(tofulletxt);
	}
	
	/**
	 * Builds the same non-cancelable "No issue published" dialog as Showdialog, for dialogs
	 * requested through the activity's managed-dialog callback.
	 */
	protected Dialog onCreateDialog(int pos) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("No issue published on this date").setCancelable(
				false).setNegativeButton("Dismiss",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, final int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		return alert;
	}

	/**
	 * Shown for dates that onClick rejects; Dismiss only closes it and leaves the picker as it is.
	 */
	private void Showdialog() {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setMessage("No issue published on this date").setCancelable(
				false).setNegativeButton("Dismiss",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, final int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert2 = builder2.create();
		alert2.show();
		
	}
	/**
	 * Shown when the download returns no headlines; Dismiss calls onBackPressed, which slides from
	 * the list back to the picker.
	 */
	private void ShowNewsdialog() {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setMessage("No issue published on this date").setCancelable(
				false).setNegativeButton("Dismiss",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, final int id) {
						ArchivedNewsActivityDummy.this.onBackPressed();
						dialog.cancel();
					}
				});
		AlertDialog alert2 = builder2.create();
		alert2.show();
	}
	/**
	 * Ends the analytics session that onStart opened.
	 */
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);

	}
	@Override
	public void onBackPressed() {
		// On the list page, Back slides to the previous child and shows the progress view again
		// for the next load; on child 0 it falls through to the default Back behaviour.
		if(flipper.getDisplayedChild() != 0){
			
			flipper.setInAnimation(SlideAnimations.inFromLeftAnimation());
			flipper.setOutAnimation(SlideAnimations.outToRightAnimation());
			flipper.showPrevious();
			findViewById(R.id.progress).setVisibility(View.VISIBLE);
		}
		else
			super.onBackPressed();
	}

}
