package app.clicks;

import android.net.Uri;

import app.store.ImageStore;
import com.syvavex.multiplephotoblender.activity.ShareActivity;
import util.AppUtils;

/**
 * Shares the image at ImageStore.shareUri with the Twitter app, chosen by package name.
 */
public final class ShareToTwitterRunnable implements Runnable {

	public final ShareActivity activity;

	@Override
	public final void run() {
		final ShareActivity activity = this.activity;

		// The URI is read when run() executes, not when this runnable is built.
		AppUtils.shareToApp(Uri.parse(ImageStore.shareUri), "com.twitter.android", "Twitter", activity);
	}

	public ShareToTwitterRunnable(final ShareActivity activity) {
		this.activity = activity;
	}
}
