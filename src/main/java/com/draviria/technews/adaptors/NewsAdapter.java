/*
 * Binds a list of headline objects to the rows of a list view, one row per list entry. The adapter
 * inflates a row layout only when no recycled row is offered. When it inflates one, it looks up
 * the child views once and keeps them in a ViewHolder stored as the row's tag; recycled rows fetch
 * them back from that tag. On every call the title, publication and abstract views are styled with
 * an Arial font from the assets and filled from the headline at that position.
 */
package com.draviria.technews.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draviria.technews.pojo.LatestNewsHeadline;
import com.draviria.technews.v2.R;

import java.util.ArrayList;

/**
 * Adapter class for the news homepage. Make use of {@link LatestNewsHeadline} for
 * data binding.
 *  
 */
public class NewsAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept as given rather than copied, so getCount and getView read whatever
	 * the list holds at the time they run.
	 */
	public NewsAdapter(ArrayList<LatestNewsHeadline> newsList,Context ctx) {
		
		this.newsList = newsList;
		this.ctx=ctx;
	}

	private ArrayList<LatestNewsHeadline> newsList;
	private Context ctx;

	public int getCount() {
		// The count equals the list size, so the list view only asks getView for positions 0 to
		// size minus one, which newsList.get can serve.
		return newsList.size();

	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LatestNewsHeadline details= newsList.get(index); 
		 // The font is loaded from the assets on every call, for new and recycled rows alike.
		 Typeface arialFont = Typeface.createFromAsset(ctx.getAssets(), "arial.ttf");
		      	// A null convertView means there is no row to reuse, so one is inflated and its
		      	// child views are looked up once here.
		      	if (convertView == null) {
		      		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		      		convertView = inflater.inflate(R.layout.list_item_icon_text, null);
					holder = new ViewHolder();
					holder.text = (TextView) convertView.findViewById(R.id.text);
					holder.text_pub = (TextView) convertView.findViewById(R.id.text_pub);
					holder.text_pub_date = (TextView) convertView.findViewById(R.id.text_pub_date);
					holder.text_abtext = (TextView) convertView.findViewById(R.id.text_abtext);
					
					holder.arrowImage = (ImageView) convertView .findViewById(R.id.arrow);
					holder.arrowImage.setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
					// Storing the holder as the tag lets a recycled row skip the findViewById
					// lookups in the else branch below.
					convertView.setTag(holder);

				} else {
					holder = (ViewHolder) convertView.getTag();
				}
		      
		      	// Styling runs on every bind, outside the inflate branch, so a recycled row gets
		      	// the same fonts and sizes as a new one.
		      	holder.text.setTypeface(arialFont,Typeface.BOLD);
				holder.text.setTextSize(15);
				// Html.fromHtml renders tags and entities in the title, so a title holding &amp;
				// shows as a single ampersand.
				holder.text.setText(Html.fromHtml(details.getTitle())); 
		      	
				holder.text_pub.setTypeface(arialFont,Typeface.ITALIC);
				holder.text_pub.setTextSize(15);
				holder.text_pub.setText(Html.fromHtml(details.getPub()));
				
				holder.text_abtext.setTypeface(arialFont,Typeface.NORMAL);
				holder.text_abtext.setTextSize(13);
				// The abstract is decoded twice. The first pass turns &lt;b&gt;x&lt;/b&gt; into
				// <b>x</b>, and the second renders it as a bold x.
				holder.text_abtext.setText(Html.fromHtml(Html.fromHtml(details.getAbstractText()).toString()));
				
		      return convertView;
	}

	/**
	 * Holds the child views of one inflated row so that reuse needs no further lookups.
	 */
	class ViewHolder {
		TextView text;
		TextView text_pub;
		TextView text_pub_date;
		TextView text_abtext;
		
		ImageView arrowImage;
	}

}
