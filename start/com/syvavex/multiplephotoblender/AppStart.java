package com.syvavex.multiplephotoblender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric the way a device does: the launcher activity from the app's
 * manifest, storage permission granted, network connected (-Doffline=true: none), the splash
 * delay waited out. Prints the screen reached and its texts, and saves a screenshot of it.
 * Run: mvn -B -q test -Dtest=AppStart (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        boolean offline = Boolean.getBoolean("app.offline");
        AppHost.grantStorage();
        AppHost.reportGles2();
        AppHost.setOnline(!offline);
        Activity splash = AppHost.launch();
        System.out.println("Launched " + splash.getClass().getSimpleName() + (offline ? " (offline)" : " (online)"));
        printTexts(splash.getWindow().getDecorView());
        AppHost.broadcastConnectivity(splash);
        AppHost.idle(3500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = next == null ? splash : Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppHost.idle(500);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        printTexts(root);
        File png = new File(System.getProperty("app.out", "target"), "start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            AppHost.screenshot(root).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                printTexts(((ViewGroup) view).getChildAt(index));
            }
        }
    }
}
