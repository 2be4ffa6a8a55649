package app.clicks;

import android.content.DialogInterface;

/**
 * Dialog button listener with no action of its own.
 */
public final class EmptyDialogListener
        implements DialogInterface.OnClickListener {

    /**
     * Stateless, so one shared instance serves every dialog that uses it.
     */
    public static final EmptyDialogListener instance = new EmptyDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
