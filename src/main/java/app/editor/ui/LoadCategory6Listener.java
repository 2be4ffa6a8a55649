/*
 * Points the sticker grid at asset folder "6": a click records category 6, lists that folder into
 * assetNames, then attaches a new StickerAdapter and a three-column vertical grid.
 */
package app.editor.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.io.IOException;
import java.util.Objects;

public final class LoadCategory6Listener implements View.OnClickListener {
    
    @Override
    public final void onClick(final View view) {
        Objects.requireNonNull(fragment);
        try {
            // Assigned first so bound rows open paths of the form "6/<name>".
            fragment.category = 6;
            fragment.assetNames = fragment.requireContext().getAssets().list("6");
        }
        catch (IOException ex) {
            // On failure only category changes; assetNames keeps the earlier list.
            ex.printStackTrace();
        }
        // A fresh adapter makes every row rebind from the new fields.
        fragment.recyclerView.setAdapter(fragment.new StickerAdapter());
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 3, GridLayoutManager.VERTICAL, false);
        fragment.recyclerView.setLayoutManager(gridLayoutManager);
    }
    
    public final StickerFragment fragment;

    public LoadCategory6Listener(final StickerFragment fragment) {
        this.fragment = fragment;
    }
}
