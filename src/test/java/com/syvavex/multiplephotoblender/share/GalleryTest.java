/*
 * Exercises the My Creations grid and the image viewer on three one-colour PNGs written into the
 * app folder. The helpers saveThree, openMyCreations and openViewerAt are also used by AdsTest.
 * Tests never assume the grid follows save order. They read the order from ImageStore.imagePaths
 * and map each path back to its colour through colorOf. The tests cover tile colours and grid
 * layout, paging by swipe, an empty folder, the viewer's buttons and deletion.
 */
package com.syvavex.multiplephotoblender.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.MyCreativeActivity;
import com.syvavex.multiplephotoblender.activity.StartActivity;
import com.syvavex.multiplephotoblender.activity.ViewImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.store.ImageStore;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Index i is the colour of creation i; colorOf depends on this pairing.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    /** Saves three creations, one colour each, as the edit screen does. */
    static List<String> saveThree() throws Exception {
        // Storage access is granted before the folder is created and written.
        AppHost.grantStorage();
        AppUtils.createAppFolder(AppHost.app());
        List<String> paths = new ArrayList<>();
        for (int index = 0; index < COLORS.length; index++) {
            // Files are named creation0.png to creation2.png, each 120 by 90.
            File file = new File(AppUtils.appFolder(AppHost.app()), "creation" + index + ".png");
            paths.add(Creations.write(file, 120, 90, COLORS[index]).getAbsolutePath());
        }
        return paths;
    }

    /**
     * Maps a stored path to its colour through its save index. If imagePaths lists creation2.png
     * first, colorOf(imagePaths.get(0)) is Color.BLUE. A path not in saved gives index -1 and
     * throws.
     */
    static int colorOf(String path, List<String> saved) {
        return COLORS[saved.indexOf(path)];
    }

    /** The Start screen's My Creation button opens it with a plain intent. */
    static MyCreativeActivity openMyCreations() {
        Intent intent = new Intent().setClass(AppHost.app(), MyCreativeActivity.class);
        MyCreativeActivity creations = Robolectric.buildActivity(MyCreativeActivity.class, intent).setup().get();
        // Waits until the grid has an adapter, or has been hidden as it is for an empty folder.
        // Creations.idleUntil polls every 50 ms for up to 5000 ms. The further 100 ms lets layout
        // create the tiles.
        Creations.idleUntil(() -> creations.recyclerView.getAdapter() != null || creations.recyclerView.getVisibility() == View.GONE);
        AppHost.idle(100);
        return creations;
    }

    /** Taps a tile of My Creations and opens the viewer it starts. */
    static ViewImageActivity openViewerAt(MyCreativeActivity creations, int position) {
        // Waits for the progress dialog to close before tapping. getChildAt needs the tile at this
        // position to be attached.
        Creations.idleUntil(() -> !creations.progressDialog.isShowing());
        creations.recyclerView.getChildAt(position).findViewById(R.id.itemImageView).performClick();
        assertTrue(creations.isFinishing());
        // The tap finishes My Creations; startNext launches the activity from the intent it
        // started.
        ViewImageActivity viewer = AppHost.startNext(creations, ViewImageActivity.class);
        Creations.idleUntil(() -> viewer.viewPager.getAdapter() != null);
        AppHost.idle(100);
        return viewer;
    }

    /**
     * images is indexed like the pager, so the current item selects the ImageView of the page in
     * view.
     */
    static int pageColor(ViewImageActivity viewer) {
        return AppHost.centrePixel(Creations.shown(viewer.images.get(viewer.viewPager.getCurrentItem())));
    }

    /**
     * Drags from 10 px inside the right edge in ten moves of width/12, 10 ms apart, then lifts at
     * x = 20 at 110 ms. For a width of 480 the moves run 430, 390 and so on down to 70. The idle
     * of 1000 ms lets the pager settle.
     */
    private static void swipeLeft(View view) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.getWidth() - 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            float x = view.getWidth() - 10 - step * view.getWidth() / 12f;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, 20, y, 0));
        AppHost.idle(1000);
    }

    @Test
    public void gridOfSavedImagesOpensTheViewerAtTheTappedOneAndSwipes() throws Exception {
        List<String> saved = saveThree();
        MyCreativeActivity creations = openMyCreations();
        // Right after opening, the latest dialog is the progress dialog, and it is still showing.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Wait", shadowOf(wait).getMessage());
        assertTrue(wait.isShowing());
        // The grid uses two columns, and all three tiles are attached.
        assertEquals(2, ((GridLayoutManager) creations.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(3, creations.recyclerView.getChildCount());
        // containsAll allows the store to hold other paths too.
        assertTrue(ImageStore.imagePaths.containsAll(saved));
        for (int index = 0; index < 3; index++) {
            ImageView tile = creations.recyclerView.getChildAt(index).findViewById(R.id.itemImageView);
            assertEquals(colorOf(ImageStore.imagePaths.get(index), saved), AppHost.centrePixel(Creations.shown(tile)));
        }
        // The dialog closes within a further 1000 ms.
        AppHost.idle(1000);
        assertFalse(wait.isShowing());
        File folder = AppUtils.appFolder(AppHost.app());
        // Counts descriptors under the app folder through /proc/self/fd. Zero means loading left
        // no image file open, which the test checks again after the viewer opens.
        assertEquals(0, Creations.openFilesIn(folder));

        ViewImageActivity viewer = openViewerAt(creations, 2);
        assertEquals(0, Creations.openFilesIn(folder));
        assertEquals(3, viewer.viewPager.getAdapter().getCount());
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertEquals(colorOf(ImageStore.imagePaths.get(2), saved), pageColor(viewer));
        // Starts from page 0 so that one left swipe should land on page 1.
        viewer.viewPager.setCurrentItem(0);
        AppHost.idle(500);
        swipeLeft(viewer.viewPager);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        int[] at = new int[2];
        // The pager's offset in the window locates its centre on the decor screenshot. This checks
        // the rendered page, not just the bitmap it holds.
        viewer.viewPager.getLocationInWindow(at);
        Bitmap screen = AppHost.screenshot(viewer.getWindow().getDecorView());
        assertEquals(colorOf(ImageStore.imagePaths.get(1), saved),
                screen.getPixel(at[0] + viewer.viewPager.getWidth() / 2, at[1] + viewer.viewPager.getHeight() / 2));
    }

    @Test
    public void emptyFolderShowsNoGridAndClosesTheDialog() {
        AppHost.grantStorage();
        AppUtils.createAppFolder(AppHost.app());
        MyCreativeActivity creations = openMyCreations();
        assertEquals(View.GONE, creations.recyclerView.getVisibility());
        // For an empty folder, the dialog is closed as soon as the screen has loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myCreationsBackAndMore() throws Exception {
        saveThree();
        MyCreativeActivity creations = openMyCreations();
        // The More button starts a store search view intent.
        creations.findViewById(R.id.more).performClick();
        assertEquals("market://search?q=pub:Syvavex", shadowOf(creations).getNextStartedActivity().getDataString());
        // Back starts the Start screen and finishes My Creations.
        creations.findViewById(R.id.back).performClick();
        AppHost.startNext(creations, StartActivity.class);
        assertTrue(creations.isFinishing());
    }

    @Test
    public void viewerButtonsSendTheCurrentImage() throws Exception {
        List<String> saved = saveThree();
        ViewImageActivity viewer = openViewerAt(openMyCreations(), 1);
        // Tile 1 opens page 1, so its colour is the image each button must send.
        int current = colorOf(ImageStore.imagePaths.get(1), saved);
        viewer.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.syvavex.multiplephotoblender",
                shadowOf(viewer).getNextStartedActivity().getDataString());
        // Share wraps an ACTION_SEND intent in a chooser; sent checks and decodes the inner
        // intent.
        viewer.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(current, AppHost.centrePixel(ShareScreenTest.sent((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))));
        int[] ids = {R.id.whatsapp, R.id.facebook, R.id.twitter};
        List<String> packages = Arrays.asList("com.whatsapp", "com.facebook.katana", "com.twitter.android");
        // ids and packages pair by index; each button targets its app's package directly and sends
        // the same current image.
        for (int index = 0; index < ids.length; index++) {
            viewer.findViewById(ids[index]).performClick();
            Intent send = shadowOf(viewer).getNextStartedActivity();
            assertEquals(packages.get(index), send.getPackage());
            assertEquals(current, AppHost.centrePixel(ShareScreenTest.sent(send)));
        }
        viewer.findViewById(R.id.back).performClick();
        AppHost.startNext(viewer, MyCreativeActivity.class);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndMyCreationsNoLongerShowsIt() throws Exception {
        saveThree();
        ViewImageActivity viewer = openViewerAt(openMyCreations(), 0);
        File shown = new File(ImageStore.imagePaths.get(0));
        viewer.findViewById(R.id.delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and keeps the file.
        ask.findViewById(R.id.delete_cancel).performClick();
        assertFalse(ask.isShowing());
        assertTrue(shown.exists());

        viewer.findViewById(R.id.delete).performClick();
        // The confirm button of the second dialog deletes the file and shows a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_delete).performClick();
        assertFalse(shown.exists());
        assertEquals("Image Deleted", ShadowToast.getTextOfLatestToast());
        // The viewer returns to My Creations, which reloads from disk: two tiles, and the deleted
        // path gone from the store.
        MyCreativeActivity creations = AppHost.startNext(viewer, MyCreativeActivity.class);
        AppHost.idle(100);
        assertEquals(2, creations.recyclerView.getChildCount());
        assertFalse(ImageStore.imagePaths.contains(shown.getAbsolutePath()));
    }
}
