/*
 * Click handler that forwards a click to the photo edit activity's onBackPressed, so the on-screen
 * button acts like the system back key.
 */
package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

public final class PhotoEditBackListener implements View.OnClickListener {
    public final PhotoEditActivity activity;

    public PhotoEditBackListener(PhotoEditActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
