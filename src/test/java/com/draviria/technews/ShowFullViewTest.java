/*
 * Tests the full article screen opened from the Latest tab. latestItem() taps a row of the loaded
 * list and returns the intent that would start ShowFullView, which each test then launches itself.
 * The screen's flipper pages through the issue, and the "n / total" label follows the current
 * page. Swipes, the page-advancing view, text size steps, the save folder, sharing, links and back
 * are each checked against that state.
 */
package com.draviria.technews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.draviria.technews.database.MainDatabase;
import com.draviria.technews.v2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowFullViewTest extends AppTest {

	/** Opens the full view of an item of the Latest tab, as a tap on it does. */
	static Intent latestItem(int position) throws Exception {
		ListView list = LatestNewsActivityTest.loadedList(tab(home(), 0));
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		return nextStarted();
	}

	static String text(ShowFullView full, int id) {
		// Each page of the flipper holds its own title and text views, so the lookup starts from
		// the current child.
		return ((TextView) full.viewflipper_fulltext.getCurrentView().findViewById(id)).getText().toString();
	}

	static String page(ShowFullView full) {
		return ((TextView) full.findViewById(R.id.fulltext_pagenos)).getText().toString();
	}

	static void swipe(ShowFullView full, int fromX, int toX) {
		// Both events have time 0 and y 10, so only the x distance between DOWN and UP decides
		// whether the move counts as a swipe.
		full.realtivelayout_withwswap.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		full.realtivelayout_withwswap.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 10, 0));
	}

	@Test
	public void showsTheArticleAndPagesThroughTheIssue() throws Exception {
		ShowFullView full = launch(ShowFullView.class, latestItem(0));
		assertEquals("Latest News", ((TextView) full.findViewById(R.id.latestnews_heading)).getText().toString());
		assertEquals("Latest One", text(full, R.id.text_title));
		assertEquals("Paper C", text(full, R.id.text_pub_date));
		assertEquals("(1/16/24) Cy", text(full, R.id.text_author));
		assertEquals("A bold claim.", text(full, R.id.text_abstarct));
		assertEquals("1 / 3", page(full));

		// A rightward swipe on page 1 has no earlier page to go to, so the label stays at 1 / 3.
		swipe(full, 10, 60);
		assertEquals("1 / 3", page(full));
		// A 40 px leftward move goes to the next page. The 20 px move below is too short and
		// changes nothing.
		swipe(full, 200, 160);
		assertEquals("2 / 3", page(full));
		assertEquals("Latest Two", text(full, R.id.text_title));
		swipe(full, 200, 180);
		assertEquals("2 / 3", page(full));
		// Clicking view 102 moves one page on, from 2 / 3 to 3 / 3. On the last page, neither the
		// second click nor the following leftward swipe goes past 3 / 3.
		full.findViewById(102).performClick();
		assertEquals("3 / 3", page(full));
		full.findViewById(102).performClick();
		swipe(full, 200, 100);
		assertEquals("3 / 3", page(full));
		// A rightward swipe from page 3 goes back to page 2, whose title is Latest Two.
		swipe(full, 100, 200);
		assertEquals("Latest Two", text(full, R.id.text_title));
	}

	/** The size of a text in sp, as the screen sets it. */
	static float sp(TextView text) {
		// getTextSize is in pixels, so dividing by scaledDensity gives sp: 54 px at xxhdpi (scale
		// 3) is 18 sp.
		return text.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity;
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void textSizeStepsWithinItsBounds() throws Exception {
		ShowFullView full = launch(ShowFullView.class, latestItem(0));
		TextView abstractText = full.viewflipper_fulltext.getCurrentView().findViewById(R.id.text_abstarct);
		TextView title = full.viewflipper_fulltext.getCurrentView().findViewById(R.id.text_title);
		// One step up gives an 18 sp abstract and a 24 sp title. After the extra clicks the
		// abstract stops at 30 sp, and twenty steps down stop it at 10 sp with a 16 sp title; the
		// title stays 6 sp larger at both points checked.
		full.findViewById(R.id.linearloutplus).performClick();
		assertEquals(18f, sp(abstractText), 0.01);
		assertEquals(24f, sp(title), 0.01);
		for (int i = 0; i < 10; i++) {
			full.findViewById(R.id.linearloutplus).performClick();
		}
		assertEquals(30f, sp(abstractText), 0.01);
		for (int i = 0; i < 20; i++) {
			full.findViewById(R.id.linearloutminus).performClick();
		}
		assertEquals(10f, sp(abstractText), 0.01);
		assertEquals(16f, sp(title), 0.01);
	}

	@Test
	public void folderSavesAndRemovesTheArticle() throws Exception {
		ShowFullView full = launch(ShowFullView.class, latestItem(1));
		MainDatabase db = new MainDatabase(full);
		// The first click saves the article and the second removes it, matched by title through
		// check_if_saved; opened from Latest, the screen stays open.
		full.findViewById(R.id.fulltext_save).performClick();
		assertEquals("News has been saved", ShadowToast.getTextOfLatestToast());
		db.openDB();
		assertTrue(db.check_if_saved("Latest Two"));
		assertEquals("Second story.", db.getAllArticles().get(0).getAbstractText());
		db.CloseDB();
		full.findViewById(R.id.fulltext_save).performClick();
		assertEquals("News has been removed", ShadowToast.getTextOfLatestToast());
		db.openDB();
		assertFalse(db.check_if_saved("Latest Two"));
		db.CloseDB();
		assertFalse(full.isFinishing());
	}

	@Test
	public void shareAndLinksAndBack() throws Exception {
		ShowFullView full = launch(ShowFullView.class, latestItem(2));
		full.findViewById(R.id.fulltext_showmenu).performClick();
		// The share button starts a wrapping intent, and the share intent itself sits in its
		// EXTRA_INTENT.
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://www.example.com/l3", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Latest Three", share.getStringExtra(Intent.EXTRA_SUBJECT));

		full.viewflipper_fulltext.getCurrentView().findViewById(R.id.text_align1).performClick();
		Intent article = nextStarted();
		// Both link views lead to RegisterActivity; only the first is checked for the article
		// address in urlvalue.
		assertEquals(RegisterActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("https://www.example.com/l3", article.getStringExtra("urlvalue"));
		full.viewflipper_fulltext.getCurrentView().findViewById(R.id.text_align4).performClick();
		assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());

		full.findViewById(R.id.backbtn).performClick();
		assertTrue(full.isFinishing());
	}

	@Test
	public void shareOfflineShowsNetworkError() throws Exception {
		Intent intent = latestItem(0);
		// The intent is taken while online because loading the Latest list needs the network;
		// going offline afterwards affects only the share.
		goOffline();
		ShowFullView full = launch(ShowFullView.class, intent);
		click(full, R.id.fulltext_showmenu);
		assertEquals("You are not connected to Internet.", dialogMessage());
	}
}
