// Part of the Google Mobile Ads stand-in (no real SDK class): delivers the "no fill" answer.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Reports "no ad" the way the SDK reports a failed load: later, on the main thread, to the
 * listener set at that time (callers often set the listener after calling loadAd).
 */
final class NoFill {

    /** Gives the current listener of an ad object. */
    interface ListenerSource {
        AdListener current();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Posts onAdFailedToLoad(ERROR_CODE_NO_FILL) to whatever listener the source holds then. */
    static void post(final ListenerSource source) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.current();
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
