package com.draviria.technews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.draviria.technews.v2.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ResponseCache;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * What the tests share: the stub servers with the test data, the start of the app from its
 * launcher, and waiting for the work that the screens do on their own threads.
 */
public abstract class AppTest {

	@BeforeClass
	public static void startServers() throws Exception {
		StubServer.start(Paths.get("src/test/resources/news.json"), Paths.get("src/test/resources/users.txt"),
				Paths.get("target/stub-tls/server.p12"));
	}

	@After
	public void realNetwork() {
		ResponseCache.setDefault(null);
	}

	/** Runs the main looper, its clock too, until the condition holds, for ten seconds at most. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** The intent of the next activity that the app starts, waiting for it. */
	static Intent nextStarted() throws Exception {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static LogInActivity start() {
		return launch(LogInActivity.class, null);
	}

	/** Fills the sign-in form, presses Sign In and waits for the screen that follows. */
	static Intent signIn(LogInActivity login, String username, String password) throws Exception {
		((EditText) login.findViewById(R.id.login_screen_username_edit)).setText(username);
		((EditText) login.findViewById(R.id.login_screen_password_edit)).setText(password);
		login.findViewById(R.id.login_screen_signin).performClick();
		return nextStarted();
	}

	/** Starts the app, signs in as the test reader and opens Home. */
	static HomeActivity home() throws Exception {
		Intent intent = signIn(start(), "reader", "secret1");
		assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
		return launch(HomeActivity.class, intent);
	}

	/** Selects a tab of Home and returns its activity. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T tab(HomeActivity home, int index) {
		home.getTabHost().setCurrentTab(index);
		shadowOf(Looper.getMainLooper()).idle();
		return (T) home.getLocalActivityManager().getCurrentActivity();
	}

	static void goOffline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	/** Goes offline while Home is open; its tab screens see it when they resume. */
	static void goOffline(HomeActivity home) {
		goOffline();
		home.getLocalActivityManager().dispatchPause(false);
		home.getLocalActivityManager().dispatchResume();
	}

	static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	static String dialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}
}
