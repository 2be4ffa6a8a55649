/*
 * Applies the filter named by a tapped EffectAdapter row to PhotoEditActivity's GPUImageView. The
 * row's name is turned into a FilterType, and AppUtils.createFilter builds the GPUImageFilter. The
 * activity's filter, FilterAdjuster and seek bar are then replaced together, so the slider drives
 * the new filter.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.editor.filter.FilterAdjuster;
import app.photo.editor.filter.FilterType;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import util.AppUtils;

public final class FilterApplyListener implements View.OnClickListener {
	public final EffectAdapter adapter;
	public final EffectAdapter.EffectViewHolder holder;

	@Override
	public final void onClick(final View view) {
		final EffectAdapter adapter = this.adapter;
		final RecyclerView.ViewHolder holder = this.holder;
		if (adapter.context instanceof PhotoEditActivity) {

			PhotoEditActivity editActivity = (PhotoEditActivity) adapter.context;

			// valueOf throws IllegalArgumentException unless the name matches an enum constant
			// exactly, so effectNames must hold FilterType constant names.
			FilterType filterType = FilterType.valueOf(adapter.effectNames[holder.getAdapterPosition()]);

			GPUImageFilter gpuFilter = AppUtils.createFilter(adapter.context, filterType);

			// Only switch when no filter is set or the filter class changes
			if (editActivity.currentFilter == null || gpuFilter != null
					&& !editActivity.currentFilter.getClass().equals(gpuFilter.getClass())) {

				// This is reached when no filter is set yet, or when the new filter has a
				// different class. Tapping the filter type already applied changes nothing.
				editActivity.currentFilter = gpuFilter;

				editActivity.gpuImageView.setFilter(editActivity.currentFilter);
				editActivity.filterAdjuster = new FilterAdjuster(editActivity.currentFilter);
				// The seek bar appears only when the adjuster has something to adjust. Its current
				// progress is applied at once, so the new filter takes the slider's existing
				// value.
				editActivity.filterSeekBar
						.setVisibility(editActivity.filterAdjuster.adjuster != null ? View.VISIBLE : View.GONE);

				editActivity.filterAdjuster.adjust(editActivity.filterSeekBar.getProgress());
				editActivity.gpuImageView.requestRender();
			}
		}

	}

	public FilterApplyListener(EffectAdapter adapter, EffectAdapter.EffectViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
}
