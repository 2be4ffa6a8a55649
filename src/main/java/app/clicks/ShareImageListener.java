/*
 * Click handler that parses the static ImageStore.shareUri and passes it, with the share activity,
 * to AppUtils.shareImage; shareUri must be set before the click.
 */
package app.clicks;

import android.net.Uri;
import android.view.View;

import app.store.ImageStore;
import util.AppUtils;
import com.syvavex.multiplephotoblender.activity.ShareActivity;

public final class ShareImageListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareImageListener(ShareActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.shareImage(Uri.parse(ImageStore.shareUri), activity);
    }
}
