package com.huawei.hicreate.nativelib.filterengine.curve;

/**
 * Operation type
 */
public enum OperationType {
    /**
     * curve changed
     */
    CHANGE(0),
    /**
     * control point added
     */
    ADD(1),
    /**
     * control point removed
     */
    DELETE(2);

    /**
     * Raw values 0 to 2 are sent to nativeFinishOperation. getRawValue is only reachable within
     * this package.
     */
    private int rawValue;

    OperationType(int value) {
        this.rawValue = value;
    }

    protected int getRawValue() {
        return rawValue;
    }
}
