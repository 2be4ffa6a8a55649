/*
 * Checks how the mixer is left. Back, whether from its button or from onBackPressed, raises a
 * dialog. Its no keeps the mixer, and its yes finishes it in favour of StartActivity. A mixer
 * opened again from Start must not inherit the earlier layer selection held in static fields. Done
 * captures the canvas and layers into the static PhotoEditActivity.sourceBitmap and starts the
 * edit screen.
 */
package com.syvavex.multiplephotoblender.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;
import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;
import com.syvavex.multiplephotoblender.activity.StartActivity;
import com.syvavex.multiplephotoblender.start.PlatformMediaImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Back asks first and returns to Start, where a new mixer starts afresh; done hands
 * the mix to the edit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MixerLeaveTest {

    @Test
    public void backAsksThenReturnsToStart() {
        AppHost.grantStorage();
        PhotoMixerActivity mixer = MixerScreen.open(AppHost.solidBitmap(200, 100, Color.RED));
        MixerScreen.click(mixer.findViewById(R.id.back));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        MixerScreen.click(dialog.findViewById(R.id.back_no));
        assertFalse(dialog.isShowing());
        assertFalse(mixer.isFinishing());

        // onBackPressed is used the second time to show that the back key reaches the same dialog
        // as the on-screen button.
        mixer.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        MixerScreen.click(dialog.findViewById(R.id.back_yes));
        assertFalse(dialog.isShowing());
        assertTrue(mixer.isFinishing());
        AppHost.startNext(mixer, StartActivity.class);
    }

    @Test
    @Config(shadows = PlatformMediaImages.class)
    public void aNewMixerAfterBackStartsWithNoLayerSelected() throws Exception {
        AppHost.grantStorage();
        // The first mixer ends with a layer selected. The second mixer, reached through Start and
        // a crop, must begin with none, so the adjust button only shows the select-an-image toast
        // and keeps adjustLayout hidden.
        PhotoMixerActivity first = MixerToolsTest.openWithSelectedLayer();
        first.onBackPressed();
        MixerScreen.click(ShadowDialog.getLatestDialog().findViewById(R.id.back_yes));
        StartActivity start = AppHost.startNext(first, StartActivity.class);
        start.startLayout.performClick();
        AppHost.idle(100);
        MixerScreen.pickThroughCrop(start, AppHost.solidBitmap(200, 100, Color.BLUE));
        PhotoMixerActivity second = AppHost.startNext(start, PhotoMixerActivity.class);
        AppHost.idle(300);

        MixerScreen.click(PhotoMixerActivity.adjustButton);
        assertEquals(second.getString(R.string.toast_image_select), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, PhotoMixerActivity.adjustLayout.getVisibility());
    }

    @Test
    public void doneHandsTheMixToTheEditScreen() {
        // sourceBitmap is static, so it is cleared first; the value read later must then come from
        // this done click and not from an earlier test.
        PhotoEditActivity.sourceBitmap = null;
        PhotoMixerActivity mixer = MixerScreen.open(AppHost.solidBitmap(200, 100, Color.RED));
        Bitmap shown = AppHost.screenshot(mixer.doneLayout);
        MixerScreen.click(mixer.findViewById(R.id.done));
        AppHost.idle(500);

        Intent next = shadowOf(mixer).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(mixer.isFinishing());
        // the capture of canvas and layers, fitted into twice the screen
        Bitmap mix = PhotoEditActivity.sourceBitmap;
        // The capture is fitted into twice the screen: its height is 2 × screenHeight, and its
        // width is twice the shown doneLayout width, within 2 for rounding.
        assertEquals(mixer.screenHeight * 2, mix.getHeight());
        assertEquals(shown.getWidth() * 2, mix.getWidth(), 2);
        // The centre, a point near the top left and a point above centre are sampled at the same
        // relative spots in the screenshot and in the capture, so the scaling kept the picture.
        // The centre must also be red at alpha 125 over the background.
        for (float[] at : new float[][]{{0.5f, 0.5f}, {0.02f, 0.02f}, {0.5f, 0.3f}}) {
            AppHost.assertColor(shown.getPixel((int) (shown.getWidth() * at[0]), (int) (shown.getHeight() * at[1])),
                    mix.getPixel((int) (mix.getWidth() * at[0]), (int) (mix.getHeight() * at[1])), 4);
        }
        AppHost.assertColor(MixerScreen.blend(Color.RED, 125, MixerOpenTest.BACKGROUND1), AppHost.centrePixel(mix), 4);
    }
}
