// Stand-in for com.facebook.login.LoginResult (Facebook Android SDK), written from the app's calls.
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * A successful login: the new token.
 */
public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
