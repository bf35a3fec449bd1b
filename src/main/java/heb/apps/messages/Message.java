/*
 * Carries one message's display and targeting data: its text, an optional link and destination
 * package, a date window, the messages version it is for, and three colors. It has only getters
 * and setters, so the field defaults below are what a message has for anything the loader never
 * sets.
 */
package heb.apps.messages;

import android.graphics.Color;

import java.util.Date;

public class Message {

	private String text;
	private String link;
	private String destPackage;
	private Date minDate;
	private Date maxDate;
	/**
	 * Starts at -1, so a message that never sets it holds a value below any non-negative version.
	 */
	private int forMessagesVersion = -1;
	/**
	 * Text defaults to black, drawn on a transparent background.
	 */
	private int textColor = Color.BLACK;
	/**
	 * Zero, which as an ARGB int is the same value as Color.TRANSPARENT, until a click color is
	 * set.
	 */
	private int textClickColor = 0;
	private int backgroundColor = Color.TRANSPARENT;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDestPackage() {
		return destPackage;
	}

	public void setDestPackage(String destPackage) {
		this.destPackage = destPackage;
	}

	public Date getMinDate() {
		return minDate;
	}

	public void setMinDate(Date minDate) {
		this.minDate = minDate;
	}

	public Date getMaxDate() {
		return maxDate;
	}

	public void setMaxDate(Date maxDate) {
		this.maxDate = maxDate;
	}

	public int getForMessagesVersion() {
		return forMessagesVersion;
	}

	public void setForMessagesVersion(int forMessagesVersion) {
		this.forMessagesVersion = forMessagesVersion;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getTextClickColor() {
		return textClickColor;
	}

	public void setTextClickColor(int textClickColor) {
		this.textClickColor = textClickColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
}
