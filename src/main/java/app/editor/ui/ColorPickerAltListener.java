/*
 * Opens the flower-wheel color picker for a FontFragment on click, with a hex edit field. Its OK
 * button writes the confirmed color back into the fragment, and the next opening reads it again as
 * the initial color.
 */
package app.editor.ui;

import android.view.View;

import color.picker.builder.ColorPickerDialogBuilder;

/**
 * Same dialog as ColorPickerOpenListener but with density 14. OK goes to ColorConfirmListener,
 * which also sets shadowColor.
 */
public final class ColorPickerAltListener implements View.OnClickListener {
    
    @Override
    public final void onClick(final View view) {
        final FontFragment editor = this.editor;
        final androidx.fragment.app.FragmentActivity activity = editor.getActivity();
        final ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(activity);
        builder.setTitle("Choose Color");
        // Starts from the last stored color; because ColorConfirmListener writes pickedColor on
        // OK, reopening shows the color just confirmed.
        builder.initialColor(editor.pickedColor);
        builder.wheelType(ColorPickerDialogBuilder.WheelType.FLOWER);
        builder.density(14);
        final ColorChangeLogger instance = ColorChangeLogger.INSTANCE;
        // ColorChangeLogger only logs, so dragging the wheel changes nothing in the fragment until
        // OK is pressed.
        builder.setOnColorChangedListener(instance);
        final NoOpColorListener instance2 = NoOpColorListener.instance;
        builder.setOnColorSelectedListener(instance2);
        // A new confirm listener is made on each click, bound to the same fragment that opened the
        // dialog.
        final ColorConfirmListener colorConfirmListener = new ColorConfirmListener(editor);
        builder.setPositiveButton("ok", colorConfirmListener);
        final NoOpDialogClickListener2 instance3 = NoOpDialogClickListener2.instance;
        builder.setNegativeButton("cancel", instance3);
        builder.showColorEdit(true);
        // ContextCompat.getColor resolves the color resource to an ARGB int for the edit field's
        // text.
        final int color = androidx.core.content.ContextCompat.getColor(editor.getActivity(), android.R.color.holo_blue_bright);
        builder.setColorEditTextColor(color);
        // Each click builds and shows a fresh dialog from the settings made above.
        builder.build().show();
    }
    
    public final FontFragment editor;

    public ColorPickerAltListener(final FontFragment editor) {
        this.editor = editor;
    }
}
