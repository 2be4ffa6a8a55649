package app.clicks;

import android.graphics.Bitmap;
import android.util.Log;

import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

import c.a.a.a.a_2;
import c.c.a.d_2;

/**
 * Logs the picked colour.
 */
public final class ColorChangeListener
        implements d_2 {

    public static final ColorChangeListener instance = new ColorChangeListener();

    @Override
    public final void a(int color) {
        Bitmap bitmap = PhotoMixerActivity.mixedBitmap;
        // Logs, for example, 0xff0000ff for opaque blue, since toHexString prints the ARGB int
        // unsigned and without padding.
        final String msg = a_2.g("onColorChanged: 0x").append(Integer.toHexString(color)).toString();
        Log.d("ColorPicker", msg);
    }
}
