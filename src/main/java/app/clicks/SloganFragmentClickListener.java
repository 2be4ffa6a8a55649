package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.R;
import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import app.editor.ui.SloganFragment;

/**
 * Shows the slogan fragment.
 */
public final class SloganFragmentClickListener
        implements View.OnClickListener {

    public final PhotoEditActivity activity;

    public SloganFragmentClickListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Hides the other edit panels, except flipLayout and adjustLayout, before the slogan
        // fragment is shown.
        PhotoEditActivity.symbolSeekBar.setVisibility(View.GONE);
        PhotoEditActivity.overlayLayout.setVisibility(View.GONE);
        PhotoEditActivity.blurSeekBar.setVisibility(View.GONE);
        PhotoEditActivity.gradientLayout.setVisibility(View.GONE);
        PhotoEditActivity.borderRecycler.setVisibility(View.GONE);
        PhotoEditActivity.filterLayout.setVisibility(View.GONE);
        // Clickable, so touches on the fragment area are consumed and do not reach the views
        // beneath.
        PhotoEditActivity.fragmentLayout.setClickable(true);
        b.k.a.k fragmentManagerImpl = (b.k.a.k) (activity.fragmentManager = activity.k());
        b.k.a.a_2 fragmentTransaction = new b.k.a.a_2(fragmentManagerImpl);
        // A new SloganFragment is created and stored as the current fragment only when
        // a("SloganFragment") returns null; otherwise the stored current fragment goes to m.
        if(activity.fragmentManager.a("SloganFragment") == null) {
            final SloganFragment fragment = new SloganFragment();
            PhotoEditActivity.currentFragment = fragment;
            fragmentTransaction.b(R.id.fragment_layout, fragment, String.valueOf(fragment));
        } else {
            fragmentTransaction.m(PhotoEditActivity.currentFragment);
        }
        fragmentTransaction.e();
    }
}
