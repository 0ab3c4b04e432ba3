/*
 * Joins objects into one string with a fixed separator, taking them from an iterator, an iterable
 * or two or more varargs. Every join path ends in appendTo writing into a new StringBuilder.
 */
package app.util;

import java.io.IOException;
import java.util.AbstractList;
import java.util.Iterator;

public class Joiner {
	public final String separator;

	public Joiner(String separator) {
		this.separator = (String) Preconditions.checkNotNull(separator);
	}

	/**
	 * Returns a read-only list view over the arguments rather than a copy: indexes 0 and 1 give
	 * first and second, and later indexes read rest at the index minus 2.
	 */
	public static Iterable<Object> asList(Object first, Object second, Object[] rest) {
		Preconditions.checkNotNull(rest);
		return new AbstractList<Object>() {
			@Override
			public int size() {
				return rest.length + 2;
			}

			@Override public Object get(int index) {
				switch(index) {
					case 0:
						return first;
					case 1:
						return second;
					default:
						return rest[index - 2];
				}
			}
		};
	}

	public static Joiner on(String separator) {
		return new Joiner(separator);
	}

	public Appendable appendTo(Appendable appendable, Iterator<?> iterator) throws IOException {
		Preconditions.checkNotNull(appendable);
		// The separator goes only between parts, so parts "a", 1, "b" with ", " give "a, 1, b",
		// and an empty iterator appends nothing.
		if (iterator.hasNext()) {
			appendable.append(toCharSequence(iterator.next()));

			while(iterator.hasNext()) {
				appendable.append(this.separator);
				appendable.append(toCharSequence(iterator.next()));
			}
		}

		return appendable;
	}

	public final StringBuilder appendToBuilder(StringBuilder builder, Iterator<?> parts) {
		try {
			this.appendTo((Appendable) builder, parts);
			return builder;
		} catch (IOException e) {
			// Appending to a StringBuilder does not throw IOException, so this branch is not
			// expected to run.
			throw new AssertionError(e);
		}
	}

	public final String joinIterable(Iterable<?> parts) {
		return this.joinIterator(parts.iterator());
	}

	public final String joinVarargs(Object first, Object second, Object... rest) {
		return joinIterable(asList(first, second, rest));
	}

	public final String joinIterator(Iterator<?> parts) {
		return this.appendToBuilder(new StringBuilder(), parts).toString();
	}

	public CharSequence toCharSequence(Object part) {
		// A null part throws NullPointerException, and parts that are not text are written through
		// toString.
		Preconditions.checkNotNull(part);
		if (part instanceof CharSequence) {
			return (CharSequence)part;
		} else {
			return part.toString();
		}
	}
}
