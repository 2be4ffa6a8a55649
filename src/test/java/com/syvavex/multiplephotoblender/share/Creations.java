package com.syvavex.multiplephotoblender.share;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.syvavex.multiplephotoblender.AppHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/** Image files as the edit screen saves them, and the colours that screens show of them. */
public final class Creations {
    private Creations() {
    }

    /** Writes a one-colour PNG, as a saved creation or a picked photo. */
    public static File write(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            AppHost.solidBitmap(width, height, color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** How many files in the folder this process holds open (Linux lists them in /proc/self/fd). */
    public static long openFilesIn(File folder) throws IOException {
        Path inside = folder.getCanonicalFile().toPath();
        try (Stream<Path> open = Files.list(Paths.get("/proc/self/fd"))) {
            return open.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).startsWith(inside);
                } catch (IOException gone) {
                    return false;
                }
            }).count();
        }
    }

    /** Lets time pass until a screen's background loading has finished. */
    public static void idleUntil(BooleanSupplier done) {
        AppHost.idleUntil(done, 50, 5000);
        assertTrue("the screen finished loading", done.getAsBoolean());
    }

    public static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** What an app that receives the Uri reads from it. */
    public static Bitmap read(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
