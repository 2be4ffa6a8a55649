package app.editor.ui;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import java.util.Objects;

// 프래그먼트를 닫는 클릭 리스너
public final class CloseEditFragmentClickListener implements View.OnClickListener {
    public final SymbolFragment fragment;

    public CloseEditFragmentClickListener(SymbolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 프래그먼트 제거 및 클릭 상태 제거
        SymbolFragment frag = this.fragment;
        androidx.fragment.app.FragmentManager fragmentManager = Objects.requireNonNull(frag.getActivity()).getSupportFragmentManager();
        // A null result from getActivity() throws NullPointerException here, before any
        // transaction is built.
        Objects.requireNonNull(fragmentManager);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(frag);
        transaction.commit();
        // As on the slogan close path, the next back press then shows the exit dialog.
        PhotoEditActivity.currentFragment = null;
        PhotoEditActivity.fragmentLayout.setClickable(false);
    }
}
