/*
 * On a tab click, switches the owning symbol fragment to category 144. It stores the category,
 * gives the recycler view a fresh symbol adapter in a three-column vertical grid, and recolors all
 * nine tab icons so that only tab2 is dark.
 */
package app.editor.ui;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FifthToolTabListener implements View.OnClickListener {
    public final SymbolFragment owner;

    public FifthToolTabListener(SymbolFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // 144번 카테고리
        SymbolFragment fragment = owner;
        // The category is set before the adapter is built, so an adapter that reads it on creation
        // or binding sees 144.
        fragment.category = 144;
        fragment.recyclerView.setAdapter(fragment.new SymbolAdapter(fragment.getActivity()));
        GridLayoutManager layoutManager = new GridLayoutManager(fragment.getActivity(), 3, GridLayoutManager.VERTICAL, false);
        fragment.recyclerView.setLayoutManager(layoutManager);

        // Every tab is reset on each click; only tab2 gets the dark #3D3D3D filter and the rest go
        // white.
        fragment.tab1.setColorFilter(Color.parseColor("#ffffffff"));
        fragment.tab2.setColorFilter(Color.parseColor("#3D3D3D"));
        fragment.tab3.setColorFilter(Color.parseColor("#ffffffff"));
        fragment.tab4.setColorFilter(Color.parseColor("#ffffffff"));
        fragment.tab5.setColorFilter(Color.parseColor("#ffffffff"));
        fragment.tab6.setColorFilter(Color.parseColor("#ffffffff"));
        fragment.tab7.setColorFilter(Color.parseColor("#ffffffff"));
        fragment.tab8.setColorFilter(Color.parseColor("#ffffffff"));
        fragment.tab9.setColorFilter(Color.parseColor("#ffffffff"));
    }
}
