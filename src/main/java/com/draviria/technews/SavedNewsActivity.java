/*
 * Lists articles saved in the local database and lets the user open or delete them. Each onResume
 * reloads every article, rebinds the list and warns when none are saved. A tap hands the whole
 * list and the tapped position to ShowFullView. A long press opens a confirmation dialog whose id
 * is that position, and confirming deletes the article, reloads the list and rebinds the adapter.
 * newsdata is the shared state that the adapter and these handlers all index by position.
 */
package com.draviria.technews;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.draviria.technews.adaptors.NewsAdapter;
import com.draviria.technews.database.MainDatabase;
import com.draviria.technews.pojo.LatestNewsHeadline;
import com.draviria.technews.v2.R;

import java.util.ArrayList;

public class SavedNewsActivity extends Activity implements OnItemClickListener, OnItemLongClickListener {
	private Typeface font1;
	private ListView newsList;
	private ArrayList<LatestNewsHeadline> newsdata;

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	// The dialog id is the list position of the article to delete
	protected Dialog onCreateDialog(final int pos) {
		// The Activity keeps the dialog built here for each id and shows it again on later
		// showDialog calls with the same id, so the Yes listener keeps the pos captured when the
		// dialog was first created.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to delete this article?")
		.setCancelable(false)
		.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog, int id) {
							// A fresh database helper is opened for each confirmation and closed
							// after the reload, the same open, read and close order that onResume
							// uses.
							MainDatabase database = new MainDatabase(SavedNewsActivity.this);
							database.openDB();
							database.deleteArticle(newsdata.get(pos));
							// The list is re-read instead of edited in place, so that newsdata and
							// the new adapter follow the database's order after the delete.
							newsdata = database.getAllArticles();
							newsList.setAdapter(new NewsAdapter(newsdata, SavedNewsActivity.this));
							database.CloseDB();
					}
				})
		.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		return builder.create();
	}

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.news_list_layout);

		font1 = Typeface.createFromAsset(getAssets(),
				"arial.ttf");

		TextView txtview = (TextView) findViewById(R.id.latestnews_heading);
		txtview.setTypeface(font1, Typeface.BOLD);
		txtview.setText("Saved News");

		View date = findViewById(R.id.latestnews_date);
		date.setVisibility(View.GONE);
		View edit = findViewById(R.id.edit_button);
		edit.setVisibility(View.GONE);
		View progress = findViewById(R.id.progress);
		progress.setVisibility(View.GONE);

		newsList = (ListView) findViewById(R.id.news_list);
		newsList.setOnItemClickListener(this);
		newsList.setOnItemLongClickListener(this);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// Loading here rather than in onCreate means changes made while another screen was in
		// front show up when this one returns.
		MainDatabase database = new MainDatabase(SavedNewsActivity.this);
		database.openDB();
		newsdata = database.getAllArticles();
		database.CloseDB();

		newsList.setAdapter(new NewsAdapter(newsdata, this));
		// An empty result only adds an informational dialog; the list is still bound to the empty
		// adapter above.
		if(newsdata.size() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("No news saved.")
			.setCancelable(false)
			.setNegativeButton("Dismiss",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			builder.create().show();
		}
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(this, ShowFullView.class);
		// The whole list goes along with the position, so the receiving screen can pick the tapped
		// article by index.
		i.putExtra("newslist", newsdata);
		i.putExtra("pos", position);
		i.putExtra("classname", "Saved");
		startActivity(i);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The position doubles as the dialog id that onCreateDialog receives as pos. The press is
		// consumed, so that no item click follows it.
		showDialog(position);
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
