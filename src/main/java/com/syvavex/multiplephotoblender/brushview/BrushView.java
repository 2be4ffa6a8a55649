package com.syvavex.multiplephotoblender.brushview;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import util.AppUtils;

/**
 * Overlay that shows the eraser brush while it is in use: a soft disc as wide as the stroke,
 * with the stroke's blur, at the point the stroke erases. It takes no touches itself.
 */
public class BrushView extends View {

    public boolean drawingEnabled = false;
    /**
     * Last finger position on this view. Until the first touch the brush shows at the centre.
     */
    public boolean touched = false;
    public float touchX;
    public float touchY;
    public int strokeWidth;
    public int blurRadius;
    public int touchOffset;
    public final Paint brushPaint = new Paint();
    public final Paint outlinePaint = new Paint();

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushPaint.setAntiAlias(true);
        brushPaint.setStyle(Paint.Style.FILL);
        brushPaint.setColor(Color.argb(128, 255, 255, 255));
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(AppUtils.dpToPx(context, 1));
        outlinePaint.setColor(Color.parseColor("#FFEF8767"));
        // The same starting brush as BlurBrushView: 15 dp wide on each side, half of it blurred.
        setBrushParameters(15, 50, 110);
    }

    public void setDrawingEnable(boolean enabled) {
        this.drawingEnabled = enabled;
        invalidate();
    }

    /**
     * The event comes in the coordinates of the layer being erased, so the raw screen position is
     * used and turned into this view's coordinates.
     */
    public void handleTouch(MotionEvent motionEvent) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        touchX = motionEvent.getRawX() - location[0];
        touchY = motionEvent.getRawY() - location[1];
        touched = true;
        invalidate();
    }

    /**
     * Takes the raw bar values, as BlurBrushView does: size in dp per side, blur as a percentage
     * of the stroke width, and an offset centred on 110.
     */
    public void setBrushParameters(int size, int maskSize, int offsetValue) {
        strokeWidth = AppUtils.dpToPx(getContext(), size) * 2;
        blurRadius = Math.round((float) strokeWidth * maskSize / 100.0f);
        touchOffset = AppUtils.dpToPx(getContext(), offsetValue - 110);
        brushPaint.setMaskFilter(blurRadius > 0 ? new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL) : null);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawingEnabled) {
            return;
        }
        float x = touched ? touchX : getWidth() / 2f;
        float y = touched ? touchY - touchOffset : getHeight() / 2f;
        canvas.drawCircle(x, y, strokeWidth / 2f, brushPaint);
        canvas.drawCircle(x, y, strokeWidth / 2f, outlinePaint);
    }
}
