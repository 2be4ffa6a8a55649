/*
 * Exercises the sticker layer of the edit screen, the static PhotoEditActivity.stickerView, by
 * adding StickerDrawables directly and sending it raw touch events. Each test opens a 300 by 300
 * grey edit screen first. It then compares screenshot pixels at positions derived from the view
 * width or from the sticker's own corner points. The first test covers drawing order, choosing the
 * touched sticker and dragging it. The second covers the current sticker's corner icons: mirror,
 * opacity, resize with rotation, and delete.
 */
package com.syvavex.multiplephotoblender.edit;

import static com.syvavex.multiplephotoblender.AppHost.assertColor;
import static com.syvavex.multiplephotoblender.AppHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import app.editor.photo.sticker.StickerDrawable;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;
import com.syvavex.multiplephotoblender.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stickers on the edit canvas, added the way the sticker, slogan, text and symbol panels add them. */
@RunWith(RobolectricTestRunner.class)
public class StickerCanvasTest {
    private StickerView view;

    @Before
    public void openEditScreen() {
        AppHost.openEditScreen(AppHost.solidBitmap(300, 300, Color.GRAY));
        view = PhotoEditActivity.stickerView;
    }

    /** A sticker picture: red left half, green right half. */
    private StickerDrawable redGreenSticker() {
        // A 40 by 40 green bitmap with its left 20 columns painted red, so a mirror or a drag
        // shows up as the two halves swapping or shifting.
        Bitmap bitmap = AppHost.solidBitmap(40, 40, Color.GREEN);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 20, 40);
        canvas.drawColor(Color.RED);
        return new StickerDrawable(new BitmapDrawable(view.getResources(), bitmap));
    }

    /**
     * A down and an up at one point with no move, then 100 ms of idling so the view handles the
     * tap before the test reads its state.
     */
    private void tap(float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        AppHost.idle(100);
    }

    @Test
    public void stickersDrawAndTheTouchedOneBecomesCurrentAndIsDragged() {
        int width = view.getWidth();
        float middle = width / 2f;
        StickerDrawable first = redGreenSticker();
        view.addSticker(first);
        StickerDrawable second = new StickerDrawable(new BitmapDrawable(view.getResources(),
                AppHost.solidBitmap(40, 20, Color.BLUE)));
        // The sticker added last becomes the current one.
        view.addSticker(second);
        assertSame(second, view.currentSticker);

        // An added sticker is shown centred, half the view width across. With width 300, the
        // square first sticker covers 75 to 225. y is 150 - 56.25 = 93.75, above the blue sticker,
        // which starts at 112.5. The red and green halves are sampled at x 112.5 and 187.5.
        float y = middle - width * 3 / 16f;
        Bitmap shown = AppHost.screenshot(view);
        assertColor(Color.RED, shown.getPixel((int) (middle - width / 8f), (int) y));
        assertColor(Color.GREEN, shown.getPixel((int) (middle + width / 8f), (int) y));
        assertColor(Color.BLUE, shown.getPixel((int) middle, (int) middle));
        // The current sticker's delete icon sits on its top left corner.
        assertColor(Color.rgb(230, 0, 0), shown.getPixel((int) (middle - width / 4f), (int) (middle - width / 8f)));

        // Made visible first so the next check shows that touching a sticker hides the adjust
        // controls.
        PhotoEditActivity.adjustLayout.setVisibility(View.VISIBLE);
        float shift = width / 10f;
        // Touching the first sticker's red half makes it current, even though the second was added
        // later.
        touch(view, MotionEvent.ACTION_DOWN, middle - width / 8f, y);
        assertSame(first, view.currentSticker);
        assertEquals(View.GONE, PhotoEditActivity.adjustLayout.getVisibility());
        touch(view, MotionEvent.ACTION_MOVE, middle - width / 8f - shift, y);
        touch(view, MotionEvent.ACTION_UP, middle - width / 8f - shift, y);

        shown = AppHost.screenshot(view);
        // After a shift of 30, the first sticker covers 45 to 195. Its red half still covers x 60,
        // while x 210 now shows the view's transparent background; the blue sticker has not moved.
        assertColor(Color.RED, shown.getPixel((int) (middle - width / 4f - shift / 2), (int) y));
        assertEquals(0, Color.alpha(shown.getPixel((int) (middle + width / 4f - shift / 2), (int) y)));
        assertColor(Color.BLUE, shown.getPixel((int) middle, (int) middle));
    }

    @Test
    public void iconsMirrorFadeResizeAndDeleteTheCurrentSticker() {
        StickerDrawable sticker = redGreenSticker();
        view.addSticker(sticker);
        // Corner points come in x, y pairs; the test taps pairs 2-3, 4-5, 6-7 and 0-1 to reach the
        // mirror, opacity, resize and delete icons in turn. quarter is a quarter of the top edge's
        // width, so left and right sample the middle of each half.
        float[] corners = sticker.getCornerPoints();
        float[] center = sticker.getCenterPoint();
        float quarter = (corners[2] - corners[0]) / 4;
        int left = (int) (center[0] - quarter);
        int right = (int) (center[0] + quarter);
        int middle = (int) center[1];

        // After the mirror, the left sample shows green and the right one red.
        tap(corners[2], corners[3]);
        Bitmap shown = AppHost.screenshot(view);
        assertColor(Color.GREEN, shown.getPixel(left, middle));
        assertColor(Color.RED, shown.getPixel(right, middle));

        // The opacity icon shows symbolSeekBar. Dragging it to half keeps the progress in a middle
        // range, copies it to the static StickerView.symbolProgress and sets the sticker's drawn
        // alpha to within 2 of it.
        tap(corners[4], corners[5]);
        assertEquals(View.VISIBLE, PhotoEditActivity.symbolSeekBar.getVisibility());
        EditScreen.drag(PhotoEditActivity.symbolSeekBar, 0.5f);
        int opacity = PhotoEditActivity.symbolSeekBar.getProgress();
        assertTrue(opacity > 60 && opacity < 200);
        assertEquals(opacity, StickerView.symbolProgress);
        assertEquals(opacity, Color.alpha(AppHost.screenshot(view).getPixel(left, middle)), 2);

        // Dragging the resize icon to 1.5 times its distance from the centre, turned by 90 degrees.
        float dx = corners[6] - center[0];
        // The move target is the vector from the centre to corner 6, turned by 90 degrees as (-dy,
        // dx) and stretched by 1.5. Corner 6 must end within one pixel of it, showing the sticker
        // is scaled and rotated about its centre.
        float dy = corners[7] - center[1];
        touch(view, MotionEvent.ACTION_DOWN, corners[6], corners[7]);
        touch(view, MotionEvent.ACTION_MOVE, center[0] - dy * 1.5f, center[1] + dx * 1.5f);
        touch(view, MotionEvent.ACTION_UP, center[0] - dy * 1.5f, center[1] + dx * 1.5f);
        float[] turned = sticker.getCornerPoints();
        assertEquals(center[0] - dy * 1.5f, turned[6], 1);
        assertEquals(center[1] + dx * 1.5f, turned[7], 1);

        // The delete icon is tapped at the turned top corner, because rotation moved it from where
        // it first was.
        tap(turned[0], turned[1]);
        assertTrue(view.stickers.isEmpty());
        assertNull(view.currentSticker);
        // With the sticker gone, the pixel at its old centre is fully transparent.
        assertEquals(0, Color.alpha(AppHost.screenshot(view).getPixel((int) center[0], (int) center[1])));
        // With no sticker left the opacity bar only keeps its value.
        EditScreen.drag(PhotoEditActivity.symbolSeekBar, 0.9f);
        assertEquals(PhotoEditActivity.symbolSeekBar.getProgress(), StickerView.symbolProgress);
    }
}
