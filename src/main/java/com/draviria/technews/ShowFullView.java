/*
 * Shows one news article at a time from a list passed in the starting Intent. The reader can move
 * through the list by swiping or by tapping page dots, change the text size, share the link, and
 * save or remove the article in MainDatabase. onCreate reads the list and start index, builds one
 * dot per article, then calls init, which binds the fields to whichever ViewFlipper child is
 * showing and fills them for position. flip_left and flip_right change position, alternate the
 * flipper between children 0 and 1, repaint two dots through setpaging and call init again;
 * position is the index the handlers all use.
 */
package com.draviria.technews;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.flurry.android.FlurryAgent;
import com.draviria.technews.animation.SlideAnimations;
import com.draviria.technews.database.MainDatabase;
import com.draviria.technews.pojo.LatestNewsHeadline;
import com.draviria.technews.v2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ShowFullView extends Activity implements OnClickListener,
		OnTouchListener {

	// VaribleDecleration
	private ArrayList<LatestNewsHeadline> newsdata;
	/**
	 * X of the last ACTION_DOWN in onTouch, compared with Current_xvalue on ACTION_UP; both are
	 * set back to 0 after a swipe.
	 */
	private int Down_xvalue;
	private int Current_xvalue;
	/**
	 * Index into newsdata of the article shown; the flip methods keep it within 0 to max - 1.
	 */
	private int position;
	private Typeface font;
	private String heading;
	private TextView pageNumber;
	public ViewFlipper viewflipper_fulltext;
	public RelativeLayout realtivelayout_withwswap;
	private TextView text_title, text_pub_date, text_author;
	private TextView text_abstarct,  text_align1,
			text_align2, text_align3, text_align4;
	ClipboardManager clipboard;
	private ImageView dots;
	/**
	 * Size of newsdata, set in onCreate before setpaging1 and init, which loop or bound-check on
	 * it.
	 */
	private int max;
	private LinearLayout images_paging;
	private TextView heading_bar;
	private ImageView show_menu, save_article;
	private LinearLayout headinglayout;
	private LinearLayout increase_size;
	private LinearLayout decreease_size;
	private Button backbtn;
	/**
	 * Read once in onCreate, so the share check reflects connectivity at launch, not at the time
	 * of the tap.
	 */
	private NetworkInfo netInfo;
	/**
	 * Current sizes in sp; resetTextSize puts them back to the defaults and settextsizeincrement
	 * steps them by 2.
	 */
	float title, pubdate, auther, abstract1, align1, align2, align3, align4;
	Calendar cal;
	
	/**
	 * A Flurry session is opened here and ended in onStop, so one session covers each time the
	 * screen becomes visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Flurry API Key
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
		@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fulltext);
		this.font = Typeface.createFromAsset(this.getAssets(), "times.ttf");

		// The caller must put the list as a Serializable extra under "newslist"; "pos" defaults to
		// 0.
		newsdata = (ArrayList<LatestNewsHeadline>) getIntent()
				.getSerializableExtra("newslist");

		this.position = getIntent().getIntExtra("pos", 0);
		this.heading = getIntent().getStringExtra("classname");
		this.max = newsdata.size();
		Log.v("max", max + "");
		headinglayout = (LinearLayout) findViewById(R.id.headinglayout);
		headinglayout.setVisibility(View.VISIBLE);
		heading_bar = (TextView) findViewById(R.id.latestnews_heading);
		heading_bar.setTypeface(font, Typeface.BOLD);
		heading_bar.setText(heading);
		pageNumber = (TextView) findViewById(R.id.fulltext_pagenos);
		viewflipper_fulltext = (ViewFlipper) findViewById(R.id.fulltext_viewflipper);
		increase_size = (LinearLayout) findViewById(R.id.linearloutplus);
		cal = new GregorianCalendar();
		decreease_size = (LinearLayout) findViewById(R.id.linearloutminus);
		show_menu = (ImageView) findViewById(R.id.fulltext_showmenu);
		save_article = (ImageView) findViewById(R.id.fulltext_save);
		backbtn = (Button) findViewById(R.id.backbtn);
		
		increase_size.setOnClickListener(this);
		decreease_size.setOnClickListener(this);
		show_menu.setOnClickListener(this);
		save_article.setOnClickListener(this);
		backbtn.setOnClickListener(this);
		
		// Dots are built before any flip can happen, because setpaging looks them up by id 100 +
		// index.
		setpaging1(this.position);
		init();

		// To check Network Connectivity
		ConnectivityManager connManager = (ConnectivityManager) this
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network.
		netInfo = connManager.getActiveNetworkInfo();
		
	}

	/**
	 * Rebinds the text fields to the displayed child, so after a flip they point at the child just
	 * shown, then fills them and restores default sizes; every flip therefore undoes any size
	 * change. The folder_saved image is shown when the article is not stored and folder_unsaved
	 * when it is, the same pairing the save branch of onClick uses.
	 */
	private void init()
    {
		
		View view = viewflipper_fulltext.getCurrentView();
		realtivelayout_withwswap = (RelativeLayout) view
				.findViewById(R.id.helper_layout);
		realtivelayout_withwswap.setOnTouchListener(this);
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		
		text_title = (TextView) view.findViewById(R.id.text_title);
		text_title.setTypeface(font, Typeface.BOLD);

		text_pub_date = (TextView) view.findViewById(R.id.text_pub_date);
		text_pub_date.setTypeface(font);
		text_author = (TextView) view.findViewById(R.id.text_author);
		text_author.setTypeface(font);
		text_abstarct = (TextView) view.findViewById(R.id.text_abstarct);
		text_abstarct.setTypeface(font);
		text_align1 = (TextView) view.findViewById(R.id.text_align1);
		text_align1.setTypeface(font);
		text_align1.setOnClickListener(this);
		
		text_align2 = (TextView) view
				.findViewById(R.id.text_align2);
		text_align2.setTypeface(font);
		text_align3 = (TextView) view.findViewById(R.id.text_align3);
		// cal is created once in onCreate, so the year is the one at launch.
		text_align3.setText("Abstract © Copyright " + cal.get(Calendar.YEAR));
		text_align3.setTypeface(font);
		text_align4 = (TextView) view.findViewById(R.id.text_align4);
		text_align4.setTypeface(font);
		text_align4.setOnClickListener(this);
		// Must come after the text views are found, since settextposition writes into them.
		settextposition(position);
		resetTextSize();
		
		//Set the icon for saved the data in database
		if (!changesavestatus(position) == true) {
			save_article.setImageResource(R.drawable.folder_saved);
		} else {
			save_article.setImageResource(R.drawable.folder_unsaved);
		}
	}

	/**
	 * At position 0 nothing moves, but setpaging and init still run and redraw the same article.
	 * Example: position 3 with child 0 showing becomes 2, child 1 slides in, and setpaging(2, 2)
	 * marks dot 102 current and clears 103.
	 */
	void flip_left()//backward animation with previous data
	{
		if (position > 0) {
			position--;
			if (viewflipper_fulltext.getDisplayedChild() == 0) {
				viewflipper_fulltext
						.setInAnimation(SlideAnimations.inFromLeftAnimation());
				viewflipper_fulltext
						.setOutAnimation(SlideAnimations.outToRightAnimation());
				viewflipper_fulltext.setDisplayedChild(1);
			} else if (viewflipper_fulltext.getDisplayedChild() == 1) {
				viewflipper_fulltext
						.setInAnimation(SlideAnimations.inFromLeftAnimation());
				viewflipper_fulltext
						.setOutAnimation(SlideAnimations.outToRightAnimation());
				viewflipper_fulltext.setDisplayedChild(0);
			}
		}
		setpaging(position, 2);
		init();
	}

	/**
	 * At the last article nothing moves; with max 5 and position 4, setpaging(4, 1) just marks dot
	 * 104 again and clears 103.
	 */
	void flip_right()//forward animation with next data
	{
		if (this.position < (this.max - 1)) {
			position = position + 1;

			if (viewflipper_fulltext.getDisplayedChild() == 0) {

				viewflipper_fulltext
						.setInAnimation(SlideAnimations.inFromRightAnimation());
				viewflipper_fulltext
						.setOutAnimation(SlideAnimations.outToLeftAnimation());
				viewflipper_fulltext.setDisplayedChild(1);
			} else if (viewflipper_fulltext.getDisplayedChild() == 1) {
				viewflipper_fulltext
						.setInAnimation(SlideAnimations.inFromRightAnimation());
				viewflipper_fulltext
						.setOutAnimation(SlideAnimations.outToLeftAnimation());
				viewflipper_fulltext.setDisplayedChild(0);
			}

		}
		setpaging(this.position, 1);
		init();

	}

	/**
	 * Marks dot pos as current and clears the neighbour on the side the reader came from: how 2
	 * (backward) clears pos + 1, how 1 (forward) clears pos - 1.
	 */
	private void setpaging(int pos, int how) {
		ImageView iv = (ImageView) findViewById(pos + 100);
		iv.setBackgroundResource(R.drawable.dot1);
		if (how == 2) {
			pos = pos + 1;
			iv = (ImageView) findViewById(pos + 100);
			// no neighbour dot when only one article is shown
			if (iv != null) {
				iv.setBackgroundResource(R.drawable.dot);
			}
		}
		if (how == 1) {
			pos = pos - 1;
			iv = (ImageView) findViewById(pos + 100);
			if (iv != null) {
				iv.setBackgroundResource(R.drawable.dot);
			}
		}
		// Logs the neighbour index, not the shown one.
		Log.v("position", pos + "");
	}

	/**
	 * Dot i gets id 100 + i; the 8 by 8 size and 5 margins are raw pixels, as
	 * LinearLayout.LayoutParams takes them.
	 */
	private void setpaging1(int pos) {
		images_paging = (LinearLayout) findViewById(R.id.circleimage);

		for (int i = 0; i < max; i++) {
			dots = new ImageView(this);
			dots.setId(i + 100);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8,
					8);
			params.setMargins(5, 0, 5, 0);
			if (i == pos) {
				dots.setBackgroundResource(R.drawable.dot1);
			} else {
				dots.setBackgroundResource(R.drawable.dot);
			}
			
			dots.setOnClickListener(this);
			images_paging.addView(dots, params);
		}
	}
	/**
	 * The align fields are not looked up again here, so init must have bound them to the current
	 * child before this runs.
	 */
	private void resetTextSize()//set text to default size
	{
		View view=viewflipper_fulltext.getCurrentView();
		text_title = (TextView) view.findViewById(R.id.text_title);
		text_pub_date = (TextView) view.findViewById(R.id.text_pub_date);
		text_author = (TextView) view.findViewById(R.id.text_author);
		text_abstarct = (TextView) view.findViewById(R.id.text_abstarct);
		
		text_title.setTextSize(22);
		text_pub_date.setTextSize(14);
		text_author.setTextSize(14);
		text_abstarct.setTextSize(16);
		text_align1.setTextSize(10);
		text_align2.setTextSize(10);
		text_align3.setTextSize(10);
		text_align4.setTextSize(10);
		title=22;
		pubdate=14;
		auther=14;
		abstract1=16;
		align1=10;
		align2=10;
		align3=10;
		align4=10;
	}
	
	/**
	 * An index outside 0 to max - 1 leaves the views unchanged. The author line reads "(" + pub
	 * date + ") " + author.
	 */
	private void settextposition(int pos) {

		if (pos < this.max && pos >= 0) {
			LatestNewsHeadline newsHeadline = newsdata.get(pos);

			this.text_title.setText(Html.fromHtml(newsHeadline.getTitle()));
			this.text_pub_date.setText(Html.fromHtml(newsHeadline.getPub()));
		    System.out.println(newsHeadline.getAbstractText());
			this.text_author.setText("("
					+ Html.fromHtml(newsHeadline.getPubDate()) + ") "
					+ Html.fromHtml(newsHeadline.getAuthor()));

			// The abstract is decoded twice: the first pass turns escaped entities into markup,
			// the second renders it. For example "&lt;b&gt;x&lt;/b&gt;" becomes "<b>x</b>" and
			// then a bold "x".
			this.text_abstarct.setText(Html.fromHtml(Html.fromHtml(
					newsHeadline.getAbstractText()).toString()));

			// For example pos 0 with max 5 shows "1 / 5".
			this.pageNumber.setText((pos + 1) + " / " + this.max);
		}
	}

	// To set the font size of the text
	private void settextsizeincrement(int pos, int end,int x) 
	{
			// The 10 and 30 bounds are in sp, as setTextSize(float) takes them, and apply to the
			// abstract only. The other fields step by 2 alongside it. x == 1 grows the text, x == 2
			// shrinks it.
			if ((abstract1 - 2 < 10) && x == 2)
			{
			} else if((abstract1 + 2 > 30) && x == 1)
			{
			} else {
				// From the default abstract size of 16, seven increases reach 30 and the eighth is
				// refused since 32 > 30. Three decreases reach 10, leaving the title at 16 and the
				// align fields at 4.
				if (pos < max && pos >= 0) {
					if (x == 2) 
					{
						title=title-2;
						pubdate=pubdate-2;
						auther=auther-2;
						abstract1=abstract1-2;
						align1=align1-2;
						align2=align2-2;
						align3=align3-2;
						align4=align4-2;
						
						text_title.setTextSize(title);
						text_pub_date.setTextSize(pubdate);
						text_author.setTextSize(auther);
						text_abstarct.setTextSize(abstract1);
						text_align1.setTextSize(align1);
						text_align2.setTextSize(align2);
						text_align3.setTextSize(align3);
						text_align4.setTextSize(align4);
					} else if(x == 1) 
					{
						title=title+2;
						pubdate=pubdate+2;
						auther=auther+2;
						abstract1=abstract1+2;
						align1=align1+2;
						align2=align2+2;
						align3=align3+2;
						align4=align4+2;
						text_title.setTextSize(title);
						text_pub_date.setTextSize(pubdate);
						text_author.setTextSize(auther);
						text_abstarct.setTextSize(abstract1);
						text_align1.setTextSize(align1);
						text_align2.setTextSize(align2);
						text_align3.setTextSize(align3);
						text_align4.setTextSize(align4);
					}
					
				}

			}
		
	}

	@Override
	public void onClick(View view) {
		// finish() does not return, so the checks below still run, but the back button matches
		// none of them.
		if (view == this.backbtn) {
			finish();
		}
		// A tap on any dot of setpaging1 moves one article toward it, not straight to it.
		if (view.getParent() == this.images_paging) {
			// The dot's id minus 100 is its index, so it is compared against position + 100.
			int i = view.getId();
			Log.v("position", position + "");
			Log.v(":::i", i + "");
			if (i > (position + 100))
				this.flip_right();
			else if (i < (position + 100))
				this.flip_left();
		} else if (view == this.text_align1) {
			Intent articleIntent = new Intent(this, RegisterActivity.class);
			// The current article's link is passed under "urlvalue".
			articleIntent.putExtra("urlvalue", this.newsdata.get(this.position).getWebAddress());
			startActivity(articleIntent);
		} else if (view == this.text_align4) {
			Intent copyrightIntent = new Intent(this, RegisterActivity.class);
			copyrightIntent.putExtra("urlvalue",
					"https://news-provider.example/copyright.html");
			startActivity(copyrightIntent);
		} else if (view == this.increase_size) {
			settextsizeincrement(position, 2, 1);
		} 
		 // A new if chain starts here, so share and save are tested even after the increase
		 // branch; each view still matches at most one branch.
		 if (view == this.decreease_size) {
			settextsizeincrement(position, 2, 2);
		} else if (view == this.show_menu) {
			if (netInfo != null) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT,
						this.newsdata.get(this.position)
								.getWebAddress());
				// The subject carries the raw title string, without HTML decoding.
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, ""
						+ this.newsdata.get(this.position)
								.getTitle());
				startActivity(Intent.createChooser(shareIntent, "Share using"));
			} else {
				Builder b = new Builder(this);
				b.setTitle("Network Error");
				b.setMessage("You are not connected to Internet.").setCancelable(false).setNegativeButton("OK",
				 new DialogInterface.OnClickListener()
				 {
					 public void onClick(DialogInterface dialog, int id) {
					     dialog.cancel();
				 	}});
				 	AlertDialog alertDialog = b.create();
				 	alertDialog.show();
			}
		}else if (view == this.save_article) 
		{
			// Each click opens its own connection, closed at the end of this branch;
			// changesavestatus opens a second one.
			MainDatabase db = new MainDatabase(this);
			db.openDB();
			// false means the title is not stored yet, so this saves it.
			if (changesavestatus(this.position ) == false) {
				db.saveNews(newsdata.get(this.position));
				save_article.setImageResource(R.drawable.folder_unsaved);
				Toast.makeText(this, "News has been saved", Toast.LENGTH_SHORT).show();
			}
			else 
			{
				db.deleteArticle(newsdata.get(this.position));
				Toast.makeText(ShowFullView.this, "News has been removed",
						Toast.LENGTH_SHORT).show();
				save_article.setImageResource(R.drawable.folder_saved);
				// When the screen was opened under the "Saved" heading, removing the article
				// closes it.
				if (heading.equals("Saved")) {
					finish();
				}
			}
			db.CloseDB();
		}
	}
	/**
	 * Returns true when check_if_saved finds the trimmed title, opening and closing its own
	 * connection on each call.
	 */
	private boolean changesavestatus(int position) 
	{		
		MainDatabase db = new MainDatabase(this);
		db.openDB();
		boolean status = db.check_if_saved(newsdata.get(position).getTitle().trim());
		db.CloseDB();
		return status;
	}
	
	/**
	 * Always returns true, so the helper layout's own onTouchEvent is never called. Example: down
	 * at 200 and up at 150 differ by 50, more than 30, so flip_right runs; up at 180 differs by 20
	 * and does nothing.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// Returning true on ACTION_DOWN is what lets the ACTION_UP event arrive. A drag of more
		// than 30 px to the left shows the next article, and to the right the previous one.
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
			this.Down_xvalue = (int) motionevent.getX();
			return true;
		}
		if (motionevent.getAction() == MotionEvent.ACTION_UP) {
			this.Current_xvalue = (int) motionevent.getX();

			if (((this.Down_xvalue - this.Current_xvalue) > 30)
					&& (this.Down_xvalue > this.Current_xvalue)) {
				// Cleared so a later ACTION_UP cannot reuse this swipe's start point.
				this.Down_xvalue = 0;
				this.Current_xvalue = 0;
				this.flip_right();
			} else if (((this.Current_xvalue - this.Down_xvalue) > 30)
					&& (this.Current_xvalue > this.Down_xvalue)) {
				this.Down_xvalue = 0;
				this.Current_xvalue = 0;
				this.flip_left();
			}

		}
		return true;
	}
}
