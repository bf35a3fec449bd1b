package com.soldavex.chumash.bookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.soldavex.chumash.ParashaId;

import java.util.ArrayList;
import java.util.List;

/**
 * BookmarksDataSource.java
 *
 * Takes in Bookmark objects and performs operations to insert
 * them into the database or extract them from it.
 */

public class BookmarksDataSource {

	//keep a reference of the database
	private SQLiteDatabase database;

	//reference of the database helper
	private MySQLiteHelper dbHelper;

	//all columns from the database
	private String[] allColumns = { "id",
			"shnayimikra",
			"book",
			"parasha",
			"scrolly"
	};

	/**
	 * open() must be called before insert, delete or getAll; until then database is null.
	 */
	public BookmarksDataSource(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	//open method to get a writable database
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Inserts a Bookmark object into the database
	 * @param bookmark
	 */
	public void insert(Bookmark bookmark) {
		ContentValues values = new ContentValues();
		// The id array needs at least three entries; elements 0, 1, 2 go to shnayimikra, book and
		// parasha.
		int[] id = bookmark.getParashaId().getId();

		values.put("shnayimikra", id[0]);
		values.put("book", id[1]);
		values.put("parasha", id[2]);
		values.put("scrolly", bookmark.getScrollY());

		// The id column is not supplied.
		database.insert("bookmarks", null, values);
	}

	/**
	 * Deletes a Bookmark object from the database
	 * @param bookmark
	 */
	public void delete(Bookmark bookmark) {
		long id = bookmark.getId();
		// An unread bookmark still holds -1, so this matches a row only if one has id -1.
		database.delete("bookmarks",
				"id" + " = " + id, null);
	}

	/**
	 * Getter method retrieving all Bookmark objects in database
	 * @return List<Bookmark> bookmarks
	 */
	public List<Bookmark> getAll() {
		List<Bookmark> bookmarks = new ArrayList<Bookmark>();
		Cursor cursor = database.query("bookmarks", allColumns, null, null, null, null, null);

		// On an empty table isAfterLast is true straight away, so an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Bookmark bookmark = cursorToBookmark(cursor);
			bookmarks.add(bookmark);
			cursor.moveToNext();
		}

		cursor.close();
		return bookmarks;
	}

	//Converts a cursor to a bookmark object
	private Bookmark cursorToBookmark(Cursor cursor) {
		Bookmark bookmark = new Bookmark();
		//Get id of bookmark
		bookmark.setId(cursor.getLong(0));
		//get parashaId of bookmark
		int[] id = {cursor.getInt(1), cursor.getInt(2), cursor.getInt(3)};
		ParashaId parashaId = new ParashaId(id);
		bookmark.setParashaId(parashaId);
		//get scrollY of bookmark
		bookmark.setScrollY(cursor.getInt(4));

		return bookmark;
	}

}
