package app.editor.ui;

import android.view.View;

// 아무 동작도 하지 않는 클릭 리스너
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Stateless, so one shared instance can be set on any view.
     */
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
        // no-op
    }
}
