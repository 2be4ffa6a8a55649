package app.photo.editor.sticker;

import android.view.MotionEvent;

import com.syvavex.multiplephotoblender.sticker.StickerView;

/**
 * What a StickerIcon does when it is touched on the current sticker. StickerView passes every
 * event of a touch that starts on the icon (down, moves, up).
 */
public interface StickerIconEvent {

    void onIconTouch(StickerView stickerView, MotionEvent event);
}
