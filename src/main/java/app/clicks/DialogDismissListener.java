/*
 * Click handler that dismisses the dialog passed to its constructor, whichever view received the
 * click.
 */
package app.clicks;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog d) {
        dialog = d;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
