package com.syvavex.multiplephotoblender.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.syvavex.multiplephotoblender.AppHost;
import com.syvavex.multiplephotoblender.R;

/**
 * Pictures for the edit screen (AppHost.openEditScreen opens it as the mixer does) and a user's touches on it.
 */
final class EditScreen {
    private EditScreen() {
    }

    /** A picture in four colours: red top left, green top right, blue bottom left, yellow bottom right. */
    static Bitmap quadrants(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, width / 2, height / 2);
        canvas.drawColor(Color.RED);
        canvas = new Canvas(bitmap);
        canvas.clipRect(width / 2, 0, width, height / 2);
        canvas.drawColor(Color.GREEN);
        canvas = new Canvas(bitmap);
        canvas.clipRect(0, height / 2, width / 2, height);
        canvas.drawColor(Color.BLUE);
        canvas = new Canvas(bitmap);
        canvas.clipRect(width / 2, height / 2, width, height);
        canvas.drawColor(Color.YELLOW);
        return bitmap;
    }

    /** AppHost.drag, then 50 ms for the edit screen to apply the bar's value. */
    static void drag(SeekBar bar, float share) {
        AppHost.drag(bar, share);
        AppHost.idle(50);
    }

    /** Taps the row at the position of a panel list, scrolling it into view first. */
    static void pick(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.idle(100);
        AppHost.click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemImageView));
        AppHost.idle(300);
    }
}
