/*
 * Covers the mixer's layers. Each is a BlurBrushView held as child 0 of a RelativeLayout in
 * backgroundLayout, reached through MixerScreen.layer and MixerScreen.shown. Touching a container
 * selects its layer into static PhotoMixerActivity fields and syncs the blur and opacity bars.
 * Further touches move, scale and rotate it, unless its content description reads "Locked". The
 * gallery button adds a cropped photo as a new top layer, and the delete and clear buttons remove
 * layers. LockPanelFragment lists the layers top first and locks them one at a time or all at
 * once. Expected colours come from MixerScreen.blend over MixerOpenTest.BACKGROUND1.
 */
package com.syvavex.multiplephotoblender.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;
import com.syvavex.multiplephotoblender.start.PlatformMediaImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.adapter.PagePreviewAdapter;
import app.brush.BlurBrushView;
import app.editor.ui.LockPanelFragment;

/** Selecting and moving layers, adding, deleting and clearing them, the layer panel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlatformMediaImages.class)
public class MixerLayerTest {
    /**
     * Lock icon colours as the panel rows draw them: LOCK_RED for a locked layer, UNLOCK_GREEN for
     * an unlocked one, compared with a bitmap's centre pixel.
     */
    static final int LOCK_RED = 0xFFD32F2F;
    static final int UNLOCK_GREEN = 0xFF388E3C;

    /**
     * Rows of the layer panel's list, where position 0 is the top layer. Nothing is scrolled, so
     * only rows already laid out are found.
     */
    static PagePreviewAdapter.PagePreviewHolder row(int position) {
        RecyclerView list = PhotoMixerActivity.layerPanel.layerList.getRecyclerView();
        return (PagePreviewAdapter.PagePreviewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Reads the icon's drawable as a bitmap, so the icon must hold a BitmapDrawable.
     */
    static int iconColor(ImageView icon) {
        return AppHost.centrePixel(((BitmapDrawable) icon.getDrawable()).getBitmap());
    }

    @Test
    public void touchSelectsAndMovesLayerButNotWhenLocked() {
        PhotoMixerActivity mixer = MixerScreen.open(AppHost.solidBitmap(200, 100, Color.RED));
        RelativeLayout container = MixerScreen.layer(mixer, 0);
        BlurBrushView layer = MixerScreen.shown(mixer, 0);

        // A down on the container selects its layer: layerView becomes the shown BlurBrushView,
        // mixedBitmap becomes the layer's originalBitmap, and the delete button appears.
        AppHost.touch(container, MotionEvent.ACTION_DOWN, 100, 80);
        assertSame(layer, PhotoMixerActivity.layerView);
        assertSame(((BlurBrushView) container.getChildAt(0)).originalBitmap, PhotoMixerActivity.mixedBitmap);
        assertEquals(View.VISIBLE, PhotoMixerActivity.deleteImage.getVisibility());
        // The blur bar's progress matches the number kept in the layer's content description. The
        // opacity bar stores 255 minus the alpha, so the starting alpha of 125 reads 130.
        // Selecting also turns brush drawing off.
        assertEquals(layer.getContentDescription(), String.valueOf(PhotoMixerActivity.sideBlurSeekBar.getProgress()));
        assertEquals(255 - 125, PhotoMixerActivity.opacitySeekBar.getProgress());
        assertFalse(PhotoMixerActivity.brushView.drawingEnabled);

        // drag
        AppHost.touch(container, MotionEvent.ACTION_MOVE, 130, 100);
        // Moving from (100, 80) to (130, 100) translates the container by the 30 and 20 pixel
        // difference.
        AppHost.touch(container, MotionEvent.ACTION_UP, 130, 100);
        assertEquals(30f, container.getTranslationX(), 0.01f);
        assertEquals(20f, container.getTranslationY(), 0.01f);

        // pinch the fingers twice as far apart and turn them a quarter
        AppHost.touch(container, MotionEvent.ACTION_DOWN, 100, 80);
        // The second finger goes down as pointer index 1 at (200, 80), 100 pixels right of the
        // first. Moving it to (100, 280) makes the gap 200 pixels, pointing straight down, so the
        // scale doubles and the angle turns from 0 to 90 degrees.
        MixerScreen.touch2(container, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 80, 200, 80);
        MixerScreen.touch2(container, MotionEvent.ACTION_MOVE, 100, 80, 200, 80);
        MixerScreen.touch2(container, MotionEvent.ACTION_MOVE, 100, 80, 100, 280);
        assertEquals(2f, container.getScaleX(), 0.01f);
        assertEquals(2f, container.getScaleY(), 0.01f);
        assertEquals(90f, container.getRotation(), 0.01f);

        // locked from the layer panel, the layer stays where it is
        MixerScreen.click(PhotoMixerActivity.lockerImage);
        MixerScreen.click(row(0).lockIcon);
        assertEquals("Locked", container.getContentDescription());
        float x = container.getTranslationX();
        AppHost.touch(container, MotionEvent.ACTION_DOWN, 100, 80);
        AppHost.touch(container, MotionEvent.ACTION_MOVE, 150, 120);
        AppHost.touch(container, MotionEvent.ACTION_UP, 150, 120);
        assertEquals(x, container.getTranslationX(), 0.01f);
        assertNull(PhotoMixerActivity.layerView);
    }

    @Test
    public void galleryAddsCroppedPhotoAsTopLayer() throws Exception {
        PhotoMixerActivity mixer = MixerScreen.open(AppHost.solidBitmap(200, 100, Color.RED));
        MixerScreen.click(mixer.findViewById(R.id.gallery));
        MixerScreen.pickThroughCrop(mixer, AppHost.solidBitmap(100, 200, Color.BLUE));

        // The gallery photo becomes a second child of backgroundLayout, on top of the first.
        assertEquals(2, mixer.backgroundLayout.getChildCount());
        BlurBrushView added = MixerScreen.shown(mixer, 1);
        // A 100 by 200 photo fitted to the screen height keeps its 1:2 shape, so its width is half
        // the height, within 1 for rounding; new layers start at alpha 125.
        assertEquals(mixer.screenHeight, added.displayBitmap.getHeight());
        assertEquals(mixer.screenHeight / 2, added.displayBitmap.getWidth(), 1);
        assertEquals(125, added.getImageAlpha());
        // on top: the centre shows blue over red over the background
        Bitmap shot = AppHost.screenshot(mixer.doneLayout);
        // Each layer is blended at alpha 125 over what is below it, so the expected centre is blue
        // over red over the background, within a tolerance of 4.
        int underneath = MixerScreen.blend(Color.RED, 125, MixerOpenTest.BACKGROUND1);
        AppHost.assertColor(MixerScreen.blend(Color.BLUE, 125, underneath), AppHost.centrePixel(shot), 4);
    }

    @Test
    public void deleteRemovesSelectedLayerAndClearAsksFirst() throws Exception {
        PhotoMixerActivity mixer = MixerScreen.open(AppHost.solidBitmap(200, 100, Color.RED));
        MixerScreen.click(mixer.findViewById(R.id.gallery));
        MixerScreen.pickThroughCrop(mixer, AppHost.solidBitmap(100, 200, Color.BLUE));
        RelativeLayout first = MixerScreen.layer(mixer, 0);
        // A down and an up on the top layer, at a point inside it, select it before the delete.
        AppHost.touch(MixerScreen.layer(mixer, 1), MotionEvent.ACTION_DOWN, 90, 180);
        AppHost.touch(MixerScreen.layer(mixer, 1), MotionEvent.ACTION_UP, 90, 180);
        MixerScreen.click(PhotoMixerActivity.deleteImage);
        // Delete removes only the selected layer. The first container stays at index 0, the
        // selection is cleared and the delete button hides again.
        assertEquals(1, mixer.backgroundLayout.getChildCount());
        assertSame(first, MixerScreen.layer(mixer, 0));
        assertNull(PhotoMixerActivity.layerView);
        assertEquals(View.INVISIBLE, PhotoMixerActivity.deleteImage.getVisibility());
        Bitmap shot = AppHost.screenshot(mixer.doneLayout);
        // With the blue layer gone, the centre shows only red at alpha 125 over the background.
        AppHost.assertColor(MixerScreen.blend(Color.RED, 125, MixerOpenTest.BACKGROUND1), AppHost.centrePixel(shot), 3);

        // Clear asks first: no leaves the one layer in place, while yes removes every layer and
        // leaves the bare background.
        MixerScreen.click(PhotoMixerActivity.clearImage);
        Dialog dialog = ShadowDialog.getLatestDialog();
        MixerScreen.click(dialog.findViewById(R.id.clear_no));
        assertFalse(dialog.isShowing());
        assertEquals(1, mixer.backgroundLayout.getChildCount());

        MixerScreen.click(PhotoMixerActivity.clearImage);
        dialog = ShadowDialog.getLatestDialog();
        MixerScreen.click(dialog.findViewById(R.id.clear_yes));
        assertFalse(dialog.isShowing());
        assertEquals(0, mixer.backgroundLayout.getChildCount());
        shot = AppHost.screenshot(mixer.doneLayout);
        assertEquals(MixerOpenTest.BACKGROUND1, AppHost.centrePixel(shot));
    }

    @Test
    public void layerPanelListsLayersAndLocksThem() throws Exception {
        PhotoMixerActivity mixer = MixerScreen.open(AppHost.solidBitmap(200, 100, Color.RED));
        MixerScreen.click(mixer.findViewById(R.id.gallery));
        MixerScreen.pickThroughCrop(mixer, AppHost.solidBitmap(100, 200, Color.BLUE));
        LockPanelFragment panel = PhotoMixerActivity.layerPanel;

        // The locker button opens the layer panel and hides itself until the panel is closed.
        MixerScreen.click(PhotoMixerActivity.lockerImage);
        assertEquals(View.VISIBLE, PhotoMixerActivity.layerLayout.getVisibility());
        assertEquals(View.GONE, PhotoMixerActivity.lockerImage.getVisibility());
        // a row a layer, the top layer first, with a quarter-size thumbnail of the unblurred photo
        assertEquals(2, panel.layerList.getAdapter().getItemCount());
        // Row 0 is the blue top layer, and its thumbnail is a quarter of that layer's display
        // width; row 1 is the red first layer.
        Bitmap thumbnail = ((BitmapDrawable) row(0).image.getDrawable()).getBitmap();
        assertEquals(MixerScreen.shown(mixer, 1).displayBitmap.getWidth() / 4, thumbnail.getWidth());
        assertEquals(Color.BLUE, AppHost.centrePixel(thumbnail));
        assertEquals(Color.RED, ((BitmapDrawable) row(1).image.getDrawable()).getBitmap().getPixel(10, 10));
        assertEquals(UNLOCK_GREEN, iconColor(row(0).lockIcon));

        // one layer locked and unlocked again
        MixerScreen.click(row(0).lockIcon);
        assertEquals("Locked", MixerScreen.layer(mixer, 1).getContentDescription());
        assertEquals("Unlocked", MixerScreen.layer(mixer, 0).getContentDescription());
        assertEquals(LOCK_RED, iconColor(row(0).lockIcon));
        assertEquals("UnLock_All", panel.lockState);
        MixerScreen.click(row(0).lockIcon);
        assertEquals("Unlocked", MixerScreen.layer(mixer, 1).getContentDescription());
        assertEquals(UNLOCK_GREEN, iconColor(row(0).lockIcon));

        // all locked, then all unlocked
        MixerScreen.click(panel.lockIcon);
        assertEquals("Lock_All", panel.lockState);
        assertEquals(0xFFE53935, iconColor(panel.lockIcon));
        for (int i = 0; i < 2; i++) {
            assertEquals("Locked", MixerScreen.layer(mixer, i).getContentDescription());
            assertEquals(LOCK_RED, iconColor(row(i).lockIcon));
        }
        MixerScreen.click(panel.lockIcon);
        assertEquals("UnLock_All", panel.lockState);
        assertEquals(0xFF43A047, iconColor(panel.lockIcon));
        for (int i = 0; i < 2; i++) {
            assertEquals("Unlocked", MixerScreen.layer(mixer, i).getContentDescription());
            assertEquals(UNLOCK_GREEN, iconColor(row(i).lockIcon));
        }
        // unlocked again, a layer moves
        AppHost.touch(MixerScreen.layer(mixer, 0), MotionEvent.ACTION_DOWN, 10, 10);
        AppHost.touch(MixerScreen.layer(mixer, 0), MotionEvent.ACTION_MOVE, 20, 10);
        assertEquals(10f, MixerScreen.layer(mixer, 0).getTranslationX(), 0.01f);

        // the panel's close button slides it away and brings the locker button back
        MixerScreen.click(panel.getView().findViewById(R.id.close_panel));
        assertEquals(View.GONE, PhotoMixerActivity.layerLayout.getVisibility());
        assertEquals(View.VISIBLE, PhotoMixerActivity.lockerImage.getVisibility());
    }
}
