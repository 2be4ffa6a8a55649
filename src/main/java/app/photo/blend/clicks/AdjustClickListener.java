package app.photo.blend.clicks;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import app.clicks.HideMixerPanelRunnable;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

/**
 * Toggles the adjust panel (opacity and edge blur) of the selected layer.
 */
public final class AdjustClickListener implements View.OnClickListener {
    public final PhotoMixerActivity activity;

    public AdjustClickListener(PhotoMixerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Without a selected layer there is nothing to adjust, so only a short toast is shown.
        if (PhotoMixerActivity.layerView == null) {
            Toast.makeText(activity.getApplicationContext(), R.string.toast_image_select, Toast.LENGTH_SHORT).show();
            return;
        }
        // The bars change the layer, so touches move it again instead of erasing.
        PhotoMixerActivity.layerView.setTouchEnabled(false);
        if (PhotoMixerActivity.adjustLayout.getVisibility() == View.GONE) {
            // The layer list slides out over 200 ms and is hidden once the slide ends.
            PhotoMixerActivity.layerLayout.animate().translationX(-PhotoMixerActivity.layerLayout.getRight()).setDuration(200L).setInterpolator(new AccelerateInterpolator()).start();
            new Handler().postDelayed(HideMixerPanelRunnable.instance, 200L);
            PhotoMixerActivity.recyclerView.setVisibility(View.GONE);
            PhotoMixerActivity.backgroundImage.setColorFilter(Color.parseColor("#FFFFFFFF"));
            PhotoMixerActivity.backgroundText.setTextColor(Color.parseColor("#FFFFFFFF"));
            PhotoMixerActivity.eraserLayout.setVisibility(View.GONE);
            PhotoMixerActivity.eraserImage.setColorFilter(Color.parseColor("#FFFFFFFF"));
            PhotoMixerActivity.eraserText.setTextColor(Color.parseColor("#FFFFFFFF"));
            PhotoMixerActivity.adjustLayout.setVisibility(View.VISIBLE);
            PhotoMixerActivity.adjustImage.setColorFilter(Color.parseColor("#FFEF8767"));
            PhotoMixerActivity.adjustText.setTextColor(Color.parseColor("#FFEF8767"));
        } else {
            PhotoMixerActivity.adjustLayout.setVisibility(View.GONE);
            PhotoMixerActivity.adjustImage.setColorFilter(Color.parseColor("#FFFFFFFF"));
            PhotoMixerActivity.adjustText.setTextColor(Color.parseColor("#FFFFFFFF"));
        }
    }
}
