/*
 * Click handler that passes the app's own package name to AppUtils.openStorePage, with the image
 * viewer as the context.
 */
package app.clicks;

import android.app.Activity;
import android.view.View;

import util.AppUtils;
import com.syvavex.multiplephotoblender.activity.ViewImageActivity;

public final class ViewImageRateListener implements View.OnClickListener {
    public final ViewImageActivity activity;

    public ViewImageRateListener(ViewImageActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        Activity act = activity;
        AppUtils.openStorePage(act.getPackageName(), act);
    }
}
