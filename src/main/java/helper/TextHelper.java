/*
 * Two static helpers. One inflates a layout with the parent's context. The other gives an
 * animation an ElasticInterpolator built from an amplitude and a frequency.
 */
package helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import app.animation.ElasticInterpolator;

/**
 * Inflates rows and gives the buttons' bounce animation its elastic curve.
 */
public class TextHelper {

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        // The parent only supplies the context. root and attach decide whether the inflated view
        // is attached and where.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }

    public static void setBounceInterpolator(double amplitude, double frequency, Animation animation) {
        animation.setInterpolator(new ElasticInterpolator(amplitude, frequency));
    }
}
