/*
 * Converts between a percent and a delta for four indexed parameters, and decodes paper values
 * from an offset encoding. computeScaledDelta and computeInverseScale undo each other: one scales
 * the span (baseDiff − targetValue) by percent/100, the other divides by that span and multiplies
 * by 100. An index outside 0–3 with a near-zero span yields 0.
 */
package com.huawei.hicreate.app.layer.utils;

public class PaperUtils {
    // lower and upper bound pairs, one pair per parameter index
    private static final int[] rangeBounds = {0, 50, 0, 40, 0, 60, 0, 30};

    public static float computeScaledDelta(int paramIndex, float percent, float targetValue, float baseDiff) {
        float diff = baseDiff - targetValue;
        float rawRange;

        // a zero range falls back to the default bounds of the parameter
        if (Math.abs(diff) <= 1.0E-6F) {
            // The index-to-pair mapping is not in order: index 3 uses the second pair, index 1 the
            // third, and index 2 the fourth, so index 1 with percent 50 gives 50 × 60 / 100 = 30.
            if (paramIndex == 0) {
                rawRange = (float) rangeBounds[1] - rangeBounds[0];
            } else if (paramIndex == 3) {
                rawRange = (float) rangeBounds[3] - rangeBounds[2];
            } else if (paramIndex == 1) {
                rawRange = (float) rangeBounds[5] - rangeBounds[4];
            } else if (paramIndex == 2) {
                rawRange = (float) rangeBounds[7] - rangeBounds[6];
            } else {
                return 0.0F;
            }

            diff = percent * rawRange;
        } else {
            diff *= percent;
        }

        // For example, baseDiff 80, target 20 and percent 25 give 60 × 25 / 100 = 15.
        return diff / 100.0F;
    }

    public static float computeInverseScale(int paramIndex, float delta, float targetValue, float baseDiff) {
        float diff = baseDiff - targetValue;
        float rawRange;

        // a zero range falls back to the default bounds of the parameter
        if (Math.abs(diff) <= 1.0E-6F) {
            if (paramIndex == 0) {
                rawRange = (float) rangeBounds[1] - rangeBounds[0];
            } else if (paramIndex == 3) {
                rawRange = (float) rangeBounds[3] - rangeBounds[2];
            } else if (paramIndex == 1) {
                rawRange = (float) rangeBounds[5] - rangeBounds[4];
            } else if (paramIndex == 2) {
                rawRange = (float) rangeBounds[7] - rangeBounds[6];
            } else {
                return 0.0F;
            }

            diff = delta / rawRange;
        } else {
            diff = delta / diff;
        }

        // With the same span of 60, delta 15 gives 15 / 60 × 100 = 25.
        return diff * 100.0F;
    }

    private PaperUtils() {
    }

    public static float encodePaperValue(float value) {
        // For example, value 2 encodes to 6080.
        return value * 40.0F + 6000.0F;
    }

    public static float decodePaperValue(float baseValue) {
        float factor = 6000.0F;

        // Inputs below 60 clamp to 60, 60 up to under 100 pass unchanged, 100 up to under 6000
        // become 100, and 6080 decodes back to (6080 − 6000) / 40 = 2.
        if (baseValue < 60.0F) {
            baseValue = 60.0F;
        } else if (!(baseValue < 100.0F)) {
            if (baseValue < factor) {
                baseValue = 100.0F;
            } else {
                baseValue = (baseValue - factor) / 40.0F;
            }
        }

        return baseValue;
    }
}
