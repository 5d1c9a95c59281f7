// Stand-in for Facebook Audience Network (audience-network-sdk 5.x): com.facebook.ads.Ad.
package com.facebook.ads;

/** An ad unit that can be loaded and destroyed. */
public interface Ad {

    /** Starts a load; under the stand-in it always ends in {@link AdListener#onError}. */
    void loadAd();

    void destroy();
}
