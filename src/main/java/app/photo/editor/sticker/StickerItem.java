package app.photo.editor.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One item on the StickerView canvas. The matrix places the item's own width x height frame on
 * the canvas; moving, zooming, rotating and mirroring change only the matrix.
 */
public abstract class StickerItem {

    public final Matrix matrix = new Matrix();

    /**
     * True after an odd number of horizontal flips. The icon corners follow the mirrored frame,
     * so the delete icon stays at the visual top left.
     */
    public boolean flippedHorizontally;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the item through its matrix.
     */
    public abstract void draw(Canvas canvas);

    /**
     * Applies the opacity bar's value, 0 (clear) to 255 (opaque).
     */
    public abstract void setAlpha(int alpha);

    /**
     * The four corners on the canvas in the icon order: top left, top right, bottom left, bottom
     * right (as x, y pairs).
     */
    public float[] getCornerPoints() {
        float width = getWidth();
        float height = getHeight();
        float[] corners = flippedHorizontally
                ? new float[]{width, 0, 0, 0, width, height, 0, height}
                : new float[]{0, 0, width, 0, 0, height, width, height};
        matrix.mapPoints(corners);
        return corners;
    }

    /**
     * The item's centre on the canvas.
     */
    public float[] getCenterPoint() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return center;
    }

    /**
     * True when the canvas point lies inside the item's (moved, zoomed and rotated) frame.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /**
     * Mirrors the item left to right around its own centre.
     */
    public void flip() {
        matrix.preScale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        flippedHorizontally = !flippedHorizontally;
    }
}
