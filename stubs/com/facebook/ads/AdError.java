// Stand-in for Facebook Audience Network's com.facebook.ads.AdError: the error a load ends with.
package com.facebook.ads;

public class AdError {
    /** The stand-in service has no ad to serve, so every request ends with this error. */
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
