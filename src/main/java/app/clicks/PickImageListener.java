/*
 * Starts image picking for PhotoMixerActivity. It disables touch on the current layer view, slides
 * the layer panel out over 200 ms, and runs HideMixerPanelRunnable after that same delay. It then
 * resets pickMode to 0 and opens the system image picker.
 */
package app.clicks;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

public final class PickImageListener implements View.OnClickListener {

	public final PhotoMixerActivity activity;

	@Override
	public final void onClick(final View param) {
		final PhotoMixerActivity activity = this.activity;

		if (PhotoMixerActivity.layerView != null) {
			PhotoMixerActivity.layerView.setTouchEnabled(false);
		}

		// A translationX of minus getRight puts the panel's right edge at the parent's left edge.
		// For example, a panel laid out from 0 to 300 ends up spanning -300 to 0, fully off
		// screen.
		PhotoMixerActivity.layerLayout.animate()
				.translationX(-PhotoMixerActivity.layerLayout.getRight())
				.setDuration(200L)
				.setInterpolator(new AccelerateInterpolator())
				.start();

		final Handler handler = new Handler();
		handler.postDelayed(HideMixerPanelRunnable.instance, 200L);

		activity.pickMode = 0;
		final Intent intent = new Intent("android.intent.action.PICK")
				.setType("image/*");
		intent.putExtra("android.intent.extra.MIME_TYPES", activity.pickLimit);
		// The picked image comes back to the activity's result handler under pickRequestCode.
		activity.startActivityForResult(intent, activity.pickRequestCode);
	}

	public PickImageListener(final PhotoMixerActivity activity) {
		this.activity = activity;
	}
}
