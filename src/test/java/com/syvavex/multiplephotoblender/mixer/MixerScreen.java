package com.syvavex.multiplephotoblender.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;
import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import app.brush.BlurBrushView;

/**
 * Opens the mixer the way the Start screen does, and plays a user's touches on it.
 */
final class MixerScreen {
    private MixerScreen() {
    }

    /** Start hands the cropped photo over in PhotoMixerActivity.croppedBitmap and starts a plain intent. */
    static PhotoMixerActivity open(Bitmap photo) {
        PhotoMixerActivity.croppedBitmap = photo;
        Intent intent = new Intent();
        intent.setClass(AppHost.app(), PhotoMixerActivity.class);
        PhotoMixerActivity mixer = Robolectric.buildActivity(PhotoMixerActivity.class, intent).setup().get();
        AppHost.idle(300);
        return mixer;
    }

    /** The colour a layer of the given alpha shows over an opaque background. */
    static int blend(int layer, int alpha, int background) {
        return Color.rgb((Color.red(layer) * alpha + Color.red(background) * (255 - alpha)) / 255,
                (Color.green(layer) * alpha + Color.green(background) * (255 - alpha)) / 255,
                (Color.blue(layer) * alpha + Color.blue(background) * (255 - alpha)) / 255);
    }

    /** A tap on the view, then 300 ms (not AppHost.click's 200) for the mixer to answer it. */
    static void click(View view) {
        view.performClick();
        AppHost.idle(300);
    }

    static RelativeLayout layer(PhotoMixerActivity mixer, int index) {
        return (RelativeLayout) mixer.backgroundLayout.getChildAt(index);
    }

    static BlurBrushView shown(PhotoMixerActivity mixer, int index) {
        return (BlurBrushView) layer(mixer, index).getChildAt(1);
    }

    /** A two-finger event; action is a pointer action or ACTION_MOVE. */
    static void touch2(View view, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xy = {x0, y0, x1, y1};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i * 2];
            coords[i].y = xy[i * 2 + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger stroke from one point to another in steps, in the view's coordinates. */
    static void stroke(View view, float fromX, float fromY, float toX, float toY) {
        AppHost.touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int step = 1; step <= 8; step++) {
            AppHost.touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 8, fromY + (toY - fromY) * step / 8);
        }
        AppHost.touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * The pick (the mixer's gallery button or Start's start button) answered with the photo, which
     * goes through the crop screen (the uCrop stand-in) and back, as the system would run it.
     */
    static void pickThroughCrop(Activity mixer, Bitmap photo) throws IOException {
        File file = new File(mixer.getCacheDir(), "picked" + SystemClock.uptimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(mixer);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent cropIntent = shadow.getNextStartedActivity();
        assertNotNull(cropIntent);
        Activity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        shadow.receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppHost.idle(300);
    }

    /** The colour of the placeholder that the content address serves as backgrounds/<n>.png. */
    static int onlineColor(int n) {
        return Color.rgb(n * 3, 180, 250 - n * 3);
    }

    /**
     * The content address on this machine: serves backgrounds/<n>.png as a small solid PNG. The
     * port may still be held by another run on this machine for a moment, so binding is retried.
     */
    static HttpServer serveContent() throws Exception {
        HttpServer server = null;
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18080), 0);
            } catch (BindException e) {
                if (attempt > 60) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        server.createContext("/content/backgrounds/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int n = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1, path.length() - ".png".length()));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            AppHost.solidBitmap(40, 30, onlineColor(n)).compress(Bitmap.CompressFormat.PNG, 100, png);
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                png.writeTo(body);
            }
        });
        server.start();
        return server;
    }
}
