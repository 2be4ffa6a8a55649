package app.adapter;

import android.view.View;
import android.widget.Toast;

import c.e.a.e_2;

/**
 * Tied to one holder: a() hides that holder's progress bar, and b() shows a short toast using the
 * owner's context.
 */
public class ImageLoadCallback implements e_2 {

    public final BackgroundAdapter3 owner;
    public final BackgroundAdapter3.BackgroundViewHolder holder;

    public ImageLoadCallback(BackgroundAdapter3 adapter,
                               BackgroundAdapter3.BackgroundViewHolder holder) {
        this.owner = adapter;
        this.holder = holder;
    }

    @Override
    public void a() {
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void b() {
        Toast.makeText(owner.context, "Item Not Found", Toast.LENGTH_SHORT).show();
    }
}
