package app.adapter;

import android.view.View;
import android.widget.Toast;

public class ItemLoadCallback implements c.e.a.e_2 {

    public final BackgroundAdapter2 owner;
    public final BackgroundAdapter2.BackgroundHolder holder;

    public ItemLoadCallback(BackgroundAdapter2 owner, BackgroundAdapter2.BackgroundHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void a() {
        // Hides the progress bar. b leaves the bar visible and only shows a toast.
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void b() {
        Toast.makeText(owner.context,"Item Not Found", Toast.LENGTH_SHORT).show();
    }

}
