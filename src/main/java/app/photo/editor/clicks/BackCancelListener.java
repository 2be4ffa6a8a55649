package app.photo.editor.clicks;

import android.app.Dialog;
import android.view.View;

/**
 * "No" of the edit screen's exit dialog: closes the dialog and stays on the screen.
 */
public final class BackCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public BackCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
