package app.photo.editor.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn at one corner of the current sticker: position 0 top left, 1 top right, 2 bottom
 * left, 3 bottom right. Touching it runs its iconEvent.
 */
public class StickerIcon {

    public final Drawable drawable;
    public final int position;
    public StickerIconEvent iconEvent;

    /**
     * The icon's centre on the canvas, set each time the icons are drawn.
     */
    public float x, y;

    public StickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public void draw(Canvas canvas, float radius) {
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }

    public boolean contains(float touchX, float touchY, float radius) {
        float dx = touchX - x;
        float dy = touchY - y;
        return dx * dx + dy * dy <= radius * radius;
    }
}
