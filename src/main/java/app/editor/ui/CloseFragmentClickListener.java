package app.editor.ui;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import java.util.Objects;

// 프래그먼트를 닫는 클릭 리스너
public final class CloseFragmentClickListener implements View.OnClickListener {
    public final FontFragment fragment;

    public CloseFragmentClickListener(FontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 프래그먼트를 제거하고, 레이아웃 클릭 상태를 false로 변경
        FontFragment frag = this.fragment;
        // A null result from getActivity() throws NullPointerException here, before any
        // transaction is built.
        androidx.fragment.app.FragmentManager fragmentManager = Objects.requireNonNull(frag.getActivity()).getSupportFragmentManager();
        Objects.requireNonNull(fragmentManager);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(frag);
        transaction.commit();
        PhotoEditActivity.currentFragment = null;
        // Reset only after the removal steps. An exception above leaves the layout clickable.
        PhotoEditActivity.fragmentLayout.setClickable(false);
    }
}
