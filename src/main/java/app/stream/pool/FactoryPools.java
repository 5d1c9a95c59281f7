package app.stream.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

/**
 * Provides factory methods for creating commonly used pools.
 */
public final class FactoryPools {

  /**
   * Allows for the creation of particular objects to be separated from the
   * logic of pooling them.
   *
   * @param <T> The type of object that this factory can create.
   * @see #createPool(int, Factory)
   */
  public interface Factory<T> {
    /**
     * Returns a new instance of type T.
     */
    T create();
  }

  /**
   * An interface to allow any object to be poolable.
   */
  public interface Poolable {
    /**
     * Allows the object to validate that it's state is appropriate for the pool it's entering.
     *
     * @see StateVerifier#setReleased(boolean)
     */
    StateVerifier getStateVerifier();
  }

  /**
   * An interface to allow any poolable object to be reset before it reused. Reset should return the
   * object to it's original state.
   *
   * @param <T> The type of object to reset.
   */
  public interface Resetter<T> {
    /**
     * Resets the object to it's original state so that it can be reused.
     */
    void reset(T object);
  }

  /**
   * Returns a {@link Pool} implementation that creates {@link ArrayList}s.
   */
  public static <T> Pool<List<T>> createDefaultListPool() {
    // Default cap of 20 pooled lists.
    return createListPool(20);
  }

  /**
   * Returns a {@link Pool} implementation that creates {@link ArrayList}.
   *
   * @param maxPoolSize the maximum size of the pool.
   */
  public static <T> Pool<List<T>> createListPool(int maxPoolSize) {
    return wrapPool(
        new SimplePool<List<T>>(maxPoolSize),
        new Factory<List<T>>() {
          @Override
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(List<T> object) {
            // Lists are cleared on release, so a reacquired list always starts empty.
            object.clear();
          }
        });
  }

  @SuppressWarnings("unchecked") // Only one instance is created but it can be used for all types.
  private static <T> Resetter<T> getEmptyResetter() {
    // The cast holds for any T because the shared resetter never touches its argument.
    return (Resetter<T>) EMPTY_RESETTER;
  }

  /**
   * A {@link Pool} implementation that creates
   * a new instance of type T when the pool is empty, and allows for reuse of instances.
   *
   * @param factory the factory used to create the instances of type T.
   */
  public static <T extends Poolable> Pool<T> createPool(
      int maxPoolSize, Factory<T> factory) {
    return createPool(
        new SimplePool<T>(maxPoolSize), factory);
  }

  /**
   * A {@link Pool} implementation that creates
   * a new instance of type T when the pool is empty, and allows for reuse of instances.
   *
   * @param pool    The wrapping pool.
   * @param factory the factory used to create the instances of type T.
   */
  private static <T extends Poolable> Pool<T> createPool(
      Pool<T> pool, Factory<T> factory) {
    // Poolable objects get no reset here; only their state verifier flag changes on acquire and
    // release.
    return wrapPool(pool, factory, FactoryPools.<T>getEmptyResetter());
  }

  /**
   * A {@link Pool} implementation that creates
   * a new instance of type T when the pool is empty, and allows for reuse of instances.
   *
   * @param factory the factory used to create the instances of type T.
   */
  private static <T> Pool<T> wrapPool(
      Pool<T> pool, Factory<T> factory,
      Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  private static final Resetter<Object> EMPTY_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(Object object) {
          // Do nothing.
        }
      };

  /**
   * Wraps a pool. It falls back to the factory when the pool has nothing, and marks Poolable
   * objects as released or in use.
   */
  private static final class FactoryPool<T> implements Pool<T> {
    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final Pool<T> pool;

    FactoryPool(Pool<T> pool, Factory<T> factory,
        Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      // Null means the pool holds no instance, so a new one is created.
      if (result == null) {
        result = factory.create();
        // The message is only built when verbose logging is enabled for this tag.
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // The released flag is cleared for pooled and newly created objects alike.
      if (result instanceof Poolable) {
        ((Poolable) result).getStateVerifier().setReleased(false /*isReleased*/);
      }
      return result;
    }

    @Override
    public boolean release(T object) {
      // Objects are flagged released and reset before they reach the pool. The return value comes
      // from the wrapped pool.
      if (object instanceof Poolable) {
        ((Poolable) object).getStateVerifier().setReleased(true /*isReleased*/);
      }
      resetter.reset(object);
      return pool.release(object);
    }
  }
}
