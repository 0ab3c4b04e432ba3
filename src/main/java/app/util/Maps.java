package app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Helper utility to create maps from key value pairs given as an over-loads parameter list, or alternatively as a
 * plural list of key-values pairs represented either by distinct Map.Entry values or consecutive elements in a single
 * list.  The map is always created and returned as an immutable map.
 */
public abstract class Maps {

	public static Map singletonMap(Object key, Object value) {
		return buildMap(entry(key, value));
	}

	public static Map mapOfTwo(Object key1, Object value1, Object key2, Object value2) {
		List<Map.Entry> entries = new ArrayList<>(2);
		entries.add(entry(key1, value1));
		entries.add(entry(key2, value2));
		return buildMap(entries.toArray(new Map.Entry[entries.size()]));
	}

	/**
	 * Arguments alternate key, value; mapOf("a", 1, "b", 2) gives {a=1, b=2}. An odd count throws.
	 */
	public static Map mapOf(Object... keyValues) {
		if (keyValues.length % 2 != 0) {
			throw new IllegalArgumentException("Must have an equal number of keys and values.");
		}

		List<Map.Entry> entries = new ArrayList<>(keyValues.length / 2);
		Object key = null;
		boolean haveKey = false;
		for (Object value : keyValues) {
			if (!haveKey) {
				key = value;
				haveKey = true;
			} else {
				entries.add(entry(key, value));
				key = null;
				haveKey = false;
			}
		}

		return buildMap(entries.toArray(new Map.Entry[entries.size()]));
	}


	/**
	 * The result is an unmodifiable view; later duplicate keys win.
	 */
	public static Map buildMap(Map.Entry... entries) {
		return (Map) new MapCollector().collect(entries);
	}

	/**
	 * The entry is read-only and uses identity equality, since equals and hashCode are not
	 * overridden.
	 */
	public static Map.Entry entry(final Object key, final Object value) {
		return new Map.Entry() {
			@Override
			public Object getKey() {
				return key;
			}

			@Override
			public Object getValue() {
				return value;
			}

			@Override
			public Object setValue(Object mappedValue) {
				throw new UnsupportedOperationException("Read only entry.");
			}
		};
	}
}
