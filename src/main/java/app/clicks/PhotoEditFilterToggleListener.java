/*
 * Click handler that toggles the filter panel of the photo edit screen. Opening the panel first
 * hides the other tool panels kept in PhotoEditActivity's static fields, so only one panel shows
 * at a time. It then gives the filter recycler an EffectAdapter in a one-row horizontal grid. A
 * second click hides the panel.
 */
package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.EffectAdapter;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

public final class PhotoEditFilterToggleListener implements View.OnClickListener {
    public final PhotoEditActivity activity;

    public PhotoEditFilterToggleListener(PhotoEditActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        PhotoEditActivity act = activity;
        // 8 is View.GONE and 0 is View.VISIBLE; a panel left INVISIBLE (4) matches neither branch,
        // so the click then does nothing.
        if (PhotoEditActivity.filterLayout.getVisibility() == 8) {
            PhotoEditActivity.symbolSeekBar.setVisibility(8);
            PhotoEditActivity.overlayLayout.setVisibility(8);
            PhotoEditActivity.flipLayout.setVisibility(8);
            PhotoEditActivity.adjustLayout.setVisibility(8);
            PhotoEditActivity.blurSeekBar.setVisibility(8);
            PhotoEditActivity.gradientLayout.setVisibility(8);
            PhotoEditActivity.borderRecycler.setVisibility(8);
            PhotoEditActivity.filterLayout.setVisibility(0);
            // A new adapter and layout manager are built on every opening, not reused.
            act.filterRecycler.setAdapter(new EffectAdapter(act));
            act.filterRecycler.setLayoutManager(new GridLayoutManager(act, 1, 0, false));
            return;
        }
        if (PhotoEditActivity.filterLayout.getVisibility() == 0) {
            PhotoEditActivity.filterLayout.setVisibility(8);
        }
    }
}
