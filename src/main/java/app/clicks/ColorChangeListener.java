/*
 * Shared stateless listener that writes each picked colour to the debug log as hex; for example,
 * 0xFF00FF00 is logged as 0xff00ff00.
 */
package app.clicks;

import android.util.Log;

/**
 * Logs the picked colour.
 */
public final class ColorChangeListener
        implements color.picker.listener.ColorChangeListener {

    public static final ColorChangeListener instance = new ColorChangeListener();

    @Override
    public final void onColorChanged(int color) {
        final String msg = new StringBuilder("onColorChanged: 0x").append(Integer.toHexString(color)).toString();
        Log.d("ColorPicker", msg);
    }
}
