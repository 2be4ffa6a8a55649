/*
 * Builds and shows a translucent, cancelable confirmation dialog from the clear layout on each
 * click. Its yes button gets a ClearConfirmListener and its no button a DialogDismissListener, and
 * both are given this same dialog instance.
 */
package app.clicks;

import android.app.Dialog;
import android.view.View;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

/**
 * Shows the dialog that asks whether to clear the mixer.
 */
public final class ClearDialogListener
        implements View.OnClickListener {

    public final PhotoMixerActivity activity;

    public ClearDialogListener (PhotoMixerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(true);
        dialog.getActionBar();
        dialog.setContentView(R.layout.dialog_clear);

        // Both button listeners receive this dialog so they can close it, but only the confirm
        // side also receives the activity.
        dialog.findViewById(R.id.clear_yes).setOnClickListener(new ClearConfirmListener(activity, dialog));
        dialog.findViewById(R.id.clear_no).setOnClickListener(new DialogDismissListener(dialog));

        // The animation style goes into the window attributes before show() is called.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }
}
