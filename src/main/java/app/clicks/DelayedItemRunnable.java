package app.clicks;

import com.syvavex.multiplephotoblender.activity.MyCreativeActivity;

/**
 * Posted when a grid item is bound: closes My Creations' "Please Wait" dialog once the first
 * thumbnails are on screen. Later runs find it already closed.
 */
public final class DelayedItemRunnable implements Runnable {
    public final MyCreativeActivity.CreativeImageAdapter adapter;

    public DelayedItemRunnable(MyCreativeActivity.CreativeImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.activity.progressDialog.dismiss();
    }
}
