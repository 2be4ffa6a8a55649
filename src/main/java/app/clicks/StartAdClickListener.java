package app.clicks;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.StartActivity;

import app.ads.InterstitialDisplayer;
import helper.TextHelper;

/**
 * Shows a loading dialog and loads the Facebook ad, or requests the storage permission if it is not yet granted.
 */
public final class StartAdClickListener
        implements View.OnClickListener {

    public final StartActivity activity;

    public StartAdClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final double AMPLITUDE = 0.2;
        final double FREQUENCY = 20;
        activity.loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce_anim);
        // Both values go to TextHelper.setBounceInterpolator together with the loaded animation,
        // before it starts on the start button.
        TextHelper.setBounceInterpolator(AMPLITUDE, FREQUENCY, activity.loadingAnimation);
        activity.startLayout.startAnimation(activity.loadingAnimation);
        if(activity.hasStoragePermission()) {
            // Stored on InterstitialDisplayer and not on the activity; each click replaces any
            // earlier dialog with a new one.
            InterstitialDisplayer.progressDialog = new ProgressDialog(activity);
            InterstitialDisplayer.progressDialog.setMessage("Loading Ad...");
            InterstitialDisplayer.progressDialog.setCancelable(false);
            InterstitialDisplayer.progressDialog.show();
            // Loads only when no ad exists or the current one has not finished loading; otherwise
            // no new load is started here.
            if(InterstitialDisplayer.interstitialAd == null || !InterstitialDisplayer.interstitialAd.isAdLoaded()) {
                InterstitialDisplayer.loadInterstitial(activity);
            }
        } else {
            String[] permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Runtime permission requests exist only from API 23; below that nothing is requested.
            if(Build.VERSION.SDK_INT >= 23) {
                activity.requestPermissions(permissions, activity.storageRequestCode);
            }
        }
    }
}
