/*
 * Parses the ImageStore path for the pager's current page into a Uri. It passes that Uri to
 * AppUtils.shareToApp with the Twitter package name, a display label and the activity. The current
 * item index must lie within ImageStore.imagePaths.
 */
package app.clicks;

import android.net.Uri;
import android.view.View;

import com.syvavex.multiplephotoblender.activity.ViewImageActivity;

import app.store.ImageStore;
import util.AppUtils;

/**
 * Shares the currently displayed image to Twitter.
 */
public final class ShareTwitterClickListener
        implements View.OnClickListener {

    public final ViewImageActivity activity;

    public ShareTwitterClickListener(ViewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.shareToApp(Uri.parse(ImageStore.imagePaths.get(activity.viewPager.getCurrentItem())), "com.twitter.android", "Twitter", activity);
    }
}
