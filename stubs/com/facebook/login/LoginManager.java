// Stand-in for com.facebook.login.LoginManager (Facebook Android SDK), written from the app's calls.
// There is no Facebook app or server here: a login is cancelled unless a test has handed in a
// result with setTestResult.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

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
     * Test hook: the next login succeeds with this result (its token).
     */
    public static void setTestResult(LoginResult result) {
        testResult = result;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Succeeds only with a result handed in by a test, whose token then becomes the current token;
     * without one the user is taken to have cancelled.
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
        AccessToken.setCurrentAccessToken(result.getAccessToken());
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
