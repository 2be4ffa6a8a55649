// Stand-in for Facebook Audience Network's com.facebook.ads.AudienceNetworkAds (the SDK entry point).
// The ad service is outside this host, so the stand-in serves no ad: every load ends "no fill",
// reported on the main looper as the SDK reports its results.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AudienceNetworkAds {
    private static final String TAG = "AudienceNetworkAds";
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    /** Answers one load request of {@code ad}; {@code listener} may be null (a banner without one). */
    static void serveNoAd(final Ad ad, final AdListener listener) {
        if (!initialized) {
            Log.w(TAG, "loadAd before initialize: " + ad.getPlacementId());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, ad.getPlacementId() + ": " + AdError.NO_FILL.getErrorMessage());
                if (listener != null && !(ad instanceof InterstitialAd && ((InterstitialAd) ad).destroyed)) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
