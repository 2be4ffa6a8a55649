/*
 * Opens the edit screen on generated pictures and checks what it draws and which GPUImage filter
 * it installs. openEditScreen hands the picture over through the static
 * PhotoEditActivity.sourceBitmap before the screen starts. Colours are read back from
 * gpuImageView.capture() or from the thumbnails. Filter settings are read from the filters'
 * private fields, and the expected values are worked out with FilterAdjuster.range from each bar's
 * real progress. So these tests check that each slider reaches the right field with the right
 * range, not how range maps a value.
 */
package com.syvavex.multiplephotoblender.edit;

import static com.syvavex.multiplephotoblender.AppHost.assertColor;
import static com.syvavex.multiplephotoblender.AppHost.click;
import static com.syvavex.multiplephotoblender.edit.EditScreen.drag;
import static com.syvavex.multiplephotoblender.edit.EditScreen.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.photo.editor.filter.FilterAdjuster;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The picture jobs of the edit screen: open, flip, adjust, blur, filter list. */
@RunWith(RobolectricTestRunner.class)
public class EditImageTest {

    /**
     * getDeclaredField only sees fields declared on that exact class, so the caller names the
     * class that declares the field. For sepia that is GPUImageColorMatrixFilter, not the sepia
     * class itself.
     */
    private static float setting(GPUImageFilter filter, Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.getFloat(filter);
    }

    /**
     * Samples the centre of each quarter, away from the edges where scaling blends neighbouring
     * colours. Each sample is compared within assertColor's tolerance of 12 per channel.
     */
    private static void assertQuadrants(Bitmap shown, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        int width = shown.getWidth();
        int height = shown.getHeight();
        assertColor(topLeft, shown.getPixel(width / 4, height / 4));
        assertColor(topRight, shown.getPixel(width * 3 / 4, height / 4));
        assertColor(bottomLeft, shown.getPixel(width / 4, height * 3 / 4));
        assertColor(bottomRight, shown.getPixel(width * 3 / 4, height * 3 / 4));
    }

    @Test
    public void theMixIsFittedIntoTheCanvasAndShown() throws Exception {
        // A 2:1 picture, so fitting it into the canvas must halve the height, not just copy the
        // canvas size.
        PhotoEditActivity activity = AppHost.openEditScreen(EditScreen.quadrants(200, 100));

        View canvas = activity.findViewById(R.id.photoedit_layout);
        // canvasWidth is the shorter side of the layout, so the picture fits both ways.
        assertEquals(Math.min(canvas.getWidth(), canvas.getHeight()), activity.canvasWidth);
        Bitmap shown = activity.gpuImageView.capture();
        assertEquals(activity.canvasWidth, shown.getWidth());
        // For example, with canvasWidth 400 the 200x100 mix is shown at 400x200; the 1 pixel delta
        // allows for rounding.
        assertEquals(activity.canvasWidth / 2f, shown.getHeight(), 1);
        assertEquals(shown.getWidth(), activity.downloadLayout.getWidth());
        assertEquals(shown.getHeight(), activity.downloadLayout.getHeight());
        assertQuadrants(shown, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
    }

    @Test
    public void aMixThatArrivesBeforeTheFirstLayoutIsStillFittedIntoTheCanvas() {
        // Storage is not granted here: this path only needs GPUImage's OpenGL ES 2 check to pass.
        AppHost.reportGles2();
        PhotoEditActivity.sourceBitmap = EditScreen.quadrants(200, 100);
        // create, 300 ms of idling, then start, resume and visible. Whatever work onCreate started
        // can therefore finish before any view has a size, and the layout must still end up
        // fitted.
        PhotoEditActivity activity = AppHost.startResultBeforeLayout(PhotoEditActivity.class);
        assertEquals(activity.canvasWidth, activity.downloadLayout.getWidth());
        assertEquals(activity.canvasWidth / 2f, activity.downloadLayout.getHeight(), 1);
    }

    @Test
    public void flipPanelMirrorsThePicture() throws Exception {
        PhotoEditActivity activity = AppHost.openEditScreen(EditScreen.quadrants(200, 200));
        View flipLayout = activity.findViewById(R.id.flip_layout);

        // The flip button toggles its panel; the second press below hides it again.
        click(activity.findViewById(R.id.flip));
        assertEquals(View.VISIBLE, flipLayout.getVisibility());
        click(activity.findViewById(R.id.flip_horizontal));
        // The horizontal flip swaps left and right: red, green, blue, yellow become green, red,
        // yellow, blue.
        assertQuadrants(activity.gpuImageView.capture(), Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        // The flips build on each other: the vertical one mirrors the mirrored picture.
        click(activity.findViewById(R.id.flip_vertical));
        assertQuadrants(activity.gpuImageView.capture(), Color.YELLOW, Color.BLUE, Color.GREEN, Color.RED);
        // The flips change the source bitmap itself, not only what the view shows, so later jobs
        // work on the flipped picture.
        assertQuadrants(PhotoEditActivity.sourceBitmap, Color.YELLOW, Color.BLUE, Color.GREEN, Color.RED);

        click(activity.findViewById(R.id.flip));
        assertEquals(View.GONE, flipLayout.getVisibility());
    }

    @Test
    public void adjustSlidersInstallAndDriveOneFilterAtATime() throws Exception {
        PhotoEditActivity activity = AppHost.openEditScreen(EditScreen.quadrants(100, 100));
        click(activity.findViewById(R.id.adjust));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adjust_layout).getVisibility());
        SeekBar brightnessBar = activity.findViewById(R.id.brightnessSeekBar);
        SeekBar contrastBar = activity.findViewById(R.id.contrastSeekBar);
        SeekBar sharpnessBar = activity.findViewById(R.id.sharpnessSeekBar);

        // The expected brightness is read from the progress the drag actually produced, so the
        // exact share only has to land above the midpoint.
        drag(brightnessBar, 0.8f);
        GPUImageFilter brightness = activity.gpuImageView.getFilter();
        assertTrue(brightness instanceof GPUImageBrightnessFilter);
        assertTrue(brightnessBar.getProgress() > 50);
        // Brightness is ranged from -1 to 1; contrast below uses 0 to 2 and sharpness -4 to 4.
        assertEquals(FilterAdjuster.range(brightnessBar.getProgress(), -1f, 1f),
                setting(brightness, GPUImageBrightnessFilter.class, "brightness"), 0.001f);
        // The same slider again keeps its filter and drives it.
        drag(brightnessBar, 0.2f);
        // Same instance, not merely the same type: a second drag on the same bar must not build a
        // new filter.
        assertSame(brightness, activity.gpuImageView.getFilter());
        float brightnessLeft = FilterAdjuster.range(brightnessBar.getProgress(), -1f, 1f);
        assertEquals(brightnessLeft, setting(brightness, GPUImageBrightnessFilter.class, "brightness"), 0.001f);

        // Another slider replaces the installed filter with its own.
        drag(contrastBar, 0.9f);
        GPUImageFilter contrast = activity.gpuImageView.getFilter();
        assertTrue(contrast instanceof GPUImageContrastFilter);
        assertEquals(FilterAdjuster.range(contrastBar.getProgress(), 0f, 2f),
                setting(contrast, GPUImageContrastFilter.class, "contrast"), 0.001f);
        // The brightness filter that is no longer shown still holds its last value.
        assertEquals(brightnessLeft, setting(brightness, GPUImageBrightnessFilter.class, "brightness"), 0.001f);

        // 0.1 of the track lands on the negative side of sharpness's -4 to 4 range.
        drag(sharpnessBar, 0.1f);
        GPUImageFilter sharpen = activity.gpuImageView.getFilter();
        assertTrue(sharpen instanceof GPUImageSharpenFilter);
        assertEquals(FilterAdjuster.range(sharpnessBar.getProgress(), -4f, 4f),
                setting(sharpen, GPUImageSharpenFilter.class, "sharpness"), 0.001f);
    }

    @Test
    public void blurSliderInstallsAndDrivesTheGaussianBlur() {
        PhotoEditActivity activity = AppHost.openEditScreen(EditScreen.quadrants(100, 100));
        click(activity.findViewById(R.id.adjust));
        click(activity.findViewById(R.id.blur));
        assertEquals(View.VISIBLE, PhotoEditActivity.blurSeekBar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adjust_layout).getVisibility());

        // The blur bar is static on PhotoEditActivity, unlike the adjust bars, which are looked up
        // by id.
        drag(PhotoEditActivity.blurSeekBar, 0.6f);
        GPUImageFilter blur = activity.gpuImageView.getFilter();
        assertTrue(blur instanceof GPUImageGaussianBlurFilter);
        assertTrue(PhotoEditActivity.blurSeekBar.getProgress() > 0);
        // The vertical texel offset ratio is the setting the test reads back, ranged from 0 to 1.
        assertEquals(FilterAdjuster.range(PhotoEditActivity.blurSeekBar.getProgress(), 0f, 1f),
                ((GPUImageGaussianBlurFilter) blur).getVerticalTexelOffsetRatio(), 0.001f);
    }

    @Test
    public void filterListShowsThumbnailsAndInstallsTheTappedFilter() throws Exception {
        int colour = 0xFF336699;
        PhotoEditActivity activity = AppHost.openEditScreen(AppHost.solidBitmap(120, 120, colour));
        click(activity.findViewById(R.id.filter));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_layout).getVisibility());

        // 34 entries in the filter list, one thumbnail each.
        int count = activity.filterRecycler.getAdapter().getItemCount();
        assertEquals(34, count);
        for (int position = 0; position < count; position++) {
            // A RecyclerView only binds holders for visible rows; scrolling and idling lets the
            // row be laid out. Otherwise findViewHolderForAdapterPosition gives null.
            activity.filterRecycler.scrollToPosition(position);
            AppHost.idle(100);
            ImageView cell = activity.filterRecycler.findViewHolderForAdapterPosition(position)
                    .itemView.findViewById(R.id.itemImageView);
            Bitmap thumbnail = ((BitmapDrawable) cell.getDrawable()).getBitmap();
            // Each thumbnail is 206x206 whatever the 120x120 source. It has a white pixel at (1,1)
            // near the corner and the source colour at its centre (103,103).
            assertEquals(206, thumbnail.getWidth());
            assertEquals(206, thumbnail.getHeight());
            assertColor(Color.WHITE, thumbnail.getPixel(1, 1));
            assertColor(colour, thumbnail.getPixel(103, 103));
        }

        SeekBar filterBar = activity.filterSeekBar;
        // Position 0 is sepia, which shows the filter bar; position 2 is grayscale, which hides
        // it.
        pick(activity.filterRecycler, 0);
        GPUImageFilter sepia = activity.gpuImageView.getFilter();
        assertTrue(sepia instanceof GPUImageSepiaToneFilter);
        assertEquals(View.VISIBLE, filterBar.getVisibility());
        // Sepia's intensity is ranged 0 to 2; at 0.3 of the track it should come out below 1.
        drag(filterBar, 0.3f);
        assertEquals(FilterAdjuster.range(filterBar.getProgress(), 0f, 2f),
                setting(sepia, GPUImageColorMatrixFilter.class, "intensity"), 0.001f);

        pick(activity.filterRecycler, 2);
        assertTrue(activity.gpuImageView.getFilter() instanceof GPUImageGrayscaleFilter);
        assertEquals(View.GONE, filterBar.getVisibility());
    }
}
