// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd. The stand-in service serves no
// ad, so a load ends in the listener's onError.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /**
     * Every load ends in onError with NO_FILL in this stub, unlike the real SDK, which can load an
     * ad.
     */
    public void loadAd(NativeLoadAdConfig config) {
        AudienceNetworkAds.serveNoAd(this, config.listener);
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }
}
