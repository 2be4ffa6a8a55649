/*
 * Does nothing for any dialog click or which value; its single static instance can be handed to
 * any dialog needing a listener.
 */
package app.editor.ui;

import android.content.DialogInterface;

public final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener2 instance = new NoOpDialogClickListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
