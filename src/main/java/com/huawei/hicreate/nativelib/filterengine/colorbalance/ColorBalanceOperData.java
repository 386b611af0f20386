/*
 * Immutable snapshot of color balance settings for all three tonal ranges, together with the range
 * an operation targeted and a reset flag. The constructor copies the three float arrays element by
 * element, reading index 0 as cyan-red, 1 as magenta-green and 2 as yellow-blue. Only getters
 * follow, so later changes to the source arrays do not show here.
 */
package com.huawei.hicreate.nativelib.filterengine.colorbalance;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Size;

/**
 * 调色滤镜操作数据
 */
public class ColorBalanceOperData {
    private BalanceType operationType;
    private boolean isReset;
    /**
     * The FloatRange annotations are checked by lint only; the constructor stores the values as
     * given, without clamping.
     */
    @FloatRange(from = -1, to = 1)
    private float shadowCyan2Red;
    @FloatRange(from = -1, to = 1)
    private float shadowMagenta2Green;
    @FloatRange(from = -1, to = 1)
    private float shadowYellow2Blue;
    @FloatRange(from = -1, to = 1)
    private float midtonCyan2Red;
    @FloatRange(from = -1, to = 1)
    private float midtonMagenta2Green;
    @FloatRange(from = -1, to = 1)
    private float midtonYellow2Blue;
    @FloatRange(from = -1, to = 1)
    private float highlightCyan2Red;
    @FloatRange(from = -1, to = 1)
    private float highlightMagenta2Green;
    @FloatRange(from = -1, to = 1)
    private float highlightYellow2Blue;

    /**
     * protected, so instances come from this package or from subclasses. Each array needs at least
     * three elements or ArrayIndexOutOfBoundsException is thrown, and any extra elements are
     * ignored.
     */
    protected ColorBalanceOperData(BalanceType type, @NonNull @Size(3) float[] shadow,
                                   @NonNull @Size(3) float[] midtone, @NonNull @Size(3) float[] highlight, boolean isReset) {
        operationType = type;
        this.isReset = isReset;
        // For example, shadow {0.2, -0.5, 1} gives shadowCyan2Red 0.2, shadowMagenta2Green -0.5
        // and shadowYellow2Blue 1.
        shadowCyan2Red = shadow[0];
        shadowMagenta2Green = shadow[1];
        shadowYellow2Blue = shadow[2];
        midtonCyan2Red = midtone[0];
        midtonMagenta2Green = midtone[1];
        midtonYellow2Blue = midtone[2];
        highlightCyan2Red = highlight[0];
        highlightMagenta2Green = highlight[1];
        highlightYellow2Blue = highlight[2];
    }

    @FloatRange(from = -1, to = 1)
    public float getHighlightCyan2Red() {
        return highlightCyan2Red;
    }

    @FloatRange(from = -1, to = 1)
    public float getHighlightMagenta2Green() {
        return highlightMagenta2Green;
    }

    @FloatRange(from = -1, to = 1)
    public float getHighlightYellow2Blue() {
        return highlightYellow2Blue;
    }

    @FloatRange(from = -1, to = 1)
    public float getMidtonCyan2Red() {
        return midtonCyan2Red;
    }

    @FloatRange(from = -1, to = 1)
    public float getMidtonMagenta2Green() {
        return midtonMagenta2Green;
    }

    @FloatRange(from = -1, to = 1)
    public float getMidtonYellow2Blue() {
        return midtonYellow2Blue;
    }

    public BalanceType getOperationType() {
        return operationType;
    }

    @FloatRange(from = -1, to = 1)
    public float getShadowCyan2Red() {
        return shadowCyan2Red;
    }

    @FloatRange(from = -1, to = 1)
    public float getShadowMagenta2Green() {
        return shadowMagenta2Green;
    }

    @FloatRange(from = -1, to = 1)
    public float getShadowYellow2Blue() {
        return shadowYellow2Blue;
    }

    /**
     * Returns the flag passed at construction, which is set independently of the stored values.
     */
    public boolean isReset() {
        return isReset;
    }
}
