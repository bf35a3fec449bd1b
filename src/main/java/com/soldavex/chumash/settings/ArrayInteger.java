/*
 * Converts int arrays to comma-separated strings and back; a null or empty array gives null.
 */
package com.soldavex.chumash.settings;

public class ArrayInteger {
	
	
	public static String toString(int [] array){
		if(array == null || array.length == 0)
			return null;
		String string = "";
		for(int i=0; i<array.length;i++){
			string+=","+String.valueOf(array[i]);
		}
		// For {1,2,3}, the loop builds ",1,2,3", and dropping the first character gives "1,2,3".
		return string.substring(1);
	}
	
	
	public static int [] parseIntArray(String string){
		if(string == null)
			return null;
		String [] strings = string.split(",");
		int [] ints = new int[strings.length];
		for(int i=0; i<ints.length;i++){
			ints[i] = Integer.parseInt(strings[i]);
		}
		return ints;
	}
	

}
