// Stand-in for Facebook Audience Network (audience-network-sdk 5.x): com.facebook.ads.AdSize.
package com.facebook.ads;

/** A banner size in dp; width -1 means the full width of the container. */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
