package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.MyCreativeActivity;

import util.AppUtils;

/**
 * Opens the developer's page in the store, where the developer's other apps are listed.
 */
public final class MoreButtonListener implements View.OnClickListener {
    public final MyCreativeActivity activity;

    public MoreButtonListener(MyCreativeActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openDeveloperPage(activity);
    }
}
