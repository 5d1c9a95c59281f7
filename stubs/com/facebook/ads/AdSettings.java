// Stand-in for Facebook Audience Network (audience-network-sdk 5.x): com.facebook.ads.AdSettings.
package com.facebook.ads;

/** Global ad settings; no ad ever loads, so the stand-in keeps none. */
public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
