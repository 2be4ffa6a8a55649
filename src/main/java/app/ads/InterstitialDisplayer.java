package app.ads;

import android.app.ProgressDialog;
import android.content.Context;

import com.syvavex.multiplephotoblender.activity.StartActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Loads an interstitial and shows it as soon as it arrives. Every path ends in
 * StartActivity.openImagePicker, either after the ad is dismissed or instead of the ad.
 */
public class InterstitialDisplayer {

    public static InterstitialAd interstitialAd;
    public static ProgressDialog progressDialog;
    public static int retryCount = 1;

    // Method to load the interstitial ad
    public static void loadInterstitial(final Context context) {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(context);

        interstitialAd = new InterstitialAd(context, "YOUR_PLACEMENT_ID");

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Two retries, then fall through to showInterstitial. retryCount is never reset
                // here, so once it is used up, every later error goes straight to the fallback.
                if (retryCount <= 2) {
                    loadInterstitial(context); // Retry loading
                    retryCount++;
                } else {
                    showInterstitial(context); // Out of retries: show if loaded, otherwise continue
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                showInterstitial(context); // Show the ad once loaded
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // When ad is dismissed, open image picker if the context is StartActivity
                if (context instanceof StartActivity) {
                    ((StartActivity) context).openImagePicker();
                }
                // progressDialog is never assigned in this class, so the caller must set it before
                // the ad can be dismissed.
                progressDialog.dismiss(); // Dismiss progress dialog after ad is closed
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

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build();

        interstitialAd.loadAd(loadAdConfig);
    }

    // Method to show the interstitial ad
    public static void showInterstitial(Context context) {
        // With no loaded ad the picker opens directly, so the flow does not wait on an ad that
        // never arrived.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            // If ad isn't loaded, open image picker if the context is StartActivity
            if (context instanceof StartActivity) {
                ((StartActivity) context).openImagePicker();
            }
            // No ad will be dismissed on this path, so the "Loading Ad..." dialog closes here.
            progressDialog.dismiss();
        }
    }
}
