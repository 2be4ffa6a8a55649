/*
 * Shows a fixed list of app promotions, each with an icon and a title, in a RecyclerView. Tapping
 * a row's icon hands that row to AppItemClickListener, which opens the store page for the package
 * at the same index. The three arrays are parallel, one row per index, so they must stay in the
 * same order.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import helper.TextHelper;
import com.syvavex.multiplephotoblender.R;

public class AppAdapter extends RecyclerView.Adapter {

	public Context context;

	/**
	 * The row count comes from this array. titles and packageNames are read at the same position,
	 * so each needs at least as many entries as this one.
	 */
	public int[] iconIds = new int[] {
			R.drawable.kt_autobackgroundremove_app_icon,
			R.drawable.kt_textonimage_app_icon,
			R.drawable.kt_removebackgroundfromimage_icon
	};

	public String[] titles = new String[] {"Image Background remove",
			"Text on Image", "Photo Editor BG" };

	public String[] packageNames = new String[] {
			"com.backgroundburner.autobackgroundremover",
			"com.stylishname.textonimage",
			"com.photoeditorbg.removebackgroundfromimage"
	};

	public static class AppViewHolder extends RecyclerView.ViewHolder {

		public ImageView imageView;

		public TextView titleView;

		public AppViewHolder(View view) {
			super(view);

			final ImageView imageView = view.findViewById(R.id.app_image);
			this.imageView = imageView;

			final TextView txt = view.findViewById(R.id.app_text);
			this.titleView = txt;

			// Selecting the title matters only if its layout uses marquee ellipsizing, which
			// animates only a selected TextView.
			txt.setSelected(true);
		}
	}

	public AppAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return this.iconIds.length;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		final AppViewHolder appViewHolder = (AppViewHolder) holder;

		appViewHolder.imageView.setImageResource(this.iconIds[position]);
		appViewHolder.titleView.setText(this.titles[position]);

		appViewHolder.imageView.setOnClickListener(new AppItemClickListener(this, appViewHolder));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AppViewHolder(TextHelper.inflate(parent, R.layout.item_app, parent, false));
	}
}
