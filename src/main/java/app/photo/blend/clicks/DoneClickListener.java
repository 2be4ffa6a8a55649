package app.photo.blend.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

/**
 * Runs the mixer's save task, which hands the mix to the edit screen.
 */
public final class DoneClickListener implements View.OnClickListener {
    public final PhotoMixerActivity activity;

    public DoneClickListener(PhotoMixerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The task is an inner class, so it is created through the activity.
        activity.new SaveMixTask().execute();
    }
}
