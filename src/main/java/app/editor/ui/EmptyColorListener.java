/*
 * Supplies one shared ColorPickListener whose onColorChanged ignores the color it receives.
 */
package app.editor.ui;

    // Singleton.
    public final class EmptyColorListener implements color.picker.listener.ColorPickListener {
        public static final EmptyColorListener INSTANCE;
        
        @Override
        public final void onColorChanged(final int n) {
        }
        
        static {
            INSTANCE = new EmptyColorListener();
        }
    }
