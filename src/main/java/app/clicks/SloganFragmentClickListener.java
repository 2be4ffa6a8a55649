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
        // Hides the other edit panels before the slogan fragment is shown.
        PhotoEditActivity.symbolSeekBar.setVisibility(View.GONE);
        PhotoEditActivity.overlayLayout.setVisibility(View.GONE);
        PhotoEditActivity.flipLayout.setVisibility(View.GONE);
        PhotoEditActivity.adjustLayout.setVisibility(View.GONE);
        PhotoEditActivity.blurSeekBar.setVisibility(View.GONE);
        PhotoEditActivity.gradientLayout.setVisibility(View.GONE);
        PhotoEditActivity.borderRecycler.setVisibility(View.GONE);
        PhotoEditActivity.filterLayout.setVisibility(View.GONE);
        // Clickable, so touches on the fragment area are consumed and do not reach the views
        // beneath.
        PhotoEditActivity.fragmentLayout.setClickable(true);
        activity.fragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = activity.fragmentManager.beginTransaction();
        // A new SloganFragment is created and stored as the current fragment only when
        // findFragmentByTag("SloganFragment") returns null; otherwise the stored current fragment
        // is shown.
        if(activity.fragmentManager.findFragmentByTag("SloganFragment") == null) {
            final SloganFragment fragment = new SloganFragment();
            PhotoEditActivity.currentFragment = fragment;
            fragmentTransaction.add(R.id.fragment_layout, fragment, "SloganFragment");
        } else {
            fragmentTransaction.show(PhotoEditActivity.currentFragment);
        }
        fragmentTransaction.commit();
    }
}
