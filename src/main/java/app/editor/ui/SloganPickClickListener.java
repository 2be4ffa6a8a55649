package app.editor.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.editor.sticker.StickerDrawable;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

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
        // The index comes from holder.e(). A value outside assetNames throws
        // IndexOutOfBoundsException at get.
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(sAdapter.fragment.assetNames));

        InputStream inputStream = null;
        try {
            // slogan/해당 파일명에서 Drawable 생성
            inputStream = adapter.fragment.k().getAssets().open("slogan/" + arrayList.get(holder.e()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable createFromStream = Drawable.createFromStream(inputStream, null);

        // stickerView에 추가
        PhotoEditActivity.stickerView.addSticker(new StickerDrawable(createFromStream));

        // SloganFragment 닫기
        b.k.a.k fragmentManager = (b.k.a.k) adapter.fragment.g().k();
        // A null fragment manager throws here, after the sticker has already been added.
        Objects.requireNonNull(fragmentManager);
        b.k.a.a_2 transaction = new b.k.a.a_2(fragmentManager);
        transaction.l(adapter.fragment);
        transaction.e();

        // Cleared only after the removal steps. The symbol and font close paths leave it
        // unchanged.
        PhotoEditActivity.currentFragment = null;

        // 클릭 가능 상태 해제
        PhotoEditActivity.fragmentLayout.setClickable(false);
    }
}
