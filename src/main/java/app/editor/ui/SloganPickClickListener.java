package app.editor.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.editor.photo.sticker.StickerDrawable;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import util.AppUtils;

// 슬로건(문구) 리스트에서 아이템 클릭 리스너
public final class SloganPickClickListener implements View.OnClickListener {
    public final SloganFragment.SloganAdapter adapter;
    public final SloganFragment.SloganViewHolder holder;

    public SloganPickClickListener(SloganFragment.SloganAdapter adapter, SloganFragment.SloganViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // 슬로건 리스트에서 선택된 위치의 파일명 얻기
        SloganFragment.SloganAdapter sAdapter = this.adapter;
        // The index comes from holder.getAdapterPosition(). A value outside assetNames throws
        // IndexOutOfBoundsException at get.
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(sAdapter.fragment.assetNames));

        InputStream inputStream = null;
        try {
            // slogan/해당 파일명에서 Drawable 생성
            inputStream = adapter.fragment.getContext().getAssets().open("slogan/" + arrayList.get(holder.getAdapterPosition()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable createFromStream = Drawable.createFromStream(inputStream, null);
        AppUtils.close(inputStream);

        // stickerView에 추가
        PhotoEditActivity.stickerView.addSticker(new StickerDrawable(createFromStream));

        // SloganFragment 닫기
        androidx.fragment.app.FragmentManager fragmentManager = adapter.fragment.getActivity().getSupportFragmentManager();
        // A null fragment manager throws here, after the sticker has already been added.
        Objects.requireNonNull(fragmentManager);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(adapter.fragment);
        transaction.commit();

        // Cleared after the removal steps, as on every close path.
        PhotoEditActivity.currentFragment = null;

        // 클릭 가능 상태 해제
        PhotoEditActivity.fragmentLayout.setClickable(false);
    }
}
