package app.pool;

/** A helper class for verifying specific parts of object state correctness. */
@SuppressWarnings("unused")
public abstract class StateVerifier {

    /** Create a new {@link app.pool.StateVerifier} implementation. */
    public static StateVerifier create() {
        // Always returns a new DefaultStateVerifier; each pooled object should hold its own
        // verifier.
        return new DefaultStateVerifier();
    }

    public StateVerifier() {
    }

    /**
     * Set whether or not the object is currently released.
     *
     * @param isReleased True if an object has been released and is currently in a pool.
     */
    public abstract void setReleased(boolean isReleased);

    /**
     * If an object is currently released, throws an {@link IllegalStateException}.
     *
     * @throws IllegalStateException If an object is currently in a pool.
     */
    public abstract void throwIfReleased();

    /**
     * Keeps one released flag, which the pool sets and the owning object checks.
     */
    public static class DefaultStateVerifier extends StateVerifier {
        /**
         * Volatile, so a release recorded on one thread is seen by throwIfReleased on another.
         */
        public volatile boolean isReleased;

        public DefaultStateVerifier() {
        }

        @Override
        public void setReleased(boolean isReleased) {
            this.isReleased = isReleased;
        }

        @Override
        public void throwIfReleased() {
            // Throws only while the flag is set; a fresh verifier starts out not released.
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
