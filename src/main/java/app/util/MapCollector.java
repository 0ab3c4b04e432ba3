package app.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This is used to collect Map.Entry objects into a Map and make the resulting map unmodifiable by default
 */
public final class MapCollector extends Collector
{
	@Override
	public Map createAccumulator(int size) {
		// A HashMap accepts one null key and null values.
		return new HashMap(size);
	}

	@Override
	public void add(Object accumulator, Object element) {
		putEntry((Map) accumulator, (Map.Entry) element);
	}

	public Map makeUnmodifiable(Map map) {
		return Collections.unmodifiableMap(map);
	}

	@Override
	public Object finish(Object accumulator) {
		return makeUnmodifiable((Map) accumulator);
	}

	/**
	 * For duplicate keys the later entry replaces the earlier one.
	 */
	public void putEntry(Map map, Map.Entry entry) {
		//noinspection unchecked
		map.put(entry.getKey(), entry.getValue());
	}
}
