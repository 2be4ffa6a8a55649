package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.ShareActivity;

import util.AppUtils;

/**
 * Opens this app's own page in the store from the share screen.
 */
public final class RateClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public RateClickListener(ShareActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openStorePage(activity.getPackageName(), activity);
    }
}
