// Stand-in for Google Mobile Ads (play-services-ads 19): com.google.android.gms.ads.InterstitialAd.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. It never loads: {@link #isLoaded()} stays false, {@link #show()} shows
 * nothing, and every load ends in {@link AdListener#onAdFailedToLoad(int)}.
 */
public final class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Starts a load, which answers "no fill" on the main thread. */
    public void loadAd(AdRequest request) {
        NoFill.post(new NoFill.ListenerSource() {
            @Override
            public AdListener current() {
                return adListener;
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad if one is loaded; none ever is. */
    public void show() {
    }
}
