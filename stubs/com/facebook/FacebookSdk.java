// Stand-in for com.facebook.FacebookSdk (Facebook Android SDK), written from the app's calls.
package com.facebook;

import android.content.Context;

/**
 * Holds the application context the Facebook stand-ins were first used with.
 */
public final class FacebookSdk {

    private static Context applicationContext;

    /**
     * Remembers the application context; the login button and share dialog call this.
     */
    public static synchronized void sdkInitialize(Context context) {
        if (applicationContext == null && context != null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
