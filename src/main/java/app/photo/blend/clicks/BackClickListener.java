package app.photo.blend.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

/**
 * Routes the mixer's on-screen back button through onBackPressed, so it asks the same question as
 * the system back key.
 */
public final class BackClickListener implements View.OnClickListener {
    public final PhotoMixerActivity activity;

    public BackClickListener(PhotoMixerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
