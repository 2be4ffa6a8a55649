package app.clicks;

import android.view.View;

import b.k.a.a_2;
import b.k.a.k;
import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import app.editor.ui.SymbolFragment;

/**
 * Opens the symbol picker in fragment_layout after hiding the other edit panels.
 */
public final class PhotoEditSymbolListener implements View.OnClickListener {
    public final PhotoEditActivity activity;

    public PhotoEditSymbolListener(PhotoEditActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        PhotoEditActivity act = activity;
        PhotoEditActivity.symbolSeekBar.setVisibility(8);
        PhotoEditActivity.overlayLayout.setVisibility(8);
        PhotoEditActivity.flipLayout.setVisibility(8);
        PhotoEditActivity.blurSeekBar.setVisibility(8);
        PhotoEditActivity.gradientLayout.setVisibility(8);
        PhotoEditActivity.borderRecycler.setVisibility(8);
        PhotoEditActivity.filterLayout.setVisibility(8);
        // Makes the fragment container consume touches instead of passing them to the views
        // beneath it.
        PhotoEditActivity.fragmentLayout.setClickable(true);
        act.fragmentManager = act.k();
        a_2 transaction = new a_2((k) act.fragmentManager);
        // A new SymbolFragment is created only when the manager finds none under this tag.
        // Otherwise the existing currentFragment is passed to m.
        if (act.fragmentManager.a("SymbolFragment") == null) {
            PhotoEditActivity.currentFragment = new SymbolFragment();
            transaction.b(R.id.fragment_layout, PhotoEditActivity.currentFragment, String.valueOf(PhotoEditActivity.currentFragment));
        } else {
            transaction.m(PhotoEditActivity.currentFragment);
        }
        transaction.e();
    }
}
