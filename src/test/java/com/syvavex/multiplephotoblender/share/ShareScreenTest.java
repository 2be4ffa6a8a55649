/*
 * Tests the share screen. open writes a one-colour 200 by 100 PNG into the app folder, points
 * ImageStore.shareUri at it, and starts ShareActivity. start waits until the progress dialog
 * exists and has closed. sent checks that an intent is an ACTION_SEND with a content stream and a
 * read grant, then decodes the image the way a receiving app would. The tests cover preview
 * scaling, a missing file, the rate, share and home buttons, and each app button, including one
 * whose target is not installed.
 */
package com.syvavex.multiplephotoblender.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.ShareActivity;
import com.syvavex.multiplephotoblender.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.store.ImageStore;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {

    /** The edit screen saves into the app folder, keeps the path in ImageStore.shareUri and opens Share. */
    static ShareActivity open(int color) throws Exception {
        AppHost.grantStorage();
        // The 2:1 shape of the file lets the preview test predict a height of half the screen
        // width.
        File saved = Creations.write(new File(AppUtils.appFolder(AppHost.app()), "saved.png"), 200, 100, color);
        // Set before start, because the activity reads the path while it loads.
        ImageStore.shareUri = saved.getAbsolutePath();
        return start();
    }

    static ShareActivity start() {
        Intent intent = new Intent().setClass(AppHost.app(), ShareActivity.class);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // The dialog is null until the activity creates it, so both conditions are needed.
        Creations.idleUntil(() -> share.progressDialog != null && !share.progressDialog.isShowing());
        return share;
    }

    /** What the started intent sends: the image an app that opens its stream reads. */
    static Bitmap sent(Intent send) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Without the read-grant flag, the receiving app could not open the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri, not a file path, is what other apps are given.
        assertEquals("content", stream.getScheme());
        return Creations.read(AppHost.app(), stream);
    }

    @Test
    public void previewShowsTheSavedImageFittedToTheScreen() throws Exception {
        ShareActivity share = open(Color.RED);
        // The latest dialog is the progress dialog, checked here after it has closed.
        assertEquals("Please Wait", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        ImageView preview = share.findViewById(R.id.imageView);
        Bitmap shown = Creations.shown(preview);
        int width = share.getResources().getDisplayMetrics().widthPixels;
        // The image is scaled to the screen width, keeping its 2:1 ratio. A 320 px screen gives
        // 320 by 160, and share_layout is 160 + 60 = 220 tall.
        assertEquals(width, shown.getWidth());
        assertEquals(width / 2, shown.getHeight());
        assertEquals(width / 2 + 60, share.findViewById(R.id.share_layout).getLayoutParams().height);
        // Reads the rendered view, not the bitmap, to confirm the colour reaches the screen.
        assertEquals(Color.RED, AppHost.centrePixel(AppHost.screenshot(preview)));
    }

    @Test
    public void aSavedImageThatIsGoneLeavesAnEmptyPreview() {
        AppHost.grantStorage();
        // No file is written here, and start is called instead of open.
        ImageStore.shareUri = new File(AppUtils.appFolder(AppHost.app()), "gone.png").getAbsolutePath();
        // shown casts the drawable and reads its bitmap, so this passes only if the preview holds
        // a BitmapDrawable with no bitmap.
        assertNull(Creations.shown(start().previewImageView));
    }

    @Test
    public void homeRateAndShareButtons() throws Exception {
        ShareActivity share = open(Color.BLUE);
        share.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.syvavex.multiplephotoblender",
                shadowOf(share).getNextStartedActivity().getDataString());

        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // Share goes through a chooser whose inner intent carries the image.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Color.BLUE, AppHost.centrePixel(sent((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))));

        share.findViewById(R.id.home).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        // Home starts the Start screen and finishes Share.
        assertTrue(share.isFinishing());
    }

    @Test
    public void eachAppButtonBouncesThenSendsTheImageToItsApp() throws Exception {
        ShareActivity share = open(Color.GREEN);
        int[] ids = {R.id.whatsapp, R.id.instagram, R.id.facebook, R.id.twitter};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", "com.twitter.android"};
        for (int index = 0; index < ids.length; index++) {
            View button = share.findViewById(ids[index]);
            button.performClick();
            // The click starts the bounce animation; the send is held back until it ends, and
            // arrives within 2100 ms.
            assertNotNull(button.getAnimation());
            assertNull("the bounce plays first", shadowOf(share).peekNextStartedActivity());
            AppHost.idle(2100);
            Intent send = shadowOf(share).getNextStartedActivity();
            assertEquals(packages[index], send.getPackage());
            assertEquals(Color.GREEN, AppHost.centrePixel(sent(send)));
        }

        // From here, starting an intent that no installed activity resolves throws instead of
        // succeeding.
        shadowOf(AppHost.app()).checkActivities(true);
        share.findViewById(R.id.twitter).performClick();
        AppHost.idle(2100);
        // With activity checks on, the last app button cannot start its app, and the screen
        // reports this with a toast.
        assertEquals("Twitter is not installed", ShadowToast.getTextOfLatestToast());
    }
}
