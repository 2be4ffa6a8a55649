/*
 * Starts StartActivity through the application context, swaps the default transition for a fade,
 * finishes the edit activity and then dismisses the dialog that asked.
 */
package app.photo.editor.clicks;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;
import com.syvavex.multiplephotoblender.activity.StartActivity;

/**
 * "Yes" of the edit screen's exit dialog: back to the Start screen with a fade, leaving the
 * edit screen.
 */
public final class BackConfirmListener implements View.OnClickListener {
    public final PhotoEditActivity activity;
    public final Dialog dialog;

    public BackConfirmListener(PhotoEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), StartActivity.class);
        activity.startActivity(intent);
        // overridePendingTransition only takes effect when it comes right after startActivity or
        // finish, so it must stay at this point in the order.
        activity.overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
        activity.finish();
        // Dismissing the dialog keeps its window from outliving the activity that is being
        // finished.
        dialog.dismiss();
    }
}
