// Stand-in for the UI kit's cubic Bezier interpolator: the curve from (0,0) to (1,1) through the
// two given control points.
package com.huawei.uikit.hwcommon.anim;

import android.view.animation.Interpolator;

public class HwCubicBezierInterpolator implements Interpolator {
    private static final int ITERATIONS = 20;

    private final float x1;

    private final float y1;

    private final float x2;

    private final float y2;

    public HwCubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f || input >= 1f) {
            return Math.max(0f, Math.min(1f, input));
        }
        // x(t) rises monotonically for control x in [0, 1], so bisection finds the t for input.
        float low = 0f;
        float high = 1f;
        float t = input;
        for (int i = 0; i < ITERATIONS; i++) {
            t = (low + high) / 2;
            if (bezier(t, x1, x2) < input) {
                low = t;
            } else {
                high = t;
            }
        }
        return bezier(t, y1, y2);
    }
}
