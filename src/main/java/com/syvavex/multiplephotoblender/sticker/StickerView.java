package com.syvavex.multiplephotoblender.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.photo.editor.sticker.StickerIcon;
import app.photo.editor.sticker.StickerItem;

/**
 * The sticker layer of the edit screen. It draws its stickers in the order they were added. A
 * touch on a sticker makes it the current one and drags it; the current sticker gets a frame with
 * the icons at its corners, and a touch that starts on an icon goes to that icon's event.
 */
public class StickerView extends View {

    /**
     * The last value of the opacity bar (symbolSeekBar), 0 to 255.
     */
    public static int symbolProgress;

    public final List<StickerItem> stickers = new ArrayList<>();
    public StickerItem currentSticker;

    /**
     * The frame and icons of the current sticker are drawn only while this is true.
     */
    public boolean showIcons = true;

    public List<StickerIcon> icons = new ArrayList<>();

    public final float iconRadius;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // State of the touch in progress: the icon it started on (or null), and the current
    // sticker's matrix, centre and finger distance/angle from that centre at the down event.
    public StickerIcon touchedIcon;
    public final Matrix downMatrix = new Matrix();
    public float downX, downY;
    public float[] downCenter;
    public float downDistance, downAngle;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(density);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /**
     * Adds the sticker at the centre of the view, scaled so that it takes half of the view's
     * width or height, and makes it the current sticker.
     */
    public void addSticker(StickerItem sticker) {
        float scale = Math.min(getWidth() / (float) sticker.getWidth(),
                getHeight() / (float) sticker.getHeight()) / 2f;
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public void removeCurrentSticker() {
        stickers.remove(currentSticker);
        currentSticker = null;
        invalidate();
    }

    public void flipCurrentSticker() {
        currentSticker.flip();
        invalidate();
    }

    /**
     * Scales and turns the current sticker around its centre so that the corner under the finger
     * follows it: the scale is the ratio of the finger's distance from the centre to its distance
     * at the down event, the turn the change of its angle.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        float dx = event.getX() - downCenter[0];
        float dy = event.getY() - downCenter[1];
        float scale = (float) Math.hypot(dx, dy) / downDistance;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        currentSticker.matrix.set(downMatrix);
        currentSticker.matrix.postScale(scale, scale, downCenter[0], downCenter[1]);
        currentSticker.matrix.postRotate(angle - downAngle, downCenter[0], downCenter[1]);
        invalidate();
    }

    /**
     * Puts each icon on its corner of the current sticker.
     */
    public void placeIcons() {
        float[] corners = currentSticker.getCornerPoints();
        for (StickerIcon icon : icons) {
            icon.x = corners[icon.position * 2];
            icon.y = corners[icon.position * 2 + 1];
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem sticker : stickers) {
            sticker.draw(canvas);
        }
        if (showIcons && currentSticker != null) {
            float[] corners = currentSticker.getCornerPoints();
            canvas.drawLine(corners[0], corners[1], corners[2], corners[3], framePaint);
            canvas.drawLine(corners[0], corners[1], corners[4], corners[5], framePaint);
            canvas.drawLine(corners[2], corners[3], corners[6], corners[7], framePaint);
            canvas.drawLine(corners[4], corners[5], corners[6], corners[7], framePaint);
            placeIcons();
            for (StickerIcon icon : icons) {
                icon.draw(canvas, iconRadius);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = null;
                if (showIcons && currentSticker != null) {
                    placeIcons();
                    for (StickerIcon icon : icons) {
                        if (icon.contains(x, y, iconRadius)) {
                            touchedIcon = icon;
                        }
                    }
                }
                if (touchedIcon == null) {
                    // The topmost sticker under the finger, or none.
                    currentSticker = null;
                    for (int i = stickers.size() - 1; i >= 0 && currentSticker == null; i--) {
                        if (stickers.get(i).contains(x, y)) {
                            currentSticker = stickers.get(i);
                        }
                    }
                }
                downX = x;
                downY = y;
                if (currentSticker != null) {
                    downMatrix.set(currentSticker.matrix);
                    downCenter = currentSticker.getCenterPoint();
                    downDistance = (float) Math.hypot(x - downCenter[0], y - downCenter[1]);
                    downAngle = (float) Math.toDegrees(Math.atan2(y - downCenter[1], x - downCenter[0]));
                }
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onIconTouch(this, event);
                }
                invalidate();
                return currentSticker != null;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onIconTouch(this, event);
                } else if (currentSticker != null) {
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postTranslate(x - downX, y - downY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onIconTouch(this, event);
                    touchedIcon = null;
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
