/*
 * Loads asset folder "13" into the sticker grid on click, updating the fragment's category and
 * assetNames and then resetting its RecyclerView with a new StickerAdapter and a three-column
 * vertical layout.
 */
package app.editor.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.io.IOException;
import java.util.Objects;

public final class LoadCategory13Listener implements View.OnClickListener {
    
    @Override
    public final void onClick(final View view) {
        Objects.requireNonNull(fragment);
        try {
            // The adapter reads category when binding, so rows open "13/<name>".
            fragment.category = 13;
            fragment.assetNames = fragment.requireContext().getAssets().list("13");
        }
        catch (IOException ex) {
            // An IOException leaves assetNames unchanged while category is already 13.
            ex.printStackTrace();
        }
        // A new adapter is needed so the rows rebind against folder 13.
        fragment.recyclerView.setAdapter(fragment.new StickerAdapter());
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 3, GridLayoutManager.VERTICAL, false);
        fragment.recyclerView.setLayoutManager(gridLayoutManager);
    }
    
    public final StickerFragment fragment;

    public LoadCategory13Listener(final StickerFragment fragment) {
        this.fragment = fragment;
    }
}
