package app.editor.ui;

import android.view.View;

// 패널 애니메이션 종료 후, layerLayout을 GONE 처리하고 lockerView를 VISIBLE 처리
public final class HidePanelRunnable implements Runnable {
    public final LockPanelFragment owner;

    public HidePanelRunnable(LockPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Posted by SlidePanelHideListener after its 200 ms delay. It swaps the panel for the
        // locker button that reopens it.
        owner.layerLayout.setVisibility(View.GONE);
        owner.lockerView.setVisibility(View.VISIBLE);
    }
}
