/*
 * Click handler that dismisses the dialog it was built with; the delete dialog of the image viewer
 * attaches it to its cancel button.
 */
package app.clicks;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelListener(Dialog d) {
        dialog = d;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
