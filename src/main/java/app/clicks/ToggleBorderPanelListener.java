/*
 * Toggles the border recycler. When it is GONE, the seven other edit panels are hidden, the
 * recycler is shown, and it gets a fresh BackgroundAdapter laid out as one horizontally scrolling
 * row. When it is VISIBLE, it is only hidden. The static BackgroundAdapter.itemCount is written
 * before each adapter is built: 67 when activity.adaptersReady is true, 8 otherwise.
 */
package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import app.adapter.BackgroundAdapter;

/**
 * Toggles the border panel.
 */
public final class ToggleBorderPanelListener
        implements View.OnClickListener {

    public final PhotoEditActivity activity;

    public ToggleBorderPanelListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An INVISIBLE recycler matches neither branch, so the click changes nothing then.
        if(PhotoEditActivity.borderRecycler.getVisibility()==View.GONE) {
            PhotoEditActivity.symbolSeekBar.setVisibility(View.GONE);
            PhotoEditActivity.adjustLayout.setVisibility(View.GONE);
            PhotoEditActivity.filterLayout.setVisibility(View.GONE);
            PhotoEditActivity.flipLayout.setVisibility(View.GONE);
            PhotoEditActivity.blurSeekBar.setVisibility(View.GONE);
            PhotoEditActivity.overlayLayout.setVisibility(View.GONE);
            PhotoEditActivity.gradientLayout.setVisibility(View.GONE);
            PhotoEditActivity.borderRecycler.setVisibility(View.VISIBLE);

            if(activity.adaptersReady) {
                // Every opening installs a new adapter and layout manager, and the static count
                // keeps its value for any BackgroundAdapter created later until it is set again.
                BackgroundAdapter.itemCount = 67;
                PhotoEditActivity.borderRecycler.setAdapter(new BackgroundAdapter(activity));
                PhotoEditActivity.borderRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            } else {
                BackgroundAdapter.itemCount = 8;
                PhotoEditActivity.borderRecycler.setAdapter(new BackgroundAdapter(activity));
                PhotoEditActivity.borderRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            }
        }
        else if(PhotoEditActivity.borderRecycler.getVisibility()==View.VISIBLE) {
            PhotoEditActivity.borderRecycler.setVisibility(View.GONE);
        }
    }
}
