/*
 * Robolectric tests of the sign-in screen. At start it creates the SAVED_NEWS table. A good pair
 * goes to the server in one request and is stored, with flags, in the default shared preferences.
 * A bad pair, an empty field and a missing network are each reported. A remembered pair is
 * accepted again offline, and Register opens a web page behind a loading dialog. Network.watch
 * records the requests made; goOffline removes the active network so the screen sees no
 * connection.
 */
package com.draviria.technews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.webkit.WebView;

import com.draviria.technews.v2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest extends AppTest {

	@Test
	public void startShowsSignInAndCreatesTable() {
		LogInActivity login = start();
		assertTrue(login.findViewById(R.id.mainlayout).isShown());
		assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
		// Opens the same database file the app uses; a count of 1 means the table exists.
		SQLiteDatabase db = login.openOrCreateDatabase("TechNews.sqlite", 0, null);
		Cursor table = db.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[] { "SAVED_NEWS" });
		assertEquals(1, table.getCount());
		table.close();
		db.close();
	}

	@Test
	public void signInStoresTheUserAndOpensHome() throws Exception {
		LogInActivity login = start();
		((CheckBox) login.findViewById(R.id.login_screen_check_remember)).setChecked(true);
		// Watching starts after start(), so only the sign-in's requests are recorded; the single
		// POST shows no other call went out.
		Network network = Network.watch();
		Intent next = signIn(login, "reader", "secret1");
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Arrays.asList("POST https://auth.example/public/ConferenceData/techNewsCheck.cfm"), network.requests);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
		// With Remember checked, the pair is stored and auth, changepass and saved all become
		// true.
		assertEquals("reader", prefs.getString("mUserName", ""));
		assertEquals("secret1", prefs.getString("mPassword", ""));
		assertTrue(prefs.getBoolean("auth", false));
		assertTrue(prefs.getBoolean("changepass", false));
		assertTrue(prefs.getBoolean("saved", false));
		// The sign-in screen finishes itself after starting Home, so the finish is awaited rather
		// than read at once.
		waitFor(login::isFinishing);
	}

	@Test
	public void wrongPairIsRefusedByTheServer() throws Exception {
		LogInActivity login = start();
		((EditText) login.findViewById(R.id.login_screen_username_edit)).setText("reader");
		((EditText) login.findViewById(R.id.login_screen_password_edit)).setText("wrong");
		login.findViewById(R.id.login_screen_signin).performClick();
		// The server's refusal arrives off the main thread. The form stays shown and auth stays
		// false.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("The username or password didn't match. Please try again...", ShadowToast.getTextOfLatestToast());
		assertTrue(login.findViewById(R.id.mainlayout).isShown());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(login).getBoolean("auth", false));
	}

	@Test
	public void emptyFieldsAndOfflineAreReported() throws Exception {
		LogInActivity login = start();
		// The checks run in order. With both fields empty, only the username message shows; once
		// the username is filled, the password message follows. Only with both filled is the
		// network checked, which gives the offline toast.
		login.findViewById(R.id.login_screen_signin).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Username field should not be empty.", dialogMessage());
		((EditText) login.findViewById(R.id.login_screen_username_edit)).setText("reader");
		login.findViewById(R.id.login_screen_signin).performClick();
		waitFor(() -> "Password field should not be empty.".equals(dialogMessage()));

		goOffline();
		((EditText) login.findViewById(R.id.login_screen_password_edit)).setText("secret1");
		login.findViewById(R.id.login_screen_signin).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("You are not connected to Internet.....", ShadowToast.getTextOfLatestToast());
		assertTrue(login.findViewById(R.id.mainlayout).isShown());
	}

	@Test
	public void rememberedSignInFillsTheFormAndSkipsTheServer() throws Exception {
		// Remember checked on the first sign-in makes the next start fill both fields and the
		// checkbox from preferences.
		LogInActivity first = start();
		((CheckBox) first.findViewById(R.id.login_screen_check_remember)).setChecked(true);
		signIn(first, "reader", "secret1");

		LogInActivity again = start();
		EditText username = again.findViewById(R.id.login_screen_username_edit);
		EditText password = again.findViewById(R.id.login_screen_password_edit);
		assertEquals("reader", username.getText().toString());
		assertEquals("secret1", password.getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.login_screen_check_remember)).isChecked());
		// Offline, the remembered pair still reaches Home, so this sign-in is checked against the
		// stored pair and not the server.
		goOffline();
		assertEquals(HomeActivity.class.getName(), signIn(again, "reader", "secret1").getComponent().getClassName());

		LogInActivity third = start();
		// Cancel empties both fields.
		click(third, R.id.login_screen_cancel);
		assertEquals("", ((EditText) third.findViewById(R.id.login_screen_username_edit)).getText().toString());
		assertEquals("", ((EditText) third.findViewById(R.id.login_screen_password_edit)).getText().toString());
	}

	@Test
	public void signInNotRememberedAsksTheServerNextTime() throws Exception {
		// Without Remember, auth stays false. The next sign-in must therefore ask the server, and
		// offline it fails with the toast and starts no activity.
		signIn(start(), "reader", "secret1");
		assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("auth", true));

		LogInActivity again = start();
		goOffline();
		((EditText) again.findViewById(R.id.login_screen_username_edit)).setText("reader");
		((EditText) again.findViewById(R.id.login_screen_password_edit)).setText("secret1");
		again.findViewById(R.id.login_screen_signin).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("You are not connected to Internet.....", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void registerOpensTheAccountPageWhileLoading() throws Exception {
		click(start(), R.id.login_screen_register);
		Intent intent = nextStarted();
		// The intent's urlvalue extra is the page the WebView loads.
		RegisterActivity register = launch(RegisterActivity.class, intent);
		WebView page = register.findViewById(R.id.webview_openurl);
		assertEquals(intent.getStringExtra("urlvalue"), shadowOf(page).getLastLoadedUrl());
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Loading...", shadowOf(loading).getMessage());
		// The loading dialog stays up at 50 percent progress and is dismissed at 100.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 50);
		assertTrue(loading.isShowing());
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		assertFalse(loading.isShowing());
	}
}
