/*
 * Checks three screens when connectivity returns: share, My Creations and the image viewer. For
 * each it checks that the broadcast leaves the screen pixels unchanged and that the screen's ad
 * object carries its own placement id. A second test checks that an online-offline-online sequence
 * leaves exactly one child in the banner layout. Screens are opened through the helpers of
 * ShareScreenTest and GalleryTest.
 */
package com.syvavex.multiplephotoblender.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.MyCreativeActivity;
import com.syvavex.multiplephotoblender.activity.ShareActivity;
import com.syvavex.multiplephotoblender.activity.ViewImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Sends the connectivity broadcast and checks that what the screen shows has not changed. */
    private static void connectAndCheckScreenStays(Activity activity) {
        // The decor view covers the whole window, so any change the broadcast causes anywhere on
        // screen shows up in the comparison.
        View screen = activity.getWindow().getDecorView();
        Bitmap before = AppHost.screenshot(screen);
        AppHost.broadcastConnectivity(activity);
        // Lets handlers posted by the broadcast run before the second capture.
        AppHost.idle(100);
        // sameAs compares dimensions, config and every pixel.
        assertTrue(before.sameAs(AppHost.screenshot(screen)));
    }

    @Test
    public void onConnectTheAdRequestsGoToTheStandInAndTheScreensStay() throws Exception {
        // Online is set before the screens open, so they start in the connected state.
        AppHost.setOnline(true);
        ShareActivity share = ShareScreenTest.open(Color.RED);
        connectAndCheckScreenStays(share);
        assertEquals("YOUR_NATIVE_PLACEMENT_ID", share.nativeAd.getPlacementId());
        // The native ad container stays empty after the broadcast.
        assertEquals(0, ((LinearLayout) share.findViewById(R.id.facebook_native_layout)).getChildCount());

        GalleryTest.saveThree();
        MyCreativeActivity creations = GalleryTest.openMyCreations();
        // GalleryTest finds the progress dialog still showing right after opening and gone after
        // 1000 ms. Waiting 1100 ms keeps its dismissal from altering the second screenshot.
        AppHost.idle(1100);
        connectAndCheckScreenStays(creations);
        assertEquals("YOUR_BANNER_PLACEMENT_ID", creations.adView.getPlacementId());
        // The banner must sit directly inside the banner layout, not in a wrapper.
        assertEquals(creations.adView.getParent(), creations.findViewById(R.id.facebook_banner_layout));

        ViewImageActivity viewer = GalleryTest.openViewerAt(creations, 0);
        connectAndCheckScreenStays(viewer);
        assertEquals("YOUR_BANNER_AD_PLACEMENT_ID", viewer.adView.getPlacementId());
    }

    /**
     * Sends three connectivity broadcasts (online, offline, online) with no idling between them.
     * It returns how many children the banner layout holds afterwards.
     */
    private static int bannersAfterAReconnect(Activity activity) {
        AppHost.broadcastConnectivity(activity);
        AppHost.setOnline(false);
        AppHost.broadcastConnectivity(activity);
        AppHost.setOnline(true);
        AppHost.broadcastConnectivity(activity);
        return ((LinearLayout) activity.findViewById(R.id.facebook_banner_layout)).getChildCount();
    }

    @Test
    public void aReconnectKeepsOneBanner() throws Exception {
        AppHost.setOnline(true);
        GalleryTest.saveThree();
        MyCreativeActivity creations = GalleryTest.openMyCreations();
        // Two connected broadcasts must not add a second banner.
        assertEquals(1, bannersAfterAReconnect(creations));
        assertEquals(1, bannersAfterAReconnect(GalleryTest.openViewerAt(creations, 0)));
    }
}
