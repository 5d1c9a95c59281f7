// Stand-in for com.facebook.AccessTokenTracker (Facebook Android SDK), written from the app's calls.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells a subclass when the current access token changes, while tracking.
 */
public abstract class AccessTokenTracker {

    private static final List<AccessTokenTracker> tracking = new ArrayList<>();

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        if (!tracking.contains(this)) {
            tracking.add(this);
        }
    }

    public void stopTracking() {
        tracking.remove(this);
    }

    static void notifyChanged(AccessToken oldToken, AccessToken newToken) {
        for (AccessTokenTracker tracker : new ArrayList<>(tracking)) {
            tracker.onCurrentAccessTokenChanged(oldToken, newToken);
        }
    }
}
