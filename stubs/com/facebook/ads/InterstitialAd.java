// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd. The stand-in service
// serves no ad, so a load ends in the listener's onError and the ad never becomes loaded.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        AudienceNetworkAds.serveNoAd(this, config.listener);
    }

    /** Releases the ad: a load still under way answers no listener. */
    public void destroy() {
        destroyed = true;
    }

    /** No load ever fills, so no ad is ever ready. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the ad if one is loaded; with none loaded nothing shows and false is returned. */
    public boolean show() {
        return isAdLoaded();
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
