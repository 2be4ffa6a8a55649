/*
 * Toggles every child of the fragment's background layout between locked and unlocked on each
 * click. It flips the lockState string and swaps the lock icon. It then walks the children,
 * setting a matching content description and touch listener on each, and finally calls the
 * fragment's updateLocks.
 */
package app.editor.ui;

import android.view.View;

import app.photo.blend.touch.LayerTouchListener;

import com.syvavex.multiplephotoblender.R;

public final class LockAllToggleListener implements View.OnClickListener {
    public final LockPanelFragment owner;

    public LockAllToggleListener(LockPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // 자식 뷰가 없으면 동작하지 않음
        LockPanelFragment fragment = owner;
        // With no children there is nothing to lock, so lockState and the icon are left unchanged
        // as well.
        if (fragment.backgroundLayout.getChildCount() == 0) {
            return;
        }
        // 락/언락 토글
        if (fragment.lockState.equals("Lock_All")) {
            fragment.lockState = "UnLock_All";
            fragment.lockIcon.setImageResource(R.drawable.on_fp);
        } else {
            // Every value other than Lock_All lands here, not only UnLock_All.
            fragment.lockState = "Lock_All";
            fragment.lockIcon.setImageResource(R.drawable.off_fp);
        }
        // 모든 자식에 대해 락/언락 적용
        String currentLockState = fragment.lockState;
        final int count = fragment.backgroundLayout.getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            View child = fragment.backgroundLayout.getChildAt(i);
            // Locked children get a null listener, which removes touch handling. Each unlocked
            // child gets its own fresh LayerTouchListener.
            View.OnTouchListener touchListener = currentLockState.equals("Lock_All") ? null : new LayerTouchListener();
            if (currentLockState.equals("Lock_All")) {
                child.setContentDescription("Locked");
            } else {
                child.setContentDescription("Unlocked");
            }
            child.setOnTouchListener(touchListener);
        }
        // Called only after every child has its new description and listener.
        fragment.updateLocks();
    }
}
