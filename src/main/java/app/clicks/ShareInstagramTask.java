package app.clicks;

import android.net.Uri;

import app.store.ImageStore;
import b.g.b.f_2;
import com.syvavex.multiplephotoblender.activity.ShareActivity;

/**
 * Runnable that hands ImageStore.shareUri to f_2.m0, together with the Instagram package and
 * label.
 */
public final class ShareInstagramTask implements Runnable {
    public final ShareActivity activity;

    public ShareInstagramTask(ShareActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        ShareActivity act = activity;
        f_2.m0(Uri.parse(ImageStore.shareUri), "com.instagram.android", "Instagram", act);
    }
}
