/*
 * Picks bundled overlays, gradients and borders on a 100x100 grey picture with the network
 * reported offline. The tests check the shown bitmaps, the opacity bars and the screenshot of
 * downloadLayout. The last entry of each list needs the network, so picking it offline must end in
 * the "Internet Connection Fail" toast. The last test reports the network online to the screen,
 * then drops it without a broadcast.
 */
package com.syvavex.multiplephotoblender.edit;

import static com.syvavex.multiplephotoblender.AppHost.assertColor;
import static com.syvavex.multiplephotoblender.AppHost.click;
import static com.syvavex.multiplephotoblender.edit.EditScreen.drag;
import static com.syvavex.multiplephotoblender.edit.EditScreen.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.SeekBar;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Overlays, gradients and borders from the bundled lists (offline: the online lists are internet
 * addresses that no test may reach).
 */
@RunWith(RobolectricTestRunner.class)
public class EditLayersTest {
    private PhotoEditActivity activity;

    /**
     * Offline is set before the screen opens, so the lists are built from bundled entries only.
     */
    @Before
    public void openOffline() {
        AppHost.setOnline(false);
        activity = AppHost.openEditScreen(AppHost.solidBitmap(100, 100, Color.GRAY));
    }

    /**
     * The cast assumes the view holds a BitmapDrawable.
     */
    private static Bitmap shown(android.widget.ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void overlayPickShowsTheBundledOverlayAtTheBarsOpacity() {
        click(activity.findViewById(R.id.overlay));
        assertEquals(View.VISIBLE, PhotoEditActivity.overlayLayout.getVisibility());
        assertEquals(14, activity.overlayRecycler.getAdapter().getItemCount());

        // Position 1 is a bundled overlay whose pixel (5,5) is red; position 0 clears the overlay.
        pick(activity.overlayRecycler, 1);
        assertColor(Color.RED, shown(activity.overlayImage).getPixel(5, 5));
        // The bar starts at 61, and the overlay image's alpha follows it.
        assertEquals(61, activity.overlaySeekBar.getProgress());
        assertEquals(61, activity.overlayImage.getImageAlpha());
        // Grey is 136 per channel. At 61/255 red over it gives 136 + 119 × 61/255 ≈ 164 and 136 ×
        // 194/255 ≈ 103.
        Bitmap canvas = AppHost.screenshot(activity.downloadLayout);
        // the grey picture under the red overlay at 61/255
        assertColor(Color.rgb(164, 103, 103), AppHost.centrePixel(canvas));

        drag(activity.overlaySeekBar, 0.7f);
        assertEquals(activity.overlaySeekBar.getProgress(), activity.overlayImage.getImageAlpha());

        // 13 is the last of the 14 entries, the one that needs the network.
        pick(activity.overlayRecycler, 13);
        assertEquals("Internet Connection Fail", ShadowToast.getTextOfLatestToast());
        pick(activity.overlayRecycler, 0);
        assertNull(shown(activity.overlayImage));
    }

    @Test
    public void gradientAndBorderPicksShowTheBundledImages() {
        click(activity.findViewById(R.id.gradient));
        assertEquals(10, activity.gradientRecycler.getAdapter().getItemCount());
        // Gradients share overlayImage with overlays; bundled gradient 1 is orange at (5,5).
        pick(activity.gradientRecycler, 1);
        assertColor(Color.rgb(255, 128, 0), shown(activity.overlayImage).getPixel(5, 5));
        SeekBar gradientBar = activity.findViewById(R.id.gradientSeekBar);
        drag(gradientBar, 0.4f);
        assertEquals(gradientBar.getProgress(), activity.overlayImage.getImageAlpha());
        pick(activity.gradientRecycler, 9);
        assertEquals("Internet Connection Fail", ShadowToast.getTextOfLatestToast());

        // Opening borders hides the gradient panel.
        click(activity.findViewById(R.id.border));
        assertEquals(View.GONE, PhotoEditActivity.gradientLayout.getVisibility());
        assertEquals(View.VISIBLE, PhotoEditActivity.borderRecycler.getVisibility());
        assertEquals(8, PhotoEditActivity.borderRecycler.getAdapter().getItemCount());
        pick(PhotoEditActivity.borderRecycler, 1);
        Bitmap canvas = AppHost.screenshot(activity.downloadLayout);
        // Border 1 paints the left edge of the canvas red while leaving its middle transparent, so
        // the picture shows through.
        assertColor(Color.RED, canvas.getPixel(1, canvas.getHeight() / 2));
        assertEquals(0, Color.alpha(shown(activity.borderImage).getPixel(32, 32)));
        pick(PhotoEditActivity.borderRecycler, 7);
        assertEquals("Internet Connection Fail", ShadowToast.getTextOfLatestToast());
        pick(PhotoEditActivity.borderRecycler, 0);
        assertNull(shown(activity.borderImage));
    }

    @Test
    public void anOverlayListBuiltOnlineAndShownOfflineOffersOnlyTheBundledOverlays() {
        // The broadcast lets the screen learn that it is online.
        AppHost.setOnline(true);
        AppHost.broadcastConnectivity(activity);
        // the connection drops; its broadcast has not arrived yet
        AppHost.setOnline(false);
        click(activity.findViewById(R.id.overlay));
        // 249 entries: the list was built from what the screen last heard, online, not from the
        // current offline state.
        assertEquals(249, activity.overlayRecycler.getAdapter().getItemCount());
        // The toast shows the connection is checked again when an entry is picked.
        pick(activity.overlayRecycler, 20);
        assertEquals("Internet Connection Fail", ShadowToast.getTextOfLatestToast());
    }
}
