// Stand-in for Facebook Audience Network (audience-network-sdk 5.x): com.facebook.ads.AdView.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** A banner view. It stays empty: each load ends in {@link AdListener#onError} with NO_FILL. */
public class AdView extends RelativeLayout implements Ad {

    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        NoFill.post(this, new NoFill.ListenerSource() {
            @Override
            public AdListener current() {
                return adListener;
            }
        });
    }
}
