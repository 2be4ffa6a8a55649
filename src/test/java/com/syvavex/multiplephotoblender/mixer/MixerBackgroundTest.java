/*
 * Checks the mixer's background list, which the background button shows in the static
 * PhotoMixerActivity.recyclerView. Connectivity is set through AppHost and then broadcast, so the
 * activity's connected flag follows it. Offline the list holds 12 rows; online it is rebuilt with
 * 75 rows fetched from a local HTTP server. Row 0 opens a colour dialog, row 1 picks and crops a
 * gallery photo, and later rows set a picture. In each test the choice replaces the canvas
 * background while backgroundLayout keeps one child.
 */
package com.syvavex.multiplephotoblender.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;
import com.syvavex.multiplephotoblender.start.PlatformMediaImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.adapter.MixerToolAdapter;

/** The background list, offline and online, its colour row and its gallery row. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlatformMediaImages.class)
public class MixerBackgroundTest {

    /**
     * Scrolling and then idling lets the RecyclerView lay out the row, because
     * findViewHolderForAdapterPosition only finds holders that are bound. The cast assumes the
     * list's adapter is MixerToolAdapter.
     */
    static MixerToolAdapter.ToolViewHolder row(int position) {
        PhotoMixerActivity.recyclerView.scrollToPosition(position);
        AppHost.idle(100);
        return (MixerToolAdapter.ToolViewHolder) PhotoMixerActivity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Samples near the top left of the canvas, where each test expects the background colour
     * exactly, with no layer mixed in.
     */
    static int canvasPixel(PhotoMixerActivity mixer) {
        Bitmap shot = AppHost.screenshot(mixer.canvasLayout);
        return shot.getPixel(2, 2);
    }

    @Test
    public void offlineListGivesBundledBackgroundsAndColourRow() {
        // Set offline and broadcast before the list is opened, so it is built from bundled
        // pictures.
        AppHost.setOnline(false);
        PhotoMixerActivity mixer = MixerScreen.open(AppHost.solidBitmap(200, 100, Color.RED));
        AppHost.broadcastConnectivity(mixer);
        MixerScreen.click(PhotoMixerActivity.backgroundButton);
        assertEquals(View.VISIBLE, PhotoMixerActivity.recyclerView.getVisibility());
        assertEquals(12, PhotoMixerActivity.recyclerView.getAdapter().getItemCount());

        // a bundled row: mixer_background1, fitted into the canvas area
        MixerScreen.click(row(2).imageView);
        assertEquals(View.GONE, PhotoMixerActivity.progressBar.getVisibility());
        Bitmap background = ((BitmapDrawable) mixer.canvasLayout.getBackground()).getBitmap();
        assertEquals(mixer.screenHeight, background.getHeight());
        assertEquals(0xFFF4B183, canvasPixel(mixer));
        assertEquals(1, mixer.backgroundLayout.getChildCount());

        // the colour row: pick green in the dialog, ok paints the canvas
        MixerScreen.click(row(0).imageView);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        MixerScreen.click(dialog.getWindow().getDecorView().findViewWithTag(Color.GREEN));
        MixerScreen.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Color.GREEN, ((ColorDrawable) mixer.canvasLayout.getBackground()).getColor());
        assertEquals(Color.GREEN, mixer.selectedColor);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, mixer.doneLayout.getLayoutParams().width);
        assertEquals(Color.GREEN, canvasPixel(mixer));
        assertEquals(1, mixer.backgroundLayout.getChildCount());
    }

    @Test
    public void onlineListGivesDownloadedBackgrounds() throws Exception {
        // serveContent starts a local server, which is stopped in finally so a failed assertion
        // does not leave it running.
        HttpServer server = MixerScreen.serveContent();
        try {
            AppHost.setOnline(false);
            PhotoMixerActivity mixer = MixerScreen.open(AppHost.solidBitmap(200, 100, Color.RED));
            AppHost.broadcastConnectivity(mixer);
            MixerScreen.click(PhotoMixerActivity.backgroundButton);
            assertEquals(12, PhotoMixerActivity.recyclerView.getAdapter().getItemCount());

            // connected while the list is open: the list is rebuilt with the 75 online rows
            AppHost.setOnline(true);
            AppHost.broadcastConnectivity(mixer);
            assertTrue(mixer.connected);
            assertEquals(75, PhotoMixerActivity.recyclerView.getAdapter().getItemCount());
            assertEquals(mixer.getString(R.string.content_address) + "/backgrounds/75.png", MixerToolAdapter.backgroundUrls[74]);
            MixerToolAdapter.ToolViewHolder third = row(2);
            // Thumbnails download in the background, so the test polls every 100 ms for up to 30 s
            // until the row's spinner hides. The row at position 2 is expected to show
            // MixerScreen.onlineColor(3).
            AppHost.idleUntil(() -> third.progressBar.getVisibility() == View.GONE, 100, 30000);
            assertEquals(View.GONE, third.progressBar.getVisibility());
            Bitmap thumbnail = ((BitmapDrawable) third.imageView.getDrawable()).getBitmap();
            assertEquals(MixerScreen.onlineColor(3), thumbnail.getPixel(5, 5));

            // a downloaded row becomes the background
            MixerScreen.click(third.imageView);
            // The full picture is fetched as well, so the activity's own progress bar is awaited
            // before the canvas is sampled.
            AppHost.idleUntil(() -> PhotoMixerActivity.progressBar.getVisibility() == View.GONE, 100, 30000);
            assertEquals(MixerScreen.onlineColor(3), canvasPixel(mixer));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void galleryRowMakesCroppedPhotoTheBackground() throws Exception {
        AppHost.setOnline(false);
        PhotoMixerActivity mixer = MixerScreen.open(AppHost.solidBitmap(200, 100, Color.RED));
        AppHost.broadcastConnectivity(mixer);
        MixerScreen.click(PhotoMixerActivity.backgroundButton);
        MixerScreen.click(row(1).imageView);
        // pickThroughCrop supplies a 90 by 60 yellow photo through the picker and crop steps.
        MixerScreen.pickThroughCrop(mixer, AppHost.solidBitmap(90, 60, Color.YELLOW));

        Bitmap background = ((BitmapDrawable) mixer.canvasLayout.getBackground()).getBitmap();
        // The photo is fitted to the screen width and keeps its 3:2 shape; for example, 1080 wide
        // gives 1080 * 60 / 90 = 720 tall, and the delta of 1 absorbs rounding.
        assertEquals(mixer.screenWidth, background.getWidth());
        assertEquals(mixer.screenWidth * 60 / 90, background.getHeight(), 1);
        assertEquals(Color.YELLOW, canvasPixel(mixer));
        // the photo replaced the background; it was not added as a layer
        assertEquals(1, mixer.backgroundLayout.getChildCount());
    }
}
