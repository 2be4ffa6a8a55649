package app.editor.ui;

import android.view.View;
import android.widget.Toast;

/**
 * onSuccess() hides the row's loading view; onError() shows an "Item Not Found" toast using the
 * adapter's context.
 */
public class FontErrorCallback implements com.squareup.picasso.Callback
{
    public final SymbolFragment.SymbolViewHolder holder;
    public FontErrorCallback(SymbolFragment.SymbolAdapter adapter,SymbolFragment.SymbolViewHolder ho)
    {
        this.adapter=adapter;
        this.holder=ho;
    }

    public final SymbolFragment.SymbolAdapter adapter;

    @Override
    public void onSuccess() {
        holder.notFoundView.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        Toast.makeText(adapter.context,"Item Not Found",Toast.LENGTH_SHORT).show();
    }
}
