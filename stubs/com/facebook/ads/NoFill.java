// Part of the Facebook Audience Network stand-in (no real SDK class): delivers the "no fill" answer.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Reports {@link AdError#NO_FILL} the way the SDK reports a failed load: later, on the main thread,
 * to the listener the ad holds then (the splash sets it after calling loadAd).
 */
final class NoFill {

    /** Gives the current listener of an ad. */
    interface ListenerSource {
        AdListener current();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void post(final Ad ad, final ListenerSource source) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.current();
                if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
