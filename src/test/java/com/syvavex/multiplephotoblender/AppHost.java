package com.syvavex.multiplephotoblender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's side of a run: what a device and its user give the app (storage permission, a GPU,
 * the network, time passing), and following the app from one screen to the next.
 */
public final class AppHost {
    private static int networkId = 100;

    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The user grants storage, laid out as on a device: the public folders (DCIM) lie inside
     * external storage, which the FileProvider's external-path root names (Robolectric keeps the
     * two apart). Each test gets new folders, while FileProvider caches its roots in a static for
     * the whole run: forget them, as a new process would.
     */
    public static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A device with a GPU reports OpenGL ES 2, which GPUImage asks for before it starts. */
    public static void reportGles2() {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).clearAllNetworks();
        if (online) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(manager).addNetwork(ShadowNetwork.newInstance(networkId++), info);
            shadowOf(manager).setActiveNetworkInfo(info);
        } else {
            shadowOf(manager).setActiveNetworkInfo(null);
        }
    }

    public static void broadcastConnectivity(Context context) {
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper in small steps, with real time for background work. */
    public static void idle(long millis) {
        for (long passed = 0; passed < millis; passed += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity that the app's manifest names, started as the home screen does. */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("the manifest names a launcher activity", intent);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /**
     * Starts the screen as a device may: the work that onCreate hands to a background task
     * delivers its result before the screen's first layout.
     */
    public static <T extends Activity> T startResultBeforeLayout(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent().setClass(app(), type)).create();
        idle(300);
        controller.start().postCreate(null).resume().visible();
        idle(300);
        return controller.get();
    }

    /** Opens the screen that the activity started last, from the intent it started it with. */
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static Bitmap screenshot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Lets time pass in steps until the condition holds or the given time has passed. */
    public static void idleUntil(BooleanSupplier condition, long stepMillis, long maxMillis) {
        for (long waited = 0; waited < maxMillis && !condition.getAsBoolean(); waited += stepMillis) {
            idle(stepMillis);
        }
    }

    /** The mixer hands its picture over in PhotoEditActivity.sourceBitmap and starts a plain intent. */
    public static PhotoEditActivity openEditScreen(Bitmap mix) {
        reportGles2();
        grantStorage();
        PhotoEditActivity.sourceBitmap = mix;
        Intent intent = new Intent();
        intent.setClass(app(), PhotoEditActivity.class);
        PhotoEditActivity activity = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
        idle(300);
        return activity;
    }

    /** A tap on the view, then 200 ms for the screen to answer it. */
    public static void click(View view) {
        view.performClick();
        idle(200);
    }

    /** One finger event, in the coordinates of the view it is given to. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** One finger event on the bar, at the given share of its track. */
    public static void touchSeekBar(SeekBar bar, int action, float share) {
        touch(bar, action, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * share, bar.getHeight() / 2f);
    }

    /** A finger put down on the bar at the given share of its track and lifted there. */
    public static void drag(SeekBar bar, float share) {
        touchSeekBar(bar, MotionEvent.ACTION_DOWN, share);
        touchSeekBar(bar, MotionEvent.ACTION_MOVE, share);
        touchSeekBar(bar, MotionEvent.ACTION_UP, share);
    }

    /** A picture of one colour. */
    public static Bitmap solidBitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The colour of the picture's centre pixel. */
    public static int centrePixel(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** True when each channel of the two colours differs by at most the tolerance. */
    public static boolean nearColor(int expected, int actual, int tolerance) {
        return Math.abs(Color.alpha(expected) - Color.alpha(actual)) <= tolerance
                && Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance
                && Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance;
    }

    /** Same colour, each channel within the tolerance. */
    public static void assertColor(int expected, int actual, int tolerance) {
        assertTrue(String.format("expected #%08X, was #%08X", expected, actual), nearColor(expected, actual, tolerance));
    }

    /** Same colour, each channel within 12 (what drawing and scaling may shift). */
    public static void assertColor(int expected, int actual) {
        assertColor(expected, actual, 12);
    }
}
