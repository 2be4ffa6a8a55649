package app.editor.ui;

import android.view.View;

import androidx.appcompat.app.AlertController;

/**
 * Opens the color dialog at pickedColor. OK goes through c.c.a.h.b_2 to FontColorListener; cancel
 * goes to NoOpDialogClickListener.INSTANCE.
 */
public final class ColorPickerOpenListener implements View.OnClickListener {
    
    @Override
    public final void onClick(final View view) {
        final FontFragment editor = this.editor;
        final b.k.a.e_2 activity = editor.g();
        final c.c.a.h.c_2 builder = new c.c.a.h.c_2(activity);
        builder.a.a.d = "Choose Color";
        builder.e(editor.pickedColor);
        builder.f(c.c.a.c_2.b_2.FLOWER);
        // Density 12 here, 14 in ColorPickerAltListener; otherwise the two dialogs differ only in
        // their listeners.
        builder.c_4.setDensity(12);
        final ColorChangeLogger2 instance = ColorChangeLogger2.INSTANCE;
        builder.c_4.r.add(instance);
        final EmptyColorListener instance2 = EmptyColorListener.INSTANCE;
        builder.c_4.s.add(instance2);
        final FontColorListener fontColorListener = new FontColorListener(editor);
        final b.b.c.g.a_2 dialogBuilder = builder.a;
        final c.c.a.h.b_2 okListener = new c.c.a.h.b_2(builder, fontColorListener);
        final AlertController.b_2 params = dialogBuilder.a;
        params.f = "ok";
        params.g = okListener;
        final NoOpDialogClickListener instance3 = NoOpDialogClickListener.INSTANCE;
        params.h = "cancel";
        params.i = instance3;
        builder.g = true;
        // The edit-text color is resolved from android.R.color.holo_blue_bright against the
        // activity.
        final int color = b.g.c.a_2.a(editor.g(), android.R.color.holo_blue_bright);
        builder.c_4.setColorEditTextColor(color);
        builder.a().show();
    }
    
    public final FontFragment editor;

    public ColorPickerOpenListener(final FontFragment editor) {
        this.editor = editor;
    }
}
