// Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services base), which is not used
// from a registry here. Plain: carries an error code and, when given one, a resolution PendingIntent.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

/**
 * The outcome of a connection attempt of a {@link com.google.android.gms.common.api.GoogleApiClient}.
 */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int INTERNAL_ERROR = 8;

    private final int errorCode;
    private final PendingIntent resolution;
    private final String errorMessage;

    public ConnectionResult(int errorCode) {
        this(errorCode, null, null);
    }

    public ConnectionResult(int errorCode, PendingIntent resolution, String errorMessage) {
        this.errorCode = errorCode;
        this.resolution = resolution;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    /** True when a resolution screen exists for this failure. */
    public boolean hasResolution() {
        return errorCode != SUCCESS && resolution != null;
    }

    /**
     * Starts the resolution screen; its result comes back to the activity's onActivityResult with
     * requestCode. Does nothing when there is no resolution.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (!hasResolution()) {
            return;
        }
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + errorCode + ", resolution=" + resolution
                + ", message=" + errorMessage + "}";
    }
}
