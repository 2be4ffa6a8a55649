/*
 * Global layout callback that stores a layout's measured size as the canvas size of the
 * PhotoEditActivity owned by a ResizeCanvasTask. It unregisters itself on its first call, so the
 * size is read only once.
 */
package app.clicks;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

public class PhotoEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PhotoEditActivity.ResizeCanvasTask owner;

    public final RelativeLayout layout;

    public PhotoEditLayoutListener(PhotoEditActivity.ResizeCanvasTask owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        layout.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        owner.activity.canvasHeight = layout.getMeasuredHeight();
        owner.activity.canvasWidth = layout.getMeasuredWidth();
        // Width is capped at height: a layout 1080 wide and 720 high gives canvasWidth 720 and
        // canvasHeight 720.
        if (owner.activity.canvasHeight < owner.activity.canvasWidth)
            owner.activity.canvasWidth = owner.activity.canvasHeight;
    }
}
