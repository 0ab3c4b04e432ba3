package interpolator;

import android.view.animation.Interpolator;

/**
 * Eases a breath in and out: slow at both ends, fastest in the middle.
 */
public class BreathingInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (1 - Math.cos(input * Math.PI)) / 2f;
    }
}
