/*
 * Shows a menu of six rows and turns each tap into the next screen. Rows one to four open
 * MoretextsActivity with an "id" extra from 0 to 3, row five opens ChangePasswordActivity, and row
 * six clears the stored credentials and flags before returning to LogInActivity. When the
 * launching intent carries "passchangeflag" equal to 1, the heading icon is shown and a
 * password-change message is toasted.
 */
package com.draviria.technews;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.draviria.technews.v2.R;

public class MoreActivity extends Activity implements View.OnClickListener {

	private RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3, relativeLayout4, relativeLayout5, relativeLayout6;
	private TextView text1, text2, text3, text4, text5, text6;
	private Typeface font1;
	private ListView newsList;
	private SharedPreferences app_preferences;
	/**
	 * Read from the launching intent's extras; only the value 1 changes what onCreate shows.
	 */
	private int passchangeflag = 0;
	/** Flurry analytics **/
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.moreadaptor);
		super.onCreate(savedInstanceState);
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		font1 = Typeface.createFromAsset(getAssets(), "arial.ttf");
		TextView heading = (TextView) findViewById(R.id.latestnews_heading);
		ImageView heading_icon = (ImageView)findViewById(R.id.heading);
		text1=(TextView)findViewById(R.id.more_text1);
		text2=(TextView)findViewById(R.id.more_text2);	
		text3=(TextView)findViewById(R.id.more_text3);	
		text4=(TextView)findViewById(R.id.more_text4);	
		text5=(TextView)findViewById(R.id.more_text5);
		text6=(TextView)findViewById(R.id.more_text6);
		heading.setTypeface(font1, Typeface.BOLD);
		text1.setTypeface(font1, Typeface.BOLD); // setting the typeface to the textviews
		text2.setTypeface(font1, Typeface.BOLD);
		text3.setTypeface(font1, Typeface.BOLD);
		text4.setTypeface(font1, Typeface.BOLD);
		text5.setTypeface(font1, Typeface.BOLD);
		text6.setTypeface(font1, Typeface.BOLD);
		// getExtras returns null when the intent has no extras, so whoever launches this screen
		// must add some; a missing "passchangeflag" key reads as 0.
		Bundle b=getIntent().getExtras();
		passchangeflag=b.getInt("passchangeflag");
		if(passchangeflag==1)
		{
			heading_icon.setVisibility(View.VISIBLE);
			Toast.makeText(MoreActivity.this, "Password Changed Successfully.",Toast.LENGTH_LONG).show();
		}
		relativeLayout1 = (RelativeLayout) findViewById(R.id.morerelativelayout1);
		relativeLayout2 = (RelativeLayout) findViewById(R.id.morerelativelayout2);
		relativeLayout3 = (RelativeLayout) findViewById(R.id.morerelativelayout3);
		relativeLayout4 = (RelativeLayout) findViewById(R.id.morerelativelayout4);
		relativeLayout5 = (RelativeLayout) findViewById(R.id.morerelativelayout5);
		relativeLayout6 = (RelativeLayout) findViewById(R.id.morerelativelayout6);
		relativeLayout1.setOnClickListener(this);
		relativeLayout2.setOnClickListener(this);
		relativeLayout3.setOnClickListener(this);
		relativeLayout4.setOnClickListener(this);
		relativeLayout5.setOnClickListener(this);
		relativeLayout6.setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {

		// One intent serves rows one to four, which differ only in the "id" extra they put on it.
		Intent intent = new Intent(this,MoretextsActivity.class);
		if(v==relativeLayout1)
		{

			intent.putExtra("id", 0);
			startActivity(intent);

		}
		else if(v==relativeLayout2)
		{

			intent.putExtra("id", 1);
			startActivity(intent);
		}
		else if(v==relativeLayout3)
		{

			intent.putExtra("id",2);
			startActivity(intent);
		}
		else if(v==relativeLayout4)
		{
			intent.putExtra("id", 3);
			startActivity(intent); 
		}
		else if(v==relativeLayout5)
		{
			intent.putExtra("id", 4);
			// Starts ChangePasswordActivity with CLEAR_TOP, so an existing instance in the task is
			// brought forward with the activities above it closed.
			Intent intent1 = new Intent(this, ChangePasswordActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
		}
		else if(v==relativeLayout6)
		{


			Intent intent1 = new Intent(this, LogInActivity.class);
			// CLEAR_TOP with NEW_TASK brings the login screen to the front and closes any
			// activities above it; finish then removes this screen as well.
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Clears every key the login screen reads, so LogInActivity starts with empty fields
			// and the remembered sign-in path turned off.
			SharedPreferences.Editor editor = app_preferences.edit();
			editor.putString("mUserName", "");
			editor.putString("mPassword", "");
			editor.putBoolean("saved", false);
			editor.putBoolean("changepass", false);
			editor.putBoolean("auth", false);
			editor.commit();
			startActivity(intent1);
			finish();
		}
	}
	/** Flurry analytics **/
	@Override
	protected void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);

	}


}
