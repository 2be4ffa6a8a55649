package app.clicks;

import android.app.Activity;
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
        Activity act = activity;
        AppUtils.openStorePage(act.getPackageName(), act);
    }
}
