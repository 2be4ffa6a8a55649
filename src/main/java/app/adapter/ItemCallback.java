/*
 * Acts as the Picasso load callback for a BackgroundAdapter row. A successful load hides the row's
 * progress bar. A failed load shows an "Item Not Found" toast and leaves the progress bar as it
 * is.
 */
package app.adapter;

import android.widget.Toast;

public class ItemCallback implements com.squareup.picasso.Callback {
	public final BackgroundAdapter adapter;

	public final BackgroundAdapter.BackgroundViewHolder holder;

	public ItemCallback(BackgroundAdapter paramSBackgroundImageAdapter, BackgroundAdapter.BackgroundViewHolder paramViewHolder) {
		this.adapter = paramSBackgroundImageAdapter;
		this.holder = paramViewHolder;
	}

	@Override
	public void onSuccess() {
		this.holder.progressBar.setVisibility(8);
	}

	@Override
	public void onError() {
		Toast.makeText(this.adapter.context, "Item Not Found", Toast.LENGTH_SHORT).show();
	}
}
