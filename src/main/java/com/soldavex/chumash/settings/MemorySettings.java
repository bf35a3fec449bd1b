package com.soldavex.chumash.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The Class MemorySettings uses shared preferences to keep settings across application runs.
 */
public class MemorySettings {
	
	/** The Constant MEMORY. */
	private static final String MEMORY = "MEMORY";
	
	/** The key for saving the layout text style. */
	private static final String KEY_FONT = "textFont";
	
	/** The key for saving the alignment of the text. */
	private static final String KEY_ALIGN_TEXT = "alignText";

	/** The key for saveing the night display mode. */
	private static final String KEY_NIGTH_MODE = "nigth";

	/** The key for saving the font size. */
	private static final String KEY_TEXT_SIZE = "textSize";
	
	/** The key that saves if the application is being opened for the first time. */
	private static final String KEY_FIRST_TIME = "f_time";
	
	/** The key that saves this user use the  Derug button to show the notification tutorial. */
	private static final String KEY_DERUG_CLICK = "derug";
	
	/** The key that saves the settings for enable the vibration in notification */
	private static final String KEY_VIBRAION = "vib";
	
	/** The key that saves the ringtone in the notification */
	private static final String KEY_RINGTONE = "ring";
	
	/** The key that saves that is user want to be notify */
	private static final String KEY_REMINDER = "reminder";
	
	/** The key that saves the reminder notification time */
	private static final String KEY_REMINDER_TIME = "time";
	
	/** The key that saves the static code of the day the user want him notification */
	private static final String KEY_REMINDER_DAY = "day";
	
	/** The key that saves the current version code*/
	private static final String KEY_VERSION = "ver";
	
	/** The key that saves the reminder timing state (before the event or after the event in the day) */
	private static final String KEY_REMINDER_TIMING = "timing";
	
	/** The key that saves the settings of if the user in Israel currently (for calculate reminder info) */
	private static final String KEY_IN_ISRAEL = "israel";
	
	/** The key that saves the autoscroll speed*/
	private static final String KEY_AUTO_SCROLL_VALUE = "autoScroll";

	/** The context. */
	private Context context;
	
	/** The shared preferences. */
	private SharedPreferences secure;

	/**
	 * Instantiates a new shared preference.
	 *
	 * @param context the context
	 */
	public MemorySettings(Context context) {
		this.context = context;
		// Everything lives in the private "MEMORY" file. Key strings are what is saved, so
		// renaming one, even misspelled "nigth", loses stored values.
		secure = this.context.getSharedPreferences(MEMORY, Context.MODE_PRIVATE);
	}

	/**
	 * Sets the current font using KEY_FONT.
	 *
	 * @param typeFace the new current font
	 */
	public void setFont(String typeFace) {
		// commit() writes synchronously and blocks the calling thread; every setter here does the
		// same.
		secure.edit().putString(KEY_FONT, typeFace).commit();
	}

	/**
	 * Gets the current font using the KEY_FONT.
	 *
	 * @return the current font
	 */
	public String getFont() {
		// "freesanssubset" is returned until a font is saved.
		return secure.getString(KEY_FONT, "freesanssubset");
	}

	/**
	 * Sets the save alignized text using the KEY_ALIGN_TEXT.
	 *
	 * @param isAlign the new save align text
	 */
	public void setSaveAlignText(boolean isAlign) {
		secure.edit().putBoolean(KEY_ALIGN_TEXT, isAlign).commit();
		
	}

	/**
	 * Get align text if the text align using KEY_ALIGN_TEXT.
	 *
	 * @return the save alignized text
	 */
	public boolean getSaveAlignText() {
		// Text is not aligned until set.
		return secure.getBoolean(KEY_ALIGN_TEXT, false);
	}

	/**
	 * Sets the save night mode using the KEY_NIGTH_MODE.
	 *
	 * @param isNight the new save nigth in not
	 */
	public void setSaveNigthMode(boolean isNight) {
		secure.edit().putBoolean(KEY_NIGTH_MODE, isNight).commit();
		
	}

	/**
	 * Gets the save night mode using the KEY_NIGTH_MODE.
	 *
	 * @return the save nigth mode
	 */
	public boolean getSaveNigthMode() {
		// Night mode is off until set.
		return secure.getBoolean(KEY_NIGTH_MODE, false);
	}

	/**
	 * Sets the text size using the KEY_TEXT_SIZE.
	 *
	 * @param textSize the new text size
	 */
	public void setTextSize(int textSize) {
		secure.edit().putInt(KEY_TEXT_SIZE, textSize).commit();
		
	}

	/**
	 * Gets the text size using the KEY_TEXT_SIZE.
	 *
	 * @return the text size
	 */
	public int getTextSize() {
		// Size 18 until the user saves another.
		return secure.getInt(KEY_TEXT_SIZE, 18);
	}
	
	/**
	 * Sets the first time that opening the application using the KEY_FIRST_TIME.
	 */
	public void setFirstTime(){
		// Stores false, so isFirstTime returns false from now on. There is no way back to true
		// here.
		secure.edit().putBoolean(KEY_FIRST_TIME, false).commit();
	}
	
	/**
	 * Checks if is first time that opening the application using the KEY_FIRST_TIME.
	 *
	 * @return true, if is first time
	 */
	public boolean isFirstTime(){
		// True until setFirstTime has run once.
		return secure.getBoolean(KEY_FIRST_TIME, true);
	
	}
	
	/**
	 * Sets if this user use the  Derug button to show the notification tutorial using the KEY_DERUG_CLICK.
	 */
	public void setDerugClicked(){
		// Only ever sets true; nothing here resets it.
		secure.edit().putBoolean(KEY_DERUG_CLICK, true).commit();
	}

	/**
	 * Checks if this user use the  Derug button to show the notification tutorial using the KEY_DERUG_CLICK.
	 *
	 * @return true, if is derug clicked
	 */
	public boolean isDerugClicked() {
		return secure.getBoolean(KEY_DERUG_CLICK, false);
	}

	/**
	 * Sets the settings for enable the vibration in notification using the KEY_VIBRAION.
	 *
	 * @param enable the new notification vibration
	 */
	public void setNotificationVibration(boolean enable) {
		secure.edit().putBoolean(KEY_VIBRAION, enable).commit();
	}

	/**
	 * Checks if the vibration in notification is on
	 *
	 * @return true, if the vibration is on
	 */
	public boolean isNotificationVibrationTurnOn() {
		// Vibration is on until turned off.
		return secure.getBoolean(KEY_VIBRAION, true);
	}
	
	/**
	 * Sets the ringtone of the notification using the KEY_RINGTONE.
	 *
	 * @param toneUri the new notification ringtone
	 */
	public void setNotificationRingtone(String toneUri) {
		secure.edit().putString(KEY_RINGTONE, toneUri).commit();
	}
	
	/**
	 * Gets the ringtone of the notification using the KEY_RINGTONE.
	 *
	 * @return the ringtone URI, or null if none is saved
	 */
	public Uri getNotificationRingtoneUri(){
		String tone = secure.getString(KEY_RINGTONE, null);
		// With no saved tone this returns null, not a default ringtone.
		return tone!= null ? Uri.parse(tone) : null;
	}

	/**
	 * Sets that is user want to be notify using the KEY_REMINDER.
	 *
	 * @param enable the new reminder
	 */
	public void setReminder(boolean enable) {
		secure.edit().putBoolean(KEY_REMINDER, enable).commit();		
	}
	
	/**
	 * Checks if is the user want to be notify using the KEY_REMINDER.
	 *
	 * @return true, if is reminder
	 */
	public boolean isReminder(){
		// Reminders are on until turned off.
		return secure.getBoolean(KEY_REMINDER, true);
	}

	/**
	 * Sets the notification reminder time using the KEY_REMINDER_TIME.
	 *
	 * @param minutes the new reminder time
	 */
	public void setReminderTime(long minutes) {
		secure.edit().putLong(KEY_REMINDER_TIME, minutes).commit();
		
	}

	/**
	 * Gets the notification reminder time using the KEY_REMINDER_TIME 
	 *
	 * @return the reminder time
	 */
	public long getReminderTime() {
		// Value is in minutes; the default 720 is 12 × 60, twelve hours.
		return secure.getLong(KEY_REMINDER_TIME, 720);
	}
	
	/**
	 * Sets current version code using the KEY_VERSION.
	 *
	 * @param versionCode the new version code
	 */
	public void setVersionCode(int versionCode){
		secure.edit().putInt(KEY_VERSION, versionCode).commit();
	}
	
	/**
	 * Gets current version code.
	 *
	 * @return the version code
	 */
	public int getVersionCode(){
		// 1 is returned until a version code is saved.
		return secure.getInt(KEY_VERSION, 1);
	}

	/**
	 * sets the notification reminder day using the KEY_REMINDER_DAY.
	 *
	 * @param numDay the static representation integer for the next day the user want he reminder 
	 */
	public void setReminderDay(int numDay) {
		secure.edit().putInt(KEY_REMINDER_DAY, numDay).commit();
		
	}

	/**
	 * gets the notification reminder day using the KEY_REMINDER_DAY.
	 *
	 * @return the reminder day as static representing integer
	 */
	public int getReminderDay() {
		// 0 until a day is saved.
		return secure.getInt(KEY_REMINDER_DAY, 0);
	}

	/**
	 * Sets the reminder timing state using the KEY_REMINDER_TIMING.
	 *
	 * @param tr the reminder timing state
	 */
	public void setReminderTiming(ReminderSettingsActivity.TimingReminder tr) {
		// Stored as the int from toInt; parse must map each of those ints back.
		secure.edit().putInt(KEY_REMINDER_TIMING, tr.toInt()).commit();
	}

	/**
	 * Gets the reminder timing state using the KEY_REMINDER_TIMING.
	 *
	 * @return the reminder timing
	 */
	public ReminderSettingsActivity.TimingReminder getReminderTiming() {
		// Unset gives 0, which parse must accept.
		int tr = secure.getInt(KEY_REMINDER_TIMING, 0);
		return ReminderSettingsActivity.TimingReminder.parse(tr);
	}

	/**
	 * Sets the if the user is in Israel currently using the KEY_IN_ISRAEL for better calculate reminder info
	 *
	 * @param inIsrael true if user is in israel currently
	 */
	public void setInIsrael(boolean inIsrael) {
		secure.edit().putBoolean(KEY_IN_ISRAEL, inIsrael).commit();
	}

	/**
	 * Checks if the user is in Israel currently.
	 *
	 * @return true, if in israel
	 */
	public boolean isInIsrael() {
		// Assumed in Israel until set otherwise.
		return secure.getBoolean(KEY_IN_ISRAEL, true);
	}

	/**
	 * Auto-scroll speed, saved under "autoScroll".
	 */
	public void setAutoScrollValue(int value) {
		secure.edit().putInt(KEY_AUTO_SCROLL_VALUE, value).commit();
		
	}

	public int getAutoScrollValue() {
		// 22 until a speed is saved.
		return secure.getInt(KEY_AUTO_SCROLL_VALUE, 22);
	}
}
