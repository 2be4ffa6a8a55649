/*
 * Opens the store page for a tapped app row. The package name is looked up at click time from the
 * holder's current adapter position, so a row that moved after binding still maps to its own
 * entry.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import util.AppUtils;

public final class AppItemClickListener implements View.OnClickListener {

	public final AppAdapter adapter;

	public final AppAdapter.AppViewHolder holder;

	@Override
	public final void onClick(final View param) {
		final AppAdapter adapter = this.adapter;

		final String str = adapter.packageNames[this.holder.getAdapterPosition()];
		final Context context = adapter.context;

		AppUtils.openStorePage(str, context);
	}

	public AppItemClickListener(final AppAdapter adapter,
			final AppAdapter.AppViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
}
