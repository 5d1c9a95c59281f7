// Stand-in for com.google.android.gms.common.api.Status (Google Play services base), not used from a registry here.
package com.google.android.gms.common.api;

/**
 * The status code of a finished call.
 */
public final class Status implements Result {
    public static final Status RESULT_SUCCESS = new Status(0);
    public static final Status RESULT_INTERNAL_ERROR = new Status(8);

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
