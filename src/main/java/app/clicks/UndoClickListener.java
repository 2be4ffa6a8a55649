/*
 * Shared listener that resets the layer view to its original bitmap on every click. While
 * historyIndex is at least 0, it also steps the index back by one and copies the display bitmap
 * into the pixel buffer. The index can reach -1, from which RedoClickListener moves forward to
 * entry 0.
 */
package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

import app.brush.BlurBrushView;

/**
 * Steps back in the brush history.
 */
public final class UndoClickListener
        implements View.OnClickListener {

    public static final UndoClickListener instance = new UndoClickListener();

    @Override
    public final void onClick(View v) {
        BlurBrushView blurBrushView = PhotoMixerActivity.layerView;
        // The reset to the original bitmap happens before the index check, so it runs even when
        // there is nothing left to undo.
        blurBrushView.setImageBitmap(blurBrushView.originalBitmap);
        android.util.Log.i("testings", " Curindx "+blurBrushView.historyIndex);

        // Example: from historyIndex 0 the index becomes -1; a further click still resets the
        // bitmap but leaves the index at -1.
        if(blurBrushView.historyIndex >= 0) {
            blurBrushView.historyIndex--;
            if(blurBrushView.displayBitmap != null) {
                blurBrushView.displayBitmap.getPixels(blurBrushView.pixels, 0, blurBrushView.displayBitmap.getWidth(), 0, 0, blurBrushView.displayBitmap.getWidth(), blurBrushView.displayBitmap.getHeight());
            }
            android.util.Log.i("testings", new StringBuilder(" Curindx ").append(blurBrushView.historyIndex).toString());
        }
    }
}
