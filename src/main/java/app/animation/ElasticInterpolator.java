package app.animation;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    public ElasticInterpolator(double d, double d2) {
    }

    @Override
    public float getInterpolation(float f) {
        double d = - f;
        double d2 = f;
        // 1 - e^(-5f)·cos(20f): 0 at f=0, swinging around 1 and settling there.
        double cos = (Math.pow(2.718281828459045d, d / 0.2d) * (-1.0d)) * Math.cos(d2 * 20.0d);
        return (float) (cos + 1.0d);
    }
}
