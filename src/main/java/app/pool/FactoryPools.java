package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers that wrap a backing pool so that instances are created on demand and reset before they
 * are handed back.
 */
public final class FactoryPools {

    private static final String TAG = "FactoryPools";

    /** A {@link Pools.Pool} implementation that creates and resets its instances. */
    public static final class ResettingPool<T> implements Pools.Pool<T> {

        /**
         * The backing pool holds the idle instances; this wrapper only adds creation, resetting
         * and released-state tracking around it.
         */
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final ResetCallback<T> resetter;

        /**
         * Construct a ResettingPool with the given implementation pool, factory and resetter.
         *
         * @param pool the implementation pool to draw instances from
         * @param factory the factory to generate new instances with
         * @param resetter The resetter to reset state on recycled instances before adding to the pool
         */
        public ResettingPool(Pools.Pool<T> pool, Factory<T> factory, ResetCallback<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * recycle.
         */
        @Override
        public boolean release(T instance) {
            // Marked released before the reset and hand-off, so a holder that keeps using the
            // instance after recycling fails throwIfReleased.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setReleased(true);
            }
            // Runs on every recycle, even when the backing pool goes on to refuse the instance.
            resetter.reset(instance);
            // Returns the backing pool's own result unchanged.
            return pool.release(instance);
        }

        /**
         * obtain.
         */
        @Override
        public T acquire() {
            // The backing pool's result is used first; a new instance is built only when it yields
            // null.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // Applies to reused and newly created instances alike, so any instance handed out
            // reads as not released.
            if (result instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) result).getStateVerifier().setReleased(false);
            }
            return result;
        }
    }
    /**
     * One shared instance that leaves objects untouched; recycled objects keep whatever state they
     * had.
     */
    public static final ResetCallback<Object> noopResetter = new ResetCallback<Object>() {
        /**
         * reset.
         */
        @Override
        public void reset(Object object) {
            // do nothing
        }
    };

    /**
     * Interface for the factory to generate new instances.
     *
     * @param <T> Type of the instance to generate.
     */
    public interface Factory<T> {
        /**
         * create.
         */
        T create();
    }

    /**
     * Interface for the resetter to reset any state of instances.
     *
     * @param <T> Type of the instance to reset.
     */
    public interface ResetCallback<T> {
        /**
         * Reset any state for reuse.
         *
         * @param t the object to reset
         */
        void reset(T t);
    }

    /**
     * An interface that allows objects to specify how they verify they have not been erroneously
     * reused while in an object pool.
     */
    @SuppressWarnings("JavadocReference")
    public interface Poolable {
        /** Returns the {@link app.pool.StateVerifier} used by this object. */
        StateVerifier getStateVerifier();
    }

    /**
     * Create a pool wrapping a given implementation pool, generating new instances with the give
     * factory, and clearing state with the defined no-op resetter.
     *
     * @param pool The pool to draw instances from
     * @param factory The factory to generate new instances with
     * @param <T> The type of pool managed
     * @return A new pool
     */
    public static <T extends Poolable> Pools.Pool<T> wrapPool(
            Pools.Pool<T> pool, Factory<T> factory) {
        // Uses the no-op resetter, so pooled objects are responsible for clearing their own state.
        return wrapPoolWithResetter(pool, factory, FactoryPools.<T>defaultResetCallback());
    }

    /**
     * Create a pool wrapping a given implementation pool, generating new instances with the give
     * factory, and clearing state with the defined resetter.
     *
     * @param pool The pool to draw instances from
     * @param factory The factory to generate new instances with
     * @param resetter The resetter to reset any state before recycling
     * @param <T> The type of pool managed
     * @return A new pool
     */
    public static <T> Pools.Pool<T> wrapPoolWithResetter(
            Pools.Pool<T> pool, Factory<T> factory, ResetCallback<T> resetter) {
        // Every call builds a new wrapper; two wraps of one backing pool share its idle instances.
        return new ResettingPool<>(pool, factory, resetter);
    }

    /**
     * The unchecked cast holds for any T because the shared resetter never reads its argument.
     */
    @SuppressWarnings({"unchecked"})
    public static <T> ResetCallback<T> defaultResetCallback() {
        return (ResetCallback<T>) noopResetter;
    }

    /** Create a pool holding at most the given number of instances. */
    public static <T extends Poolable> Pools.Pool<T> createPool(
            int finiteMax, Factory<T> factory) {
        // The backing pool is sized by finiteMax, with no resetter beyond the no-op one.
        return wrapPool(new Pools.SynchronizedPool<T>(finiteMax), factory);
    }

    /** Create a list pool holding at most 20 lists. */
    public static <T> Pools.Pool<List<T>> createListPool() {
        // Same as createSizedListPool(20).
        return createSizedListPool(20);
    }

    /** Create a list pool holding at most the given number of lists, clearing them on recycle. */
    public static <T> Pools.Pool<List<T>> createSizedListPool(int finiteMax) {
        // Lists are cleared on recycle, so every list obtained from this pool starts empty.
        return wrapPoolWithResetter(
                new Pools.SynchronizedPool<List<T>>(
                        finiteMax),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        // A new empty ArrayList is created whenever the backing pool has none to
                        // give.
                        return new ArrayList<>();
                    }
                },
                new ResetCallback<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        // Drops the elements but keeps the list object for reuse.
                        object.clear();
                    }
                });
    }
}
