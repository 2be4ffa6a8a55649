/*
 * Plays a bounce animation on a tapped share icon and then, 2000 ms after the tap, runs
 * ShareInstagramTask for the ShareActivity. The Handler is created on the thread running onClick,
 * which is the main thread, so the task runs there too. The loaded animation is stored on the
 * activity.
 */
package app.clicks;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import helper.TextHelper;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.ShareActivity;

public final class BounceShareListener implements View.OnClickListener {

	public final ShareActivity activity;
	public final ImageView imageView;

	@Override
	public final void onClick(View param) {
		final ShareActivity activity = this.activity;
		final ImageView imageView = this.imageView;

		// Animation
		activity.animation = AnimationUtils
				.loadAnimation(activity, R.anim.bounce_anim);
		TextHelper.setBounceInterpolator(0.2, 20.0D, activity.animation);
		imageView.startAnimation(activity.animation);

		final Handler handler = new Handler();
		handler.postDelayed(new ShareInstagramTask(activity), 2000L);
	}

	public BounceShareListener(final ShareActivity activity, final ImageView imageView) {
		this.imageView = imageView;
		this.activity = activity;
	}
}
