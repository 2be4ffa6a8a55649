package app.photo.blend.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.brush.BlurBrushView;
import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

/**
 * Touch handling of one layer container in the mixer. A touch selects the layer, one finger drags
 * it, and two fingers scale and rotate it. Locked layers carry no listener, so they stay put.
 */
public final class LayerTouchListener implements View.OnTouchListener {

    /**
     * Finger positions of the previous event, in the coordinates of the container's parent. Null
     * when the next move must start a new gesture, because a finger went down or up.
     */
    public float[] previousPoints;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        RelativeLayout container = (RelativeLayout) view;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selectLayer(container);
                previousPoints = pointsInParent(container, motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                float[] points = pointsInParent(container, motionEvent);
                if (previousPoints != null && previousPoints.length == points.length) {
                    moveLayer(container, previousPoints, points);
                }
                previousPoints = points;
                break;
            default:
                // A finger went down or up: the next move starts from the new set of fingers.
                previousPoints = null;
                break;
        }
        return true;
    }

    /**
     * Makes the touched layer the selected one: child 1 is the shown, blurred layer and child 0
     * keeps the unblurred bitmap that the edge blur starts from. The bars show this layer's
     * values and the delete button appears.
     */
    public void selectLayer(RelativeLayout container) {
        BlurBrushView layer = (BlurBrushView) container.getChildAt(1);
        BlurBrushView source = (BlurBrushView) container.getChildAt(0);
        if (PhotoMixerActivity.layerView != null && PhotoMixerActivity.layerView != layer) {
            PhotoMixerActivity.layerView.setTouchEnabled(false);
        }
        PhotoMixerActivity.layerView = layer;
        PhotoMixerActivity.mixedBitmap = source.originalBitmap;

        // The blur listener belongs to the activity, which is the context of the layers' parent.
        // It is detached while the range is reset, as addLayer does, so the layer is not re-blurred.
        PhotoMixerActivity activity = (PhotoMixerActivity) ((View) container.getParent()).getContext();
        PhotoMixerActivity.sideBlurSeekBar.setOnSeekBarChangeListener(null);
        PhotoMixerActivity.sideBlurSeekBar.setMax(Math.min(source.originalBitmap.getWidth(), source.originalBitmap.getHeight()) / 3);
        PhotoMixerActivity.sideBlurSeekBar.setProgress(Integer.parseInt(layer.getContentDescription().toString()));
        PhotoMixerActivity.sideBlurSeekBar.setOnSeekBarChangeListener(activity.sideBlurListener);
        PhotoMixerActivity.opacitySeekBar.setProgress(PhotoMixerActivity.opacitySeekBar.getMax() - layer.getImageAlpha());
        PhotoMixerActivity.eraserSeekBar.setProgress(layer.getBrushSize());
        PhotoMixerActivity.blurMaskSeekBar.setProgress(layer.getBlurMaskSize());
        PhotoMixerActivity.offsetSeekBar.setProgress(layer.getOffset());
        // Setting the brush bars turns the brush preview on; no bar is being dragged here.
        PhotoMixerActivity.brushView.setDrawingEnable(false);
        PhotoMixerActivity.deleteImage.setVisibility(View.VISIBLE);
    }

    /**
     * One finger moves the layer by its own travel. Two fingers move it with their midpoint,
     * scale it by the change of their distance and turn it by the change of their angle.
     */
    public void moveLayer(View view, float[] previous, float[] current) {
        if (current.length == 2) {
            view.setTranslationX(view.getTranslationX() + current[0] - previous[0]);
            view.setTranslationY(view.getTranslationY() + current[1] - previous[1]);
            return;
        }
        view.setTranslationX(view.getTranslationX() + (current[0] + current[2] - previous[0] - previous[2]) / 2);
        view.setTranslationY(view.getTranslationY() + (current[1] + current[3] - previous[1] - previous[3]) / 2);
        float previousDistance = (float) Math.hypot(previous[2] - previous[0], previous[3] - previous[1]);
        float currentDistance = (float) Math.hypot(current[2] - current[0], current[3] - current[1]);
        if (previousDistance > 0 && currentDistance > 0) {
            float scale = view.getScaleX() * currentDistance / previousDistance;
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        double previousAngle = Math.atan2(previous[3] - previous[1], previous[2] - previous[0]);
        double currentAngle = Math.atan2(current[3] - current[1], current[2] - current[0]);
        view.setRotation(view.getRotation() + (float) Math.toDegrees(currentAngle - previousAngle));
    }

    /**
     * The event holds the fingers in the layer's own, moved and turned, coordinates. Mapping them
     * through the layer's matrix gives the parent's coordinates, which the layer's own moves do
     * not change. Only the first two fingers are used.
     */
    public float[] pointsInParent(View view, MotionEvent motionEvent) {
        int count = Math.min(motionEvent.getPointerCount(), 2);
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[i * 2] = motionEvent.getX(i);
            points[i * 2 + 1] = motionEvent.getY(i);
        }
        view.getMatrix().mapPoints(points);
        for (int i = 0; i < count; i++) {
            points[i * 2] += view.getLeft();
            points[i * 2 + 1] += view.getTop();
        }
        return points;
    }
}
