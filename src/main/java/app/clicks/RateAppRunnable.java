package app.clicks;

import com.syvavex.multiplephotoblender.activity.StartActivity;

import util.AppUtils;

/**
 * Hands the app's package name to the rating helper.
 */
public final class RateAppRunnable
        implements Runnable {

    /**
     * Holds the start activity, which supplies both the package name and the context for the call.
     */
    public final StartActivity activity;

    public RateAppRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
        public final void run() {
        AppUtils.openStorePage(activity.getPackageName(), activity);
    }
}
