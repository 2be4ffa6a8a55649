package app.clicks;

import android.net.Uri;
import android.view.View;

import app.store.ImageStore;
import b.g.b.f_2;
import com.syvavex.multiplephotoblender.activity.ViewImageActivity;

/**
 * Click handler that hands the image currently shown in the pager to f_2.m0, together with the
 * Facebook app package and label.
 */
public final class ViewImageFacebookShareListener implements View.OnClickListener {
    public final ViewImageActivity activity;

    public ViewImageFacebookShareListener(ViewImageActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        ViewImageActivity act = activity;
        // The pager's current index selects the entry in ImageStore.imageUris, so the list needs
        // an entry for every page or get throws.
        f_2.m0(Uri.parse(ImageStore.imageUris.get(act.viewPager.getCurrentItem())), "com.facebook.katana", "FaceBook", act);
    }
}
