package app.photo.blender.listeners;

import android.content.Intent;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.SplashActivity;
import com.syvavex.multiplephotoblender.activity.StartActivity;

/**
 * Runs once the splash delay after a connected broadcast is over: opens the start screen and
 * closes the splash. A splash that is already finishing has opened it before, so it is not
 * opened twice.
 */
public class SplashOnlineRunnable implements Runnable {

    public final SplashActivity.NetworkReceiver receiver;

    public SplashOnlineRunnable(SplashActivity.NetworkReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        SplashActivity activity = receiver.activity;
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), StartActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
        activity.finish();
    }
}
