// Stand-in for Google Mobile Ads (play-services-ads 19): com.google.android.gms.ads.AdSize.
package com.google.android.gms.ads;

/**
 * A banner size. No banner ever shows, so the stand-in holds no dimensions.
 */
public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
