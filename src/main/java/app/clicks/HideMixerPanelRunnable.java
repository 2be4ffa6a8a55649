/*
 * Shared stateless runnable that hides the mixer's static layer layout and shows the locker image
 * in its place. ToggleMixerPanelListener posts it 200 ms after the slide-out animation starts.
 */
package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

/**
 * Hides the side panel.
 */
public final class HideMixerPanelRunnable
        implements Runnable {

    public static final HideMixerPanelRunnable instance = new HideMixerPanelRunnable();

    @Override
    public final void run() {
        PhotoMixerActivity.layerLayout.setVisibility(View.GONE);
        PhotoMixerActivity.lockerImage.setVisibility(View.VISIBLE);
    }
}
