/*
 * Sets or clears PhotoEditActivity's overlay image from a tapped BackgroundAdapter3 row. Index 0
 * clears the overlay. When online, other indexes start an ImageLoadTask on the URL in imageUrls at
 * that index. When offline, indexes 1 to 12 decode a bundled resource from overlayResIds.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

public final class OverlayClickListener implements View.OnClickListener {

	public final BackgroundAdapter3 adapter;
	public final BackgroundAdapter3.BackgroundViewHolder holder;

	@Override
	public final void onClick(final View view) {
		final BackgroundAdapter3 adapter = this.adapter;
		final BackgroundAdapter3.BackgroundViewHolder holder = this.holder;
		if (adapter.isNetworkAvailable()) {
			if (holder.getAdapterPosition() != 0) {
				adapter.new ImageLoadTask(null)
						.execute(new String[] { BackgroundAdapter3.imageUrls[holder.getAdapterPosition()] });
				return;
			}
			// This cast has no instanceof check, so for an online tap on row 0 the adapter's
			// context must be a PhotoEditActivity, or a ClassCastException is thrown.
			PhotoEditActivity editActivity = (PhotoEditActivity) adapter.context;
			editActivity.setOverlayImage(null);
			return;
		} else {
			// When offline, index 13 and later have no bundled overlay and show a toast instead.
			if (holder.getAdapterPosition() < 13) {
				if (holder.getAdapterPosition() != 0) {
					if (adapter.context instanceof PhotoEditActivity) {
						PhotoEditActivity editActivity = ((PhotoEditActivity) adapter.context);
						// overlayResIds needs an entry for each index from 1 to 12. For example,
						// an offline tap on row 5 decodes overlayResIds[5] and passes the bitmap
						// to setOverlayImage.
						int resid = adapter.overlayResIds[holder.getAdapterPosition()];
						Bitmap bitmap = BitmapFactory.decodeResource(adapter.context.getResources(),
								resid);
						editActivity.setOverlayImage(bitmap);
						return;
					}
					return;
				} else {
					if (adapter.context instanceof PhotoEditActivity) {
						PhotoEditActivity editActivity = ((PhotoEditActivity) adapter.context);
						editActivity.setOverlayImage(null);
						return;
					}
					return;
				}
			} else {
				Toast.makeText(adapter.context, "Internet Connection Fail", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}
	}

	public OverlayClickListener(BackgroundAdapter3 paramSBackgroundImageAdapter3,
			BackgroundAdapter3.BackgroundViewHolder paramViewHolder) {
		this.adapter = paramSBackgroundImageAdapter3;
		this.holder = paramViewHolder;
	}
}
