/*
 * Pairs a brush engine Brush with a flag telling whether it was copied. Both are fixed at
 * construction, and the no-argument form leaves the brush null and the flag false.
 */
package com.huawei.hicreate.app.brush.data;

import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;

/**
 * Brush模型封装类
 *
 */
public class BrushWrapper {
    /**
     * brush模型
     */
    private Brush brush;

    private boolean copied;

    public BrushWrapper() {
    }

    public BrushWrapper(Brush brush, boolean copied) {
        this.brush = brush;
        this.copied = copied;
    }

    public Brush getBrush() {
        return brush;
    }

    public boolean isCopied() {
        return copied;
    }
}
