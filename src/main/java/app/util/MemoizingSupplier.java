package app.util;

import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Memoize the supplier to avoid the expense of recomputing its value
 */
public abstract class MemoizingSupplier
{
	/**
	 * Absent until a non-null value is computed; after that the value never changes.
	 */
	public final AtomicReference<Optional> cache = new AtomicReference<>(Optional.absent());

	/**
	 * Computes the value to cache; called again on later gets while it returns null
	 * @return the value to supply
	 */
	public abstract Object computeValue();


	/**
	 * Double-checked locking: the second check stops two threads that both saw no value from
	 * computing it twice. When computeValue returns null, get throws NoSuchElementException.
	 */
	public final Object get() {
		if (!cache.get().isPresent()) {
			synchronized (cache) {
				if (!cache.get().isPresent()) {
					cache.set(Optional.ofNullable(computeValue()));
				}
			}
		}
		return cache.get().getValue();
	}

	/**
	 * A null value marks absence; the public constructor taking a value rejects null.
	 */
	public static final class Optional {
		public static final Optional ABSENT = new Optional();

		public final Object value;

		public Optional() {
			this.value = null;
		}

		public Optional(Object value) {
			if (value == null) {
				throw new NullPointerException();
			}
			this.value = value;
		}

		public static Optional absent() {
			return ABSENT;
		}

		public static Optional of(Object value) {
			return new Optional(value);
		}

		public static Optional ofNullable(Object value) {
			return value != null ? of(value) : absent();
		}

		public boolean isPresent() {
			return this.value != null;
		}

		public Object getValue() {
			if (value == null) {
				throw new NoSuchElementException("No value present");
			}
			return this.value;
		}

	}
}
