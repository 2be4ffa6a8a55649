package app.photo.editor.sticker;

import android.view.MotionEvent;

import com.syvavex.multiplephotoblender.sticker.StickerView;

/**
 * Resize icon: dragging it zooms and rotates the current sticker around its centre.
 */
public class ResizeAction implements StickerIconEvent {

    @Override
    public void onIconTouch(StickerView stickerView, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            stickerView.zoomAndRotateCurrentSticker(event);
        }
    }
}
