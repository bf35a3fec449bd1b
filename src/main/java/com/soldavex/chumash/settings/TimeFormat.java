package com.soldavex.chumash.settings;

import android.content.Context;

import com.soldavex.chumash.R;

public class TimeFormat {
	/**
	 * get time in format 00:00 
	 * @param timeInMinuts - the time in minutes
	 * @return the time in Minuts in format xx:xx [xx - two digit hours,  xx - two digit minutes]
	 */
	public static String getTime(long timeInMinuts){
		int hours,minutes;
		String stringHours,stringMinutes;
		hours = (int)(timeInMinuts / 60);
		minutes = (int) (timeInMinuts % 60);
		stringMinutes = String.valueOf(minutes);
		if(stringMinutes.length() == 1)
			stringMinutes = "0" + stringMinutes; 
		stringHours = String.valueOf(hours);
		if(stringHours.length() == 1)
			stringHours = "0" + stringHours;
		return (stringHours + ":" + stringMinutes);
	}
	/**
	 * Get the number of minutes in the specified hours and minutes.
	 * @param hour The value of the 'hours' picker
	 * @param minutes The value of the 'minutes' picker
	 * @return the total (converted to minutes) for the given specified hours and minutes 
	 */
	public static long getTime(int hour,int minutes){
		return (hour * 60) + minutes;
	}
	
	/**
	 * Get the day name at the given position
	 * @param c The context used to load the resource
	 * @param numDay The day position (order)
	 * @return The format day string
	 */
	public static String formatDayOfWeek(Context c,int numDay){
		String[] days = c.getResources().getStringArray(R.array.days_of_week);
		return days[numDay];		
	}
}
