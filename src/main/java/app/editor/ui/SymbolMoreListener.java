package app.editor.ui;

import android.view.View;

/**
 * Holds only the owning fragment. Each click forwards the owner's getActivity() result to
 * AppUtils.openDeveloperPage.
 */
public final class SymbolMoreListener implements View.OnClickListener {
    public final SymbolFragment owner;

    public SymbolMoreListener(SymbolFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        util.AppUtils.openDeveloperPage(owner.getActivity());
    }
}
