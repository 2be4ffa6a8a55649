/*
 * Click handler that toggles erase mode for the selected mixer layer. It uses PhotoMixerActivity's
 * static views and the touchEnabled flag of the layer's BlurBrushView. Opening the eraser slides
 * the layer panel away, closes the background and adjust panels, highlights the eraser control and
 * enables touch on the layer. Closing it resets the control to white and disables touch.
 */
package app.clicks;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import app.brush.BlurBrushView;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

public final class PhotoMixerToggleListener implements View.OnClickListener {
    public final PhotoMixerActivity activity;

    public PhotoMixerToggleListener(PhotoMixerActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        PhotoMixerActivity act = activity;
        if (PhotoMixerActivity.layerView == null) {
            // With no layer selected only a short toast (duration 0 is LENGTH_SHORT) is shown.
            Toast.makeText(act.getApplicationContext(), R.string.toast_image_select, 0).show();
        } else {
            BlurBrushView brushView = PhotoMixerActivity.layerView;
            boolean enable = false;
            // When touch is already on, every panel change is skipped and enable stays false, so
            // the click only turns touch off.
            if (!brushView.touchEnabled) {
                if (PhotoMixerActivity.eraserLayout.getVisibility() == 8) {
                    // Translating by minus the panel's right edge moves it fully past the left
                    // side: a right edge of 1080 gives translationX -1080.
                    PhotoMixerActivity.layerLayout.animate().translationX(-PhotoMixerActivity.layerLayout.getRight()).setDuration(200L).setInterpolator(new AccelerateInterpolator()).start();
                    // The hide runnable is posted after 200 ms, the same length as the slide
                    // animation.
                    new Handler().postDelayed(HideMixerPanelRunnable.instance, 200L);
                    PhotoMixerActivity.recyclerView.setVisibility(8);
                    PhotoMixerActivity.backgroundImage.setColorFilter(Color.parseColor("#FFFFFFFF"));
                    PhotoMixerActivity.backgroundText.setTextColor(Color.parseColor("#FFFFFFFF"));
                    PhotoMixerActivity.adjustLayout.setVisibility(8);
                    PhotoMixerActivity.adjustImage.setColorFilter(Color.parseColor("#FFFFFFFF"));
                    PhotoMixerActivity.adjustText.setTextColor(Color.parseColor("#FFFFFFFF"));
                    PhotoMixerActivity.eraserLayout.setVisibility(0);
                    PhotoMixerActivity.eraserImage.setColorFilter(Color.parseColor("#FFEF8767"));
                    PhotoMixerActivity.eraserText.setTextColor(Color.parseColor("#FFEF8767"));
                    brushView = PhotoMixerActivity.layerView;
                    // layerView is read again because it is static and could have been cleared;
                    // null leaves touch unchanged.
                    if (brushView == null) return;
                    enable = true;
                } else if (PhotoMixerActivity.eraserLayout.getVisibility() == 0) {
                    PhotoMixerActivity.eraserLayout.setVisibility(8);
                    PhotoMixerActivity.eraserImage.setColorFilter(Color.parseColor("#FFFFFFFF"));
                    PhotoMixerActivity.eraserText.setTextColor(Color.parseColor("#FFFFFFFF"));
                    brushView = PhotoMixerActivity.layerView;
                    if (brushView == null) return;
                } else return;
            }
            // enable is true only when the eraser panel was just opened; every other path reaching
            // here turns touch off.
            brushView.setTouchEnabled(enable);
        }
    }
}
