/*
 * Receives native ad events from the Facebook Audience Network SDK for StartActivity's
 * NetworkReceiver. Only a successful load does anything: it fills facebook_native_layout with the
 * activity's nativeAd, rendered as the HEIGHT_300 template. Clicks, errors, impressions and media
 * downloads are ignored.
 */
package app.clicks;

import android.widget.LinearLayout;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.StartActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class FacebookAdListener implements NativeAdListener {

	public final StartActivity.NetworkReceiver owner;

	@Override
	public void onAdClicked(final Ad ad) {
	}

	@Override
	public void onAdLoaded(final Ad ad) {
		final LinearLayout linearLayout = this.owner.activity.findViewById(R.id.facebook_native_layout);
		// Clearing the container first stops repeated loads from stacking several ad views in it.
		linearLayout.removeAllViews();
		final LinearLayout linearLayout2 = linearLayout;
		final StartActivity activity = this.owner.activity;
		linearLayout2.addView(NativeAdView.render(activity, activity.nativeAd, NativeAdView.Type.HEIGHT_300));
	}

	@Override
	public void onError(final Ad ad, final AdError adError) {
	}

	@Override
	public void onLoggingImpression(final Ad ad) {
	}

	@Override
	public void onMediaDownloaded(final Ad ad) {
	}

	public FacebookAdListener(final StartActivity.NetworkReceiver owner) {
		this.owner = owner;
	}
}
