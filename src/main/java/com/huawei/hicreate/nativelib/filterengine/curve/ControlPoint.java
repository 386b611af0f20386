/*
 * An immutable curve point: both fields are final, so moving a point means building a new one.
 */
package com.huawei.hicreate.nativelib.filterengine.curve;

/**
 * 曲线控制点：输入色阶与输出值
 *
 */
public class ControlPoint {
    private final int color;

    private final int value;

    public ControlPoint(int color, int value) {
        this.color = color;
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public int getValue() {
        return value;
    }
}
