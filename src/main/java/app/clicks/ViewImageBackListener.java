/*
 * Click handler that forwards a click to the image viewer's onBackPressed, like the system back
 * key.
 */
package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.ViewImageActivity;

public final class ViewImageBackListener implements View.OnClickListener {
    public final ViewImageActivity activity;

    public ViewImageBackListener(ViewImageActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
