package com.syvavex.multiplephotoblender;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syvavex.multiplephotoblender.activity.SplashActivity;
import com.syvavex.multiplephotoblender.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private void reachStart(boolean online) throws Exception {
        AppHost.grantStorage();
        AppHost.setOnline(online);
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        AppHost.broadcastConnectivity(splash);
        AppHost.idle(3100);
        StartActivity start = AppHost.startNext(splash, StartActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(start.findViewById(R.id.start).isShown());
    }

    @Test
    public void launcherReachesStartScreenOnline() throws Exception {
        reachStart(true);
    }

    @Test
    public void launcherReachesStartScreenOffline() throws Exception {
        reachStart(false);
    }
}
