// Stand-in for Facebook Audience Network (audience-network-sdk 5.x): com.facebook.ads.InterstitialAd.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad. It never loads: each load ends in {@link AdListener#onError} with NO_FILL. */
public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        NoFill.post(this, new NoFill.ListenerSource() {
            @Override
            public AdListener current() {
                return adListener;
            }
        });
    }

    public void destroy() {
        adListener = null;
    }
}
