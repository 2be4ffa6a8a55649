/*
 * Receives the color picker's result for the font panel, stores the chosen color in FontFragment
 * and applies it to the preview text at once.
 */
package app.editor.ui;

public class FontColorListener implements color.picker.listener.ColorPickerClickListener {
    public final app.editor.ui.FontFragment fontFragment;

    @Override
    public void onClick(android.content.DialogInterface dialog, int color, Integer[] allColors) {
        app.editor.ui.FontFragment fontFragment1 = this.fontFragment;
        fontFragment1.pickedColor = color;
        fontFragment1.textColor = color;
        fontFragment1.previewText.setTextColor(color);
        // For each non-null entry the loop appends a line of uppercase hex; Integer.toHexString
        // keeps the alpha byte, so opaque black (-16777216) becomes "#FF000000". If every entry is
        // null, hexColors stays null.
        if(allColors != null) {
            java.lang.StringBuilder hexColors = null;
            Integer[] colors = allColors;
            int count = colors.length;
            int index = 0;
            while(index < count) {
                Integer colorValue = colors[index];
                if(colorValue != null) {
                    if(hexColors == null) {
                        hexColors = new java.lang.StringBuilder("Color List:");
                    }
                    hexColors.append("\r\n#");
                    hexColors.append(java.lang.Integer.toHexString(colorValue.intValue()).toUpperCase());
                }
                ++index;
            }
        }
    }

    public FontColorListener(app.editor.ui.FontFragment fontFragment) {
        super();
        this.fontFragment = fontFragment;
    }
}
