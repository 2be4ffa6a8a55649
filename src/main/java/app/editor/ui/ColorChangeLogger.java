/*
 * Logs each color the picker reports as it changes, at debug level under the tag "ColorPicker".
 */
package app.editor.ui;

import android.util.Log;

    // Singleton.
    public final class ColorChangeLogger implements color.picker.listener.ColorChangeListener {
        public static final ColorChangeLogger INSTANCE;
        
        @Override
        public final void onColorChanged(final int i) {
            // Integer.toHexString writes lowercase hex without leading zeros, so a value of 255
            // logs as "onColorChanged: 0xff".
            Log.d("ColorPicker", new StringBuilder("onColorChanged: 0x").append(Integer.toHexString(i)).toString());
        }
        
        static {
            INSTANCE = new ColorChangeLogger();
        }
    }
