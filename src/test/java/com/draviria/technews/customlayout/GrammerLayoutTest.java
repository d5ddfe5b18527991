/*
 * Tests how GrammerLayout reads gestures, through a listener that adds one word to a list for each
 * callback. Taps and horizontal moves are sent through dispatchTouchEvent. A long press depends on
 * real elapsed time, so that test sleeps and then checks the list.
 */
package com.draviria.technews.customlayout;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GrammerLayoutTest {

	/**
	 * Synchronized because the long-press callback can arrive off the test thread while the test
	 * thread is sleeping.
	 */
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private GrammerLayout layout;

	@Before
	public void listen() {
		layout = new GrammerLayout(RuntimeEnvironment.getApplication());
		layout.setOnSwapListner(new GrammerLayout.OnSwapListner() {
			public void onLeftSwap(GrammerLayout view) {
				events.add("left");
			}

			public void onRightSwap(GrammerLayout view) {
				events.add("right");
			}

			public void onClick(GrammerLayout view) {
				events.add("click");
			}

			public void onLongClick(GrammerLayout view) {
				events.add("long");
			}
		});
	}

	private void touch(int action, float x) {
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
	}

	private void press(float from, float to) {
		touch(MotionEvent.ACTION_DOWN, from);
		touch(MotionEvent.ACTION_UP, to);
	}

	@Test
	public void offsetsOverTwentyPixelsAreSwipes() {
		// Moves of 21 px to either side are swipes, and moves of exactly 20 px are taps, so the
		// swipe threshold is strictly over 20 px.
		press(100, 121);
		press(100, 79);
		press(100, 120);
		press(100, 80);
		assertEquals(Arrays.asList("right", "left", "click", "click"), events);
	}

	@Test
	public void pressHeldForASecondIsALongClickAndItsReleaseIsConsumed() throws Exception {
		touch(MotionEvent.ACTION_DOWN, 100);
		// No long press after half a second. The loop below then waits up to 2 more seconds (100 ×
		// 20 ms) and ends as soon as the event appears.
		Thread.sleep(500);
		assertEquals(0, events.size());
		for (int i = 0; i < 100 && events.isEmpty(); i++) {
			Thread.sleep(20);
		}
		// This release is 100 px away and would otherwise read as a swipe; the expected list shows
		// it is consumed, and the next press is a plain click.
		touch(MotionEvent.ACTION_UP, 200);
		press(100, 100);
		assertEquals(Arrays.asList("long", "click"), events);
	}

	@Test
	public void cancelledPressReportsNothing() throws Exception {
		touch(MotionEvent.ACTION_DOWN, 100);
		// The cancel drops the pending long press: nothing fires within 1.2 s, and only the
		// following press is recorded.
		touch(MotionEvent.ACTION_CANCEL, 100);
		Thread.sleep(1200);
		press(100, 100);
		assertEquals(Arrays.asList("click"), events);
	}
}
