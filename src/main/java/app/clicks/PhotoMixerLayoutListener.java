/*
 * Global layout callback that stores a layout's measured size as the screen size of the
 * PhotoMixerActivity owned by a LoadBackgroundTask. It unregisters itself on its first call, so
 * the size is read once.
 */
package app.clicks;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

public class PhotoMixerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PhotoMixerActivity.LoadBackgroundTask owner;

    public final RelativeLayout layout;

    public PhotoMixerLayoutListener(PhotoMixerActivity.LoadBackgroundTask owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        layout.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        owner.activity.screenHeight = layout.getMeasuredHeight();
        owner.activity.screenWidth = layout.getMeasuredWidth();
        // Width is capped at height: a layout 720 wide and 1280 high stays unchanged, while 1280
        // wide and 720 high gives width 720.
        if (owner.activity.screenHeight < owner.activity.screenWidth)
            owner.activity.screenWidth = owner.activity.screenHeight;
    }
}
