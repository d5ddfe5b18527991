/*
 * Keeps saved headlines in a private SQLite database file, with one row per saved article in a
 * single table. Callers build it with a Context, call openDB and then createTable, and then use
 * the query, insert and delete methods, which all share the one database handle that openDB opens.
 * CloseDB releases that handle. The title serves as the key both for the saved check and for
 * deletion. Of the table's columns, ID, ISSUE_DATE and Url are neither written nor read here.
 */
package com.draviria.technews.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.draviria.technews.pojo.LatestNewsHeadline;

import java.util.ArrayList;

/**
 * Database class for News app. Deal with all activities related to 
 *	database
 * 
 */
public class MainDatabase {

	private Context m_contextObj;
	private SQLiteDatabase m_sqlDataBaseObj = null;
	private String DB_NAME = "TechNews.sqlite";
	/**
	 * The table name is static, so every instance works on the same table.
	 */
	private static  String TABLE_NAME = "SAVED_NEWS";

	public MainDatabase(Context context) {
		this.m_contextObj = context;
	}

	/**
	 * This must be called before any other method, since every query uses the handle opened here.
	 */
	public void openDB() {

		try {
			// The file is created on first use. Any failure is rethrown unchecked, so callers see
			// an open error as a crash rather than a null handle.
			m_sqlDataBaseObj = m_contextObj.openOrCreateDatabase(DB_NAME,Context.MODE_PRIVATE, null);

		} catch (Exception obj) {
			throw new RuntimeException(obj);
		}
	}

	public void CloseDB() {
		// Any exception from close is swallowed, including the NullPointerException raised when
		// openDB was never called.
		try {
			m_sqlDataBaseObj.close();
		} catch (Exception e) {
		}

	}
	
	public ArrayList<LatestNewsHeadline> getAllArticles(){
		
		// All arguments are null, so this selects every column of every row with no ordering or
		// filter.
		Cursor cursor = m_sqlDataBaseObj.query(TABLE_NAME, null, null,null,null, null, null);
		ArrayList<LatestNewsHeadline> savedNews=new ArrayList<LatestNewsHeadline>();
		// An empty table gives zero iterations and an empty list.
		for(int i=0;cursor!=null && i<cursor.getCount();i++){
			cursor.moveToPosition(i);
			
			LatestNewsHeadline article=new LatestNewsHeadline();
			// Each column index is looked up by name for every row, so the order of the columns in
			// the table does not matter here.
			article.setAbstractId(cursor.getString(cursor.getColumnIndex("ABSTRACT_ID")));
			article.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
			article.setPub(cursor.getString(cursor.getColumnIndex("PUB")));
			article.setPubDate(cursor.getString(cursor.getColumnIndex("PUB_DATE")));
			article.setAuthor(cursor.getString(cursor.getColumnIndex("AUTHOR")));
			article.setAuthor2(cursor.getString(cursor.getColumnIndex("AUTHOR2")));
			article.setAuthor3(cursor.getString(cursor.getColumnIndex("AUTHOR3")));
			article.setWebAddress(cursor.getString(cursor.getColumnIndex("WEB_ADDRESS")));
			article.setAbstractText(cursor.getString(cursor.getColumnIndex("ABSTRACT_TEXT")));
			article.setSequence(cursor.getString(cursor.getColumnIndex("SEQUENCE")));
			article.setGroupWord(cursor.getString(cursor.getColumnIndex("GROUP_WORD")));
			savedNews.add(article);
		}
		cursor.close();
		
		return savedNews;
		
	}

	public  ArrayList<LatestNewsHeadline> saveNews(LatestNewsHeadline item) {
		
		ContentValues contentValues = new ContentValues();
		contentValues.put("ABSTRACT_ID", item.getAbstractId());
		contentValues.put("TITLE",item.getTitle());
		contentValues.put("PUB", item.getPub());
		contentValues.put("PUB_DATE",item.getPubDate());
		contentValues.put("AUTHOR", item.getAuthor());
		contentValues.put("AUTHOR2",item.getAuthor2());
		contentValues.put("AUTHOR3", item.getAuthor3());
		contentValues.put("WEB_ADDRESS",item.getWebAddress());
		contentValues.put("ABSTRACT_TEXT",item.getAbstractText());
		contentValues.put("SEQUENCE", item.getSequence());
		contentValues.put("GROUP_WORD",item.getGroupWord());
		
	
		// Nothing here checks for an existing row, so saving the same headline twice stores two
		// rows; check_if_saved is the way to test beforehand.
		m_sqlDataBaseObj.insert(TABLE_NAME, null, contentValues);
		
		return null;
	}
	
	
	public void deleteArticle(LatestNewsHeadline articleItem){
		// Every row with a matching title is removed. The title is bound through the ?
		// placeholder, and String.valueOf turns a null title into the text "null".
		m_sqlDataBaseObj.delete(TABLE_NAME, "TITLE = ?", new String[] { String.valueOf(articleItem.getTitle()) });
	}

	public boolean  check_if_saved(String newsTitle){
		
		// sqlEscapeString wraps the title in single quotes and doubles any inner quote, so It's
		// becomes 'It''s' and cannot end the literal early.
		String selection="TITLE ="+DatabaseUtils.sqlEscapeString(newsTitle);
		Cursor cursor = m_sqlDataBaseObj.query(TABLE_NAME, null,selection ,null, null, null, null);
		boolean isSaved;
		
		// Any matching row, one or several, counts as saved.
		if(cursor.getCount()>0){
			isSaved=true;
		}else {
			isSaved=false;
		}
		cursor.close();
		return isSaved;
	}
	
	
	
	public void createTable() {
		try {
			// Create new table
			m_sqlDataBaseObj.execSQL("CREATE TABLE " + TABLE_NAME
					+ " (ID INTEGER PRIMARY KEY, ISSUE_DATE TEXT, ABSTRACT_ID TEXT,"
					+ " TITLE TEXT, PUB TEXT, PUB_DATE TEXT, AUTHOR TEXT, "
					+ "AUTHOR2 TEXT, ABSTRACT_TEXT TEXT, AUTHOR3 TEXT,"
					+ " GROUP_WORD TEXT, SEQUENCE TEXT, "
					+ "WEB_ADDRESS TEXT, Url TEXT)");
		} catch (Exception e) {
			Log.d("Database:::: ", "Table already exist" + e.getMessage());
		}
	}

}
