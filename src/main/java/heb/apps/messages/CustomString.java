package heb.apps.messages;

/**
 * Null-safe emptiness test that the message parser and view use to treat absent attributes as
 * unset.
 */
public class CustomString {

	public static boolean isEmpty(String str) {

		return (str == null) || (str.length() == 0);
	}
}
