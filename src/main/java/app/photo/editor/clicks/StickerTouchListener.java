package app.photo.editor.clicks;

import android.view.MotionEvent;
import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

/**
 * Touch listener of the sticker canvas. A touch that starts on the canvas closes the open tool
 * panel, so the picture is not covered while stickers are moved. It returns false, so the
 * StickerView still handles the touch itself. The opacity bar stays: it belongs to the stickers.
 */
public final class StickerTouchListener implements View.OnTouchListener {
    public static final StickerTouchListener instance = new StickerTouchListener();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            hideToolPanels();
        }
        return false;
    }

    /** Closes every edit tool panel but the stickers' opacity bar. */
    public static void hideToolPanels() {
        PhotoEditActivity.flipLayout.setVisibility(View.GONE);
        PhotoEditActivity.adjustLayout.setVisibility(View.GONE);
        PhotoEditActivity.blurSeekBar.setVisibility(View.GONE);
        PhotoEditActivity.filterLayout.setVisibility(View.GONE);
        PhotoEditActivity.overlayLayout.setVisibility(View.GONE);
        PhotoEditActivity.gradientLayout.setVisibility(View.GONE);
        PhotoEditActivity.borderRecycler.setVisibility(View.GONE);
    }
}
