/*
 * Converts text with square-bracket markers into styled text, with each bracketed run shown in
 * bold and the brackets dropped. The loop consumes the string from the front. Text before '[' is
 * appended plain, text up to the next ']' is appended and spanned bold, and the remainder is
 * appended once no ']' is left. For example, "a[bc]d" yields "abcd" with "bc" bold.
 */
package com.soldavex.chumash;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

public class TextBuilder {

	private static final String START_RICH_TEXT = "[";
	private static final String END_RICH_TEXT = "]";
	
	public static SpannableStringBuilder buildRichText(String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		String myText = text;
		boolean done = false;
		while (!done){
			if (myText.indexOf(START_RICH_TEXT) >= 0 && myText.indexOf(START_RICH_TEXT) < myText.indexOf(END_RICH_TEXT)){
				int nIndex = myText.indexOf(START_RICH_TEXT);
				String normalText = myText.substring(0,nIndex);
				builder.append(normalText);
				myText = myText.substring(nIndex + 1);
			}
			else if (myText.indexOf(END_RICH_TEXT) >= 0){
				int bIndex= myText.indexOf(END_RICH_TEXT);
				String boldText = myText.substring(0,bIndex);
				builder.append(boldText);
				myText = myText.substring(bIndex + 1);
				// Stepping back bIndex characters from the end lands on the start of the piece
				// just appended. For example, "a" followed by "bc" gives start 1 and end 3.
				int start = builder.length() - bIndex;
				int end = builder.length();
				// The span covers just the text before ']'; an empty one, such as "[]", gets no
				// span.
				if (start >= 0 && end > start)
					builder.setSpan(
							new StyleSpan(Typeface.BOLD),
							start,
							end,
							0); // flags
			}
			else{
				if(myText.contains(END_RICH_TEXT)){
					myText = myText.replace(END_RICH_TEXT,"");
				}
				builder.append(myText);
				done = true;
			}
		}
		return builder;
	}
	
	
}
