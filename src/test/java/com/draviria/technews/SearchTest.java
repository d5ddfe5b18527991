/*
 * Tests the Search tab (index 2) and the web page screen. Go with text loads a site-restricted
 * Google search into the tab's WebView. Go with empty text, or while offline, shows an error
 * dialog and leaves the WebView hidden. Loadwebview loads the address given in its urlvalue extra.
 */
package com.draviria.technews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.draviria.technews.v2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

	@Test
	public void goLoadsTheSiteSearchForTheText() throws Exception {
		Search search = tab(home(), 2);
		((EditText) search.findViewById(R.id.search_edittext)).setText(" quantum chips ");
		// The text has spaces at both ends, yet the URL must end in "+quantum%20chips": the text
		// is trimmed and its inner space is encoded as %20.
		click(search, R.id.search_google);
		WebView results = search.findViewById(R.id.webview_search);
		assertEquals(View.VISIBLE, results.getVisibility());
		String url = shadowOf(results).getLastLoadedUrl();
		// site%3A is "site:" encoded; the site name between the prefix and the words is not
		// checked.
		assertTrue(url, url.startsWith("https://www.google.com/search?q=site%3A") && url.endsWith(" +quantum%20chips"));
	}

	@Test
	public void emptyTextAndOfflineAreReported() throws Exception {
		HomeActivity home = home();
		Search search = tab(home, 2);
		click(search, R.id.search_google);
		assertEquals("Search Error", dialogTitle());
		// The test goes offline only after the empty-text check, so the second click fails on the
		// network and not on the text.
		goOffline(home);
		((EditText) search.findViewById(R.id.search_edittext)).setText("robots");
		click(search, R.id.search_google);
		assertEquals("Network Error", dialogTitle());
		assertEquals(View.GONE, search.findViewById(R.id.webview_search).getVisibility());
	}

	@Test
	public void webPageScreenLoadsItsAddress() {
		Loadwebview page = launch(Loadwebview.class,
				new Intent().putExtra("urlvalue", "https://www.example.com/page"));
		assertEquals(View.GONE, page.findViewById(R.id.mainlayouttobevisible).getVisibility());
		WebView view = page.findViewById(R.id.webview_search);
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals("https://www.example.com/page", shadowOf(view).getLastLoadedUrl());
	}
}
