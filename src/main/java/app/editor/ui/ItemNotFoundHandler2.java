/*
 * A Picasso load callback bound to one symbol cell. A successful load hides that holder's notFound
 * view.
 */
package app.editor.ui;

import android.view.View;
import android.widget.Toast;

import com.squareup.picasso.Callback;

public class ItemNotFoundHandler2 implements Callback {

    public final SymbolFragment.SymbolAdapter host;
    public final SymbolFragment.SymbolViewHolder viewHolder;

    public ItemNotFoundHandler2(SymbolFragment.SymbolAdapter adapter, SymbolFragment.SymbolViewHolder holder) {
        this.host = adapter;
        this.viewHolder = holder;
    }

    @Override
    public void onSuccess() {
            this.viewHolder.notFoundView.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        // A failed load leaves notFound as it was and only shows a short toast through the
        // adapter's context.
        Toast.makeText(this.host.context, "Item Not Found", Toast.LENGTH_SHORT).show();
    }
}
