// Stand-in for Facebook Audience Network (audience-network-sdk 5.x): com.facebook.ads.AdSize.
package com.facebook.ads;

/** A banner size. No banner ever shows, so the stand-in holds no dimensions. */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
