/*
 * Click handler that bounces the given image view, then shares ImageStore.shareUri to WhatsApp
 * through a ShareWhatsappTask posted two seconds later.
 */
package app.clicks;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import helper.TextHelper;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.ShareActivity;

public final class ShareAnimationListener implements View.OnClickListener {
    public final ShareActivity activity;

    public final ImageView imageView;

    public ShareAnimationListener(ShareActivity act, ImageView imageView) {
        activity = act;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View v) {
        ShareActivity act = activity;
        ImageView view = imageView;
        act.animation = AnimationUtils.loadAnimation(act, R.anim.bounce_anim);
        // The bounce values 0.2 and 20 go to TextHelper, which applies them to the stored
        // animation before it starts.
        TextHelper.setBounceInterpolator(0.2d, 20d, act.animation);
        view.startAnimation(act.animation);
        // A Handler built on the click's main thread runs the task 2000 ms later, whether or not
        // the animation has ended.
        new Handler().postDelayed(new ShareWhatsappTask(act), 2000L);
    }
}
