/*
 * Robolectric tests of the Latest News tab. They check that the newest issue is listed, that an
 * item opens ShowFullView with the whole list, and that refresh downloads again. They also check
 * that a refused answer or a failed connection is reported by toast, with refresh still usable
 * afterwards. loadedList is shared with the Archives tests; it waits for the list to fill, since
 * loading runs off the main thread.
 */
package com.draviria.technews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draviria.technews.pojo.LatestNewsHeadline;
import com.draviria.technews.v2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ResponseCache;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LatestNewsActivityTest extends AppTest {

	/**
	 * Waits until the adapter exists and has at least one row; an empty list times out after ten
	 * seconds.
	 */
	static ListView loadedList(Activity screen) throws Exception {
		ListView list = screen.findViewById(R.id.news_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void listsTheNewestIssueAndOpensAnItem() throws Exception {
		LatestNewsActivity latest = tab(home(), 0);
		ListView list = loadedList(latest);
		assertEquals(3, list.getAdapter().getCount());
		// The newest issue is dated 17 Jan 2024 and has three headlines.
		assertEquals("Jan 17, 2024", ((TextView) latest.findViewById(R.id.latestnews_date)).getText().toString());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Latest One", ((TextView) row.findViewById(R.id.text)).getText().toString());
		assertEquals("A bold claim.", ((TextView) row.findViewById(R.id.text_abtext)).getText().toString());
		assertEquals(View.GONE, latest.findViewById(R.id.progress).getVisibility());

		// Clicking position 1 passes pos 1, the tag Latest News and the whole list as newslist, so
		// item 1 is the second headline.
		list.performItemClick(row, 1, 0);
		Intent full = nextStarted();
		assertEquals(ShowFullView.class.getName(), full.getComponent().getClassName());
		assertEquals(1, full.getIntExtra("pos", -1));
		assertEquals("Latest News", full.getStringExtra("classname"));
		@SuppressWarnings("unchecked")
		ArrayList<LatestNewsHeadline> items = (ArrayList<LatestNewsHeadline>) full.getSerializableExtra("newslist");
		assertEquals("Latest Two", items.get(1).getTitle());
	}

	@Test
	public void refreshDownloadsAgain() throws Exception {
		LatestNewsActivity latest = tab(home(), 0);
		ListView list = loadedList(latest);
		// The first adapter is kept to tell the reloaded list apart. The list hides while loading
		// and shows again with a new adapter.
		Object first = list.getAdapter();
		latest.findViewById(R.id.latestnews_refresh).performClick();
		assertEquals(View.INVISIBLE, list.getVisibility());
		waitFor(() -> list.getAdapter() != first && list.getVisibility() == View.VISIBLE);
		assertNotNull(list.getAdapter());
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void failedLoadsAreReportedAndRefreshTriesAgain() throws Exception {
		// Network.answer replaces the answer for this path with success false, which the screen
		// reports as a read failure.
		Network.answer("/rest/api/news/latest", "{\"success\":false}");
		LatestNewsActivity latest = tab(home(), 0);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("The latest news could not be read. Please try again...", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, latest.findViewById(R.id.progress).getVisibility());

		// the connection fails: a proxy where nothing listens
		ResponseCache.setDefault(null);
		// The proxy properties are set before the click, so the connection is made through them.
		// They are cleared in finally, so later connections go direct again even if this wait
		// fails.
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "1");
		try {
			latest.findViewById(R.id.latestnews_refresh).performClick();
			waitFor(() -> "You are not connected to Internet".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
		}
		// After the failure, the refresh button is visible again and the spinner hidden, so the
		// same button can retry; the last click shows this.
		assertEquals(View.VISIBLE, latest.findViewById(R.id.latestnews_refresh).getVisibility());
		assertEquals(View.GONE, latest.findViewById(R.id.progress).getVisibility());

		latest.findViewById(R.id.latestnews_refresh).performClick();
		assertEquals(3, loadedList(latest).getAdapter().getCount());
	}
}
