/*
 * Shows or hides the edit screen's flip panel. Its panels are static fields of PhotoEditActivity
 * that all the panel toggles share, so the activity must have set them before the first click.
 */
package app.photo.editor.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

/**
 * Toggles the flip panel. Opening it hides every other edit panel first, as the other panel
 * toggles do.
 */
public final class FlipToggleListener implements View.OnClickListener {
    /**
     * One shared instance is enough because the listener keeps no state of its own.
     */
    public static final FlipToggleListener instance = new FlipToggleListener();

    @Override
    public void onClick(View view) {
        // Only GONE and VISIBLE are handled, so a panel left INVISIBLE stays as it is.
        if (PhotoEditActivity.flipLayout.getVisibility() == View.GONE) {
            // Closing the seven other panels, the opacity bar included, leaves the flip panel as
            // the only one open.
            PhotoEditActivity.symbolSeekBar.setVisibility(View.GONE);
            PhotoEditActivity.overlayLayout.setVisibility(View.GONE);
            PhotoEditActivity.adjustLayout.setVisibility(View.GONE);
            PhotoEditActivity.blurSeekBar.setVisibility(View.GONE);
            PhotoEditActivity.gradientLayout.setVisibility(View.GONE);
            PhotoEditActivity.borderRecycler.setVisibility(View.GONE);
            PhotoEditActivity.filterLayout.setVisibility(View.GONE);
            PhotoEditActivity.flipLayout.setVisibility(View.VISIBLE);
        } else if (PhotoEditActivity.flipLayout.getVisibility() == View.VISIBLE) {
            PhotoEditActivity.flipLayout.setVisibility(View.GONE);
        }
    }
}
