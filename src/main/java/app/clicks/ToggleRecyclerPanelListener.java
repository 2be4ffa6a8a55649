/*
 * Toggles the overlay layout. When it is GONE, the seven other edit panels are hidden, the layout
 * is shown, and activity.overlayRecycler gets a new BackgroundAdapter3 laid out as one horizontal
 * row. When it is VISIBLE, it is only hidden. Visibility is read from the static overlayLayout,
 * while the adapter goes on the activity's own overlayRecycler field.
 */
package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import app.adapter.BackgroundAdapter3;

/**
 * Toggles the overlay panel.
 */
public final class ToggleRecyclerPanelListener
        implements View.OnClickListener {

    public final PhotoEditActivity activity;

    public ToggleRecyclerPanelListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(PhotoEditActivity.overlayLayout.getVisibility()==View.GONE) {
            PhotoEditActivity.symbolSeekBar.setVisibility(View.GONE);
            PhotoEditActivity.adjustLayout.setVisibility(View.GONE);
            PhotoEditActivity.filterLayout.setVisibility(View.GONE);
            PhotoEditActivity.flipLayout.setVisibility(View.GONE);
            PhotoEditActivity.blurSeekBar.setVisibility(View.GONE);
            PhotoEditActivity.gradientLayout.setVisibility(View.GONE);
            PhotoEditActivity.borderRecycler.setVisibility(View.GONE);
            PhotoEditActivity.overlayLayout.setVisibility(View.VISIBLE);

            // The static BackgroundAdapter3.itemCount is set before the adapter is built: 249 when
            // activity.adaptersReady is true, 14 otherwise. The value is kept for every
            // BackgroundAdapter3 created later until it is set again.
            if (activity.adaptersReady) {
                BackgroundAdapter3.itemCount = 249;
                activity.overlayRecycler.setAdapter(new BackgroundAdapter3(activity));
                activity.overlayRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            } else {
                BackgroundAdapter3.itemCount = 14;
                activity.overlayRecycler.setAdapter(new BackgroundAdapter3(activity));
                activity.overlayRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            }
        }
        else if(PhotoEditActivity.overlayLayout.getVisibility()==View.VISIBLE) {
            // An INVISIBLE overlay layout matches neither branch, so the click changes nothing.
            PhotoEditActivity.overlayLayout.setVisibility(View.GONE);
        }
    }
}
