package com.soldavex.chumash.settings;

/**
 * Holds the reminder timing that MemorySettings saves; no screen opens it.
 */
public class ReminderSettingsActivity {

	/** Whether the reminder comes before or after the event in the day. */
	public enum TimingReminder {
		BEFORE, AFTER;

		public int toInt() {
			return ordinal();
		}

		/** Maps each toInt value back; any other value gives the default, BEFORE (0). */
		public static TimingReminder parse(int value) {
			return value == AFTER.toInt() ? AFTER : BEFORE;
		}
	}
}
