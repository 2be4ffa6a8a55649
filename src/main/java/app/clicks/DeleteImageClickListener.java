/*
 * Deletes the file at the ImageStore path for the pager's current page and reports the result with
 * a toast. It then broadcasts a media scan for that path and replaces the viewer with
 * MyCreativeActivity. The path is looked up twice by activity.viewPager.getCurrentItem(), so that
 * index must be valid in ImageStore.imagePaths.
 */
package app.clicks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.MyCreativeActivity;
import com.syvavex.multiplephotoblender.activity.ViewImageActivity;

import java.io.File;

import app.store.ImageStore;

/**
 * Deletes the currently displayed image and goes to the {@link MyCreativeActivity}.
 */
public final class DeleteImageClickListener
        implements View.OnClickListener {

    public final ViewImageActivity activity;

    public DeleteImageClickListener(ViewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        File file = new File(ImageStore.imagePaths.get(activity.viewPager.getCurrentItem()));
        // When the file does not exist, no toast appears, but the scan broadcast and the
        // navigation still run.
        if(file.exists()) {
            if(file.delete()) {
                Toast.makeText(activity.getApplicationContext(), "Image Deleted",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(),"Image not Deleted",Toast.LENGTH_SHORT).show();
            }
        }
        // The scan request is sent whether the deletion succeeded, failed or was skipped.
        activity.sendBroadcast(
                new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(
                        new File(ImageStore.imagePaths.get(activity.viewPager.getCurrentItem())))));
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(),MyCreativeActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
        // Finishing after startActivity removes the viewer from the back stack, so Back does not
        // return to the deleted image.
        activity.finish();
    }
}
