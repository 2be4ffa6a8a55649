/*
 * Ignores every color change; the shared instance fills a listener slot when no reaction is
 * wanted.
 */
package app.editor.ui;

import color.picker.listener.ColorPickListener;

public final class NoOpColorListener implements ColorPickListener {
    public static final NoOpColorListener instance = new NoOpColorListener();

    @Override
    public final void onColorChanged(int color) {
        // no-op
    }
}
