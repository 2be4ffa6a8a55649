/*
 * Each click builds a fresh FlipHorizontalTask and starts it with execute(). The task is an inner
 * class of PhotoEditActivity, so it is created through the held instance with activity.new.
 */
package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

/**
 * Runs the activity's horizontal flip task.
 */
public final class FlipHorizontalListener
        implements View.OnClickListener {

    public final PhotoEditActivity activity;

    public FlipHorizontalListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.new FlipHorizontalTask().execute();
    }
}
