/*
 * Robolectric tests of the tabbed Home screen, reached by signing in as the test reader. They
 * check that there are five tabs and which screen each opens, and that the tab background marks
 * the selected tab. They also check that Archives and Search are disabled when Home starts
 * offline, that the heading signs out, and that a tab_type extra picks the tab Home opens on.
 */
package com.draviria.technews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TabWidget;

import com.draviria.technews.v2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTest {

	/**
	 * Returns the drawable resource the view's background was built from, so checks compare
	 * resource IDs and not drawable objects.
	 */
	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void fiveTabsOpenTheirScreens() throws Exception {
		HomeActivity home = home();
		TabWidget tabs = home.getTabHost().getTabWidget();
		assertEquals(5, tabs.getTabCount());
		assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof LatestNewsActivity);
		// Only the selected tab carries tab_bg1_selected. Selecting another tab sets the old one
		// back to tab_bg1, as the checks after tabs 3 and 4 show.
		assertEquals(R.drawable.tab_bg1_selected, background(tabs.getChildTabViewAt(0)));
		assertTrue(tab(home, 1) instanceof ArchivedNewsActivityDummy);
		assertTrue(tab(home, 2) instanceof Search);
		assertTrue(tab(home, 3) instanceof SavedNewsActivity);
		assertEquals(R.drawable.tab_bg1_selected, background(tabs.getChildTabViewAt(3)));
		assertEquals(R.drawable.tab_bg1, background(tabs.getChildTabViewAt(0)));
		assertEquals(R.drawable.tab_bg1, background(tabs.getChildTabViewAt(2)));
		assertTrue(tab(home, 4) instanceof MoreActivity);
		assertEquals(R.drawable.tab_bg1, background(tabs.getChildTabViewAt(3)));
		// Online, the Archives tab stays enabled.
		assertTrue(tabs.getChildTabViewAt(1).isEnabled());
	}

	@Test
	public void archivesAndSearchAreDisabledOffline() throws Exception {
		Intent intent = signIn(start(), "reader", "secret1");
		// Offline is set after sign-in, which needs the network, and before Home is built, so Home
		// starts without a network. Saved, at index 3, still stays enabled.
		goOffline();
		HomeActivity home = launch(HomeActivity.class, intent);
		TabWidget tabs = home.getTabHost().getTabWidget();
		assertFalse(tabs.getChildTabViewAt(1).isEnabled());
		assertFalse(tabs.getChildTabViewAt(2).isEnabled());
		assertTrue(tabs.getChildTabViewAt(3).isEnabled());
	}

	@Test
	public void headingSignsOutAndClosesHome() throws Exception {
		HomeActivity home = home();
		// The heading click empties the stored name and password and sets auth to false. The null
		// and true defaults in the reads make a missing key fail these checks.
		click(home, R.id.heading);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
		assertEquals("", prefs.getString("mUserName", null));
		assertEquals("", prefs.getString("mPassword", null));
		assertFalse(prefs.getBoolean("auth", true));
		assertTrue(home.isFinishing());
	}

	@Test
	public void tabTypeOpensMoreWithTheNotice() throws Exception {
		// The extra goes on the sign-in intent. With tab_type set to more, Home opens on the More
		// tab and shows the password-changed toast that also follows a password change.
		Intent intent = signIn(start(), "reader", "secret1").putExtra("tab_type", "more");
		HomeActivity home = launch(HomeActivity.class, intent);
		assertEquals("more", home.getTabHost().getCurrentTabTag());
		assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof MoreActivity);
		assertEquals("Password Changed Successfully.", ShadowToast.getTextOfLatestToast());
	}
}
