package com.soldavex.chumash.settings;

import java.util.ArrayList;

/**
 * Cursor list is a way to save an array and have a cursor pointing on the list.
 * It holds an int representing the position. you can move this cursor to the
 * first position and continue pointing on the next object in the list.
 * @param <E>
 */
public class CursorList<E> extends ArrayList<E>{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	/** The position. */
	private int position;
	
	/**
	 * Instantiates a new cursor list.
	 */
	public CursorList()
	{
		super();
		moveToFirst();
	}
	
	/**
	 * Move to first.
	 */
	public void moveToFirst(){
		// -1 sits before the first element, so the next call to next() returns element 0.
		position = -1;
	}
	
	/**
	 * Next.
	 *
	 * @return the next element
	 */
	public E next(){
		// Call canMoveNext first; stepping past the end makes get throw IndexOutOfBoundsException.
		position++;
		return get(position);
	}
	
	/**
	 * Can move next.
	 *
	 * @return true, if there is a next element
	 */
	public boolean canMoveNext(){
		// Example: size 3 at position 2 gives false; an empty list always gives false.
		return (position+1 < size());
	}

}
