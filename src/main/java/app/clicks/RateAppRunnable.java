package app.clicks;

import com.syvavex.multiplephotoblender.activity.StartActivity;

import b.g.b.f_2;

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
        f_2.T(activity.getPackageName(), activity);
    }
}
