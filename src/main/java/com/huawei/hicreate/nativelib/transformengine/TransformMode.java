/*
 * Transform modes, each holding the int code that TransformManager.setTransformMode sends to
 * native code; no named TransformManager setter uses UNKNOWN.
 */
package com.huawei.hicreate.nativelib.transformengine;

/**
 * 变形类型枚举类
 */

public enum TransformMode {
    UNKNOWN(-1), // 未设置，默认值
    FREEFORM(0), // 自由变形
    UNIFORM(1), // 等比自由变形
    DISTORFORM(2), // 透视变形，角度选区变形，单指拖动左上右下控制点进行变形
    WARPFORM(3);// 弯曲变形

    private int rawValue;

    TransformMode(int rawValue) {
        this.rawValue = rawValue;
    }

    int getRawValue() {
        return rawValue;
    }
}
