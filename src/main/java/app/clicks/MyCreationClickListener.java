package app.clicks;

import android.Manifest;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.StartActivity;

import helper.TextHelper;

/**
 * Opens the creations screen, or requests the storage permission if it is not yet granted.
 */
public final class MyCreationClickListener
        implements View.OnClickListener {

    public final StartActivity activity;

    public MyCreationClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Both values go to TextHelper.setBounceInterpolator together with the loaded animation,
        // before the animation starts.
        final double AMPLITUDE = 0.2;
        final double FREQUENCY = 20;
        activity.loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.bounce_anim);
        TextHelper.setBounceInterpolator(AMPLITUDE, FREQUENCY, activity.loadingAnimation);
        activity.myCreationLayout.startAnimation(activity.loadingAnimation);
        if(activity.hasStoragePermission()) {
            // The 1500 ms delay lets the bounce play before the creations screen opens.
            new Handler().postDelayed(new OpenCreativeRunnable(activity), 1500);
        } else {
            String[] permissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Runtime permission requests exist only from API 23; below that nothing is requested
            // here.
            if(Build.VERSION.SDK_INT >= 23) {
                activity.requestPermissions(permissions, activity.storageRequestCode);
            }
        }
    }
}
