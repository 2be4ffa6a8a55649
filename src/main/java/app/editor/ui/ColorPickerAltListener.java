package app.editor.ui;

import android.view.View;

import androidx.appcompat.app.AlertController;

/**
 * Same dialog as ColorPickerOpenListener but with density 14. OK goes through c.c.a.h.b_2 to
 * ColorConfirmListener, which also sets shadowColor.
 */
public final class ColorPickerAltListener implements View.OnClickListener {
    
    @Override
    public final void onClick(final View view) {
        final FontFragment editor = this.editor;
        final b.k.a.e_2 activity = editor.g();
        final c.c.a.h.c_2 builder = new c.c.a.h.c_2(activity);
        builder.a.a.d = "Choose Color";
        // Opens at pickedColor, which ColorConfirmListener sets on every confirmation.
        builder.e(editor.pickedColor);
        builder.f(c.c.a.c_2.b_2.FLOWER);
        builder.c_4.setDensity(14);
        final ColorChangeLogger instance = ColorChangeLogger.INSTANCE;
        builder.c_4.r.add(instance);
        final NoOpColorListener instance2 = NoOpColorListener.INSTANCE;
        builder.c_4.s.add(instance2);
        final ColorConfirmListener colorConfirmListener = new ColorConfirmListener(editor);
        final b.b.c.g.a_2 dialogBuilder = builder.a;
        final c.c.a.h.b_2 okListener = new c.c.a.h.b_2(builder, colorConfirmListener);
        final AlertController.b_2 params = dialogBuilder.a;
        params.f = "ok";
        params.g = okListener;
        final NoOpDialogClickListener2 instance3 = NoOpDialogClickListener2.INSTANCE;
        params.h = "cancel";
        params.i = instance3;
        builder.g = true;
        // The edit-text color comes from android.R.color.holo_blue_bright, resolved against the
        // activity.
        final int color = b.g.c.a_2.a(editor.g(), android.R.color.holo_blue_bright);
        builder.c_4.setColorEditTextColor(color);
        builder.a().show();
    }
    
    public final FontFragment editor;

    public ColorPickerAltListener(final FontFragment editor) {
        this.editor = editor;
    }
}
