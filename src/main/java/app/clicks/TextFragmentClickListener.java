package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import app.editor.ui.FontFragment;

/**
 * Shows the font fragment.
 */
public final class TextFragmentClickListener
        implements View.OnClickListener {

    public final PhotoEditActivity activity;

    public TextFragmentClickListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Hides the other edit panels before the font fragment is shown.
        PhotoEditActivity.symbolSeekBar.setVisibility(View.GONE);
        PhotoEditActivity.overlayLayout.setVisibility(View.GONE);
        PhotoEditActivity.flipLayout.setVisibility(View.GONE);
        PhotoEditActivity.blurSeekBar.setVisibility(View.GONE);
        PhotoEditActivity.gradientLayout.setVisibility(View.GONE);
        PhotoEditActivity.borderRecycler.setVisibility(View.GONE);
        PhotoEditActivity.flipLayout.setVisibility(View.GONE);
        PhotoEditActivity.filterLayout.setVisibility(View.GONE);
        // Clickable, so touches on the fragment area are consumed and do not reach the views
        // beneath.
        PhotoEditActivity.fragmentLayout.setClickable(true);
        b.k.a.k fragmentManagerImpl = (b.k.a.k) (activity.fragmentManager = activity.k());
        b.k.a.a_2 fragmentTransaction = new b.k.a.a_2(fragmentManagerImpl);
        // A new FontFragment is created and stored as the current fragment only when
        // a("TextFragment") returns null; otherwise the stored current fragment goes to m.
        if(activity.fragmentManager.a("TextFragment") == null) {
            final FontFragment fragment = new FontFragment();
            PhotoEditActivity.currentFragment = fragment;
            fragmentTransaction.b(R.id.fragment_layout, fragment, String.valueOf(fragment));
        } else {
            fragmentTransaction.m(PhotoEditActivity.currentFragment);
        }

        fragmentTransaction.e();
    }
}
