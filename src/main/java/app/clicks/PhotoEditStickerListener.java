package app.clicks;

import android.view.View;

import b.k.a.a_2;
import b.k.a.k;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import app.editor.ui.StickerFragment;

/**
 * Opens the sticker picker in fragment_layout after hiding the other edit panels.
 */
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
        PhotoEditActivity.blurSeekBar.setVisibility(8);
        PhotoEditActivity.gradientLayout.setVisibility(8);
        PhotoEditActivity.borderRecycler.setVisibility(8);
        PhotoEditActivity.filterLayout.setVisibility(8);
        // Makes the fragment container consume touches instead of passing them to the views
        // beneath it.
        PhotoEditActivity.fragmentLayout.setClickable(true);
        act.fragmentManager = act.k();
        a_2 fragmentTransaction = new a_2((k) act.fragmentManager);
        // A new StickerFragment is created only when the manager finds none under this tag.
        // Otherwise the existing currentFragment is passed to m.
        if (act.fragmentManager.a("StickerFragment") == null) {
            PhotoEditActivity.currentFragment = new StickerFragment();
            fragmentTransaction.b(R.id.fragment_layout, PhotoEditActivity.currentFragment, String.valueOf(PhotoEditActivity.currentFragment));
        } else {
            fragmentTransaction.m(PhotoEditActivity.currentFragment);
        }
        fragmentTransaction.e();
    }
}
