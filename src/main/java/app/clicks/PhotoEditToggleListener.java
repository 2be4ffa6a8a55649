/*
 * Click handler that toggles the gradient background panel of the photo edit screen. Opening it
 * hides the other tool panels and fills the gradient recycler with a BackgroundAdapter2 in a
 * single horizontal row. The activity's adaptersReady flag sets how many items that adapter
 * offers. A second click hides the panel.
 */
package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.BackgroundAdapter2;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

public final class PhotoEditToggleListener implements View.OnClickListener {
    public final PhotoEditActivity activity;

    public PhotoEditToggleListener(PhotoEditActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        PhotoEditActivity act = activity;
        if (PhotoEditActivity.gradientLayout.getVisibility() == View.GONE) {
            PhotoEditActivity.symbolSeekBar.setVisibility(View.GONE);
            PhotoEditActivity.adjustLayout.setVisibility(View.GONE);
            PhotoEditActivity.filterLayout.setVisibility(View.GONE);
            PhotoEditActivity.flipLayout.setVisibility(View.GONE);
            PhotoEditActivity.blurSeekBar.setVisibility(View.GONE);
            PhotoEditActivity.overlayLayout.setVisibility(View.GONE);
            PhotoEditActivity.borderRecycler.setVisibility(View.GONE);
            PhotoEditActivity.gradientLayout.setVisibility(View.VISIBLE);
            // The count goes into the static BackgroundAdapter2.itemCount before the adapter is
            // built: 100 items when adaptersReady is true, 10 otherwise.
            if (act.adaptersReady) {
                BackgroundAdapter2.itemCount = 100;
                act.gradientRecycler.setAdapter(new BackgroundAdapter2(act));
                // One span with orientation 0 (HORIZONTAL) lays the items out in a single
                // scrolling row.
                act.gradientRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, 0));
            } else {
                BackgroundAdapter2.itemCount = 10;
                act.gradientRecycler.setAdapter(new BackgroundAdapter2(act));
                act.gradientRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, 0));
            }
            return;
        }
        // Only a VISIBLE panel is hidden; an INVISIBLE one is left as it is.
        if (PhotoEditActivity.gradientLayout.getVisibility() == 0) {
            PhotoEditActivity.gradientLayout.setVisibility(View.GONE);
        }
    }
}
