package app.editor.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import java.util.Objects;

/**
 * Wired to R.id.sticker_cancel by StickerFragment.
 */
public final class StickerCancelListener implements View.OnClickListener {
    
    @Override
    public final void onClick(final View view) {
        final Fragment fragment = this.fragment;
        final b.k.a.k manager = (b.k.a.k)fragment.g().k();
        // Throws NullPointerException before any transaction is built if the manager is null.
        Objects.requireNonNull(manager);
        final b.k.a.a_2 transaction = new b.k.a.a_2(manager);
        transaction.l(fragment);
        transaction.e();
        // fragmentLayout is static on PhotoEditActivity, so this changes the activity's shared
        // layout.
        PhotoEditActivity.fragmentLayout.setClickable(false);
    }
    
    public final StickerFragment fragment;

    public StickerCancelListener(final StickerFragment fragment) {
        this.fragment = fragment;
    }
}
