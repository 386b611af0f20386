package com.huawei.hicreate.nativelib.filterengine.curve;

/**
 * Curve type
 */
public enum CurveType {
    /**
     * unknown curve type
     */
    UNKNOWN(-1),
    /**
     * rgb composite curve type
     */
    RGB(0b0111), // RED | GREEN | BLUE
    /**
     * red curve type
     */
    RED(0b0001),
    /**
     * green curve type
     */
    GREEN(0b0010),
    /**
     * blue curve type
     */
    BLUE(0b0100);

    /**
     * Each channel is one bit, and RGB is RED | GREEN | BLUE, so it is 0b0111 = 7. UNKNOWN is -1.
     */
    private int rawValue;

    CurveType(int value) {
        this.rawValue = value;
    }

    public int getRawValue() {
        return rawValue;
    }
}
