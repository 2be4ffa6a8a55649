/*
 * Click handler that opens a translucent, cancelable delete confirmation dialog over the image
 * viewer. Its delete button gets a DeleteImageClickListener, and its cancel button gets a
 * DialogCancelListener that only dismisses the dialog.
 */
package app.clicks;

import android.app.Dialog;
import android.view.View;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.ViewImageActivity;

public final class ViewImageDeleteListener implements View.OnClickListener {
    public final ViewImageActivity activity;

    public ViewImageDeleteListener(ViewImageActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        ViewImageActivity act = activity;
        Dialog dialog = new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(true);
        dialog.getActionBar();
        // setContentView must run before findViewById, or the button lookups below return null.
        dialog.setContentView(R.layout.dialog_delete);
        dialog.findViewById(R.id.delete_delete).setOnClickListener(new DeleteImageClickListener(act));
        dialog.findViewById(R.id.delete_cancel).setOnClickListener(new DialogCancelListener(dialog));
        // The window animation style is set before show, so the dialog opens with it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }
}
