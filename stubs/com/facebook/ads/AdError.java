// Stand-in for Facebook Audience Network (audience-network-sdk 5.x): com.facebook.ads.AdError.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {

    public static final int NO_FILL_ERROR_CODE = 1001;

    /** The only answer of the stand-in: no ad to show. */
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
