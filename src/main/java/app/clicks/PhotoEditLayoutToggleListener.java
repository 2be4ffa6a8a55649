/*
 * Click handler that toggles the adjust panel of the photo edit screen, hiding the other tool
 * panels held in PhotoEditActivity's static fields before showing it.
 */
package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

public final class PhotoEditLayoutToggleListener implements View.OnClickListener {
    /**
     * The listener keeps no state, so one shared instance serves every caller.
     */
    public static final PhotoEditLayoutToggleListener instance = new PhotoEditLayoutToggleListener();

    @Override
    public final void onClick(View view) {
        // 8 is View.GONE and 0 is View.VISIBLE; an INVISIBLE panel falls through both branches.
        if (PhotoEditActivity.adjustLayout.getVisibility() == 8) {
            PhotoEditActivity.symbolSeekBar.setVisibility(8);
            PhotoEditActivity.overlayLayout.setVisibility(8);
            PhotoEditActivity.flipLayout.setVisibility(8);
            PhotoEditActivity.blurSeekBar.setVisibility(8);
            PhotoEditActivity.gradientLayout.setVisibility(8);
            PhotoEditActivity.borderRecycler.setVisibility(8);
            PhotoEditActivity.filterLayout.setVisibility(8);
            PhotoEditActivity.adjustLayout.setVisibility(0);
        } else if (PhotoEditActivity.adjustLayout.getVisibility() == 0) {
            PhotoEditActivity.adjustLayout.setVisibility(8);
        }
    }
}
