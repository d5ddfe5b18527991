/*
 * Tests the Saved tab. savedTab() writes two headlines straight into MainDatabase and then opens
 * tab index 3, so the list shows what the database holds. The tests cover a tap that opens the
 * full view with the "Saved" source and the row's position, and the full view's save button
 * finishing that screen. They also cover a long press that asks before deleting a row, and the
 * message shown for an empty list.
 */
package com.draviria.technews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.draviria.technews.database.MainDatabase;
import com.draviria.technews.pojo.LatestNewsHeadline;
import com.draviria.technews.v2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SavedNewsActivityTest extends AppTest {

	/** Signs in, saves two articles and opens the Saved tab. */
	static SavedNewsActivity savedTab() throws Exception {
		HomeActivity home = home();
		MainDatabase db = new MainDatabase(home);
		// openDB comes before saveNews, and CloseDB follows the writes; each test that touches the
		// database repeats this pairing.
		db.openDB();
		for (String title : new String[] { "Kept One", "Kept Two" }) {
			LatestNewsHeadline item = new LatestNewsHeadline();
			item.setTitle(title);
			item.setPub("Paper");
			item.setPubDate("1/1/24");
			item.setAuthor("Ann");
			item.setAbstractText("Text of " + title);
			db.saveNews(item);
		}
		db.CloseDB();
		return tab(home, 3);
	}

	@Test
	public void listsSavedArticlesAndOpensThem() throws Exception {
		SavedNewsActivity saved = savedTab();
		ListView list = saved.findViewById(R.id.news_list);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is the second saved row; the started intent's pos extra must echo it.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent full = nextStarted();
		assertEquals("Saved", full.getStringExtra("classname"));
		assertEquals(1, full.getIntExtra("pos", -1));

		ShowFullView view = launch(ShowFullView.class, full);
		click(view, R.id.fulltext_save);
		// When the article was opened from Saved, the save button ends the screen instead of
		// leaving it open.
		assertTrue(view.isFinishing());
	}

	@Test
	public void longPressDeletesAfterAsking() throws Exception {
		SavedNewsActivity saved = savedTab();
		ListView list = saved.findViewById(R.id.news_list);
		View row = list.getChildAt(0);
		// These are the centre of the first row in the list's coordinates, so both touches land
		// inside it.
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the main looper by a second between DOWN and UP makes the press last long
		// enough to count as long; the UP's event time of 1000 ms matches that gap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to delete this article?", dialogMessage());
		// No activity may start here: the long press must not also act as a tap that opens the
		// article.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the confirmation, one row remains and it is "Kept Two", which shows that the first
		// row was deleted from the database as well as from the list.
		assertEquals(1, list.getAdapter().getCount());
		MainDatabase db = new MainDatabase(saved);
		db.openDB();
		assertEquals("Kept Two", db.getAllArticles().get(0).getTitle());
		db.CloseDB();
	}

	@Test
	public void emptyListSaysSo() throws Exception {
		// Nothing is saved first, so the tab finds no rows and reports this in a dialog.
		tab(home(), 3);
		assertEquals("No news saved.", dialogMessage());
	}
}
