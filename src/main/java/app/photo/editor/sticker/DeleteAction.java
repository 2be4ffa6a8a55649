package app.photo.editor.sticker;

import android.view.MotionEvent;

import com.syvavex.multiplephotoblender.sticker.StickerView;

/**
 * Delete icon: lifting the finger on it removes the current sticker.
 */
public class DeleteAction implements StickerIconEvent {

    @Override
    public void onIconTouch(StickerView stickerView, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            stickerView.removeCurrentSticker();
        }
    }
}
