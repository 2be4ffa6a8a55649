/*
 * Click handler that opens the sticker picker on the photo edit screen. It hides every tool panel
 * and makes the fragment container clickable. Then, in one committed transaction, it adds a
 * StickerFragment to fragment_layout or shows the one already added. currentFragment is a static
 * field that the symbol listener also writes.
 */
package app.clicks;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import app.editor.ui.StickerFragment;

public final class PhotoEditStickerListener implements View.OnClickListener {
    public final PhotoEditActivity activity;

    public PhotoEditStickerListener(PhotoEditActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        PhotoEditActivity act = activity;
        PhotoEditActivity.symbolSeekBar.setVisibility(8);
        PhotoEditActivity.overlayLayout.setVisibility(8);
        PhotoEditActivity.flipLayout.setVisibility(8);
        PhotoEditActivity.adjustLayout.setVisibility(8);
        PhotoEditActivity.blurSeekBar.setVisibility(8);
        PhotoEditActivity.gradientLayout.setVisibility(8);
        PhotoEditActivity.borderRecycler.setVisibility(8);
        PhotoEditActivity.filterLayout.setVisibility(8);
        // A clickable container consumes touches on its area, so they do not reach views beneath
        // it.
        PhotoEditActivity.fragmentLayout.setClickable(true);
        act.fragmentManager = act.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = act.fragmentManager.beginTransaction();
        // A new StickerFragment is created only when the manager finds none under this tag.
        // Otherwise the existing currentFragment is shown.
        if (act.fragmentManager.findFragmentByTag("StickerFragment") == null) {
            PhotoEditActivity.currentFragment = new StickerFragment();
            fragmentTransaction.add(R.id.fragment_layout, PhotoEditActivity.currentFragment, "StickerFragment");
        } else {
            // This shows the static currentFragment, not the fragment found by tag, so
            // currentFragment must still hold the sticker fragment here.
            fragmentTransaction.show(PhotoEditActivity.currentFragment);
        }
        // commit only schedules the transaction; the fragment appears once the main thread runs
        // it, not when commit returns.
        fragmentTransaction.commit();
    }
}
