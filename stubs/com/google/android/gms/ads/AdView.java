// Stand-in for Google Mobile Ads (play-services-ads 19): com.google.android.gms.ads.AdView.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner view. It stays empty: every {@link #loadAd(AdRequest)} ends in
 * {@link AdListener#onAdFailedToLoad(int)} with {@link AdRequest#ERROR_CODE_NO_FILL}.
 */
public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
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
}
