package app.photo.editor.actions;

import android.view.MotionEvent;
import android.view.View;

import app.photo.editor.clicks.StickerTouchListener;
import app.photo.editor.sticker.StickerIconEvent;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;
import com.syvavex.multiplephotoblender.sticker.StickerView;

/**
 * Opacity icon: lifting the finger on it opens the opacity bar (symbolSeekBar) for the current
 * sticker, hiding the other edit panels as every panel opener does, or closes the bar again.
 */
public class OpacityAction implements StickerIconEvent {

    @Override
    public void onIconTouch(StickerView stickerView, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return;
        }
        if (PhotoEditActivity.symbolSeekBar.getVisibility() == View.GONE) {
            StickerTouchListener.hideToolPanels();
            PhotoEditActivity.symbolSeekBar.setVisibility(View.VISIBLE);
        } else if (PhotoEditActivity.symbolSeekBar.getVisibility() == View.VISIBLE) {
            PhotoEditActivity.symbolSeekBar.setVisibility(View.GONE);
        }
    }
}
