/*
 * Click handler for the mixer screen's exit dialog. It starts StartActivity with a fade
 * transition, finishes the mixer activity and dismisses the dialog.
 */
package app.clicks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;
import com.syvavex.multiplephotoblender.activity.StartActivity;

public final class PhotoMixerExitListener implements View.OnClickListener {
    public final PhotoMixerActivity activity;

    public final Dialog dialog;

    public PhotoMixerExitListener(PhotoMixerActivity act, Dialog d) {
        activity = act;
        dialog = d;
    }

    @Override
    public final void onClick(View view) {
        Activity act = activity;
        Dialog conD = dialog;
        Intent intent = new Intent();
        intent.setClass(act.getApplicationContext(), StartActivity.class);
        act.startActivity(intent);
        // overridePendingTransition must come right after startActivity to replace the default
        // animation for that switch.
        act.overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
        act.finish();
        // Dismissing the dialog keeps its window from staying attached to the finishing activity.
        conD.dismiss();
    }
}
