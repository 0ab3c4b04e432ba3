/*
 * Builds object pools by wrapping an inner e_2 pool in ReusablePool, which adds a factory for
 * misses and a resetter that runs on each return. Taking an object marks a Poolable as not
 * recycled; returning one marks it recycled, resets it and passes it to the inner pool.
 * createListPool gives pools of ArrayList that clear each list on return, and createDefaultPool is
 * such a pool with size 20.
 */
package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import androidx.core.util.Pools;

/** Provides factory methods for creating pool implementations. */
public abstract class FactoryPools {
  /**
   * One shared resetter instance, returned by emptyResetter, that leaves returned objects
   * unchanged.
   */
  public static final Resetter NO_OP_RESETTER = new Resetter() {
    @Override public void reset(Object o) { }
  };

  public interface Poolable {
    PoolState getState();
  }

  public interface Factory {
    Object create();
  }

  public interface Resetter {
    void reset(Object o);
  }

  /**
   * Objects come back without a reset, so callers must clear any state they care about themselves.
   */
  public static e_2 createPool(e_2 pool, Factory factory) {
    return wrapPool(pool, factory, emptyResetter());
  }

  public static e_2 createBoundedPool(int size, Factory factory) {
    return createPool(new g_2(size), factory);
  }

  public static e_2 createDefaultPool() {
    return createListPool(20);
  }

  /**
   * The resetter casts to List, so only lists may be returned to this pool; anything else throws
   * ClassCastException.
   */
  public static e_2 createListPool(int size) {
    return wrapPool(new g_2(size),
      new Factory() {
        @Override public List create() { return new ArrayList<>(); }
      },
      new Resetter() {
        @Override
        public void reset(Object o) { ((List) o).clear(); }
      });
  }

  public static e_2 wrapPool(e_2 pool, Factory factory, Resetter resetter) {
    return new ReusablePool(pool, factory, resetter);
  }

  public static Resetter emptyResetter() {
    return NO_OP_RESETTER;
  }

  public static final class ReusablePool implements e_2 {
    public final e_2 pool;
    public final Factory factory;
    public final Resetter resetter;

    public ReusablePool(e_2 pool, Factory factory, Resetter resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    // Takes an instance from the pool, creating a new one when the pool is empty.
    @Override
    public Object b() {
      Object result = pool.b();
      // When the inner pool's b() yields null, the factory supplies a new instance.
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          StringBuilder sb = new StringBuilder();
          sb.append("Created new ").append(result.getClass());
        }
      }
      // Clears the recycled flag on every Poolable handed out, whether it was newly made or
      // reused.
      if (result instanceof Poolable) {
        ((Poolable) result).getState().setRecycled(false);
      }
      return result;
    }

    // Resets the instance and hands it back to the pool.
    @Override
    public boolean a(Object o) {
      if (o instanceof Poolable) {
        ((Poolable) o).getState().setRecycled(true);
      }
      // Resetting before the inner a(o) means the inner pool receives an object that is already
      // cleared. Its boolean result is passed through unchanged.
      resetter.reset(o);
      return pool.a(o);
    }
  }
}
