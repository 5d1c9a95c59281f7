// Stand-in for Google Mobile Ads (play-services-ads 19): com.google.android.gms.ads.AdLoader.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads native ads. No native ad is ever delivered: each {@link #loadAd(AdRequest)} ends in the
 * builder's {@link AdListener#onAdFailedToLoad(int)}.
 */
public class AdLoader {

    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adListener = builder.adListener;
    }

    /** Starts a load, which answers "no fill" on the main thread. */
    public void loadAd(AdRequest request) {
        NoFill.post(new NoFill.ListenerSource() {
            @Override
            public AdListener current() {
                return adListener;
            }
        });
    }

    /** Builds an {@link AdLoader} for one ad unit. */
    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
