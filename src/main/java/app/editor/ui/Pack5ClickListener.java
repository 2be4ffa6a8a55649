/*
 * On a click, opens sticker pack 5 in the owning sticker fragment. It saves the category, lists
 * the names in asset folder "5", and then gives the recycler view a new sticker adapter and a
 * three-column vertical grid.
 */
package app.editor.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.io.IOException;

public final class Pack5ClickListener implements View.OnClickListener {
    public final StickerFragment owner;

    public Pack5ClickListener(StickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // 클릭 시 해당 팩 번호
        int packNumber = 5;
        StickerFragment fragment = owner;
        fragment.category = packNumber;
        // 해당 팩의 스티커 파일명 목록 불러오기
        try {
            fragment.assetNames = fragment.requireContext().getAssets().list(String.valueOf(packNumber));
        } catch (IOException e) {
            // An IOException is only printed, so assetNames keeps whatever it held before and the
            // adapter is still created.
            e.printStackTrace();
        }
        // 스티커 어댑터/레이아웃 설정 (항상 동일 구조)
        fragment.recyclerView.setAdapter(fragment.new StickerAdapter());
        GridLayoutManager layoutManager =
                new GridLayoutManager(fragment.getActivity(), 3, GridLayoutManager.VERTICAL, false);
        fragment.recyclerView.setLayoutManager(layoutManager);
    }
}
