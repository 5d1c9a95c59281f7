// Stand-in for Google Mobile Ads (play-services-ads 19): com.google.android.gms.ads.AdRequest.
// No ad network is reachable here; a request only carries its test devices.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad request. The stand-in keeps what the builder was given; no ad is ever served for it.
 */
public final class AdRequest {

    /** The error code passed to {@link AdListener#onAdFailedToLoad(int)}: the network had no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final List<String> testDevices;

    private AdRequest(Builder builder) {
        this.testDevices = new ArrayList<>(builder.testDevices);
    }

    /** Builds an {@link AdRequest}. */
    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
