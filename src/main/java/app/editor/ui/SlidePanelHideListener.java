/*
 * On a click, slides the lock panel's layer layout off to the left; after 200 ms a
 * HidePanelRunnable hides it and shows the locker view.
 */
package app.editor.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

// slide panel 숨기기 클릭 리스너
public final class SlidePanelHideListener implements View.OnClickListener {
    public final LockPanelFragment owner;

    public SlidePanelHideListener(LockPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        LockPanelFragment fragment = owner;
        // A click while the panel is GONE or INVISIBLE does nothing.
        if (fragment.layerLayout.getVisibility() == View.VISIBLE) {
            // 화면 밖으로 슬라이드 아웃 후 GONE 처리
            fragment.layerLayout.animate()
                    .translationX(-fragment.layerLayout.getRight())
                    .setDuration(200)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
            // The delay equals the animation length; a panel whose right edge is at 300 px moves
            // 300 px left, fully off screen.
            new Handler().postDelayed(new HidePanelRunnable(fragment), 200);
        }
    }
}
