package app.photo.blender.listeners;

import com.syvavex.multiplephotoblender.activity.SplashActivity;

/**
 * Runs once the splash delay after a broadcast without a connection is over: the app works
 * offline too, so it opens the start screen and closes the splash as the online path does.
 */
public final class SplashOfflineRunnable extends SplashOnlineRunnable {

    public SplashOfflineRunnable(SplashActivity.NetworkReceiver receiver) {
        super(receiver);
    }
}
