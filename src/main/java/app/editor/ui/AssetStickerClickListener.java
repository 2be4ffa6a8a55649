/*
 * Adds the tapped asset sticker to the editor and closes the sticker panel. It takes the file name
 * at the holder's adapter position from the fragment's assetNames and opens category/name from the
 * app assets. It decodes that into a Drawable and hands it to the shared
 * PhotoEditActivity.stickerView. Then it removes the fragment and resets the activity's shared
 * static panel fields.
 */
package app.editor.ui;

import android.graphics.drawable.Drawable;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import app.editor.photo.sticker.StickerDrawable;

public final class AssetStickerClickListener implements android.view.View.OnClickListener {
    public final app.editor.ui.StickerFragment.StickerAdapter assetAdapter;
    public final app.editor.ui.StickerFragment.StickerViewHolder holder;

    @Override
    public final void onClick(android.view.View view) {
        app.editor.ui.StickerFragment.StickerAdapter stickerAdapter = this.assetAdapter;
        androidx.recyclerview.widget.RecyclerView.ViewHolder stickerViewHolder = this.holder;
        java.util.Objects.requireNonNull(stickerAdapter);
        java.util.ArrayList names = new java.util.ArrayList(java.util.Arrays.asList(stickerAdapter.fragment.assetNames));
        java.io.InputStream stream = null;
        try {
            android.content.res.AssetManager assets = stickerAdapter.fragment.getContext().getAssets();
            StringBuilder stbuff = new StringBuilder();
            stbuff.append(stickerAdapter.fragment.category);
            stbuff.append("/");
            // Path example: category 7 and the name "a.png" at the tapped position give "7/a.png";
            // the position must fall inside assetNames.
            stbuff.append(((String)names.get(stickerViewHolder.getAdapterPosition())));
            stream = assets.open(stbuff.toString());

        } catch(java.io.IOException e) {
            e.printStackTrace();
        }
        android.graphics.drawable.Drawable drawable = Drawable.createFromStream(stream, null);
        // The stream is closed right after decoding, once the Drawable has been built from it.
        util.AppUtils.close(stream);
        PhotoEditActivity.stickerView.addSticker(new StickerDrawable(drawable));
        androidx.fragment.app.FragmentActivity activity = stickerAdapter.fragment.getActivity();
        java.util.Objects.requireNonNull(activity);
        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        java.util.Objects.requireNonNull(fragmentManager);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is removed in a committed transaction after the sticker is added; the two
        // static fields below are then reset so the activity's state matches the closed panel.
        transaction.remove(stickerAdapter.fragment);
        transaction.commit();
        PhotoEditActivity.currentFragment = null;

        PhotoEditActivity.fragmentLayout.setClickable(false);
    }

    public AssetStickerClickListener(app.editor.ui.StickerFragment.StickerAdapter assetAdapter, app.editor.ui.StickerFragment.StickerViewHolder holder) {
        this.assetAdapter = assetAdapter;
        this.holder = holder;
    }
}
