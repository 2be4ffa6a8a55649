/*
 * Maps progress f to 1 − e^(−5f)·cos(20f), an oscillation that starts at 0 and settles toward 1.
 */
package app.animation;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    public ElasticInterpolator(double amplitude, double frequency) {
    }

    @Override
    public float getInterpolation(float f) {
        double cos = (Math.pow(Math.E, -f / 0.2d) * (-1.0d)) * Math.cos(f * 20.0d);
        return (float) (cos + 1.0d);
    }
}
