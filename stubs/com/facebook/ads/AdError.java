// Stand-in for Facebook Audience Network (audience-network-sdk 5.x): com.facebook.ads.AdError.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {

    /** The only answer of the stand-in: no ad to show. */
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
