package app.editor.ui;

import android.view.View;

/**
 * Wired to R.id.sticker_more by StickerFragment; hands the fragment's getActivity() to
 * AppUtils.openDeveloperPage.
 */
public final class StickerMoreListener implements View.OnClickListener {
    
    @Override
    public final void onClick(final View view) {
        util.AppUtils.openDeveloperPage(fragment.getActivity());
    }
    
    public final StickerFragment fragment;

    public StickerMoreListener(final StickerFragment fragment) {
        this.fragment = fragment;
    }
}
