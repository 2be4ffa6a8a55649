/*
 * Checks the sticker and slogan panels of the edit screen. Each panel's grid lists the files of an
 * asset folder in the order AssetManager.list returns them. Tapping a cell adds one sticker to
 * PhotoEditActivity.stickerView and closes the panel, and the canvas centre must show the colour
 * at the centre of the picked asset file. Cancel must close a panel without adding anything, and
 * more must open a Play Store search for the developer's name.
 */
package com.syvavex.multiplephotoblender.panels;

import static com.syvavex.multiplephotoblender.AppHost.assertColor;
import static com.syvavex.multiplephotoblender.AppHost.centrePixel;
import static com.syvavex.multiplephotoblender.AppHost.click;
import static com.syvavex.multiplephotoblender.panels.PanelScreen.assertClosed;
import static com.syvavex.multiplephotoblender.panels.PanelScreen.assetCentre;
import static com.syvavex.multiplephotoblender.panels.PanelScreen.panel;
import static com.syvavex.multiplephotoblender.panels.PanelScreen.pick;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.editor.ui.SloganFragment;
import app.editor.ui.StickerFragment;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sticker and slogan panels put their pick on the canvas. */
@RunWith(RobolectricTestRunner.class)
public class PicturePanelsTest {
    /**
     * The asset file whose centre colour each pack's thumbnail must show, in pack order: entry
     * pack - 1 belongs to the button sticker<pack>.
     */
    private static final String[] THUMBNAILS = {"1/63.png", "2/6.png", "3/18.png", "4/32.png", "5/11.png", "6/41.png",
            "7/45.png", "8/35.png", "9/10.png", "10/32.png", "11/33.png", "12/21.png", "13/1.png", "14/1.png", "15/1.png",
            "16/1.png"};

    @Test
    public void stickerPacksSwitchTheGridAndAPickGoesOnTheCanvas() throws Exception {
        PhotoEditActivity activity = PanelScreen.open();
        click(activity.findViewById(R.id.sticker));
        // The sticker panel opens on pack 1, with one grid cell for each file in asset folder "1".
        StickerFragment panel = (StickerFragment) panel(activity, "StickerFragment");
        assertEquals(1, panel.category);
        assertEquals(activity.getAssets().list("1").length, panel.recyclerView.getAdapter().getItemCount());
        for (int pack = 1; pack <= 16; pack++) {
            // The pack buttons sticker1 to sticker16 are looked up by name, because their ids are
            // built from the pack number.
            ImageView thumbnail = panel.getView().findViewById(
                    activity.getResources().getIdentifier("sticker" + pack, "id", activity.getPackageName()));
            assertColor(assetCentre(THUMBNAILS[pack - 1]), centrePixel(((BitmapDrawable) thumbnail.getDrawable()).getBitmap()));
        }

        // The sticker7 button switches to pack 7: assetNames becomes the listing of folder "7" in
        // the same order, and the grid resizes to match.
        click(panel.getView().findViewById(R.id.sticker7));
        assertEquals(7, panel.category);
        assertArrayEquals(activity.getAssets().list("7"), panel.assetNames);
        assertEquals(panel.assetNames.length, panel.recyclerView.getAdapter().getItemCount());
        // The expected colour is read from the asset itself before the tap, because the pick
        // closes the panel.
        int picked = assetCentre("7/" + panel.assetNames[1]);
        pick(panel.recyclerView, 1);

        assertEquals(1, PhotoEditActivity.stickerView.stickers.size());
        assertColor(picked, centrePixel(PanelScreen.stickers()));
        assertClosed(activity, "StickerFragment");
    }

    @Test
    public void sloganPickGoesOnTheCanvas() throws Exception {
        PhotoEditActivity activity = PanelScreen.open();
        click(activity.findViewById(R.id.slogan));
        SloganFragment panel = (SloganFragment) panel(activity, "SloganFragment");
        assertArrayEquals(activity.getAssets().list("slogan"), panel.assetNames);
        androidx.recyclerview.widget.RecyclerView grid = panel.getView().findViewById(R.id.recyclerView);
        assertEquals(panel.assetNames.length, grid.getAdapter().getItemCount());
        int picked = assetCentre("slogan/" + panel.assetNames[2]);
        pick(grid, 2);

        assertEquals(1, PhotoEditActivity.stickerView.stickers.size());
        assertColor(picked, centrePixel(PanelScreen.stickers()));
        assertClosed(activity, "SloganFragment");
    }

    @Test
    public void cancelClosesAndMoreOpensTheDevelopersStorePage() {
        PhotoEditActivity activity = PanelScreen.open();
        // Each row holds the button that opens a panel, then its cancel and more buttons.
        int[][] panels = {{R.id.sticker, R.id.sticker_cancel, R.id.sticker_more}, {R.id.slogan, R.id.slogan_cancel, R.id.slogan_more}};
        for (int[] ids : panels) {
            click(activity.findViewById(ids[0]));
            click(PhotoEditActivity.fragmentLayout.findViewById(ids[2]));
            // The more button leaves the panel open, which is why its cancel button can still be
            // clicked below. No sticker may be added on either path.
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://search?q=pub:" + activity.getString(R.string.developer_name), store.getDataString());

            click(PhotoEditActivity.fragmentLayout.findViewById(ids[1]));
            assertClosed(activity, ids[0] == R.id.sticker ? "StickerFragment" : "SloganFragment");
            assertEquals(0, PhotoEditActivity.stickerView.stickers.size());
        }
    }
}
