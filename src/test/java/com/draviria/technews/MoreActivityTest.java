/*
 * Robolectric tests of the More tab and the screens it opens. Rows 0 to 3 open MoretextsActivity
 * pages with ids 0 to 3, row 4 opens Change Password, and row 5 signs out to the sign-in screen.
 * The info pages load HTML assets; a mailto link starts an email intent, and a web link loads in
 * the same view. Change Password is checked field by field in order, for a change the server
 * accepts and stores, and for a change that is refused or made offline.
 */
package com.draviria.technews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.draviria.technews.v2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest extends AppTest {

	/**
	 * Row views in screen order. Index 4 is Change Password and index 5 is sign-out.
	 */
	private static final int[] ROWS = { R.id.morerelativelayout1, R.id.morerelativelayout2,
			R.id.morerelativelayout3, R.id.morerelativelayout4, R.id.morerelativelayout5, R.id.morerelativelayout6 };

	/**
	 * Clicks a row and waits for the activity it starts.
	 */
	static Intent row(MoreActivity more, int index) throws Exception {
		click(more, ROWS[index]);
		return nextStarted();
	}

	/** Signs in and opens Change Password from the More tab. */
	static ChangePasswordActivity changePassword(String username, String password) throws Exception {
		// Signing in first stores the pair; the change screen then uses the stored password as the
		// old one, as the refused case shows.
		HomeActivity home = launch(HomeActivity.class, signIn(start(), username, password));
		return launch(ChangePasswordActivity.class, row(tab(home, 4), 4));
	}

	static void submit(ChangePasswordActivity screen, String password, String repeat) {
		((EditText) screen.findViewById(R.id.s_change_password)).setText(password);
		((EditText) screen.findViewById(R.id.s_rechange_password)).setText(repeat);
		screen.findViewById(R.id.change_done).performClick();
	}

	@Test
	public void rowsOpenInfoPagesChangePasswordAndSignOut() throws Exception {
		MoreActivity more = tab(home(), 4);
		// Rows 0 to 3 each pass their own index as the id extra.
		for (int id = 0; id < 4; id++) {
			Intent page = row(more, id);
			assertEquals(MoretextsActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(id, page.getIntExtra("id", -1));
		}
		assertEquals(ChangePasswordActivity.class.getName(), row(more, 4).getComponent().getClassName());
		assertEquals(LogInActivity.class.getName(), row(more, 5).getComponent().getClassName());
		// Sign-out from More empties the stored name and sets auth false, like the heading on
		// Home.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(more);
		assertEquals("", prefs.getString("mUserName", null));
		assertFalse(prefs.getBoolean("auth", true));
	}

	@Test
	public void infoPagesShowTheirAssetAndFollowLinks() throws Exception {
		// Page 0 has no heading check. Ids 0 to 3 map in order to the four asset files.
		String[] headings = { null, "Copyright Notice", "Privacy Policy", "Contact Us" };
		String[] files = { "AboutTechNews.html", "CopyrightTechNews.html", "PrivacyTechNews.html", "ContactTechNews.html" };
		MoretextsActivity page = null;
		for (int id = 0; id < 4; id++) {
			page = launch(MoretextsActivity.class, new Intent().putExtra("id", id));
			if (headings[id] != null) {
				assertEquals(headings[id], ((TextView) page.findViewById(R.id.latestnews_heading)).getText().toString());
			}
			WebView view = page.findViewById(R.id.webview_more);
			assertEquals("file:///android_asset/" + files[id], shadowOf(view).getLastLoadedUrl());
			// Opening each file shows the asset exists, since the shadow WebView only records the
			// URL it was given.
			page.getAssets().open(files[id]).close();
		}
		String contact;
		try (InputStream in = page.getAssets().open(files[3])) {
			contact = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// The first mailto link and the first http link are read from the contact page's own HTML,
		// so the test follows whatever addresses it holds.
		Matcher mail = Pattern.compile("href=\"mailto:([^\"]+)\"").matcher(contact);
		Matcher web = Pattern.compile("href=\"(http[^\"]+)\"").matcher(contact);
		mail.find();
		web.find();
		WebView view = page.findViewById(R.id.webview_more);
		// A mailto link starts an intent that wraps, in EXTRA_INTENT, a SEND intent addressed to
		// it. An http link is loaded in the same view instead.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:" + mail.group(1));
		Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { mail.group(1) }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, web.group(1));
		assertEquals(web.group(1), shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void changedPasswordIsStoredAndAcceptedByTheServer() throws Exception {
		// A separate user takes the change, so the reader's password that other tests sign in with
		// is not altered.
		ChangePasswordActivity screen = changePassword("changer", "oldpass1");
		Network network = Network.watch();
		submit(screen, "newpass1", "newpass1");
		Intent home = nextStarted();
		// One POST goes to the password service. On success, Home is started with tab_type more
		// and the new password is stored.
		assertEquals(Arrays.asList("POST https://login.example/public/conferencedata/aiCheck.cfm"), network.requests);
		assertEquals("more", home.getStringExtra("tab_type"));
		assertEquals("newpass1", PreferenceManager.getDefaultSharedPreferences(screen).getString("mPassword", ""));

		MoreActivity more = tab(launch(HomeActivity.class, home), 4);
		// Signing out and then in with the new password shows that the server kept the change.
		row(more, 5);
		assertEquals(HomeActivity.class.getName(), signIn(start(), "changer", "newpass1").getComponent().getClassName());
	}

	@Test
	public void eachFieldIsChecked() throws Exception {
		ChangePasswordActivity screen = changePassword("reader", "secret1");
		// The cases follow the screen's check order: both empty, too short (three letters, while
		// seven pass), repeat empty, then mismatch. Each submit raises a new dialog, so each case
		// waits for its own message.
		String[][] cases = {
				{ "", "", "New Password field should not be empty and Password length should be greater than 6." },
				{ "abc", "abc", "New Password length should be greater than 6." },
				{ "abcdefg", "", "Repeat Password field should not be empty." },
				{ "abcdefg", "abcdefh", "New Password and Repeat Password did not match please enter same password." } };
		for (String[] check : cases) {
			submit(screen, check[0], check[1]);
			waitFor(() -> check[2].equals(dialogMessage()));
			assertEquals("Change Password Error", dialogTitle());
		}
	}

	@Test
	public void refusedAndOfflineChangesAreReported() throws Exception {
		ChangePasswordActivity screen = changePassword("reader", "secret1");
		// Overwriting the stored password makes the old password sent wrong, so the server refuses
		// the change.
		PreferenceManager.getDefaultSharedPreferences(screen).edit().putString("mPassword", "notmine").commit();
		submit(screen, "abcdefg", "abcdefg");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("The username or old password didn't match. Please try again...", ShadowToast.getTextOfLatestToast());

		// Offline, the change is reported by a Network Error dialog, not by a toast as on sign-in.
		goOffline();
		submit(screen, "abcdefg", "abcdefg");
		waitFor(() -> "You are not connected to Internet.".equals(dialogMessage()));
		assertEquals("Network Error", dialogTitle());
	}
}
