// Stand-in for Facebook Audience Network's com.facebook.ads.AdError: the error a load ends with.
package com.facebook.ads;

public class AdError {
    /** The stand-in service has no ad to serve, so every request ends with this error. */
    public static final AdError NO_FILL = new AdError("No Fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
