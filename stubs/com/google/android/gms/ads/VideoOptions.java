// Stand-in for Google Mobile Ads (play-services-ads 19): com.google.android.gms.ads.VideoOptions.
package com.google.android.gms.ads;

/** Options for video assets of native ads. No native ad ever loads, so the stand-in keeps none. */
public final class VideoOptions {

    /** Builds {@link VideoOptions}. */
    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
