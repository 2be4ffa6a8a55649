/*
 * Handles a tap on one symbol cell using the fragment's ready flag and category. It either turns
 * the holder's adapter position into a bundled drawable id from symbolIds and adds it to
 * PhotoEditActivity.stickerView, or passes the matching remote name to a new DownloadTask. The
 * bundled path also removes the fragment and clears the activity's shared panel fields. Category
 * values come from the Tab listeners, which set them before building a new SymbolAdapter.
 */
package app.editor.ui;

import app.editor.photo.sticker.StickerDrawable;

public final class StickerItemClickListener implements android.view.View.OnClickListener {
    public final app.editor.ui.SymbolFragment.SymbolAdapter adapter;
    public final app.editor.ui.SymbolFragment.SymbolViewHolder holder;

    @Override
    public final void onClick(android.view.View view) {
        app.editor.ui.SymbolFragment.SymbolAdapter adapter = this.adapter;
        androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder = holder;
        // State is read through the adapter's fragment, so the fragment's values at tap time
        // decide the branch, not those at bind time.
        app.editor.ui.SymbolFragment symbolFragment = adapter.fragment;
        android.view.InflateException error;
        // When ready is set, category picks the source. 83 adds a bundled sticker from
        // symbolIds, each listed other value starts a DownloadTask, and any other value does
        // nothing. When ready is not set, the bundled sticker is always added.
        if (symbolFragment.ready) {
            int category = symbolFragment.category;
            try {
                // Each download branch passes one entry of the names array that matches the
                // category, indexed by the holder's getAdapterPosition(). Every array must cover
                // all cells of the grid.
                if (category != 83) {
                    if (category == 144) {
                        app.editor.ui.SymbolFragment symbolFragment1 = adapter.fragment;
                        // Example: category 144 and a tap on the third cell (position 2) execute
                        // DownloadTask with names144[2]. A holder with no position yields -1 here,
                        // and the index then throws ArrayIndexOutOfBoundsException, which the
                        // InflateException catch does not handle.
                        symbolFragment1.new DownloadTask().execute(new String[] {adapter.fragment.names144[viewHolder.getAdapterPosition()]});
                        return;
                    }
                    if (category == 96) {
                        app.editor.ui.SymbolFragment symbolFragment1 = adapter.fragment;
                        symbolFragment1.new DownloadTask().execute(new String[] {adapter.fragment.names96[viewHolder.getAdapterPosition()]});
                        return;
                    }
                    if (category == 105) {
                        app.editor.ui.SymbolFragment symbolFragment1 = adapter.fragment;
                        symbolFragment1.new DownloadTask().execute(new String[] {adapter.fragment.names105[viewHolder.getAdapterPosition()]});
                        return;
                    }
                    if (category == 85) {
                        app.editor.ui.SymbolFragment symbolFragment1 = adapter.fragment;
                        symbolFragment1.new DownloadTask().execute(new String[] {adapter.fragment.names85[viewHolder.getAdapterPosition()]});
                        return;
                    }
                    if (category == 68) {
                        app.editor.ui.SymbolFragment symbolFragment1 = adapter.fragment;
                        symbolFragment1.new DownloadTask().execute(new String[] {adapter.fragment.names68[viewHolder.getAdapterPosition()]});
                        return;
                    }
                    if (category == 134) {
                        app.editor.ui.SymbolFragment symbolFragment1 = adapter.fragment;
                        symbolFragment1.new DownloadTask().execute(new String[] {adapter.fragment.names134[viewHolder.getAdapterPosition()]});
                        return;
                    }
                    if (category == 69) {
                        app.editor.ui.SymbolFragment symbolFragment1 = adapter.fragment;
                        symbolFragment1.new DownloadTask().execute(new String[] {adapter.fragment.names69[viewHolder.getAdapterPosition()]});
                        return;
                    }
                    if (category == 74) {
                        app.editor.ui.SymbolFragment symbolFragment1 = adapter.fragment;
                        // Category 74 has no return of its own and reaches the shared return
                        // below.
                        symbolFragment1.new DownloadTask().execute(new String[] {adapter.fragment.names74[viewHolder.getAdapterPosition()]});
                    }
                    // Download branches return before the end; DownloadTask closes the panel
                    // once its sticker is added.
                    return;
                }
                com.syvavex.multiplephotoblender.sticker.StickerView stickerView = com.syvavex.multiplephotoblender.activity.PhotoEditActivity.stickerView;
                androidx.fragment.app.FragmentActivity activity = symbolFragment.getActivity();
                java.util.Objects.requireNonNull(activity);
                // The position maps straight to a resource id, so symbolIds needs as many entries
                // as the grid shows.
                android.graphics.drawable.Drawable drawable = androidx.core.content.ContextCompat.getDrawable(activity, adapter.fragment.symbolIds[viewHolder.getAdapterPosition()]);
                StickerDrawable stickerDrawable = new StickerDrawable(drawable);
                stickerView.addSticker(stickerDrawable);
                // The fragment is removed only after the sticker was added, so if the drawable
                // lookup throws, the panel stays open.
                androidx.fragment.app.FragmentManager fragmentManager = adapter.fragment.getActivity().getSupportFragmentManager();
                java.util.Objects.requireNonNull(fragmentManager);
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(adapter.fragment);
                transaction.commit();
            } catch(android.view.InflateException e) {
                error = e;
                error.printStackTrace();
                return;
            }
        } else {
            // These steps match the category 83 branch one for one.
            try {
                com.syvavex.multiplephotoblender.sticker.StickerView stickerView1 = com.syvavex.multiplephotoblender.activity.PhotoEditActivity.stickerView;
                androidx.fragment.app.FragmentActivity activity = symbolFragment.getActivity();
                java.util.Objects.requireNonNull(activity);
                android.graphics.drawable.Drawable drawable = androidx.core.content.ContextCompat.getDrawable(activity, adapter.fragment.symbolIds[viewHolder.getAdapterPosition()]);
                StickerDrawable stickerDrawable = new StickerDrawable(drawable);
                stickerView1.addSticker(stickerDrawable);
                androidx.fragment.app.FragmentManager fragmentManager = adapter.fragment.getActivity().getSupportFragmentManager();
                java.util.Objects.requireNonNull(fragmentManager);
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(adapter.fragment);
                transaction.commit();
            } catch(android.view.InflateException e) {
                error = e;
                error.printStackTrace();
                return;
            }
        }
        try {
            // Reached only after a bundled sticker was added. Turns off clicks on the shared
            // fragment layout and clears the open panel.
            com.syvavex.multiplephotoblender.activity.PhotoEditActivity.fragmentLayout.setClickable(false);
            com.syvavex.multiplephotoblender.activity.PhotoEditActivity.currentFragment = null;
            return;
        } catch(android.view.InflateException e) {
            // If the reset throws InflateException, control leaves the try and the printStackTrace
            // at the end reports it; error is assigned on every path that reaches that line.
            error = e;
        }
        error.printStackTrace();
    }

    /**
     * Built with the adapter and the cell's holder, so the position is read from the holder at
     * click time rather than stored here.
     */
    public StickerItemClickListener(app.editor.ui.SymbolFragment.SymbolAdapter adapter, app.editor.ui.SymbolFragment.SymbolViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
