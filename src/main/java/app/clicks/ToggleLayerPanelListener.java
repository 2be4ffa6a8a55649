/*
 * Toggles PhotoMixerActivity's layer panel, working only on the activity's static views. Each tap
 * first hides the background list and the adjust and eraser panels, and sets their icons and
 * labels to white. If the layer panel is hidden, the current layer view is released and the panel
 * is refreshed, shown and slid in. Otherwise the panel slides out and HideMixerPanelRunnable runs
 * 200 ms later.
 */
package app.clicks;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

public final class ToggleLayerPanelListener implements View.OnClickListener {
    /**
     * One shared instance is enough because onClick keeps no state and reads only static fields.
     */
    public static final ToggleLayerPanelListener instance;

    static {
        instance = new ToggleLayerPanelListener();
    }

    @Override
    public final void onClick(final View view) {
        PhotoMixerActivity.recyclerView.setVisibility(View.GONE);
        PhotoMixerActivity.backgroundImage.setColorFilter(Color.parseColor("#FFFFFFFF"));
        PhotoMixerActivity.backgroundText.setTextColor(Color.parseColor("#FFFFFFFF"));
        PhotoMixerActivity.adjustLayout.setVisibility(8);
        PhotoMixerActivity.adjustImage.setColorFilter(Color.parseColor("#FFFFFFFF"));
        PhotoMixerActivity.adjustText.setTextColor(Color.parseColor("#FFFFFFFF"));
        PhotoMixerActivity.eraserLayout.setVisibility(8);
        PhotoMixerActivity.eraserImage.setColorFilter(Color.parseColor("#FFFFFFFF"));
        PhotoMixerActivity.eraserText.setTextColor(Color.parseColor("#FFFFFFFF"));

        if (PhotoMixerActivity.layerLayout.getVisibility() == View.GONE) {
            if (PhotoMixerActivity.layerView != null) {
                PhotoMixerActivity.layerView.setTouchEnabled(false);
                // Clearing the bitmap and nulling the static reference leaves no layer view
                // selected while the panel is open. The lock icon is hidden along with it.
                PhotoMixerActivity.layerView.setBitmap(null);
                PhotoMixerActivity.layerView = null;
                PhotoMixerActivity.lockerImage.setVisibility(8);
            }

            PhotoMixerActivity.layerPanel.refresh(true);
            PhotoMixerActivity.lockerImage.setVisibility(8);
            PhotoMixerActivity.deleteImage.setVisibility(8);
            PhotoMixerActivity.layerLayout.setVisibility(View.VISIBLE);
            // Sliding in targets getLeft. For a panel laid out at left 0, this returns translation
            // to 0, undoing the minus getRight offset used when sliding out.
            PhotoMixerActivity.layerLayout.animate()
                    .translationX(PhotoMixerActivity.layerLayout.getLeft())
                    .setDuration(200L)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        } else {
            PhotoMixerActivity.layerLayout.animate()
                    .translationX(-PhotoMixerActivity.layerLayout.getRight())
                    .setDuration(200L)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
            // The delay matches the 200 ms slide-out, so HideMixerPanelRunnable runs once the
            // animation has finished.
            new Handler().postDelayed(HideMixerPanelRunnable.instance, 200L);
        }

    }
}
