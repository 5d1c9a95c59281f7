// Stand-in for com.google.android.gms.common.api.Status (Google Play services base), not used from a registry here.
package com.google.android.gms.common.api;

/**
 * The status code of a finished call.
 */
public final class Status implements Result {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_SIGN_IN_REQUIRED = 4;
    public static final int CODE_INTERNAL_ERROR = 8;
    public static final int CODE_DEVELOPER_ERROR = 10;

    public static final Status RESULT_SUCCESS = new Status(CODE_SUCCESS);
    public static final Status RESULT_INTERNAL_ERROR = new Status(CODE_INTERNAL_ERROR);

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isSuccess() {
        return statusCode <= CODE_SUCCESS;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", message=" + statusMessage + "}";
    }
}
