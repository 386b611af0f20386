/*
 * Maps each auxiliary guide style to the fixed integer code that
 * DrawingGuideEngine.setAuxiliaryLineType sends to native code.
 */
package com.huawei.hicreate.nativelib.drawingguideengine;

/**
 * 辅助线类型枚举
 */
public enum AuxiliaryLineType {
    /**
     * 网格类型
     */
    GRIDE(1),
    /**
     * 等距类型
     */
    ISOMETRIC(2),
    /**
     * 透视线类型
     */
    PERSPECTIVE(3),
    /**
     * 对称线类型
     */
    SYMMETRY(4);

    private int rawValue;

    AuxiliaryLineType(int value) {
        rawValue = value;
    }

    public int getRawValue() {
        return rawValue;
    }
}
