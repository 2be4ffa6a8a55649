package app.adapter;

import android.widget.Toast;

/**
 * Callback for a background load in MixerToolAdapter, bound to one holder.
 */
public class BackgroundCallback implements com.squareup.picasso.Callback {
	public final MixerToolAdapter adapter;

	public final MixerToolAdapter.ToolViewHolder holder;

	public BackgroundCallback(MixerToolAdapter paramSBackgroundImageAdapter,
			MixerToolAdapter.ToolViewHolder paramViewHolder) {
		this.adapter = paramSBackgroundImageAdapter;
		this.holder = paramViewHolder;
	}

	@Override
	public void onSuccess() {
		// 8 is View.GONE, so this hides the holder's progress bar.
		this.holder.progressBar.setVisibility(8);
	}

	@Override
	public void onError() {
		// Shows the failure to the user; nothing is loading any more, so the progress bar goes.
		this.holder.progressBar.setVisibility(8);
		Toast.makeText(this.adapter.context, "Background Not Found", Toast.LENGTH_SHORT).show();
	}
}
