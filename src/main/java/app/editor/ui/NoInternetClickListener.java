/*
 * Shows a short toast asking for an internet connection when its view is clicked, using the symbol
 * fragment's context.
 */
package app.editor.ui;

import com.syvavex.multiplephotoblender.R;

public final class NoInternetClickListener implements android.view.View.OnClickListener {
    public final app.editor.ui.SymbolFragment fragment;

    @Override
    public final void onClick(android.view.View view) {
        android.content.Context context = this.fragment.getContext();
        int message = R.string.toast_internet_connection_required;
        // Duration 0 is Toast.LENGTH_SHORT.
        android.widget.Toast.makeText(context, message, 0).show();
    }

    public NoInternetClickListener(app.editor.ui.SymbolFragment fragment) {
        this.fragment = fragment;
    }
}
