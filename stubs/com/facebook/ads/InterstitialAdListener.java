// Stand-in for Facebook Audience Network (audience-network-sdk 5.x): com.facebook.ads.InterstitialAdListener.
package com.facebook.ads;

/** Callbacks of a full-screen ad, on top of the load callbacks. */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
