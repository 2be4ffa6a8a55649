/*
 * Switches from the start screen to MyCreativeActivity with a fade and finishes the start
 * activity, so it is not left on the back stack. MyCreationClickListener posts this runnable 1500
 * ms after its bounce animation starts, and only when storage permission is already granted.
 */
package app.clicks;

import android.content.Intent;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.MyCreativeActivity;
import com.syvavex.multiplephotoblender.activity.StartActivity;

/**
 * Opens the creations screen and closes the start screen.
 */
public final class OpenCreativeRunnable
        implements Runnable {

    public final StartActivity activity;

    public OpenCreativeRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setClass(this.activity.getApplicationContext(), MyCreativeActivity.class);
        activity.startActivity(intent);
        // overridePendingTransition has to come right after startActivity for the fades to apply
        // to this switch.
        activity.overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
        activity.finish();
    }
}
