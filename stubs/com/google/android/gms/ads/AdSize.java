// Stand-in for Google Mobile Ads (play-services-ads 19): com.google.android.gms.ads.AdSize.
package com.google.android.gms.ads;

/**
 * A banner size in density-independent pixels. Negative values mean "full width" / "auto height"
 * as in the SDK.
 */
public final class AdSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
