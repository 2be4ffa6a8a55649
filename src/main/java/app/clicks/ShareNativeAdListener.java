package app.clicks;

import android.widget.LinearLayout;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.ShareActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Native ad callbacks for the share screen. Only a successful load changes the UI, and every other
 * event is ignored.
 */
public class ShareNativeAdListener implements NativeAdListener {
    public final ShareActivity.ShareConnectivityReceiver host;

    public ShareNativeAdListener(ShareActivity.ShareConnectivityReceiver host) {
        this.host = host;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Inflate Native Ad into Container
        LinearLayout fbLayout = (LinearLayout) host.activity.findViewById(R.id.facebook_native_layout);
        // Renders host.activity.nativeAd with the HEIGHT_300 template. facebook_native_layout must
        // be a LinearLayout, or the cast above fails. Clearing first keeps an ad loaded after a
        // reconnect from stacking on the earlier one.
        fbLayout.removeAllViews();
        fbLayout.addView(NativeAdView.render(host.activity, host.activity.nativeAd, NativeAdView.Type.HEIGHT_300));
    }
}
