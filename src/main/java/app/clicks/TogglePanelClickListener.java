/*
 * Shared listener that toggles the blur seek bar on PhotoEditActivity. When the bar is GONE, the
 * seven other edit panels are hidden first and the bar is shown. When it is VISIBLE, only the bar
 * is hidden, and an INVISIBLE bar is left as it is.
 */
package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

/**
 * Toggles the blur seek bar.
 */
public final class TogglePanelClickListener
        implements View.OnClickListener {

    public static final TogglePanelClickListener instance = new TogglePanelClickListener();

    @Override
    public final void onClick(View v) {
        if(PhotoEditActivity.blurSeekBar.getVisibility() == View.GONE) {
            // Hiding the other panels first leaves the blur bar as the only one of this group on
            // screen, which is the same pattern the other panel toggles follow.
            PhotoEditActivity.symbolSeekBar.setVisibility(View.GONE);
            PhotoEditActivity.overlayLayout.setVisibility(View.GONE);
            PhotoEditActivity.flipLayout.setVisibility(View.GONE);
            PhotoEditActivity.adjustLayout.setVisibility(View.GONE);
            PhotoEditActivity.gradientLayout.setVisibility(View.GONE);
            PhotoEditActivity.borderRecycler.setVisibility(View.GONE);
            PhotoEditActivity.filterLayout.setVisibility(View.GONE);
            PhotoEditActivity.blurSeekBar.setVisibility(View.VISIBLE);
        } else {
            if(PhotoEditActivity.blurSeekBar.getVisibility() == View.VISIBLE) {
                PhotoEditActivity.blurSeekBar.setVisibility(View.GONE);
            }
        }
    }

}
