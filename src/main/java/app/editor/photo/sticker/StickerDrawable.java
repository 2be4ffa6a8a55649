package app.editor.photo.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.photo.editor.sticker.StickerItem;

/**
 * A sticker that shows a Drawable (an asset picture, a symbol or rendered text) at its intrinsic
 * size, placed by the sticker matrix.
 */
public class StickerDrawable extends StickerItem {

    public final Drawable drawable;

    public StickerDrawable(Drawable drawable) {
        // Its own copy of the drawable's state, so that its alpha leaves other users of the same
        // resource alone.
        this.drawable = drawable.mutate();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }
}
