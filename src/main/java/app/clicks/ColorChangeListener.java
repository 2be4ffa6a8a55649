package app.clicks;

import android.graphics.Bitmap;
import android.util.Log;

import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

/**
 * Logs the picked colour.
 */
public final class ColorChangeListener
        implements color.picker.listener.ColorChangeListener {

    public static final ColorChangeListener instance = new ColorChangeListener();

    @Override
    public final void onColorChanged(int color) {
        Bitmap bitmap = PhotoMixerActivity.mixedBitmap;
        // Logs, for example, 0xff0000ff for opaque blue, since toHexString prints the ARGB int
        // unsigned and without padding.
        final String msg = new StringBuilder("onColorChanged: 0x").append(Integer.toHexString(color)).toString();
        Log.d("ColorPicker", msg);
    }
}
