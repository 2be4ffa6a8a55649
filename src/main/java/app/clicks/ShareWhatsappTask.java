package app.clicks;

import android.net.Uri;

import app.store.ImageStore;
import util.AppUtils;
import com.syvavex.multiplephotoblender.activity.ShareActivity;

/**
 * Runnable that hands ImageStore.shareUri to AppUtils.shareToApp, together with the WhatsApp
 * package and label.
 */
public final class ShareWhatsappTask implements Runnable {
    public final ShareActivity activity;

    public ShareWhatsappTask(ShareActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        ShareActivity act = activity;
        AppUtils.shareToApp(Uri.parse(ImageStore.shareUri), "com.whatsapp", "Whatsapp", act);
    }
}
