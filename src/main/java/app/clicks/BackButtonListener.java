package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.MyCreativeActivity;

/**
 * On-screen back button of My Creations. It delegates to onBackPressed so it behaves like the
 * system back key.
 */
public final class BackButtonListener implements View.OnClickListener {
    public final MyCreativeActivity activity;

    public BackButtonListener(MyCreativeActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
