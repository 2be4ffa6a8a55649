/*
 * Finishes the start activity and then ends the whole process with System.exit(0), so the click
 * closes the app rather than only that screen.
 */
package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.StartActivity;

/**
 * Closes the app.
 */
public final class ExitClickListener
        implements View.OnClickListener {

    public final StartActivity activity;

    public ExitClickListener(StartActivity activity)  {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        System.exit(0);
    }
}
