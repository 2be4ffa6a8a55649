/*
 * Each tap reloads the activity's shared animation field with the bounce, tunes it, starts it on
 * the passed icon and queues a ShareToTwitterRunnable on a new Handler.
 */
package app.clicks;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import helper.TextHelper;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.ShareActivity;

/**
 * Plays a bounce on the tapped icon, then starts the Twitter share two seconds later.
 */
public final class TwitterClickListener implements View.OnClickListener {
    public final ShareActivity activity;
    public final ImageView imageView;

    public TwitterClickListener(ShareActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        activity.animation = AnimationUtils.loadAnimation(activity, R.anim.bounce_anim);
        TextHelper.setBounceInterpolator(0.2, 20.0, activity.animation);
        imageView.startAnimation(activity.animation);
        // Every tap posts its own runnable after 2000 ms, so repeated taps within that time queue
        // repeated shares.
        new Handler().postDelayed(new ShareToTwitterRunnable(activity), 2000L);
    }
}
