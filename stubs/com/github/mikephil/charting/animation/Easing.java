// Stand-in for MPAndroidChart (not served here): the members the app calls, drawing its data plainly.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseOutCubic = input -> 1 - (float) Math.pow(1 - input, 3);
}
