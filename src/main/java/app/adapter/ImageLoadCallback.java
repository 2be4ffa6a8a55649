package app.adapter;

import android.view.View;
import android.widget.Toast;

import com.squareup.picasso.Callback;

/**
 * Tied to one holder: onSuccess() hides that holder's progress bar, and onError() shows a short
 * toast using the owner's context.
 */
public class ImageLoadCallback implements Callback {

    public final BackgroundAdapter3 owner;
    public final BackgroundAdapter3.BackgroundViewHolder holder;

    public ImageLoadCallback(BackgroundAdapter3 adapter,
                               BackgroundAdapter3.BackgroundViewHolder holder) {
        this.owner = adapter;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        Toast.makeText(owner.context, "Item Not Found", Toast.LENGTH_SHORT).show();
    }
}
