// Stand-in for com.google.android.gms.common.api.PendingResult (Google Play services base), not used from a
// registry here. The local drive answers at once, so the result is already there when this is returned.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * The result of a call, to be awaited or handed to a callback.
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

    /** Hands the result to callback on the main thread. */
    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
