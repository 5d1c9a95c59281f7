// Stand-in for Facebook Audience Network (audience-network-sdk 5.x): com.facebook.ads.AdListener.
package com.facebook.ads;

/** Ad load and interaction callbacks. */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
