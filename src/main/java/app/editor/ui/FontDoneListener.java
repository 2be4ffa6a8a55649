package app.editor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.syvavex.multiplephotoblender.activity.PhotoEditActivity;

import java.util.Objects;

import app.editor.photo.sticker.StickerDrawable;

/**
 * Wired to R.id.font_done by FontFragment. The preview, which already carries the typeface, text
 * colour and shadow, is drawn into a bitmap that goes on the canvas as a sticker; then the panel
 * closes like the other close paths.
 */
public final class FontDoneListener implements View.OnClickListener {

    @Override
    public final void onClick(final View view) {
        final FontFragment fragment = this.fragment;
        final TextView preview = fragment.previewText;
        // An empty preview has nothing to draw, so the panel just closes.
        if (preview.getText().length() > 0 && preview.getWidth() > 0 && preview.getHeight() > 0) {
            final Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
            preview.draw(new Canvas(bitmap));
            PhotoEditActivity.stickerView.addSticker(new StickerDrawable(new BitmapDrawable(fragment.getResources(), bitmap)));
        }
        final InputMethodManager inputMethodManager = (InputMethodManager) fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(fragment.textInput.getWindowToken(), 0);
        final androidx.fragment.app.FragmentManager fragmentManager = Objects.requireNonNull(fragment.getActivity()).getSupportFragmentManager();
        fragmentManager.beginTransaction().remove(fragment).commit();
        PhotoEditActivity.currentFragment = null;
        PhotoEditActivity.fragmentLayout.setClickable(false);
    }

    public final FontFragment fragment;

    public FontDoneListener(final FontFragment fragment) {
        this.fragment = fragment;
    }
}
