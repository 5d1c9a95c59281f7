// Stand-in for Facebook Audience Network (audience-network-sdk 5.x): com.facebook.ads.AudienceNetworkAds.
package com.facebook.ads;

import android.content.Context;

/** SDK entry point; the stand-in needs no set-up. */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
