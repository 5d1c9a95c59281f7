package app.stream.pool;

/**
 * Tracks whether a pooled object is currently released to its pool, so that code using the
 * object can catch use after release. FactoryPools flips the flag on acquire and release.
 */
public class StateVerifier {

    private volatile boolean isReleased;

    /**
     * Marks the object as released (true, it sits in the pool) or in use (false).
     */
    public void setReleased(boolean isReleased) {
        this.isReleased = isReleased;
    }

    /**
     * Throws if the object is used while it is released to its pool.
     */
    public void throwIfReleased() {
        if (isReleased) {
            throw new IllegalStateException("Already released");
        }
    }
}
