// Stand-in for Google Mobile Ads (play-services-ads 19): com.google.android.gms.ads.VideoController.
package com.google.android.gms.ads;

/** Controls the video of a native ad. The stand-in never has video content. */
public final class VideoController {

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    /** Video playback events; each does nothing unless overridden. */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
