/*
 * Tonal ranges that a color balance adjustment targets, with the integer code ColorBalance sends
 * to native code; UNKNOWN is -1.
 */
package com.huawei.hicreate.nativelib.filterengine.colorbalance;

/**
 * 调色器类型
 */
public enum BalanceType {
    /**
     * 无效值
     */
    UNKNOWN(-1),
    /**
     * 阴影部分
     */
    SHADOWS(0),
    /**
     * 中间调
     */
    MIDTONES(1),
    /**
     * 高光部分
     */
    HIGHLIGHTS(2);

    private int rawValue;

    BalanceType(int value) {
        rawValue = value;
    }

    public int getRawValue() {
        return rawValue;
    }
}
