/*
 * Opens bookmarks.db at version 1. On first creation it makes a bookmarks table with an
 * autoincrement id and integer columns for a text's id parts and its scroll offset. The helper
 * only creates the schema; reading and writing rows is left to its caller.
 */
package com.soldavex.chumash.bookmarks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the bookmarks table that BookmarksDataSource reads and writes.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "bookmarks.db";
	private static final int DATABASE_VERSION = 1;

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE bookmarks (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "shnayimikra INTEGER, book INTEGER, parasha INTEGER, scrolly INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
