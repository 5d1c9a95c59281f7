// Stand-in for com.google.android.gms.common.api.PendingResult (Google Play services base), not used from a
// registry here. The local drive answers at once, so the result is already there when this is returned.
package com.google.android.gms.common.api;

/**
 * The result of a call, to be awaited.
 */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /** Returns the result; blocks until it is there (it always is here). */
    public R await() {
        return result;
    }
}
