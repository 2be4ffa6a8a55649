/*
 * Closes the slogan fragment without adding anything. It removes the fragment in a transaction on
 * the activity's fragment manager, then clears PhotoEditActivity.currentFragment and makes the
 * shared fragment layout unclickable.
 */
package app.editor.ui;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import java.util.Objects;

// 슬로건 선택 없이 프래그먼트를 닫는 클릭 리스너
public final class SloganCancelListener implements View.OnClickListener {
    public final SloganFragment fragment;

    public SloganCancelListener(SloganFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SloganFragment frag = this.fragment;
        // SloganFragment 제거
        androidx.fragment.app.FragmentManager fragmentManager = frag.getActivity().getSupportFragmentManager();
        Objects.requireNonNull(fragmentManager);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(frag);
        // commit only schedules the removal, so the static fields below are reset before the
        // fragment is actually gone.
        transaction.commit();
        // 현재 프래그먼트없음, 클릭불가 상태로 변경
        PhotoEditActivity.currentFragment = null;
        PhotoEditActivity.fragmentLayout.setClickable(false);
    }
}
