/*
 * Guard helpers that throw NullPointerException or IllegalArgumentException when a check fails and
 * otherwise return the reference, so it can be used inline. Messages go through String.valueOf, so
 * a null message becomes "null".
 */
package app.util;

public abstract class Preconditions {
	public static Object checkNotNull(Object reference) {
		if (reference == null) {
			throw new NullPointerException();
		}

		return reference;
	}

	public static Object checkNotNullWithMessage(Object reference, Object errorMessage) {
		if (reference == null) {
			throw new NullPointerException(String.valueOf(errorMessage));
		}
		return reference;
	}

	public static void checkArgument(boolean expression, Object errorMessage) {
		if (!expression) {
			throw new IllegalArgumentException(String.valueOf(errorMessage));
		}

	}
}
