package com.syvavex.multiplephotoblender.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/**
 * Opens the edit screen the way the mixer's done button does (AppHost.openEditScreen), and taps the panels' views.
 */
final class PanelScreen {
    private PanelScreen() {
    }

    /** The edit screen, opened as the mixer opens it, on a plain grey mix. */
    static PhotoEditActivity open() {
        return AppHost.openEditScreen(AppHost.solidBitmap(200, 200, Color.GRAY));
    }

    /** Lets time pass until the condition holds, for at most ten seconds of real time. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppHost.idle(50);
        }
    }

    static Fragment panel(PhotoEditActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the picture of a grid cell, scrolling it into view first. */
    static void pick(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        AppHost.idle(100);
        AppHost.click(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView_item));
    }

    static int assetCentre(String path) throws IOException {
        try (InputStream stream = AppHost.app().getAssets().open(path)) {
            return AppHost.centrePixel(BitmapFactory.decodeStream(stream));
        }
    }

    /** The canvas's stickers as drawn. */
    static Bitmap stickers() {
        return AppHost.screenshot(PhotoEditActivity.stickerView);
    }

    /** True when some fairly opaque pixel of the picture has the colour, whatever its alpha. */
    static boolean shows(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) >= 64 && AppHost.nearColor(color, pixel | 0xFF000000, 12)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A panel that closed leaves no fragment, an unclickable container and no open panel. */
    static void assertClosed(PhotoEditActivity activity, String tag) {
        assertNull(panel(activity, tag));
        assertEquals(0, PhotoEditActivity.fragmentLayout.getChildCount());
        assertFalse(PhotoEditActivity.fragmentLayout.isClickable());
        assertNull(PhotoEditActivity.currentFragment);
    }
}
