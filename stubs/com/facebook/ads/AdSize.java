// Stand-in for Facebook Audience Network's com.facebook.ads.AdSize: the banner sizes the app asks for.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    /** Height of the banner in dp. */
    public final int height;

    AdSize(int height) {
        this.height = height;
    }
}
