// Stand-in for Google Mobile Ads (play-services-ads 19): com.google.android.gms.ads.formats.NativeAdOptions.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/** Options for native ad requests. No native ad ever loads, so the stand-in keeps none. */
public final class NativeAdOptions {

    /** Builds {@link NativeAdOptions}. */
    public static final class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
