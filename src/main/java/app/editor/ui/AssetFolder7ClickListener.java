/*
 * On click, points the sticker fragment at asset folder "7": it sets category, loads that folder's
 * file names into assetNames, then installs a new StickerAdapter in a three-column vertical grid.
 * AssetStickerClickListener later builds its asset path from these two fields, as category, "/"
 * and a name.
 */
package app.editor.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class AssetFolder7ClickListener implements android.view.View.OnClickListener {
    public final app.editor.ui.StickerFragment fragment;

    @Override
    public final void onClick(android.view.View view) {
        app.editor.ui.StickerFragment stickerFragment1 = this.fragment;
        java.util.Objects.requireNonNull(stickerFragment1);
        try {
            stickerFragment1.category = 7;
            android.content.res.AssetManager assets = (stickerFragment1.requireContext()).getAssets();
            // When listing throws IOException, the trace is printed and the adapter is still
            // rebuilt below.
            stickerFragment1.assetNames = assets.list("7");
        } catch(java.io.IOException e) {
            e.printStackTrace();
        }
        stickerFragment1.recyclerView.setAdapter(stickerFragment1.new StickerAdapter());
        androidx.recyclerview.widget.GridLayoutManager gridLayoutManager = new GridLayoutManager(stickerFragment1.getActivity(), 3, GridLayoutManager.VERTICAL, false);
        stickerFragment1.recyclerView.setLayoutManager(gridLayoutManager);
    }

    public AssetFolder7ClickListener(app.editor.ui.StickerFragment fragment) {
        this.fragment = fragment;
    }
}
