/*
 * Flip axes, each holding the int code that TransformManager.flip sends to native code.
 */
package com.huawei.hicreate.nativelib.transformengine;

/**
 * 镜像输入枚举类
 */

public enum FlipDirection {
    HORIZONTAL(0), VERTICAL(1);

    private int rawValue;

    FlipDirection(int rawValue) {
        this.rawValue = rawValue;
    }

    int getRawValue() {
        return rawValue;
    }
}
