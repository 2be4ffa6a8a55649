/*
 * Opens the flower-wheel color picker at density 12 for a FontFragment on click. Color changes are
 * passed to ColorChangeLogger2, selections to a listener that ignores them, and the OK button
 * hands the result to FontColorListener.
 */
package app.editor.ui;

import android.view.View;

import color.picker.builder.ColorPickerDialogBuilder;

/**
 * Opens the color dialog at pickedColor. OK goes to FontColorListener; cancel goes to
 * NoOpDialogClickListener.instance.
 */
public final class ColorPickerOpenListener implements View.OnClickListener {
    
    @Override
    public final void onClick(final View view) {
        final FontFragment editor = this.editor;
        final androidx.fragment.app.FragmentActivity activity = editor.getActivity();
        final ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(activity);
        builder.setTitle("Choose Color");
        // The dialog opens on whatever color the fragment currently holds in pickedColor.
        builder.initialColor(editor.pickedColor);
        builder.wheelType(ColorPickerDialogBuilder.WheelType.FLOWER);
        // Density 12 here, against 14 in ColorPickerAltListener; that number is the only setting
        // in which the two dialogs differ.
        builder.density(12);
        final ColorChangeLogger2 instance = ColorChangeLogger2.instance;
        builder.setOnColorChangedListener(instance);
        final EmptyColorListener instance2 = EmptyColorListener.INSTANCE;
        // EmptyColorListener's onColorChanged has an empty body, so selection events do nothing in
        // this dialog.
        builder.setOnColorSelectedListener(instance2);
        final FontColorListener fontColorListener = new FontColorListener(editor);
        builder.setPositiveButton("ok", fontColorListener);
        final NoOpDialogClickListener instance3 = NoOpDialogClickListener.instance;
        builder.setNegativeButton("cancel", instance3);
        builder.showColorEdit(true);
        // ContextCompat.getColor turns the resource id into the ARGB int used as the edit field's
        // text color.
        final int color = androidx.core.content.ContextCompat.getColor(editor.getActivity(), android.R.color.holo_blue_bright);
        builder.setColorEditTextColor(color);
        // The dialog is rebuilt on every click rather than kept and reused.
        builder.build().show();
    }
    
    public final FontFragment editor;

    public ColorPickerOpenListener(final FontFragment editor) {
        this.editor = editor;
    }
}
