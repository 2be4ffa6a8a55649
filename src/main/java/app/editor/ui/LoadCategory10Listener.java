/*
 * Switches the sticker grid to asset folder "10": a click sets the fragment's category and
 * assetNames from that folder's listing, then installs a new StickerAdapter and a three-column
 * vertical grid.
 */
package app.editor.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.io.IOException;
import java.util.Objects;

public final class LoadCategory10Listener implements View.OnClickListener {
    
    @Override
    public final void onClick(final View view) {
        Objects.requireNonNull(fragment);
        try {
            // Set before listing so that StickerAdapter builds paths such as "10/<name>".
            fragment.category = 10;
            fragment.assetNames = fragment.requireContext().getAssets().list("10");
        }
        catch (IOException ex) {
            // On failure category is already 10 while assetNames keeps its earlier value.
            ex.printStackTrace();
        }
        // A new adapter makes every row rebind from the updated category and assetNames.
        fragment.recyclerView.setAdapter(fragment.new StickerAdapter());
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 3, GridLayoutManager.VERTICAL, false);
        fragment.recyclerView.setLayoutManager(gridLayoutManager);
    }
    
    public final StickerFragment fragment;

    public LoadCategory10Listener(final StickerFragment fragment) {
        this.fragment = fragment;
    }
}
