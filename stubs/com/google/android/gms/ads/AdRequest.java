// Stand-in for Google Mobile Ads (play-services-ads 19): com.google.android.gms.ads.AdRequest.
// No ad network is reachable here; a request carries nothing.
package com.google.android.gms.ads;

/**
 * One ad request. No ad is ever served for it.
 */
public final class AdRequest {

    /** The error code passed to {@link AdListener#onAdFailedToLoad(int)}: the network had no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Builds an {@link AdRequest}. */
    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
