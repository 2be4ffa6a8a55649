package app.editor.ui;

import android.view.View;

/**
 * Holds only the owning fragment. Each click forwards the owner's g() result to f_2.P.
 */
public final class FragmentActionClickListener implements View.OnClickListener {
    public final SymbolFragment owner;

    public FragmentActionClickListener(SymbolFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        b.g.b.f_2.P(owner.g());
    }
}
