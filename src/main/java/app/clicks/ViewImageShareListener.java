package app.clicks;

import android.net.Uri;
import android.view.View;

import app.store.ImageStore;
import util.AppUtils;
import com.syvavex.multiplephotoblender.activity.ViewImageActivity;

public final class ViewImageShareListener implements View.OnClickListener {
    public final ViewImageActivity activity;

    public ViewImageShareListener(ViewImageActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        // Uses the URI at the pager's current index, so imagePaths must cover every page.
        AppUtils.shareImage(Uri.parse(ImageStore.imagePaths.get(activity.viewPager.getCurrentItem())), activity);
    }
}
