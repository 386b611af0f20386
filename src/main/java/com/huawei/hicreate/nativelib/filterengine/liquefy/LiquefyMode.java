/*
 * Gives each liquefy mode the int code handed to native code through getRawValue. UNKNOWN carries
 * -1; the others carry 0 to 6 in declaration order.
 */
package com.huawei.hicreate.nativelib.filterengine.liquefy;

/**
 * Liquefy 模式：分别为推移、顺时针旋转、逆时针旋转、收缩、扩展、晶化、边缘。
 *
 */
public enum LiquefyMode {
    /**
     * 未知类型
     */
    UNKNOWN(-1),

    /**
     * 推移
     */
    PUSH(0),

    /**
     * 顺时针旋转
     */
    TWIRL_RIGHT(1),

    /**
     * 逆时针旋转
     */
    TWIRL_LEFT(2),

    /**
     * 收缩
     */
    PINCH(3),

    /**
     * 扩展
     */
    EXPEND(4),

    /**
     * 晶化
     */
    CRYSTALS(5),

    /**
     * 边缘
     */
    EDGE(6);

    private int rawValue;

    LiquefyMode(int value) {
        rawValue = value;
    }

    public int getRawValue() {
        return rawValue;
    }
}
