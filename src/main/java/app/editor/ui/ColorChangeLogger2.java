/*
 * Writes each color the picker reports to the debug log under the ColorPicker tag, and offers one
 * shared static instance.
 */
package app.editor.ui;

import android.util.Log;

import color.picker.listener.ColorChangeListener;

// 색상 변경 시 로그를 출력하는 리스너
public final class ColorChangeLogger2 implements ColorChangeListener {
    public static final ColorChangeLogger2 instance = new ColorChangeLogger2();

    @Override
    public final void onColorChanged(int color) {
        // toHexString prints the int unsigned, so opaque red (-65536) is logged as 0xffff0000.
        Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(color));
    }
}
