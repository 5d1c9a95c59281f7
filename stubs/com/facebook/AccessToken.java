// Stand-in for com.facebook.AccessToken (Facebook Android SDK), written from the app's calls.
package com.facebook;

/**
 * A signed-in Facebook user's token. The current token changes only on a login result handed in
 * by a test, or on logout; trackers hear each change.
 */
public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = currentAccessToken;
        currentAccessToken = accessToken;
        if (old != accessToken) {
            AccessTokenTracker.notifyChanged(old, accessToken);
        }
    }
}
