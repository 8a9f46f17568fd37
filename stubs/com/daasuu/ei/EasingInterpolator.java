// Stand-in for EasingInterpolator (not served), which the served ShineButton animates with: the curve quartic out.
package com.daasuu.ei;

import android.animation.TimeInterpolator;

public class EasingInterpolator implements TimeInterpolator {

    public EasingInterpolator(Ease ease) {
    }

    @Override
    public float getInterpolation(float input) {
        return 1 - (float) Math.pow(1 - input, 4);
    }
}
