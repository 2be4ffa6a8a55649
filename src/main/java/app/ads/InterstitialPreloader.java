package app.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Keeps one shared interstitial loading in the background so it can be shown later. All state is
 * static, so every caller shares the same ad and retry counter.
 */
public class InterstitialPreloader {

    public static InterstitialAd interstitialAd;
    public static int retryCount = 1;

    // Method to load the interstitial ad
    public static void loadInterstitial(final Context context) {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(context);

        // Each call replaces the shared instance; the one it replaces is destroyed, so its listener
        // and the context that listener captured are let go.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(context, "YOUR_PLACEMENT_ID");

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // retryCount starts at 1 and rises after each retry, so a failing load is retried
                // twice and then left alone.
                if (retryCount <= 2) {
                    loadInterstitial(context); // Retry loading
                    retryCount++;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded, reset retry count
                retryCount = 1;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Ad dismissed, preload the next ad
                loadInterstitial(context);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Load the interstitial ad
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build();
        interstitialAd.loadAd(loadAdConfig);
    }

    // Method to ensure the interstitial is loaded (preloaded)
    public static void ensureLoaded(Context context) {
        // A request still in flight also counts as not loaded, so a call made during that time
        // starts a new load.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            loadInterstitial(context);
        }
    }
}
