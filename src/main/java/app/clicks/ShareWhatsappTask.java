package app.clicks;

import android.net.Uri;

import app.store.ImageStore;
import b.g.b.f_2;
import com.syvavex.multiplephotoblender.activity.ShareActivity;

/**
 * Runnable that hands ImageStore.shareUri to f_2.m0, together with the WhatsApp package and label.
 */
public final class ShareWhatsappTask implements Runnable {
    public final ShareActivity activity;

    public ShareWhatsappTask(ShareActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        ShareActivity act = activity;
        f_2.m0(Uri.parse(ImageStore.shareUri), "com.whatsapp", "Whatsapp", act);
    }
}
