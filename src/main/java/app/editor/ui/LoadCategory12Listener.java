/*
 * Shows the stickers in asset folder "12" on click: the fragment's category and assetNames are
 * replaced, and the RecyclerView gets a fresh StickerAdapter and a three-column vertical grid.
 */
package app.editor.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.io.IOException;
import java.util.Objects;

public final class LoadCategory12Listener implements View.OnClickListener {
    
    @Override
    public final void onClick(final View view) {
        Objects.requireNonNull(fragment);
        try {
            // StickerAdapter joins this number with each name, giving paths like "12/<name>".
            fragment.category = 12;
            fragment.assetNames = fragment.requireContext().getAssets().list("12");
        }
        catch (IOException ex) {
            // If listing throws, assetNames still holds the previous folder's names.
            ex.printStackTrace();
        }
        // Replacing the adapter forces all rows to bind again against folder 12.
        fragment.recyclerView.setAdapter(fragment.new StickerAdapter());
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 3, GridLayoutManager.VERTICAL, false);
        fragment.recyclerView.setLayoutManager(gridLayoutManager);
    }
    
    public final StickerFragment fragment;

    public LoadCategory12Listener(final StickerFragment fragment) {
        this.fragment = fragment;
    }
}
