/*
 * Shared listener that moves the layer view's history index one step forward when a later
 * path-history entry exists. It then resets the view to its original bitmap and refreshes the
 * pixel buffer from the display bitmap. At the end of the history a click changes nothing.
 */
package app.clicks;

import android.view.View;

import com.syvavex.multiplephotoblender.activity.PhotoMixerActivity;

import app.brush.BlurBrushView;

/**
 * Steps forward in the brush history.
 */
public final class RedoClickListener
        implements View.OnClickListener {

    public static final RedoClickListener instance = new RedoClickListener();

    @Override
    public final void onClick(View v) {
        BlurBrushView blurBrushView = PhotoMixerActivity.layerView;
        android.util.Log.i("testings", (blurBrushView.historyIndex + 1 >= blurBrushView.pathHistory.size())+" Curindx "+blurBrushView.historyIndex+" "+blurBrushView.pathHistory.size());

        // Example: with historyIndex 1 and three entries, 2 < 3, so the index becomes 2; with
        // historyIndex 2, 3 < 3 fails and nothing happens. From -1, the index goes to 0.
        if(blurBrushView.historyIndex + 1 < blurBrushView.pathHistory.size()) {

            blurBrushView.setImageBitmap(blurBrushView.originalBitmap);
            android.util.Log.i("testings", " Empty "+blurBrushView.pathHistory.get(blurBrushView.historyIndex + 1).isEmpty());

            blurBrushView.historyIndex++;
            if (blurBrushView.displayBitmap != null) {
                // The whole display bitmap is copied into pixels from offset 0, with a stride
                // equal to its width.
                blurBrushView.displayBitmap.getPixels(blurBrushView.pixels, 0, blurBrushView.displayBitmap.getWidth(), 0, 0, blurBrushView.displayBitmap.getWidth(), blurBrushView.displayBitmap.getHeight());
            }
        }
    }
}
