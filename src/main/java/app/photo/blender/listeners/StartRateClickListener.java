/*
 * Plays an elastic bounce on the Start screen's rate layout, then runs RateAppRunnable for the
 * activity 1.5 seconds later, so the bounce is seen before the store opens.
 */
package app.photo.blender.listeners;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.StartActivity;

import app.clicks.RateAppRunnable;
import helper.TextHelper;

/**
 * Bounces the rate button, then opens this app's store page once the bounce has played.
 */
public final class StartRateClickListener implements View.OnClickListener {

    public final StartActivity activity;

    public StartRateClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Each click loads a fresh animation and overwrites the activity's loadingAnimation field
        // with it.
        activity.loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce_anim);
        TextHelper.setBounceInterpolator(0.2, 20.0, activity.loadingAnimation);
        activity.rateLayout.startAnimation(activity.loadingAnimation);
        // Handler() binds to the looper of the calling thread, here the main thread, so the
        // runnable runs there after 1500 ms.
        new Handler().postDelayed(new RateAppRunnable(activity), 1500);
    }
}
