// Stand-in for the AVLoadingIndicatorView library (com.wang.avi): a View usable from XML that draws
// the named indicator; only the ball-pulse indicator the app names is drawn (three dots).
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicatorName;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setIndicator(String indicatorName) {
        if (!"BallPulseIndicator".equals(indicatorName)) {
            Log.e("AVLoadingIndicatorView", "This stand-in draws only BallPulseIndicator, not " + indicatorName);
            return;
        }
        this.indicatorName = indicatorName;
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indicatorName == null) {
            return;
        }
        // three dots side by side across the view's width
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f) * 0.8f;
        for (int index = 0; index < 3; index++) {
            canvas.drawCircle(getWidth() * (2 * index + 1) / 6f, getHeight() / 2f, radius, paint);
        }
    }
}
