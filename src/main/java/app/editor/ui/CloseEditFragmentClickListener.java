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
        b.k.a.k fragmentManager = (b.k.a.k) Objects.requireNonNull(frag.g()).k();
        // A null result from g() throws NullPointerException here, before any transaction is
        // built.
        Objects.requireNonNull(fragmentManager);
        b.k.a.a_2 transaction = new b.k.a.a_2(fragmentManager);
        transaction.l(frag);
        transaction.e();
        // Unlike the slogan close path, PhotoEditActivity.currentFragment is left unchanged here.
        PhotoEditActivity.fragmentLayout.setClickable(false);
    }
}
