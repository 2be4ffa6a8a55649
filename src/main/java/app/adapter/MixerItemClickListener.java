/*
 * Handles a tap on a MixerToolAdapter row to set PhotoMixerActivity's background. Index 0 opens
 * the color picker and index 1 opens the gallery, whether or not a network is available. Any other
 * index gets its image from the network or from a bundled resource, depending on connectivity at
 * tap time. The activity calls run only when the adapter's context is a PhotoMixerActivity.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

public final class MixerItemClickListener implements View.OnClickListener {

	public final MixerToolAdapter adapter;
	public final MixerToolAdapter.ToolViewHolder holder;

	@Override
	public final void onClick(final View param1View) {
		final MixerToolAdapter adapter = this.adapter;
		final RecyclerView.ViewHolder holder = this.holder;
		// When online, other indexes download the background named by backgroundUrls at that index.
		if (adapter.isNetworkAvailable()) {
			if (holder.getAdapterPosition() == 0) {
				if (adapter.context instanceof PhotoMixerActivity) {
					PhotoMixerActivity photoMixerActivity = (PhotoMixerActivity) adapter.context;
					photoMixerActivity.showColorPicker();
				}
			} else {
				if (holder.getAdapterPosition() == 1) {
					if (adapter.context instanceof PhotoMixerActivity) {
						PhotoMixerActivity photoMixerActivity = (PhotoMixerActivity) adapter.context;
						photoMixerActivity.openGallery();
						return;
					}
					return;
				}
				// This DownloadTask starts even when the context is not a PhotoMixerActivity.
				adapter.new DownloadTask(null)
						.execute(new String[] { MixerToolAdapter.backgroundUrls[holder.getAdapterPosition()] });
			}
		} else if (holder.getAdapterPosition() == 0) {
			if (adapter.context instanceof PhotoMixerActivity) {
				PhotoMixerActivity photoMixerActivity = (PhotoMixerActivity) adapter.context;
				photoMixerActivity.showColorPicker();
			}
		} else {
			if (holder.getAdapterPosition() == 1) {
				if (adapter.context instanceof PhotoMixerActivity) {
					PhotoMixerActivity photoMixerActivity = (PhotoMixerActivity) adapter.context;
					photoMixerActivity.openGallery();
					return;
				}
				return;
			}
			// Offline: use the bundled background resource
			if (adapter.context instanceof PhotoMixerActivity) {
				// The shared progress bar is made visible before decoding starts. Nothing in this
				// listener hides it again.
				PhotoMixerActivity.progressBar.setVisibility(0);
				PhotoMixerActivity photoMixerActivity = (PhotoMixerActivity) adapter.context;
				// There is no offline index limit here, so toolIcons needs a resource for every
				// row from index 2 on. For example, an offline tap on row 4 decodes toolIcons[4]
				// and hands the bitmap to ApplyBackgroundTask.
				Bitmap bitmap = BitmapFactory.decodeResource(
						adapter.context.getResources(),
						MixerToolAdapter.toolIcons[holder.getAdapterPosition()]);
				photoMixerActivity.new ApplyBackgroundTask()
						.execute(new Bitmap[] { bitmap });
			}
			return;
		}
	}

	public MixerItemClickListener(MixerToolAdapter paramSBackgroundImageAdapter,
			MixerToolAdapter.ToolViewHolder paramViewHolder) {
		this.adapter = paramSBackgroundImageAdapter;
		this.holder = paramViewHolder;
	}
}
