package app.clicks;

import android.net.Uri;

import app.store.ImageStore;
import util.AppUtils;
import com.syvavex.multiplephotoblender.activity.ShareActivity;

/**
 * Runnable that hands ImageStore.shareUri to AppUtils.shareToApp, together with the Instagram
 * package and label.
 */
public final class ShareInstagramTask implements Runnable {
    public final ShareActivity activity;

    public ShareInstagramTask(ShareActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        ShareActivity act = activity;
        AppUtils.shareToApp(Uri.parse(ImageStore.shareUri), "com.instagram.android", "Instagram", act);
    }
}
