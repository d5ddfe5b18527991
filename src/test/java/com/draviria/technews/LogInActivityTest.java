package com.draviria.technews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.draviria.technews.v2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest extends AppTest {

	@Test
	public void startShowsSignInAndCreatesTable() {
		LogInActivity login = start();
		assertTrue(login.findViewById(R.id.mainlayout).isShown());
		assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
		SQLiteDatabase db = login.openOrCreateDatabase("TechNews.sqlite", 0, null);
		Cursor table = db.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[] { "SAVED_NEWS" });
		assertEquals(1, table.getCount());
		table.close();
		db.close();
	}
}
