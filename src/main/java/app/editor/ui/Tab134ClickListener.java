/*
 * Selects symbol category 134 on click. It sets the fragment's category and replaces the grid with
 * a new SymbolAdapter in three vertical columns. It then recolors the nine tab icons so tab7 alone
 * is dark gray (#3D3D3D) and the rest are white. StickerItemClickListener reads category on each
 * cell tap and, with ready set, downloads from names134.
 */
package app.editor.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class Tab134ClickListener implements android.view.View.OnClickListener {
    public final app.editor.ui.SymbolFragment fragment;

    @Override
    public final void onClick(android.view.View view) {
        app.editor.ui.SymbolFragment symbolFragment = this.fragment;
        symbolFragment.category = 134;
        symbolFragment.recyclerView.setAdapter(symbolFragment.new SymbolAdapter(symbolFragment.getActivity()));
        androidx.recyclerview.widget.GridLayoutManager gridLayoutManager = new GridLayoutManager(symbolFragment.getActivity(), 3, GridLayoutManager.VERTICAL, false);
        symbolFragment.recyclerView.setLayoutManager(gridLayoutManager);
        // All nine tabs are set on each click, so whichever tab was dark before is reset to white.
        this.fragment.tab1.setColorFilter(android.graphics.Color.parseColor("#ffffffff"));
        this.fragment.tab2.setColorFilter(android.graphics.Color.parseColor("#ffffffff"));
        this.fragment.tab3.setColorFilter(android.graphics.Color.parseColor("#ffffffff"));
        this.fragment.tab4.setColorFilter(android.graphics.Color.parseColor("#ffffffff"));
        this.fragment.tab5.setColorFilter(android.graphics.Color.parseColor("#ffffffff"));
        this.fragment.tab6.setColorFilter(android.graphics.Color.parseColor("#ffffffff"));
        this.fragment.tab7.setColorFilter(android.graphics.Color.parseColor("#3D3D3D"));
        this.fragment.tab8.setColorFilter(android.graphics.Color.parseColor("#ffffffff"));
        this.fragment.tab9.setColorFilter(android.graphics.Color.parseColor("#ffffffff"));
    }

    public Tab134ClickListener(app.editor.ui.SymbolFragment fragment) {
        this.fragment = fragment;
    }
}
