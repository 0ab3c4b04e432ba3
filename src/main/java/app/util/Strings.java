/*
 * Tells whether a string is null or has zero length; whitespace counts as content.
 */
package app.util;

public abstract class Strings {
	public static boolean isNullOrEmpty(String string) {
		return string == null || string.length() == 0;
	}
}
