/*
 * Shows a "Please Wait" dialog the user cannot cancel, sets a capture of the GPU image view as the
 * background layout's drawable, and then starts SaveAndShareTask with a fixed output path.
 */
package app.clicks;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

/**
 * Shows the loading dialog, puts the captured image into the background layout and starts the save task.
 */
public final class SaveImageListener
        implements View.OnClickListener {

    public final PhotoEditActivity activity;

    public SaveImageListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is stored on the activity rather than in a local variable, so other code that
        // holds the activity can reach it.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Please Wait");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        try {
            // If capture() is interrupted, the stack trace is printed and the background stays as
            // it was, but the save task still starts.
            activity.backgroundLayout.setBackground(new BitmapDrawable(activity.gpuImageView.capture()));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.new SaveAndShareTask().execute("/sdcard/a.png");
    }
}
