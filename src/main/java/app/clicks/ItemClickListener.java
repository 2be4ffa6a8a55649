package app.clicks;

import android.content.Intent;
import android.view.View;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.MyCreativeActivity;
import com.syvavex.multiplephotoblender.activity.ViewImageActivity;

/**
 * Opens the viewer at the tapped creation and closes My Creations; the viewer's back opens a new
 * My Creations.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final MyCreativeActivity.CreativeImageAdapter adapter;
    public final MyCreativeActivity.CreativeImageAdapter.ImageViewHolder holder;

    public ItemClickListener(MyCreativeActivity.CreativeImageAdapter adapter,
            MyCreativeActivity.CreativeImageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        MyCreativeActivity activity = adapter.activity;
        // The position is read at click time and must be set before the viewer starts, because the
        // viewer reads it once its pages are loaded.
        ViewImageActivity.selectedPosition = holder.getAdapterPosition();
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), ViewImageActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in_anim, R.anim.fade_out_anim);
        activity.finish();
    }
}
