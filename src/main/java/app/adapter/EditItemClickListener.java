/*
 * Handles a tap on a BackgroundAdapter row and sets or clears PhotoEditActivity's border image.
 * Index 0 clears the border. When online, other indexes start an ImageLoadTask on the URL in
 * imageUrls at that index. When offline, indexes 1 to 6 decode a bundled resource. The online
 * download and the offline toast run whatever the context is; the border changes happen only when
 * the context is a PhotoEditActivity.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

public final class EditItemClickListener implements View.OnClickListener {

	public final BackgroundAdapter adapter;
	public final BackgroundAdapter.BackgroundViewHolder holder;

	@Override
	public final void onClick(final View view) {
		final BackgroundAdapter adapter = this.adapter;
		final RecyclerView.ViewHolder holder = this.holder;
		// Connectivity is checked on each tap, so the same row may download its image or use its
		// bundled resource depending on the network at that moment.
		if (adapter.isNetworkAvailable()) {
			if (holder.getAdapterPosition() != 0) {
				adapter.new ImageLoadTask(null)
						.execute(new String[] { adapter.imageUrls[holder.getAdapterPosition()] });
				return;
			}

			if (adapter.context instanceof PhotoEditActivity) {
				PhotoEditActivity editActivity = (PhotoEditActivity) adapter.context;
				editActivity.setBorderImage(null);
				return;
			}
			return;
		} else {
			// When offline, index 7 and later have no bundled image and show a toast instead.
			if (holder.getAdapterPosition() < 7) {
				if (holder.getAdapterPosition() != 0) {
					if (adapter.context instanceof PhotoEditActivity) {
						PhotoEditActivity editActivity = (PhotoEditActivity) adapter.context;
						// iconResources needs an entry for each index from 1 to 6. For example, an
						// offline tap on row 3 decodes iconResources[3] and passes the bitmap to
						// setBorderImage.
						int resid = adapter.iconResources[holder.getAdapterPosition()];
						Bitmap bitmap = BitmapFactory.decodeResource(adapter.context.getResources(),
								resid);
						editActivity.setBorderImage(bitmap);
						return;
					}
					return;
				} else {
					if (adapter.context instanceof PhotoEditActivity) {
						PhotoEditActivity editActivity = (PhotoEditActivity) adapter.context;
						editActivity.setBorderImage(null);
						return;
					}
					return;
				}
			} else {
				// This is reached only when offline and the index is 7 or more.
				Toast.makeText(adapter.context, "Internet Connection Fail", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}
	}

	public EditItemClickListener(BackgroundAdapter paramSBackgroundImageAdapter,
			BackgroundAdapter.BackgroundViewHolder paramViewHolder) {
		this.adapter = paramSBackgroundImageAdapter;
		this.holder = paramViewHolder;
	}
}
