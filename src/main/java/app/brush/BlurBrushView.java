/*
 * Lets the user erase parts of an image layer with a soft, blurred brush, and keeps each finished
 * stroke for replay. setBitmap must come first: it keeps an untouched copy, sizes the pixel buffer
 * and, through setImageBitmap, binds drawCanvas to a fresh displayBitmap. onTouch turns down, move
 * and up events into paths, passes them to an optional BrushView, and records each finished stroke
 * with its width and blur in three parallel lists. onDraw either redraws the stroke in progress
 * over the saved pixel snapshot or rebuilds the layer from originalBitmap by replaying strokes up
 * to historyIndex.
 */
package app.brush;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import util.AppUtils;

import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;
import com.syvavex.multiplephotoblender.brushview.BrushView;

import java.util.ArrayList;

public class BlurBrushView extends AppCompatImageView implements View.OnTouchListener {

    /**
     * Bound to this view's displayBitmap by setImageBitmap, so strokes land in this layer. onDraw
     * does nothing while it is null.
     */
    public Canvas drawCanvas;
    /**
     * Mutable ARGB bitmap shown by the view; the brush clears pixels here, never in the bitmap
     * passed in.
     */
    public Bitmap displayBitmap;
    /**
     * Untouched copy kept by setBitmap; onDraw's replay branch starts from it, so the layer can be
     * rebuilt with fewer strokes.
     */
    public Bitmap originalBitmap;
    /**
     * Blur radius, stroke width and path of each finished stroke, kept at the same index in all
     * three lists.
     */
    public final ArrayList<Integer> blurHistory = new ArrayList();
    public final ArrayList<Integer> strokeWidthHistory = new ArrayList();
    public final ArrayList<Path> pathHistory = new ArrayList();
    /**
     * Set on release so the next onDraw saves the finished stroke into pixels and leaves live
     * mode.
     */
    public boolean strokeFinished = false;
    public float touchX = 0.0f;
    public float touchY = 0.0f;
    /**
     * Gets the same points as currentStroke; this one is drawn live, while currentStroke is copied
     * into pathHistory on release.
     */
    public Path livePath = new Path();
    public Paint brushPaint = new Paint();
    public boolean isDrawing = false;
    /**
     * Divisor used in setBrushParameters to keep width, blur and offset the same size on screen
     * when the view is scaled; at scale 2 a 120 px width becomes 60.
     */
    public float scale = 1.0f;
    public Path currentStroke = new Path();
    public int blurRadius = 18;
    public int blurMaskSize = 18;
    public int strokeWidth = 18;
    public int brushSize = 18;
    /**
     * Distance the touch point is moved upward; 0 after construction.
     */
    public int touchOffset = 200;
    public int offset = 200;
    /**
     * Snapshot of the committed layer, one int per pixel, allocated by setBitmap; live drawing
     * restores from it on each frame.
     */
    public int[] pixels = null;
    public BrushView brushView = null;
    /**
     * Index of the last stroke applied; -1 means none, so the replay branch shows originalBitmap
     * unchanged.
     */
    public int historyIndex = -1;
    public boolean touchEnabled = false;
    /**
     * Selects onDraw's branch: true draws the stroke in progress over the snapshot, false replays
     * history from the original.
     */
    public boolean drawLiveStroke = false;

    public BlurBrushView(Context context) {
        super(context, null);
        setFocusable(true);
        setFocusableInTouchMode(true);

        // A fully transparent colour under MULTIPLY gives a result alpha of zero, so painted areas
        // become transparent, and the blur mask feathers the edges into partial erasing.
        brushPaint.setAlpha(0);
        brushPaint.setColor(Color.TRANSPARENT);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        brushPaint.setAntiAlias(true);
        // Overwritten before use: ACTION_DOWN and onDraw both set the width from strokeWidth.
        brushPaint.setStrokeWidth((int) (strokeWidth * Resources.getSystem().getDisplayMetrics().density));
        touchOffset = AppUtils.dpToPx(this.getContext(), 0);
        strokeWidth = AppUtils.dpToPx(this.getContext(), 15) * 2;
        // Default blur is half the stroke width, the same as a mask size of 50 in
        // setBrushParameters.
        blurRadius = Math.round(((float) strokeWidth) * 50.0f / 100.0f);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        touchX = motionEvent.getX();
        touchY = ((float) motionEvent.getY()) - ((float) touchOffset);
        int action = motionEvent.getAction();
        // Map the touch point back through the parent's rotation
        Matrix matrix = new Matrix();
        // Undoes the parent's rotation so points match the unrotated bitmap; the pivot uses the
        // raw Y, not the shifted one. The parent must be a RelativeLayout, or this cast throws.
        matrix.postRotate(-((RelativeLayout) view.getParent()).getRotation(), touchX, motionEvent.getY());
        float[] point = {touchX, touchY};
        matrix.mapPoints(point);
        touchX = point[0];
        touchY = point[1];
        // 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; any other action returns false
        // without redrawing.
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    return false;
                }
                if (BlurBrushView.this.brushView != null) {
                    BlurBrushView.this.brushView.handleTouch(motionEvent);
                }
                livePath.lineTo(touchX, touchY);
                currentStroke.lineTo(touchX, touchY);
            } else {
                // Release shows again the eraser controls that ACTION_DOWN hid.
                PhotoMixerActivity.eraserLayout.setVisibility(View.VISIBLE);
                if (BlurBrushView.this.brushView != null) {
                    BlurBrushView.this.brushView.setDrawingEnable(false);
                }
                livePath.lineTo(touchX, touchY);
                currentStroke.lineTo(touchX, touchY);
                drawLiveStroke = true;
                isDrawing = false;
                // drawLiveStroke stays true, so the coming onDraw takes the live branch and then
                // saves the result into pixels.
                strokeFinished = true;
                invalidate();
                // Inserted at historyIndex+1, and the loop below drops everything after it, so
                // strokes past the current index are lost. E.g. size 3, index 0: insert at 1 gives
                // size 4 and index 1, then 2 entries are removed, leaving 2.
                pathHistory.add(historyIndex + 1, new Path(currentStroke));
                strokeWidthHistory.add(historyIndex + 1, strokeWidth);
                blurHistory.add(historyIndex + 1, blurRadius);
                // pathHistory holds its own copy, so resetting leaves the saved stroke intact.
                currentStroke.reset();
                historyIndex++;
                int size = BlurBrushView.this.pathHistory.size();
                Log.i("testings", " Curindx " + BlurBrushView.this.historyIndex + " Size " + size);
                // Drop any entries after the current history index
                int i = BlurBrushView.this.historyIndex + 1;
                while (size > i) {
                    Log.i("testings", " indx " + i);
                    BlurBrushView.this.pathHistory.remove(i);
                    BlurBrushView.this.strokeWidthHistory.remove(i);
                    BlurBrushView.this.blurHistory.remove(i);
                    size = BlurBrushView.this.pathHistory.size();
                }
                return true;
            }
        } else {
            PhotoMixerActivity.eraserLayout.setVisibility(View.GONE);
            if (BlurBrushView.this.brushView != null) {
                BlurBrushView.this.brushView.handleTouch(motionEvent);
                BlurBrushView.this.brushView.setDrawingEnable(true);
            }
            isDrawing = true;
            drawLiveStroke = true;
            // Width is applied per stroke, so a size change takes effect at the next touch down.
            brushPaint.setStrokeWidth(strokeWidth);
            // New paths, so points of the previous stroke are not drawn again live.
            currentStroke = new Path();
            livePath = new Path();
            currentStroke.moveTo(touchX, touchY);
            livePath.moveTo(touchX, touchY);
        }
        invalidate();
        return true;
    }

    /**
     * Adding or removing the listener is what turns drawing on or off; touchEnabled only records
     * the choice.
     */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
        if (enabled) {
            setOnTouchListener(this);
        } else {
            setOnTouchListener(null);
        }
    }

    public void setBrushParameters(int size, int maskSize, int offsetValue) {
        this.brushSize = size;
        this.blurMaskSize = maskSize;
        // Stored minus 110. getOffset adds it back, so the getter returns the value passed in.
        this.offset = offsetValue - 110;
        if (this.brushView != null) {
            this.brushView.setBrushParameters(size, maskSize, offsetValue);
        }
        // Example: if dpToPx gives 40 for size, strokeWidth is 80; a maskSize of 50 gives
        // blurRadius 40; at scale 2 these become 40 and 20.
        this.strokeWidth = AppUtils.dpToPx(this.getContext(), size) * 2;
        this.blurRadius = (int) Math.round(((float) strokeWidth) * ((float) blurMaskSize) / 100.0f);
        // Uses the stored value, so an offsetValue of 110 gives dpToPx of 0.
        this.touchOffset = AppUtils.dpToPx(this.getContext(), offset);
        this.strokeWidth = (int) (((float) strokeWidth) / ((float) scale));
        this.blurRadius = (int) (((float) blurRadius) / ((float) scale));
        this.touchOffset = (int) (((float) touchOffset) / ((float) scale));
        // BlurMaskFilter rejects a radius of 0 or less, and the division by scale can round down
        // to 0.
        if (this.blurRadius <= 0) {
            this.blurRadius = 1;
        }
    }

    public int getBlurMaskSize() {
        return blurMaskSize;
    }

    public int getBrushSize() {
        return brushSize;
    }

    public int getOffset() {
        return offset + 110;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any exception is caught and printed, so a failed frame leaves displayBitmap as it was
        // when the failure occurred.
        try {
            if (drawCanvas == null) {
                return;
            }

            // livePath holds the whole stroke from its start, so restoring first keeps each
            // frame's stroke from piling on top of the previous frame's.
            if (this.drawLiveStroke) {
                // Restore the saved pixels and draw the stroke in progress
                displayBitmap.setPixels(
                        pixels,
                        0,
                        displayBitmap.getWidth(),
                        0,
                        0,
                        displayBitmap.getWidth(),
                        displayBitmap.getHeight()
                );

                brushPaint.setStrokeWidth(strokeWidth);
                brushPaint.setMaskFilter(
                        new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
                );
                drawCanvas.drawPath(livePath, brushPaint);

                // Only after release: the finished stroke goes into pixels, so the next stroke
                // starts from it.
                if (strokeFinished) {
                    strokeFinished = false;
                    drawLiveStroke = false;

                    displayBitmap.getPixels(
                            pixels,
                            0,
                            displayBitmap.getWidth(),
                            0,
                            0,
                            displayBitmap.getWidth(),
                            displayBitmap.getHeight()
                    );
                }

            } else {
                // Start from the original bitmap and replay the stroke history
                originalBitmap.getPixels(
                        pixels,
                        0,
                        displayBitmap.getWidth(),
                        0,
                        0,
                        displayBitmap.getWidth(),
                        displayBitmap.getHeight()
                );

                // Copies originalBitmap into displayBitmap through the buffer; with historyIndex
                // -1 nothing more is drawn and pixels keeps the original.
                displayBitmap.setPixels(
                        pixels,
                        0,
                        displayBitmap.getWidth(),
                        0,
                        0,
                        displayBitmap.getWidth(),
                        displayBitmap.getHeight()
                );

                if (historyIndex >= 0) {
                    int i = 0;
                    // Each stroke uses its own saved width and blur, so later brush changes don't
                    // alter earlier strokes.
                    while (i <= historyIndex) {
                        currentStroke = new Path(pathHistory.get(i));

                        brushPaint.setStrokeWidth(strokeWidthHistory.get(i));
                        brushPaint.setMaskFilter(
                                new BlurMaskFilter(blurHistory.get(i), BlurMaskFilter.Blur.NORMAL)
                        );
                        drawCanvas.drawPath(currentStroke, brushPaint);
                        currentStroke.reset();

                        i++;
                    }

                    // Saves the replayed result so the next live stroke starts from it.
                    displayBitmap.getPixels(
                            pixels,
                            0,
                            displayBitmap.getWidth(),
                            0,
                            0,
                            displayBitmap.getWidth(),
                            displayBitmap.getHeight()
                    );
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                // The buffer is sized from this copy, which matches displayBitmap because both
                // take the passed bitmap's size.
                this.originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                this.pixels = new int[(this.originalBitmap.getWidth() * this.originalBitmap.getHeight())];
                // Must follow the allocation above, because setImageBitmap reads the bitmap into
                // pixels.
                this.setImageBitmap(bitmap);
            } catch (Exception | Error exc) {
                exc.printStackTrace();
            }
        }
    }

    public void setBrushView(BrushView brushView) {
        this.brushView = brushView;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                // A fresh mutable bitmap, so the caller's bitmap is never drawn into.
                BlurBrushView.this.displayBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                BlurBrushView.this.drawCanvas = new Canvas();
                BlurBrushView.this.drawCanvas.setBitmap(BlurBrushView.this.displayBitmap);
                BlurBrushView.this.drawCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                BlurBrushView.super.setImageBitmap(BlurBrushView.this.displayBitmap);
                // Seeds the snapshot with the unedited image; without a buffer from setBitmap this
                // throws and is caught.
                bitmap.getPixels(BlurBrushView.this.pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            } catch (Exception | Error exc) {
                exc.printStackTrace();
            }
        }
    }
}
