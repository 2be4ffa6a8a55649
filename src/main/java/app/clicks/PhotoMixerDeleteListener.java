/*
 * Works on PhotoMixerActivity's static layerView, which marks the selected layer. The layer's
 * parent RelativeLayout is the wrapper that is emptied, cleared of its touch listener and removed.
 * layerView is then set to null, so later clicks do nothing until another layer is selected.
 */
package app.clicks;

import android.graphics.Color;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import app.brush.BlurBrushView;
import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

/**
 * Removes the selected layer. It clears the layer's bitmap, drops its wrapper from
 * backgroundLayout, closes the adjust and eraser panels and resets their controls to white.
 */
public final class PhotoMixerDeleteListener implements View.OnClickListener {
    public final PhotoMixerActivity activity;

    public PhotoMixerDeleteListener(PhotoMixerActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        BlurBrushView brushView = PhotoMixerActivity.layerView;
        // With no layer selected the click is ignored.
        if (brushView != null) {
            brushView.setBitmap(null);
            // The parent is read before removeAllViews, because detaching layerView makes
            // getParent return null. It must be a RelativeLayout, or the cast throws.
            ViewParent parent = PhotoMixerActivity.layerView.getParent();
            RelativeLayout relativeLayout = (RelativeLayout) parent;
            relativeLayout.removeAllViews();
            relativeLayout.setOnTouchListener(null);
            activity.backgroundLayout.removeView((View) parent);
            PhotoMixerActivity.layerView = null;
            // 4 is View.INVISIBLE, so the delete button keeps its space in the layout; the panels
            // below use 8 (GONE) and collapse.
            PhotoMixerActivity.deleteImage.setVisibility(4);
            PhotoMixerActivity.adjustLayout.setVisibility(8);
            PhotoMixerActivity.adjustImage.setColorFilter(Color.parseColor("#FFFFFFFF"));
            PhotoMixerActivity.adjustText.setTextColor(Color.parseColor("#FFFFFFFF"));
            PhotoMixerActivity.eraserLayout.setVisibility(8);
            PhotoMixerActivity.eraserImage.setColorFilter(Color.parseColor("#FFFFFFFF"));
            PhotoMixerActivity.eraserText.setTextColor(Color.parseColor("#FFFFFFFF"));
            brushView = PhotoMixerActivity.layerView;
            if (brushView != null) {
                brushView.setTouchEnabled(false);
            }
        }
    }
}
