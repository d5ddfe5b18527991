/*
 * Robolectric tests of the Archives tab, the second tab of Home. Each test sets the picker's
 * starting date through static fields of ArchivedNewsActivityDummy before the tab opens. It then
 * clicks the screen's buttons and checks the picked date, the issue loaded, the flipper page shown
 * and any dialog raised. Flipper child 0 is the picker and child 1 the loaded list; a refused date
 * leaves it at 0, and back returns it there. One test drives ArchivedNewsActivity directly, with
 * its DatePicker.
 */
package com.draviria.technews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.draviria.technews.v2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ArchivedNewsActivityDummyTest extends AppTest {

	/** Opens the Archives tab with the picker on the given date (month counted from 0). */
	static ArchivedNewsActivityDummy archive(int year, int month, int day) throws Exception {
		// Set before home() and tab() build the screen, so the screen opens on this date, as each
		// test's first checks expect.
		ArchivedNewsActivityDummy.year = year;
		ArchivedNewsActivityDummy.month = month;
		ArchivedNewsActivityDummy.day = day;
		// Index 1 is the Archives tab, as HomeActivityTest checks.
		return tab(home(), 1);
	}

	static String text(ArchivedNewsActivityDummy archive, int id) {
		return ((TextView) archive.findViewById(id)).getText().toString();
	}

	/**
	 * Joins the three picker labels as day, month and year, for example 17 Jan 2024.
	 */
	static String picked(ArchivedNewsActivityDummy archive) {
		return text(archive, R.id.day) + " " + text(archive, R.id.month) + " " + text(archive, R.id.year);
	}

	@Test
	public void goLoadsTheIssueOfThePickedDate() throws Exception {
		ArchivedNewsActivityDummy archive = archive(2024, 0, 15);
		// 15 Jan 2024 is a Monday, so the heading puts the weekday before the date.
		assertEquals("Monday Jan 15, 2024", text(archive, R.id.date_issue));
		click(archive, R.id.edit_button);
		assertEquals("Jan 15, 2024", text(archive, R.id.latestnews_date));
		// The list fills off the main thread, so loadedList waits until it has rows. The flipper
		// is then on child 1, and the issue for this date has two headlines.
		ListView list = LatestNewsActivityTest.loadedList(archive);
		assertEquals(1, archive.getFlipper().getDisplayedChild());
		assertEquals(2, list.getAdapter().getCount());
		// Clicking row 1 starts the full view with the tag Archive and position 1.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		Intent full = nextStarted();
		assertEquals("Archive", full.getStringExtra("classname"));
		assertEquals(1, full.getIntExtra("pos", -1));

		// Back from the list flips to child 0, the picker, instead of leaving the tab.
		archive.onBackPressed();
		assertEquals(0, archive.getFlipper().getDisplayedChild());
	}

	@Test
	public void dayStepsThroughIssueDaysAndWraps() throws Exception {
		ArchivedNewsActivityDummy archive = archive(2024, 0, 15);
		// The expected dates fall only on Mondays, Wednesdays and Fridays. From Monday Jan 15,
		// plus skips Tuesday 16 and lands on Wednesday 17. Two minus steps go 17, 15, then Friday
		// 12. Five more go 10, 8, 5, 3, 1. One more wraps within the month to Wednesday 31 instead
		// of moving into December.
		click(archive, R.id.dayP);
		assertEquals("17 Jan 2024", picked(archive));
		assertEquals("Wednesday Jan 17, 2024", text(archive, R.id.date_issue));
		click(archive, R.id.dayM);
		click(archive, R.id.dayM);
		assertEquals("12 Jan 2024", picked(archive));
		for (int i = 0; i < 5; i++) {
			click(archive, R.id.dayM);
		}
		assertEquals("1 Jan 2024", picked(archive));
		click(archive, R.id.dayM);
		assertEquals("31 Jan 2024", picked(archive));
	}

	@Test
	public void monthAndYearMoveThePicker() throws Exception {
		ArchivedNewsActivityDummy archive = archive(2024, 0, 15);
		// Each expected date is the first Monday, Wednesday or Friday of its month. February 2024
		// starts on a Thursday, so plus gives 2 Feb; February 2023 starts on a Wednesday, so 1
		// Feb. Two month steps back from February 2023 pass January and wrap to December of the
		// same year 2023, whose first day is a Friday.
		click(archive, R.id.monthP);
		assertEquals("2 Feb 2024", picked(archive));
		click(archive, R.id.yearM);
		assertEquals("1 Feb 2023", picked(archive));
		click(archive, R.id.monthM);
		click(archive, R.id.monthM);
		assertEquals("1 Dec 2023", picked(archive));
	}

	@Test
	public void datesOutsideTheArchiveAreRefused() throws Exception {
		// 1999 and next year lie on either side of the archive; month 10 is November.
		// ShadowDialog.reset drops the previous pass's dialog, so dialogMessage reads this pass's
		// dialog.
		for (int year : new int[] { 1999, Calendar.getInstance().get(Calendar.YEAR) + 1 }) {
			ShadowDialog.reset();
			ArchivedNewsActivityDummy archive = archive(year, 10, 1);
			// No waitFor is used: the refusal is already up once the click's main-looper work has
			// run.
			click(archive, R.id.edit_button);
			assertEquals("No issue published on this date", dialogMessage());
			assertEquals(0, archive.getFlipper().getDisplayedChild());
		}
	}

	@Test
	public void olderArchiveScreenOnlyWarnsOfAFutureDate() throws Exception {
		// Launched on its own, outside Home and without an intent.
		ArchivedNewsActivity archive = launch(ArchivedNewsActivity.class, null);
		// Steps forward from today to the first later day whose DAY_OF_WEEK is even. Calendar
		// counts Sunday as 1, so the even days are Monday, Wednesday and Friday. The result is an
		// issue weekday that is always in the future.
		Calendar day = Calendar.getInstance();
		do {
			day.add(Calendar.DAY_OF_MONTH, 1);
		} while (day.get(Calendar.DAY_OF_WEEK) % 2 != 0);
		((DatePicker) archive.findViewById(R.id.date_selectedyear)).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		click(archive, R.id.edit_button);
		assertEquals("No issue published on this date", dialogMessage());
		assertEquals(0, ((ViewFlipper) archive.findViewById(R.id.flipper_archieves)).getDisplayedChild());
	}

	@Test
	public void dateWithoutIssueReturnsToThePicker() throws Exception {
		// 19 Jan 2024 is a Friday, so the weekday rules let it through. Its refusal is awaited
		// with waitFor, not read right after the click as for the out-of-range dates.
		ArchivedNewsActivityDummy archive = archive(2024, 0, 19);
		click(archive, R.id.edit_button);
		waitFor(() -> dialogMessage() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No issue published on this date", dialogMessage());
		// The negative button dismisses the dialog; idling the main looper runs its handler before
		// the flipper is checked.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, archive.getFlipper().getDisplayedChild());
	}

	@Test
	public void offlineGoShowsNetworkError() throws Exception {
		HomeActivity home = home();
		ArchivedNewsActivityDummy archive = tab(home, 1);
		// goOffline(home) pauses and resumes the tab screens, so the Archives screen sees the lost
		// network before the click. The click then raises Network Error and stays on the picker.
		goOffline(home);
		click(archive, R.id.edit_button);
		assertEquals("Network Error", dialogTitle());
		assertEquals(0, archive.getFlipper().getDisplayedChild());
	}
}
