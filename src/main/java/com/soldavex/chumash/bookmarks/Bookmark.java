/*
 * Holds one saved reading position: a parasha identifier, a vertical scroll offset and a database
 * row id, which stays -1 until set from a stored row.
 */
package com.soldavex.chumash.bookmarks;

import com.soldavex.chumash.ParashaId;

/**
 * Bookmark.java
 *
 * Object representation of a Bookmark entry
 */
public class Bookmark {
	//Fields
	private ParashaId parashaId;
	private int scrollY;
	/**
	 * Row id used by BookmarksDataSource.delete to find the record to remove.
	 */
	private long id;

	//Constructor
	public Bookmark() {
		scrollY = 0;
		setId(-1);
	}
	
	public Bookmark(ParashaId parashaId, int scrollY) {
		this.parashaId = parashaId;
		this.scrollY = scrollY;
		setId(-1);
	}

	//Accessor methods
	public ParashaId getParashaId() {
		return parashaId;
	}

	public void setParashaId(ParashaId parashaId) {
		this.parashaId = parashaId;
	}

	public int getScrollY() {
		return scrollY;
	}

	public void setScrollY(int scrollY) {
		this.scrollY = scrollY;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}



}
