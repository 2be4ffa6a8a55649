/*
 * Stand-in for the colour-picker dialog library (no registry serves it): the positive button's
 * listener, handed the selected colour and the colours shown.
 */
package color.picker.listener;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
