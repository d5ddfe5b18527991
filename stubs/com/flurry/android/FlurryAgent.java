package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the analytics library, which no registry serves: the screens open and end their
 * sessions here, and nothing is recorded or sent.
 */
public final class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
