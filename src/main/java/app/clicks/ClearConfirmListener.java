package app.clicks;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

/**
 * Yes button of the clear dialog: removes every layer from the mixer, then closes the dialog.
 */
public final class ClearConfirmListener implements View.OnClickListener {
    public final PhotoMixerActivity activity;

    public final Dialog dialog;

    public ClearConfirmListener(PhotoMixerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (PhotoMixerActivity.layerView != null) {
            PhotoMixerActivity.layerView.setTouchEnabled(false);
        }
        activity.backgroundLayout.removeAllViews();
        // With no layers left nothing is selected, and the layer tools close.
        PhotoMixerActivity.layerView = null;
        PhotoMixerActivity.deleteImage.setVisibility(View.INVISIBLE);
        PhotoMixerActivity.adjustLayout.setVisibility(View.GONE);
        PhotoMixerActivity.adjustImage.setColorFilter(Color.parseColor("#FFFFFFFF"));
        PhotoMixerActivity.adjustText.setTextColor(Color.parseColor("#FFFFFFFF"));
        PhotoMixerActivity.eraserLayout.setVisibility(View.GONE);
        PhotoMixerActivity.eraserImage.setColorFilter(Color.parseColor("#FFFFFFFF"));
        PhotoMixerActivity.eraserText.setTextColor(Color.parseColor("#FFFFFFFF"));
        // The layer list is rebuilt, so it shows no rows.
        PhotoMixerActivity.layerPanel.refresh(true);
        dialog.dismiss();
    }
}
