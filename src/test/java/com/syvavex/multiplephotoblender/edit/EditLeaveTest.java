/*
 * Drives the photo edit screen through its exits under Robolectric and checks where each one
 * leads. The first test shows that back works in two stages. An open tool panel, kept in the
 * static PhotoEditActivity.currentFragment, is closed first. Only with no panel open does back
 * raise the leave dialog, whose yes button finishes the screen and starts StartActivity. The
 * second test checks that saving while a panel is open leaves no panel recorded for the next edit
 * screen. The third saves an edited canvas, then reads back the written PNG and the Share screen's
 * preview.
 */
package com.syvavex.multiplephotoblender.edit;

import static com.syvavex.multiplephotoblender.AppHost.assertColor;
import static com.syvavex.multiplephotoblender.AppHost.click;
import static com.syvavex.multiplephotoblender.edit.EditScreen.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import app.editor.photo.sticker.StickerDrawable;
import app.store.ImageStore;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;
import com.syvavex.multiplephotoblender.activity.ShareActivity;
import com.syvavex.multiplephotoblender.activity.StartActivity;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Leaving the edit screen: back (panel first, then the exit dialog) and save to Share. */
@RunWith(RobolectricTestRunner.class)
public class EditLeaveTest {

    @Test
    public void backClosesTheOpenPanelFirstThenAsksBeforeLeaving() {
        PhotoEditActivity activity = AppHost.openEditScreen(AppHost.solidBitmap(100, 100, Color.GRAY));
        click(activity.findViewById(R.id.sticker));
        // The sticker button opens a panel fragment and records it in the static currentFragment
        // field, which the back handling below reads.
        Fragment panel = PhotoEditActivity.currentFragment;
        assertNotNull(panel);
        assertTrue(panel.isAdded());

        // With a panel open, back only removes the panel and clears currentFragment; the activity
        // stays and no dialog appears.
        click(activity.findViewById(R.id.back));
        assertNull(PhotoEditActivity.currentFragment);
        assertFalse(panel.isAdded());

        click(activity.findViewById(R.id.back));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Answering no dismisses the dialog and keeps the editor running, so the next back press
        // must raise a fresh dialog.
        click(dialog.findViewById(R.id.back_no));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        click(activity.findViewById(R.id.back));
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.back_yes));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Robolectric records started intents instead of launching them, so the intent is read
        // back to confirm its target is StartActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void afterSavingWithAPanelOpenBackOnTheNextEditScreenAsksBeforeLeaving() {
        // currentFragment is static, so it outlives this first activity; opening the sticker panel
        // and then saving exercises that shared state.
        PhotoEditActivity first = AppHost.openEditScreen(AppHost.solidBitmap(100, 100, Color.GRAY));
        click(first.findViewById(R.id.sticker));
        click(first.findViewById(R.id.download));
        // Saving finishes the activity only after queued work runs, hence the 500 ms of idling
        // before isFinishing is checked.
        AppHost.idle(500);
        assertTrue(first.isFinishing());

        PhotoEditActivity next = AppHost.openEditScreen(AppHost.solidBitmap(100, 100, Color.GRAY));
        // A panel left over from the first screen would make back close it silently; the dialog
        // showing proves the new screen starts with none.
        click(next.findViewById(R.id.back));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(next.isFinishing());
    }

    @Test
    public void saveWritesTheCanvasAsPngAndOpensShareWithIt() throws Exception {
        // Offline, so the overlay and border rows used below come from what is available without a
        // network.
        AppHost.setOnline(false);
        PhotoEditActivity activity = AppHost.openEditScreen(AppHost.solidBitmap(300, 300, Color.GRAY));
        // Row 1 of the overlay list and row 1 of the border list are picked, then a 40 by 40 blue
        // sticker is added directly to the static sticker view.
        click(activity.findViewById(R.id.overlay));
        pick(activity.overlayRecycler, 1);
        click(activity.findViewById(R.id.border));
        pick(PhotoEditActivity.borderRecycler, 1);
        PhotoEditActivity.stickerView.addSticker(new StickerDrawable(new BitmapDrawable(activity.getResources(),
                AppHost.solidBitmap(40, 40, Color.BLUE))));

        click(activity.findViewById(R.id.download));
        AppHost.idle(500);

        // The saved image is expected under the public DCIM directory, in a folder named after the
        // app, and it must be the only file there.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                activity.getString(R.string.app_name));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // ImageStore.shareUri holds the saved file's absolute path, and the Share screen reads the
        // picture from it.
        assertEquals(saved[0].getAbsolutePath(), ImageStore.shareUri);
        Bitmap picture;
        try (FileInputStream input = new FileInputStream(ImageStore.shareUri)) {
            picture = BitmapFactory.decodeStream(input);
        }
        int width = picture.getWidth();
        // The PNG has exactly the size of downloadLayout, so the capture is of that layout and is
        // not scaled.
        assertEquals(activity.downloadLayout.getWidth(), width);
        assertEquals(activity.downloadLayout.getHeight(), picture.getHeight());
        // The grey picture under the red overlay at 61/255, the red border, the blue sticker
        // without its icons.
        int tinted = Color.rgb(164, 103, 103);
        // Worked tint: Color.GRAY has channels of 136, and red at alpha 61 gives red 136 + (255 -
        // 136) * 61 / 255 ≈ 164 and green and blue 136 * 194 / 255 ≈ 103. The sample at x = 1
        // falls inside the border, and the centre falls inside the sticker.
        assertColor(tinted, picture.getPixel(width / 2, width / 10));
        assertColor(Color.RED, picture.getPixel(1, width / 2));
        assertColor(Color.BLUE, picture.getPixel(width / 2, width / 2));
        // The fourth sample, at width / 4 - 3 on both axes, must still be the tint, so nothing
        // else is painted at that spot in the saved image.
        assertColor(tinted, picture.getPixel(width / 4 - 3, width / 4 - 3));

        assertTrue(activity.isFinishing());
        // startNext launches the recorded intent as a ShareActivity; the preview's centre must
        // show the sticker's blue.
        ShareActivity share = AppHost.startNext(activity, ShareActivity.class);
        AppHost.idle(500);
        Bitmap preview = ((BitmapDrawable) share.previewImageView.getDrawable()).getBitmap();
        assertColor(Color.BLUE, AppHost.centrePixel(preview));
    }
}
