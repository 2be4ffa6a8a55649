/*
 * Closes the sticker panel: a click removes the fragment through its activity's fragment manager,
 * then clears PhotoEditActivity.currentFragment and makes fragmentLayout unclickable.
 */
package app.editor.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import java.util.Objects;

public final class StickerCancelListener implements View.OnClickListener {
    
    @Override
    public final void onClick(final View view) {
        final Fragment fragment = this.fragment;
        final androidx.fragment.app.FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
        Objects.requireNonNull(manager);
        final androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(fragment);
        // commit schedules the removal for a later main-thread pass, while the two static fields
        // below change at once.
        transaction.commit();
        PhotoEditActivity.currentFragment = null;
        PhotoEditActivity.fragmentLayout.setClickable(false);
    }
    
    public final StickerFragment fragment;

    public StickerCancelListener(final StickerFragment fragment) {
        this.fragment = fragment;
    }
}
