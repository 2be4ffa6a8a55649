/*
 * Each click creates a new FlipVerticalTask, an inner class bound to the held PhotoEditActivity,
 * and starts it with execute().
 */
package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

/**
 * Runs the activity's vertical flip task.
 */
public final class FlipVerticalListener
        implements View.OnClickListener {

    public final PhotoEditActivity activity;

    public FlipVerticalListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.new FlipVerticalTask().execute();
    }
}
