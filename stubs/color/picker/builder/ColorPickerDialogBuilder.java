/*
 * Stand-in for the colour-picker dialog library (no registry serves it). A plain dialog: a row of
 * colour swatches (density of them, around the colour wheel, plus the initial colour) and, when
 * asked, an edit field with the selected colour in hex. Touching a swatch selects its colour and
 * tells the changed and selected listeners; typing a hex colour selects it too. The positive
 * button hands the selected colour and the swatch colours to its listener.
 */
package color.picker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import color.picker.listener.ColorChangeListener;
import color.picker.listener.ColorPickListener;
import color.picker.listener.ColorPickerClickListener;

public class ColorPickerDialogBuilder {

    public enum WheelType { FLOWER }

    private final AlertDialog.Builder builder;
    private final Context context;
    private final List<ColorChangeListener> changeListeners = new ArrayList<>();
    private final List<ColorPickListener> pickListeners = new ArrayList<>();
    private int selectedColor = Color.WHITE;
    private int density = 10;
    private boolean showColorEdit;
    private int colorEditTextColor = Color.BLACK;
    private EditText colorEdit;
    private Integer[] colors;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        selectedColor = color;
        return this;
    }

    /**
     * The type is ignored in this stub, which always shows a row of swatches, unlike the library,
     * which draws the wheel in the chosen style.
     */
    public ColorPickerDialogBuilder wheelType(WheelType type) {
        return this;
    }

    /**
     * Here density counts the swatches added after the initial colour, unlike the library, where
     * it sets how densely the wheel is filled with colour dots.
     */
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(ColorChangeListener listener) {
        changeListeners.add(listener);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(ColorPickListener listener) {
        pickListeners.add(listener);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selectedColor, colors);
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        showColorEdit = show;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        // the initial colour, then density colours around the wheel at full saturation
        colors = new Integer[density + 1];
        colors[0] = selectedColor;
        for (int index = 0; index < density; index++) {
            colors[index + 1] = Color.HSVToColor(new float[]{360f * index / density, 1f, 1f});
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout swatches = new LinearLayout(context);
        int size = Math.round(32 * context.getResources().getDisplayMetrics().density);
        for (final Integer color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(color);
                    if (colorEdit != null) {
                        colorEdit.setText(hex(color));
                    }
                }
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, size, 1f));
        }
        content.addView(swatches);
        if (showColorEdit) {
            colorEdit = new EditText(context);
            colorEdit.setTextColor(colorEditTextColor);
            colorEdit.setText(hex(selectedColor));
            colorEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable text) {
                    try {
                        int color = Color.parseColor(text.toString());
                        if (color != selectedColor) {
                            select(color);
                        }
                    } catch (IllegalArgumentException e) {
                        // not a whole colour yet
                    }
                }
            });
            content.addView(colorEdit);
        }
        builder.setView(content);
        return builder.create();
    }

    private void select(int color) {
        selectedColor = color;
        for (ColorChangeListener listener : changeListeners) {
            listener.onColorChanged(color);
        }
        for (ColorPickListener listener : pickListeners) {
            listener.onColorChanged(color);
        }
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
