/*
 * Ignores every dialog button click, whatever its which value; the static instance can be shared
 * by any dialog.
 */
package app.editor.ui;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener instance = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
