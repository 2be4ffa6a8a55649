package app.clicks;

import android.net.Uri;

import app.store.ImageStore;
import util.AppUtils;
import com.syvavex.multiplephotoblender.activity.ShareActivity;

/**
 * Runnable that hands ImageStore.shareUri to AppUtils.shareToApp, together with the Facebook app
 * package and label.
 */
public final class ShareFacebookTask implements Runnable {
    public final ShareActivity activity;

    public ShareFacebookTask(ShareActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        ShareActivity act = activity;
        AppUtils.shareToApp(Uri.parse(ImageStore.shareUri), "com.facebook.katana", "FaceBook", act);
    }
}
