/*
 * Applies the font chosen in a font list row: a click loads the asset font at that row's position
 * into the fragment's selectedTypeface and shows it on previewText.
 */
package app.editor.ui;

import android.graphics.Typeface;
import android.view.View;

import java.util.Objects;

public final class FontSelectListener implements View.OnClickListener {
    
    @Override
    public final void onClick(final View view) {
        // holder.getAdapterPosition() indexes fontFileNames; each name must be a path relative to
        // the assets root, as createFromAsset requires.
        this.owner.fontFragment.selectedTypeface = Typeface.createFromAsset(Objects.requireNonNull(this.owner.fontFragment.getContext()).getAssets(), this.owner.fontFragment.fontFileNames[this.holder.getAdapterPosition()]);
        // The typeface goes into the fragment's shared field first, and the preview then reads it
        // back from there.
        final FontFragment fontFragment = this.owner.fontFragment;
        fontFragment.previewText.setTypeface(fontFragment.selectedTypeface);
    }
    
    public final FontFragment.FontAdapter owner;
    
    public final FontFragment.FontViewHolder holder;

    public FontSelectListener(final FontFragment.FontAdapter owner, final FontFragment.FontViewHolder holder) {
        this.owner = owner;
        // The holder is kept rather than a fixed index, so the position is looked up when the row
        // is clicked.
        this.holder = holder;
    }
}
