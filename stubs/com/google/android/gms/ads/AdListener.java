// Stand-in for Google Mobile Ads (play-services-ads 19): com.google.android.gms.ads.AdListener.
package com.google.android.gms.ads;

/**
 * Ad lifecycle callbacks. Every method does nothing unless overridden. Under the stand-in only
 * {@link #onAdFailedToLoad(int)} is ever called, since no ad fills.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }
}
