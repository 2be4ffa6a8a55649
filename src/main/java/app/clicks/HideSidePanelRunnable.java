/*
 * Shared stateless runnable with the same effect as HideMixerPanelRunnable: the static layer
 * layout on PhotoMixerActivity becomes GONE and the locker image becomes VISIBLE.
 */
package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

/**
 * Hides the side panel.
 */
public final class HideSidePanelRunnable
        implements Runnable {

    public static final HideSidePanelRunnable instance = new HideSidePanelRunnable();

    @Override
    public final void run() {
        PhotoMixerActivity.layerLayout.setVisibility(View.GONE);
        PhotoMixerActivity.lockerImage.setVisibility(View.VISIBLE);
    }
}
