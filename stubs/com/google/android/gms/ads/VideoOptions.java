// Stand-in for Google Mobile Ads (play-services-ads 19): com.google.android.gms.ads.VideoOptions.
package com.google.android.gms.ads;

/** Options for video assets of native ads. */
public final class VideoOptions {

    private final boolean startMuted;

    private VideoOptions(Builder builder) {
        this.startMuted = builder.startMuted;
    }

    /** Builds {@link VideoOptions}; videos start muted unless told otherwise. */
    public static final class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
