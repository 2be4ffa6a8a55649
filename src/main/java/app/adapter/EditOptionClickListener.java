package app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

/**
 * Chooses an overlay image. Index 0 always clears the overlay.
 */
public final class EditOptionClickListener implements View.OnClickListener {

	public final BackgroundAdapter2 adapter;
	public final BackgroundAdapter2.BackgroundHolder holder;

	/**
	 * The online index 0 path casts without a type check, so this adapter's context must be a
	 * PhotoEditActivity.
	 */
	@Override
	public final void onClick(final View param) {
		final BackgroundAdapter2 adapter = this.adapter;
		final RecyclerView.ViewHolder holder = this.holder;

		// Check the network connection
		if (adapter.isNetworkAvailable()) {

			// Item other than first
			if (holder.getAdapterPosition() != 0) {
				// Load image from the internet
				adapter.new ImageLoadTask()
						.execute(new String[] { BackgroundAdapter2.url[holder.getAdapterPosition()] });
				return;
			}

			// First item clears the overlay
			((PhotoEditActivity) adapter.context).setOverlayImage(null);

			return;

		}
		else {

			// Item other than first
			if (holder.getAdapterPosition() != 0) {

				// This item cannot be shown offline
				if (holder.getAdapterPosition() >= 9) {

					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(adapter.context, "Internet Connection Fail", 0).show();
					return;
				}

				else if (adapter.context instanceof PhotoEditActivity) {

					// gradientResIds must have an entry for every index except 0 and 9.
					int resourceId = adapter.gradientResIds[holder.getAdapterPosition()];
					Bitmap bitmap = BitmapFactory.decodeResource(adapter.context.getResources(),
							resourceId);
					((PhotoEditActivity) adapter.context).setOverlayImage(bitmap);
				}
				return;
			}

			// First item
			else {

				// Unlike the online path, a context of another type is skipped here.
				if (adapter.context instanceof PhotoEditActivity) {

					// Clear the overlay
					((PhotoEditActivity) adapter.context).setOverlayImage(null);
				}
				return;
			}

		}
	}

	public EditOptionClickListener(BackgroundAdapter2 paramSBackgroundImageAdapter2,
			BackgroundAdapter2.BackgroundHolder paramViewHolder) {
		this.adapter = paramSBackgroundImageAdapter2;
		this.holder = paramViewHolder;
	}
}
