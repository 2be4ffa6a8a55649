package app.clicks;

import android.net.Uri;
import android.view.View;

import app.store.ImageStore;
import util.AppUtils;
import com.syvavex.multiplephotoblender.activity.ViewImageActivity;

/**
 * Click handler that hands the image currently shown in the pager to AppUtils.shareToApp,
 * together with the Facebook app package and label.
 */
public final class ViewImageFacebookShareListener implements View.OnClickListener {
    public final ViewImageActivity activity;

    public ViewImageFacebookShareListener(ViewImageActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        ViewImageActivity act = activity;
        // The pager's current index selects the entry in ImageStore.imagePaths, so the list needs
        // an entry for every page or get throws.
        AppUtils.shareToApp(Uri.parse(ImageStore.imagePaths.get(act.viewPager.getCurrentItem())), "com.facebook.katana", "FaceBook", act);
    }
}
