/*
 * Toggles the mixer's tool list, and every click first disables touch on the layer view if one
 * exists. Opening slides the layer layout off to the left and posts HideMixerPanelRunnable to hide
 * it. It also closes the adjust and eraser panels with white tints, shows the recycler with the
 * background tool tinted as selected, and installs a new MixerToolAdapter. Closing hides the
 * recycler and turns the background tool white again.
 */
package app.clicks;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

import app.adapter.MixerToolAdapter;

/**
 * Toggles the mixer's item list and hides the other tool panels.
 */
public final class ToggleMixerPanelListener
        implements View.OnClickListener {

    public final PhotoMixerActivity mixer;

    public ToggleMixerPanelListener(PhotoMixerActivity mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void onClick(View v) {
        // Neither branch turns touch back on, so the layer view stays touch-disabled after every
        // click.
        if (PhotoMixerActivity.layerView != null) {
            PhotoMixerActivity.layerView.setTouchEnabled(false);
        }
        if(PhotoMixerActivity.recyclerView.getVisibility() == View.GONE) {
            // Shifting by -getRight() moves the layout fully off the left edge; for example, with
            // left 0 and right 300 px it moves 300 px, so its right edge lands at x = 0.
            PhotoMixerActivity.layerLayout.animate().translationX(-PhotoMixerActivity.layerLayout.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            // The 200 ms delay equals the animation duration, so the layout becomes GONE and the
            // locker image appears only after the slide ends.
            new Handler().postDelayed(HideMixerPanelRunnable.instance, 200);
            PhotoMixerActivity.adjustLayout.setVisibility(View.GONE);
            PhotoMixerActivity.adjustImage.setColorFilter(Color.parseColor("#FFFFFFFF"));
            PhotoMixerActivity.adjustText.setTextColor(Color.parseColor("#FFFFFFFF"));
            PhotoMixerActivity.eraserLayout.setVisibility(View.GONE);
            PhotoMixerActivity.eraserImage.setColorFilter(Color.parseColor("#FFFFFFFF"));
            PhotoMixerActivity.eraserText.setTextColor(Color.parseColor("#FFFFFFFF"));
            PhotoMixerActivity.recyclerView.setVisibility(View.VISIBLE);
            // "#FFFFFFFF" is the opaque white used for unselected tools, and this second colour
            // marks the background tool as the open one.
            PhotoMixerActivity.backgroundImage.setColorFilter(Color.parseColor("#FFEF8767"));
            PhotoMixerActivity.backgroundText.setTextColor(Color.parseColor("#FFEF8767"));
            if (mixer.connected) {
                // The static MixerToolAdapter.itemCount is set before the adapter is constructed:
                // 75 when mixer.connected is true, 12 otherwise. Each opening replaces the adapter
                // and the one-row horizontal layout manager.
                MixerToolAdapter.itemCount = 75;
                PhotoMixerActivity.recyclerView.setAdapter(new MixerToolAdapter(mixer));
                PhotoMixerActivity.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            } else {
                MixerToolAdapter.itemCount = 12;
                PhotoMixerActivity.recyclerView.setAdapter(new MixerToolAdapter(mixer));
                PhotoMixerActivity.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

            }
        }
        else if(PhotoMixerActivity.recyclerView.getVisibility()==View.VISIBLE) {
            // An INVISIBLE recycler matches neither branch, so only the touch lock above takes
            // effect.
            PhotoMixerActivity.recyclerView.setVisibility(View.GONE);
            PhotoMixerActivity.backgroundImage.setColorFilter(Color.parseColor("#FFFFFFFF"));
            PhotoMixerActivity.backgroundText.setTextColor(Color.parseColor("#FFFFFFFF"));
        }
    }
}
