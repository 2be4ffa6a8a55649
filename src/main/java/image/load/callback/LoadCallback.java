package image.load.callback;

import com.squareup.picasso.Callback;

/**
 * Picasso's image-load callback under the names the symbol cells use: a finished load hides the
 * cell's spinner, a failed one reports the item as not found.
 */
public interface LoadCallback extends Callback {

    void hideView();

    void showNotFound();

    @Override
    default void onSuccess() {
        hideView();
    }

    @Override
    default void onError() {
        showNotFound();
    }
}
