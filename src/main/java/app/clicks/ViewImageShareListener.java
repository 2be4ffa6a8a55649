package app.clicks;

import android.net.Uri;
import android.view.View;

import app.store.ImageStore;
import b.g.b.f_2;
import com.syvavex.multiplephotoblender.activity.ViewImageActivity;

public final class ViewImageShareListener implements View.OnClickListener {
    public final ViewImageActivity activity;

    public ViewImageShareListener(ViewImageActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        // Uses the URI at the pager's current index, so imageUris must cover every page.
        f_2.l0(Uri.parse(ImageStore.imageUris.get(activity.viewPager.getCurrentItem())), activity);
    }
}
