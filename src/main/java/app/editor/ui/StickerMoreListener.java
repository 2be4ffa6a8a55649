package app.editor.ui;

import android.view.View;

/**
 * Wired to R.id.sticker_more by StickerFragment; hands the fragment's g() to P.
 */
public final class StickerMoreListener implements View.OnClickListener {
    
    @Override
    public final void onClick(final View view) {
        b.g.b.f_2.P(fragment.g());
    }
    
    public final StickerFragment fragment;

    public StickerMoreListener(final StickerFragment fragment) {
        this.fragment = fragment;
    }
}
