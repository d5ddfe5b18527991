/*
 * Hosts five tabs, each backed by its own activity, with icon-and-label indicators built in code.
 * Archives and Search depend on an active network: onCreate and onResume both store the network
 * state in netInfo, and gray out and disable those two tabs when it is null. onTabChanged keeps
 * the selected tab's background highlighted. The addTab order fixes the child indexes 0 to 4 used
 * throughout. An incoming "tab_type" extra opens the More tab with a password-changed toast.
 */
package com.draviria.technews;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.draviria.technews.v2.R;

public class HomeActivity extends TabActivity implements
		OnTabChangeListener
{
	private TextView archivesText;
	/**
	 * Kept as fields, unlike the other tabs' indicator views, because onResume recolors the
	 * Archives and Search indicators.
	 */
	private ImageView archivesIcon = null;
	private TextView searchText;
	private ImageView searchIcon = null;
	private TabHost tabHost;
	TabSpec firstTabSpec;
	TabSpec secondTabSpec;
	TabSpec thirdTabSpec;
	TabSpec fourthTabSpec;
	TabSpec fifthTabSpec;
	/**
	 * Result of the latest network check, shared by onCreate and onResume; null means no active
	 * network.
	 */
	NetworkInfo netInfo;
	TabSpec spec;
	/**
	 * False until onTabChanged has run once; that first call updates only tab 0's background and
	 * then sets this flag.
	 */
	private boolean firstTabShown=false;

	@Override
	protected void onStart()
	{
		super.onStart();
		// Starts the FlurryAgent session that onStop ends.
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY_PLACEHOLDER");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab);

		
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		netInfo = connectivityManager.getActiveNetworkInfo();

		ImageView heading=(ImageView)findViewById(R.id.heading);
		// Tapping the heading blanks the stored user name and password, clears the "saved" and
		// "auth" flags, and closes this screen. These are the keys ChangePasswordActivity writes
		// on success.
		heading.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				SharedPreferences app_preferences = PreferenceManager
				.getDefaultSharedPreferences(HomeActivity.this);
		SharedPreferences.Editor edit = app_preferences.edit();
		edit.putString("mUserName", "");
		edit.putString("mPassword", "");

		edit.putBoolean("saved", false);
		edit.putBoolean("auth", false);
		// commit writes synchronously, so the cleared values are stored before finish runs.
		edit.commit();
		
		HomeActivity.this.finish();
				
			}
		});
		
		
		
		// TabActivity needs the layout to contain a TabHost with the id android.R.id.tabhost for
		// this call to succeed.
		tabHost = getTabHost(); // The activity TabHost

		tabHost.setOnTabChangedListener(HomeActivity.this);

		// These tags are the tabId values onTabChanged receives, and the tag the Archives touch
		// listener compares against.
		firstTabSpec = tabHost.newTabSpec("LatestNews");
		secondTabSpec = tabHost.newTabSpec("archieves");
		thirdTabSpec = tabHost.newTabSpec("search");
		fourthTabSpec = tabHost.newTabSpec("saved");

		fifthTabSpec = tabHost.newTabSpec("more");
		// Initialize a TabSpec for each tab and add it to the TabHost
		LinearLayout linearLayout1 = new LinearLayout(this);
		linearLayout1.setOrientation(LinearLayout.VERTICAL);

		ImageView iv1 = new ImageView(this);

		iv1.setImageResource(R.drawable.tab_icon_latestnews);

		iv1.setPadding(8, 8, 8, 2);

		TextView tv = new TextView(this);

		tv.setText("Latest");

		tv.setTextColor(Color.WHITE);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);

		linearLayout1.addView(iv1);
		linearLayout1.addView(tv);

		firstTabSpec.setIndicator(linearLayout1);

		LinearLayout ll2 = new LinearLayout(this);
		ll2.setOrientation(LinearLayout.VERTICAL);

		archivesIcon = new ImageView(this);

		archivesIcon.setPadding(8, 8, 8, 2);
		archivesText = new TextView(this);

		archivesText.setText("Archives");
		// The indicator look is chosen once from netInfo here; onResume repeats the same choice
		// each time the activity returns to the front.
		if (netInfo != null)
		{
			archivesIcon.setImageResource(R.drawable.tab_icon_archieve);

			archivesText.setTextColor(Color.WHITE);
		} else
		{
			archivesIcon.setImageResource(R.drawable.tab_icon_archieve_gray);

			archivesText.setTextColor(0xcccccccc);

		}
		archivesText.setTypeface(null, Typeface.BOLD);
		archivesText.setGravity(Gravity.CENTER_HORIZONTAL);
		ll2.addView(archivesIcon);
		ll2.addView(archivesText);
		secondTabSpec.setIndicator(ll2);

		LinearLayout ll3 = new LinearLayout(this);
		ll3.setOrientation(LinearLayout.VERTICAL);

		searchIcon = new ImageView(this);

		searchIcon.setPadding(8, 8, 8, 2);
		searchText = new TextView(this);

		searchText.setText("Search");
		if (netInfo != null)
		{
			searchIcon.setImageResource(R.drawable.tab_icon_search);
			searchText.setTextColor(Color.WHITE);
		} else
		{
			searchIcon.setImageResource(R.drawable.tab_icon_search_gray);
			searchText.setTextColor(0xcccccccc);
		}
		searchText.setTypeface(null, Typeface.BOLD);

		searchText.setGravity(Gravity.CENTER_HORIZONTAL);
		ll3.addView(searchIcon);
		ll3.addView(searchText);
		
		
		thirdTabSpec.setIndicator(ll3);

		LinearLayout linearLayout2 = new LinearLayout(this);
		linearLayout2.setOrientation(LinearLayout.VERTICAL);

		ImageView iv4 = new ImageView(this);

		iv4.setImageResource(R.drawable.tab_icon_save);

		iv4.setPadding(8, 8, 8, 2);

		TextView tv4 = new TextView(this);

		tv4.setText("Saved");

		tv4.setTextColor(Color.WHITE);
		tv4.setTypeface(null, Typeface.BOLD);

		tv4.setGravity(Gravity.CENTER_HORIZONTAL);

		linearLayout2.addView(iv4);
		linearLayout2.addView(tv4);

		fourthTabSpec.setIndicator(linearLayout2);

		LinearLayout linearLayout3 = new LinearLayout(this);
		linearLayout3.setOrientation(LinearLayout.VERTICAL);

		ImageView iv5 = new ImageView(this);

		iv5.setImageResource(R.drawable.tab_icon_more);

		iv5.setPadding(8, 8, 8, 2);

		TextView tv5 = new TextView(this);

		tv5.setText("More");

		tv5.setTextColor(Color.WHITE);
		tv5.setTypeface(null, Typeface.BOLD);

		tv5.setGravity(Gravity.CENTER_HORIZONTAL);

		linearLayout3.addView(iv5);
		linearLayout3.addView(tv5);

		fifthTabSpec.setIndicator(linearLayout3);

		

		// Each tab runs its activity inside this host; only the More tab's intent carries an
		// extra, "passchangeflag" set to 0.
		firstTabSpec.setContent(new Intent(this, LatestNewsActivity.class));
		secondTabSpec.setContent(new Intent(this,ArchivedNewsActivityDummy.class));
		thirdTabSpec.setContent(new Intent(this, Search.class));
		fourthTabSpec.setContent(new Intent(this, SavedNewsActivity.class));
		Intent moreIntent = new Intent(this, MoreActivity.class);
		moreIntent.putExtra("passchangeflag", 0);
		fifthTabSpec.setContent(moreIntent);

		// The addTab order fixes the widget child indexes: 0 LatestNews, 1 archieves, 2 search, 3
		// saved, 4 more.
		tabHost.addTab(firstTabSpec);
		tabHost.addTab(secondTabSpec);
		tabHost.addTab(thirdTabSpec);
		tabHost.addTab(fourthTabSpec);
		tabHost.addTab(fifthTabSpec);

		tabHost.getTabWidget().setCurrentTab(0);
		// Tab 0 starts with the selected background and tab 4 with tab_bg2. The others use tab_bg1
		// until onTabChanged updates them.
		tabHost.getTabWidget().getChildAt(0).setBackgroundResource(
				R.drawable.tab_bg1_selected);
		tabHost.getTabWidget().getChildAt(1).setBackgroundResource(
				R.drawable.tab_bg1);
		tabHost.getTabWidget().getChildAt(2).setBackgroundResource(
				R.drawable.tab_bg1);
		// Both branches set the same backgrounds; only the offline branch disables children 1 and
		// 2, so they stop responding to selection.
		if (netInfo != null)
		{
			tabHost.getTabWidget().getChildAt(1).setBackgroundResource(
					R.drawable.tab_bg1);
			tabHost.getTabWidget().getChildAt(2).setBackgroundResource(
					R.drawable.tab_bg1);
		} else
		{
			tabHost.getTabWidget().getChildAt(1).setEnabled(false);
			tabHost.getTabWidget().getChildAt(1).setBackgroundResource(
					R.drawable.tab_bg1);
			tabHost.getTabWidget().getChildAt(2).setEnabled(false);
			tabHost.getTabWidget().getChildAt(2).setBackgroundResource(
					R.drawable.tab_bg1);
		}
		tabHost.getTabWidget().getChildAt(3).setBackgroundResource(
				R.drawable.tab_bg1);
		tabHost.getTabWidget().getChildAt(4).setBackgroundResource(
				R.drawable.tab_bg2);

		tabHost.setCurrentTab(0);

		// Only the presence of "tab_type" matters; its value is not inspected, and any non-null
		// string selects tab 4 and shows the toast.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			String value = bundle.getString("tab_type");
			if (value != null)
			{
				tabHost.setCurrentTab(4);
				Toast.makeText(HomeActivity.this,
						"Password Changed Successfully.", Toast.LENGTH_LONG).show();
			}
		}

		// When the Archives tab is touched while it is already showing and its flipper is past the
		// first child, the child activity's onBackPressed steps it back; tab 1 is then selected.
		// Returning false leaves the touch to the tab's normal handling.
		tabHost.getTabWidget().getChildTabViewAt(1).setOnTouchListener(
				new OnTouchListener()
				{

					public boolean onTouch(View v, MotionEvent event)
					{
						if (event.getAction() == MotionEvent.ACTION_UP)
						{
							if ("archieves".equals(getTabHost()
									.getCurrentTabTag()))
							{
								Activity a = getLocalActivityManager()
										.getCurrentActivity();
								if (a instanceof ArchivedNewsActivityDummy
										&& ((ArchivedNewsActivityDummy) a)
												.getFlipper()
												.getDisplayedChild() > 0)
								{
									a.onBackPressed();
								}
							}
							
							getTabHost().setCurrentTab(1);

						}
						return false;
					}

				});

	}

	@Override
	protected void onResume()
	{

		// Rechecks the network on every resume, so tabs 1 and 2 are re-enabled or disabled to
		// match the connection at that moment.
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		netInfo = connectivityManager.getActiveNetworkInfo();

		
		if (netInfo != null)
		{
			archivesIcon.setImageResource(R.drawable.tab_icon_archieve);
			tabHost.getTabWidget().getChildAt(1).setEnabled(true);
			archivesText.setTextColor(Color.WHITE);
		} else
		{
			tabHost.getTabWidget().getChildAt(1).setEnabled(false);
			archivesIcon.setImageResource(R.drawable.tab_icon_archieve_gray);
			archivesText.setTextColor(0xcccccccc);
		}

		if (netInfo != null)
		{
			tabHost.getTabWidget().getChildAt(2).setEnabled(true);
			searchIcon.setImageResource(R.drawable.tab_icon_search);
			searchText.setTextColor(Color.WHITE);
		} else
		{
			tabHost.getTabWidget().getChildAt(2).setEnabled(false);
			searchIcon.setImageResource(R.drawable.tab_icon_search_gray);
			searchText.setTextColor(0xcccccccc);
		}
		
		
		super.onResume();
	}

	/**
	 * Sets tab 0's background on every call, while tabs 1 to 4 are updated only once firstTabShown
	 * is true. For example, a later switch to "saved" gives child 3 tab_bg1_selected and children
	 * 0, 1, 2 and 4 tab_bg1, which also replaces tab 4's initial tab_bg2.
	 */
	public void onTabChanged(String tabId)
	{
		
		System.out.println("tabId:::::::::::::::::::::::::::::::::" + tabId+"  "+firstTabShown);
		
		if(tabId.equals("LatestNews"))
		{
			tabHost.getTabWidget().getChildTabViewAt(0).setBackgroundResource(
					R.drawable.tab_bg1_selected);
		}
		else
		{
			tabHost.getTabWidget().getChildTabViewAt(0).setBackgroundResource(
					R.drawable.tab_bg1);
		}
		if(firstTabShown)
		{
			if(tabId.equals("archieves"))
			{
				tabHost.getTabWidget().getChildTabViewAt(1).setBackgroundResource(
						R.drawable.tab_bg1_selected);
			}
			else
			{
				tabHost.getTabWidget().getChildTabViewAt(1).setBackgroundResource(
						R.drawable.tab_bg1);
			}
			if(tabId.equals("search"))
			{
				tabHost.getTabWidget().getChildTabViewAt(2).setBackgroundResource(
						R.drawable.tab_bg1_selected);
			}
			else
			{
				tabHost.getTabWidget().getChildTabViewAt(2).setBackgroundResource(
						R.drawable.tab_bg1);
			}
			if(tabId.equals("saved"))
			{
				tabHost.getTabWidget().getChildTabViewAt(3).setBackgroundResource(
						R.drawable.tab_bg1_selected);
			}
			else
			{
				tabHost.getTabWidget().getChildTabViewAt(3).setBackgroundResource(
						R.drawable.tab_bg1);
			}
			if(tabId.equals("more"))
			{
				tabHost.getTabWidget().getChildTabViewAt(4).setBackgroundResource(
						R.drawable.tab_bg1_selected);
			}
			else
			{
				tabHost.getTabWidget().getChildTabViewAt(4).setBackgroundResource(
						R.drawable.tab_bg1);
			}
		}
		else
		{
			firstTabShown=true;
		}
		
		// Hides the soft keyboard through the tab host's window token when the new tab id is not
		// "search".
		if(tabId!="search")
		{
			
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(tabHost.getApplicationWindowToken(), 0);
		}
		
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Ends the FlurryAgent session begun in onStart.
		FlurryAgent.onEndSession(this);
	}
}
