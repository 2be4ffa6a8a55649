/*
 * Robolectric tests of the start screen, run with PlatformMediaImages as a shadow. Each test
 * builds a fresh StartActivity through open() and drives it by clicks, back presses, activity
 * results and connectivity broadcasts. It then checks the intents started, the dialogs, the toasts
 * and whether Start finishes. pickThroughStartButton is shared by the pick tests: it clicks Start,
 * checks the loading dialog closes, and returns the pick intent for the caller to answer. Tests
 * that need storage grant it first; the others run without it.
 */
package com.syvavex.multiplephotoblender.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.MyCreativeActivity;
import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;
import com.syvavex.multiplephotoblender.activity.StartActivity;
import com.syvavex.multiplephotoblender.share.Creations;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;

import app.ads.InterstitialPreloader;
import app.animation.ElasticInterpolator;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlatformMediaImages.class)
public class StartScreenTest {

    /** The splash opens Start with a plain intent. */
    private static StartActivity open() {
        // A bare intent that names only the class, so Start gets no extras.
        Intent intent = new Intent().setClass(AppHost.app(), StartActivity.class);
        // setup() takes the activity through create, start, resume and visible before get()
        // returns it.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        AppHost.idle(0);
        return start;
    }

    private static Intent next(Activity activity) {
        // Removes the intent it returns, so a second call gives the following intent or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns the ACTION_PICK intent so that the caller can answer it through receiveResult.
     */
    private static Intent pickThroughStartButton(StartActivity start) {
        start.startLayout.performClick();
        assertTrue(start.startLayout.getAnimation().getInterpolator() instanceof ElasticInterpolator);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading Ad...", shadowOf(loading).getMessage());
        assertTrue(loading.isShowing());
        AppHost.idle(100);
        // No interstitial loaded, so after the short wait the loading dialog is expected to be
        // closed rather than to show an ad.
        assertFalse("no ad came: the dialog closes", loading.isShowing());
        Intent pick = next(start);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        return pick;
    }

    @Test
    public void bannerFitsTheScreenAndAnAppTileOpensItsStorePage() {
        AppHost.grantStorage();
        StartActivity start = open();
        Bitmap banner = Creations.shown((ImageView) start.findViewById(R.id.appBanner));
        // The banner is as wide as the screen and a third as high, within one pixel: a screen 1080
        // wide gives a banner 360 high.
        assertEquals(start.getResources().getDisplayMetrics().widthPixels, banner.getWidth());
        assertEquals(banner.getWidth() / 3f, banner.getHeight(), 1);

        RecyclerView apps = start.findViewById(R.id.recyclerView);
        // Three columns and three laid-out children, so the three tiles share one row.
        assertEquals(3, ((GridLayoutManager) apps.getLayoutManager()).getSpanCount());
        assertEquals(3, apps.getChildCount());
        // The second tile (index 1) is clicked; the store link it opens is checked below.
        apps.getChildAt(1).findViewById(R.id.app_image).performClick();
        Intent store = next(start);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.stylishname.textonimage", store.getDataString());
    }

    @Test
    public void startButtonPicksCropsAndOpensTheMixerWithTheImage() throws Exception {
        AppHost.grantStorage();
        // The bitmap is static, so it is reset to make the width check read what this run set.
        PhotoMixerActivity.croppedBitmap = null;
        StartActivity start = open();
        Intent pick = pickThroughStartButton(start);
        // A 40 by 30 magenta image; after the crop the test expects width 40 and magenta at the
        // centre.
        File photo = Creations.write(new File(start.getCacheDir(), "photo.png"), 40, 30, Color.MAGENTA);
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Peeked, not taken, so the intent stays queued for startNext; this copy is kept to route
        // the crop's result back to Start.
        Intent cropIntent = shadowOf(start).peekNextStartedActivity();
        UCropActivity crop = AppHost.startNext(start, UCropActivity.class);
        // The crop activity's own result code and data are handed to Start as the answer to its
        // crop request.
        shadowOf(start).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals(40, PhotoMixerActivity.croppedBitmap.getWidth());
        assertEquals(Color.MAGENTA, AppHost.centrePixel(PhotoMixerActivity.croppedBitmap));
        // After a good crop, Start opens the mixer and finishes itself.
        assertEquals(PhotoMixerActivity.class.getName(), next(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void cancelledPickLeavesStartUsableAndACropErrorShowsItsToast() {
        AppHost.grantStorage();
        StartActivity start = open();
        // A cancelled pick with no data: nothing is started and Start stays open for the second
        // pick.
        shadowOf(start).receiveResult(pickThroughStartButton(start), Activity.RESULT_CANCELED, null);
        assertNull(next(start));
        assertFalse(start.isFinishing());

        Intent pick = pickThroughStartButton(start);
        // This file is never written, so the crop fails with code 96, the value of
        // UCrop.RESULT_ERROR.
        File missing = new File(start.getCacheDir(), "missing.png");
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        Intent cropIntent = shadowOf(start).peekNextStartedActivity();
        UCropActivity crop = AppHost.startNext(start, UCropActivity.class);
        assertEquals(96, shadowOf(crop).getResultCode());
        shadowOf(start).receiveResult(cropIntent, 96, shadowOf(crop).getResultIntent());
        // The error toast names the file that could not be read.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.png"));
        assertFalse(start.isFinishing());
    }

    @Test
    public void withoutPermissionStartAndMyCreationAskForIt() {
        // No storage grant here, so each click asks for the permission with code 123 and opens
        // nothing: no loading dialog and no My Creations.
        StartActivity start = open();
        start.startLayout.performClick();
        assertEquals(123, shadowOf(start).getLastRequestedPermission().requestCode);
        assertNull(ShadowDialog.getLatestDialog());
        start.myCreationLayout.performClick();
        // 1600 covers the bounce, after which My Creations would open, as the next test shows.
        AppHost.idle(1600);
        assertEquals(123, shadowOf(start).getLastRequestedPermission().requestCode);
        assertFalse("My Creations did not open", start.isFinishing());
    }

    @Test
    public void myCreationBouncesThenOpensMyCreations() {
        AppHost.grantStorage();
        StartActivity start = open();
        start.myCreationLayout.performClick();
        assertTrue(start.myCreationLayout.getAnimation().getInterpolator() instanceof ElasticInterpolator);
        // Only a peek; the intent is taken after the wait below.
        assertNull("the bounce plays first", shadowOf(start).peekNextStartedActivity());
        AppHost.idle(1600);
        assertEquals(MyCreativeActivity.class.getName(), next(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void rateOpensThisAppsStorePage() {
        StartActivity start = open();
        start.rateLayout.performClick();
        // Rating needs no storage grant; it bounces first and then opens this app's store page.
        assertNotNull(start.rateLayout.getAnimation());
        assertNull("the bounce plays first", shadowOf(start).peekNextStartedActivity());
        AppHost.idle(1600);
        assertEquals("market://details?id=com.syvavex.multiplephotoblender", next(start).getDataString());
    }

    @Test
    public void backAsksCancelKeepsTheAppExitClosesIt() {
        StartActivity start = open();
        // The first back press: the dialog's cancel button closes it and Start stays open.
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.exit_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        Dialog exitDialog = ShadowDialog.getLatestDialog();
        // Kept so that the finally block can put it back.
        SecurityManager previous = System.getSecurityManager();
        // A one-element array lets the anonymous manager write the exit code; -1 means exit was
        // never called.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Left empty so that every other check passes, including setting the previous manager
            // back in finally.
            @Override
            public void checkPermission(Permission permission) {
            }

            // Records the code and throws, so System.exit does not end the JVM running the tests.
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            exitDialog.findViewById(R.id.exit_exit).performClick();
        } catch (SecurityException expected) {
            // the process exit, stopped here so the test run goes on
        } finally {
            // Restored whether the exit was reached or not, so later tests run under the usual
            // manager.
            System.setSecurityManager(previous);
        }
        // The exit button finishes Start and then exits with status 0.
        assertTrue(start.isFinishing());
        assertEquals(0, status[0]);
    }

    @Test
    public void onConnectTheNativeAdGoesToTheStandInAndTheScreenStays() {
        // Online from the start; the screen is captured before the broadcast.
        AppHost.setOnline(true);
        StartActivity start = open();
        Bitmap before = AppHost.screenshot(start.getWindow().getDecorView());
        // Cleared so that the check below shows the broadcast created a new interstitial.
        InterstitialPreloader.interstitialAd = null;
        AppHost.broadcastConnectivity(start);
        assertEquals("YOUR_NATIVE_AD_PLACEMENT_ID", start.nativeAd.getPlacementId());
        assertNotNull(InterstitialPreloader.interstitialAd);
        // After the wait, the native load has failed: no ad view is added to the layout, and the
        // screenshot matches the one taken before.
        AppHost.idle(100);
        assertEquals(0, ((LinearLayout) start.findViewById(R.id.facebook_native_layout)).getChildCount());
        assertTrue(before.sameAs(AppHost.screenshot(start.getWindow().getDecorView())));
    }
}
