/*
 * Template for building one result from varargs: collect makes an accumulator sized to the element
 * count, adds each element in order, then returns what finish makes of it.
 */
package app.util;

public abstract class Collector {
	public abstract Object createAccumulator(int size);

	public abstract void add(Object accumulator, Object element);

	public abstract Object finish(Object accumulator);

	public Object collect(Object... elements) {

		Object accumulator = createAccumulator(elements.length);
		for (Object element : elements) {
			add(accumulator, element);
		}
		return finish(accumulator);
	}
}
