/*
 * Toggles a layer view between locked and unlocked, with the view's content description holding
 * the state. Unlocking attaches a LayerTouchListener and shows the unlock icon. Locking removes
 * the touch listener and shows the lock icon. In both cases the shared layer panel is then
 * refreshed.
 */
package app.adapter;

import android.view.View;

import app.photo.blend.touch.LayerTouchListener;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

public final class LockToggleListener implements View.OnClickListener {

	public final View view;
	public final PagePreviewAdapter.PagePreviewHolder holder;

	@Override
	public final void onClick(final View view) {
		final PagePreviewAdapter.PagePreviewHolder holder = this.holder;
		// A description that is neither "Locked" nor "Unlocked" leaves the view unchanged, but the
		// panel is still refreshed.
		if (this.view.getContentDescription().equals("Locked")) {
			this.view.setContentDescription("Unlocked");
			// Each unlock attaches a new LayerTouchListener, and locking removes it entirely.
			this.view.setOnTouchListener(new LayerTouchListener());
			holder.lockIcon.setImageResource(R.drawable.ic_unlock);
		} else {
			if (this.view.getContentDescription().equals("Unlocked")) {
				this.view.setContentDescription("Locked");
				this.view.setOnTouchListener(null);
				holder.lockIcon.setImageResource(R.drawable.ic_lock);
			}
		}
		PhotoMixerActivity.layerPanel.refresh(false);
	}

	public LockToggleListener(View paramView,
			PagePreviewAdapter.PagePreviewHolder paramViewHolder) {
		this.view = paramView;
		this.holder = paramViewHolder;
	}
}
