/*
 * Robolectric tests of the splash screen. With storage granted, one test checks the version label
 * and the app folder. It then checks that the interstitial appears after the online broadcast and
 * that Start opens only once after the waits. Without the permission, the other test checks the
 * permission request and the toast shown on denial, and that the flow still goes on to Start.
 */
package com.syvavex.multiplephotoblender.start;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.SplashActivity;
import com.syvavex.multiplephotoblender.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.ads.InterstitialPreloader;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashShowsVersionThenOpensStartOnceOffThenOnline() throws Exception {
        AppHost.grantStorage();
        AppHost.setOnline(false);
        // The field is static and outlives earlier tests, so it is cleared first; the placement id
        // checked later then shows that this run set it.
        InterstitialPreloader.interstitialAd = null;
        SplashActivity splash = (SplashActivity) AppHost.launch();
        assertEquals("V : 1.0", ((TextView) splash.findViewById(R.id.versionName)).getText().toString());
        assertTrue(AppUtils.appFolder(splash).isDirectory());

        // One broadcast while offline and then one while online; the interstitial is checked only
        // after the second.
        AppHost.broadcastConnectivity(splash);
        AppHost.setOnline(true);
        AppHost.broadcastConnectivity(splash);
        assertEquals("YOUR_PLACEMENT_ID", InterstitialPreloader.interstitialAd.getPlacementId());
        // The waits are 2900 and then 300 more. Nothing has started after the first, so Start's
        // opening falls within the last 300.
        AppHost.idle(2900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        AppHost.idle(300);
        AppHost.startNext(splash, StartActivity.class);
        // getNextStartedActivity removes what it returns, unlike the peek above, so null here
        // means no second intent for Start was queued.
        assertNull("Start opens once", shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutPermissionSplashAsksAndADenialAfterRationaleShowsToast() throws Exception {
        AppHost.setOnline(false);
        SplashActivity splash = (SplashActivity) AppHost.launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The same code, 123, is passed back with the denial below.
        assertEquals(123, request.requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // While the permission request is pending, no network receiver has been set yet.
        assertNull(splash.networkReceiver);

        // Set before the denial so that the activity sees the rationale as showable; in that case
        // the test expects the denial toast.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        splash.onRequestPermissionsResult(123, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission denied", ShadowToast.getTextOfLatestToast());
        // After the denial, a connectivity broadcast and a wait of 3100 still lead on to Start.
        AppHost.broadcastConnectivity(splash);
        AppHost.idle(3100);
        AppHost.startNext(splash, StartActivity.class);
    }
}
