package app.editor.ui;

import android.view.View;
import android.widget.Toast;

/**
 * a() hides the row's loading view; b() shows an "Item Not Found" toast using the adapter's
 * context.
 */
public class FontErrorCallback implements c.e.a.e_2
{
    public final ItemListFragment.ItemViewHolder holder;
    public FontErrorCallback(ItemListFragment.ItemAdapter adapter,ItemListFragment.ItemViewHolder ho)
    {
        this.adapter=adapter;
        this.holder=ho;
    }

    public final ItemListFragment.ItemAdapter adapter;

    @Override
    public void a() {
        holder.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void b() {
        Toast.makeText(adapter.context,"Item Not Found",Toast.LENGTH_SHORT).show();
    }
}
