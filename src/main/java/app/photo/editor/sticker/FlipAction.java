package app.photo.editor.sticker;

import android.view.MotionEvent;

import com.syvavex.multiplephotoblender.sticker.StickerView;

/**
 * Flip icon: lifting the finger on it mirrors the current sticker left to right.
 */
public class FlipAction implements StickerIconEvent {

    @Override
    public void onIconTouch(StickerView stickerView, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            stickerView.flipCurrentSticker();
        }
    }
}
