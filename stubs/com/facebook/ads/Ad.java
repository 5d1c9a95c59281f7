// Stand-in for Facebook Audience Network (audience-network-sdk 5.x): com.facebook.ads.Ad.
package com.facebook.ads;

/** An ad unit, as the listener callbacks name it. */
public interface Ad {
}
