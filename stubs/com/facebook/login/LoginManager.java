// Stand-in for com.facebook.login.LoginManager (Facebook Android SDK), written from the app's calls.
// There is no Facebook app or server here: a login is cancelled unless a test has handed in a
// result with setTestResult.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs logins and logouts and tells the registered callback.
 */
public class LoginManager {

    private static LoginManager instance;
    private static LoginResult testResult;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Test hook: the next login succeeds with this result (its token and permissions).
     */
    public static void setTestResult(LoginResult result) {
        testResult = result;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Succeeds only with a result handed in by a test, which then becomes the current token;
     * without one the user is taken to have cancelled. Permissions not in the result's token
     * count as declined.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        LoginResult result = testResult;
        testResult = null;
        if (result == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        Set<String> granted = new HashSet<>();
        Set<String> denied = new HashSet<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (result.getAccessToken().getPermissions().contains(permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
        }
        AccessToken.setCurrentAccessToken(result.getAccessToken());
        if (callback != null) {
            callback.onSuccess(new LoginResult(result.getAccessToken(), granted, denied));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
