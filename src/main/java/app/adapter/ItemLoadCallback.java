package app.adapter;

import android.view.View;
import android.widget.Toast;

public class ItemLoadCallback implements com.squareup.picasso.Callback {

    public final BackgroundAdapter2 owner;
    public final BackgroundAdapter2.BackgroundHolder holder;

    public ItemLoadCallback(BackgroundAdapter2 owner, BackgroundAdapter2.BackgroundHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        // Hides the progress bar. onError leaves the bar visible and only shows a toast.
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        Toast.makeText(owner.context,"Item Not Found", Toast.LENGTH_SHORT).show();
    }

}
