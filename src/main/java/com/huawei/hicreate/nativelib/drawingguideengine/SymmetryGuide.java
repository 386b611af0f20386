/*
 * Maps each symmetry mode to the integer code that DrawingGuideEngine.setSymmetryGuide sends to
 * native code, with 0 kept for the UNKNOW constant.
 */
package com.huawei.hicreate.nativelib.drawingguideengine;

/**
 * 对称线类型枚举
 */
public enum SymmetryGuide {
    /**
     * 未知
     */
    UNKNOW(0),
    /**
     * 垂直对称
     */
    VERTICAL(1),
    /**
     * 水平对称
     */
    HORIZONTAL(2),
    /**
     * 四象限对称
     */
    FOUR_QUADRANTS(3),
    /**
     * 径向对称
     */
    RADIAL(4);

    private int rawValue;

    SymmetryGuide(int value) {
        rawValue = value;
    }

    public int getRawValue() {
        return rawValue;
    }
}
