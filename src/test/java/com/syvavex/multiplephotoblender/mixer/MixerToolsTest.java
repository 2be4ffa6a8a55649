/*
 * Exercises the mixer's adjust panel, eraser and undo/redo under Robolectric by driving the real
 * PhotoMixerActivity through taps, seek-bar drags and finger strokes. Each test opens the mixer on
 * a solid photo through MixerScreen.open and selects a layer with a tap, because the adjust and
 * eraser buttons only open their panels once PhotoMixerActivity.layerView points at a selected
 * layer. The helpers then read PhotoMixerActivity's static views and compare the layer's
 * displayBitmap pixels or whole screenshots. A pixel check comes after frame(), so that the layer
 * has redrawn since the last change.
 */
package com.syvavex.multiplephotoblender.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;
import com.syvavex.multiplephotoblender.start.PlatformMediaImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.brush.BlurBrushView;

/** The adjust panel, the eraser, undo and redo (in the eraser panel). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlatformMediaImages.class)
public class MixerToolsTest {

    /** A tap on the first layer selects it. */
    static void selectFirstLayer(PhotoMixerActivity mixer) {
        // A down and an up at the same point (100, 80), given in the first layer's own
        // coordinates, count as a tap that selects that layer.
        AppHost.touch(MixerScreen.layer(mixer, 0), MotionEvent.ACTION_DOWN, 100, 80);
        AppHost.touch(MixerScreen.layer(mixer, 0), MotionEvent.ACTION_UP, 100, 80);
    }

    static PhotoMixerActivity openWithSelectedLayer() {
        PhotoMixerActivity mixer = MixerScreen.open(AppHost.solidBitmap(200, 100, Color.RED));
        selectFirstLayer(mixer);
        return mixer;
    }

    /** Eraser on with a 25 dp brush, no softness and no offset, set on the three bars. */
    static void eraserOn(PhotoMixerActivity mixer) {
        // The eraser panel must be visible and the layer must accept touches before the bars are
        // set. The asserts pin the mapping: half of the eraser bar gives a 25 brush, an empty
        // softness bar gives 0, and half of the offset bar gives 110.
        MixerScreen.click(PhotoMixerActivity.eraserButton);
        assertEquals(View.VISIBLE, PhotoMixerActivity.eraserLayout.getVisibility());
        assertTrue(PhotoMixerActivity.layerView.touchEnabled);
        AppHost.drag(PhotoMixerActivity.eraserSeekBar, 0.5f);
        AppHost.drag(PhotoMixerActivity.blurMaskSeekBar, 0f);
        AppHost.drag(PhotoMixerActivity.offsetSeekBar, 0.5f);
        assertEquals(25, PhotoMixerActivity.layerView.getBrushSize());
        assertEquals(0, PhotoMixerActivity.layerView.getBlurMaskSize());
        assertEquals(110, PhotoMixerActivity.layerView.getOffset());
    }

    /**
     * Reads only the alpha channel, at the layer's own bitmap coordinates, so erased pixels read 0
     * whatever their colour.
     */
    static int alphaAt(BlurBrushView layer, int x, int y) {
        return Color.alpha(layer.displayBitmap.getPixel(x, y));
    }

    /** The screen draws a frame, as it does after every touch. */
    static void frame(PhotoMixerActivity mixer) {
        // The screenshot is thrown away; drawing the view is what brings displayBitmap up to date
        // before pixels are read.
        AppHost.screenshot(mixer.doneLayout);
    }

    @Test
    public void adjustChangesOpacityAndEdgeBlurOfSelectedLayer() {
        // With no layer selected, adjust only shows the select-an-image toast and neither the
        // adjust panel nor the eraser panel opens.
        PhotoMixerActivity mixer = MixerScreen.open(AppHost.solidBitmap(200, 100, Color.RED));
        MixerScreen.click(PhotoMixerActivity.adjustButton);
        assertEquals(mixer.getString(R.string.toast_image_select), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, PhotoMixerActivity.adjustLayout.getVisibility());
        MixerScreen.click(PhotoMixerActivity.eraserButton);
        assertEquals(View.GONE, PhotoMixerActivity.eraserLayout.getVisibility());

        selectFirstLayer(mixer);
        MixerScreen.click(PhotoMixerActivity.adjustButton);
        assertEquals(View.VISIBLE, PhotoMixerActivity.adjustLayout.getVisibility());
        BlurBrushView layer = PhotoMixerActivity.layerView;

        // the opacity bar is inverted: empty is opaque
        AppHost.drag(PhotoMixerActivity.opacitySeekBar, 0f);
        // Alpha 255 shows pure red at the centre; at alpha 0 the layer vanishes and
        // MixerOpenTest.BACKGROUND1 shows through.
        assertEquals(255, layer.getImageAlpha());
        Bitmap shot = AppHost.screenshot(mixer.doneLayout);
        assertEquals(Color.RED, AppHost.centrePixel(shot));
        AppHost.drag(PhotoMixerActivity.opacitySeekBar, 1f);
        assertEquals(0, layer.getImageAlpha());
        shot = AppHost.screenshot(mixer.doneLayout);
        assertEquals(MixerOpenTest.BACKGROUND1, AppHost.centrePixel(shot));

        // edge blur: the least keeps the edge nearly opaque, the most fades it far in
        SeekBar edge = PhotoMixerActivity.sideBlurSeekBar;
        // Column `middle` is sampled at row 6, next to the top edge, and at row 20, further in,
        // which must stay fully red at the least blur.
        int middle = layer.displayBitmap.getWidth() / 2;
        AppHost.drag(edge, 0f);
        // The layer's content description carries the edge-blur value: "1" at the empty bar, not
        // 0, and the bar's max at the full bar.
        assertEquals("1", layer.getContentDescription());
        frame(mixer);
        int nearEdge = alphaAt(layer, middle, 6);
        assertTrue("alpha " + nearEdge, nearEdge > 240);
        assertEquals(Color.RED, layer.displayBitmap.getPixel(middle, 20));
        AppHost.drag(edge, 1f);
        assertEquals(String.valueOf(edge.getMax()), layer.getContentDescription());
        frame(mixer);
        nearEdge = alphaAt(layer, middle, 6);
        assertTrue("alpha " + nearEdge, nearEdge < 60);
    }

    @Test
    public void eraserStrokeErasesSelectedLayerAndUndoRedo() {
        PhotoMixerActivity mixer = openWithSelectedLayer();
        BlurBrushView layer = PhotoMixerActivity.layerView;
        eraserOn(mixer);
        // the brush shows while a bar is held
        assertEquals(0, Color.alpha(AppHost.centrePixel(AppHost.screenshot(PhotoMixerActivity.brushView))));
        // The brush preview is transparent until the bar is pressed, shows while it is held, and
        // is switched off again on release.
        AppHost.touchSeekBar(PhotoMixerActivity.eraserSeekBar, MotionEvent.ACTION_DOWN, 0.5f);
        assertNotEquals(0, Color.alpha(AppHost.centrePixel(AppHost.screenshot(PhotoMixerActivity.brushView))));
        AppHost.touchSeekBar(PhotoMixerActivity.eraserSeekBar, MotionEvent.ACTION_UP, 0.5f);
        assertFalse(PhotoMixerActivity.brushView.drawingEnabled);

        // a 50 px wide stroke along y = 60 erases there and nowhere else
        int strokeAlpha = alphaAt(layer, 160, 60);
        int belowAlpha = alphaAt(layer, 160, 120);
        assertTrue(strokeAlpha > 200);
        // From x 60 to 260 the stroke moves in eight steps of (260 - 60) / 8 = 25 px, all along y
        // = 60, crossing x = 160.
        MixerScreen.stroke(layer, 60, 60, 260, 60);
        frame(mixer);
        assertEquals(0, alphaAt(layer, 160, 60));
        assertEquals(belowAlpha, alphaAt(layer, 160, 120));
        assertEquals(View.VISIBLE, PhotoMixerActivity.eraserLayout.getVisibility());
        Bitmap shot = AppHost.screenshot(mixer.doneLayout);
        // The layer sits centred in doneLayout, so its point (160, 60) lies at the centring
        // offsets plus (160, 60) on the screenshot, where the erased hole shows the background.
        int top = (shot.getHeight() - layer.getHeight()) / 2;
        int left = (shot.getWidth() - layer.getWidth()) / 2;
        assertEquals(MixerOpenTest.BACKGROUND1, shot.getPixel(left + 160, top + 60));

        // undo brings the pixels back, redo erases them again
        MixerScreen.click(mixer.findViewById(R.id.undo));
        frame(mixer);
        assertEquals(-1, layer.historyIndex);
        assertEquals(strokeAlpha, alphaAt(layer, 160, 60));
        MixerScreen.click(mixer.findViewById(R.id.redo));
        frame(mixer);
        assertEquals(0, layer.historyIndex);
        assertEquals(0, alphaAt(layer, 160, 60));
        MixerScreen.click(mixer.findViewById(R.id.redo));
        assertEquals(0, layer.historyIndex);
    }

    @Test
    public void undoAndRedoShowOnlyInTheEraserPanel() {
        // Before a layer is selected and the eraser opened, neither undo nor redo is on screen.
        PhotoMixerActivity mixer = MixerScreen.open(AppHost.solidBitmap(200, 100, Color.RED));
        View undo = mixer.findViewById(R.id.undo);
        View redo = mixer.findViewById(R.id.redo);
        assertFalse(undo.isShown());
        assertFalse(redo.isShown());
        selectFirstLayer(mixer);
        eraserOn(mixer);
        assertTrue(undo.isShown());
        assertTrue(redo.isShown());
    }

    @Test
    public void deleteWithTheEraserOpenClosesTheEraserPanel() {
        // Deleting the only layer empties backgroundLayout, and it also closes the eraser panel
        // and turns the eraser label back to white.
        PhotoMixerActivity mixer = openWithSelectedLayer();
        eraserOn(mixer);
        MixerScreen.click(PhotoMixerActivity.deleteImage);
        assertEquals(0, mixer.backgroundLayout.getChildCount());
        assertEquals(View.GONE, PhotoMixerActivity.eraserLayout.getVisibility());
        assertEquals(Color.WHITE, PhotoMixerActivity.eraserText.getCurrentTextColor());
    }

    @Test
    public void eraseOnOlderLayerLandsInThatLayer() throws Exception {
        // The gallery adds a second layer, a tall 100x200 blue photo, on top of the wide 200x100
        // red one. A snapshot of every pixel of the newer layer is kept to compare after the
        // erase.
        PhotoMixerActivity mixer = MixerScreen.open(AppHost.solidBitmap(200, 100, Color.RED));
        MixerScreen.click(mixer.findViewById(R.id.gallery));
        MixerScreen.pickThroughCrop(mixer, AppHost.solidBitmap(100, 200, Color.BLUE));
        BlurBrushView older = MixerScreen.shown(mixer, 0);
        BlurBrushView newer = MixerScreen.shown(mixer, 1);
        int[] before = new int[newer.displayBitmap.getWidth() * newer.displayBitmap.getHeight()];
        newer.displayBitmap.getPixels(before, 0, newer.displayBitmap.getWidth(), 0, 0, newer.displayBitmap.getWidth(), newer.displayBitmap.getHeight());

        // the left edge of the wide older layer is not under the tall newer one
        View layers = mixer.backgroundLayout;
        // The touches go to backgroundLayout, not to a layer, so the mixer must find the layer
        // under (30, y). That point is 80 px below the older layer's top and near its left side.
        int y = MixerScreen.layer(mixer, 0).getTop() + 80;
        AppHost.touch(layers, MotionEvent.ACTION_DOWN, 30, y);
        AppHost.touch(layers, MotionEvent.ACTION_UP, 30, y);
        assertSame(older, PhotoMixerActivity.layerView);
        eraserOn(mixer);
        // The stroke runs from x 10 to 50 across x = 30 while the older layer is selected, so the
        // hole must appear at (30, 80) in the older bitmap and the newer bitmap must be unchanged
        // pixel for pixel.
        MixerScreen.stroke(layers, 10, y, 50, y);
        frame(mixer);

        assertEquals(0, alphaAt(older, 30, 80));
        int[] after = new int[before.length];
        newer.displayBitmap.getPixels(after, 0, newer.displayBitmap.getWidth(), 0, 0, newer.displayBitmap.getWidth(), newer.displayBitmap.getHeight());
        assertTrue(java.util.Arrays.equals(before, after));
    }
}
