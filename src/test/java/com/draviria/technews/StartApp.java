/*
 * Runs as a JUnit test only to drive the app. StubServer.start loads the sample feed, the users
 * and the TLS key store, and then setup() takes the login activity through its full lifecycle. The
 * visible texts under the decor view are printed, and the view is drawn with native graphics into
 * a bitmap saved as target/start-screen.png.
 */
package com.draviria.technews;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * The start (see README): starts the stub servers with the sample data, launches the app's
 * launcher screen as Android would, prints the texts that it shows and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer.start(Paths.get("stubs/sample-news.json"), Paths.get("stubs/sample-users.txt"),
				Paths.get("target/stub-tls/server.p12"));
		LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
		View screen = login.getWindow().getDecorView();
		print(screen);
		// The bitmap takes the decor view's size after setup's layout pass. PNG is lossless, so
		// the quality value of 100 has no effect.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/start-screen.png");
	}

	private static void print(View view) {
		// isShown also checks the ancestors, so hidden views and everything under them are skipped
		// and only visible text is printed.
		if (!view.isShown()) {
			return;
		}
		// TextView subclasses such as Button and EditText are printed here and never descended
		// into.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println(text.getClass().getSimpleName() + ": " + text.getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
