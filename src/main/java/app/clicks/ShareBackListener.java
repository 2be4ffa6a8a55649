/*
 * Click handler that forwards a click to the share activity's onBackPressed, like the system back
 * key.
 */
package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.ShareActivity;

public final class ShareBackListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareBackListener(ShareActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
