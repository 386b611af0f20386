package com.huawei.hicreate.nativelib.filterengine.gradient;

/**
 * Operation type
 */
public enum OperationType {
    /**
     * Unknown operation type.
     */
    UNKNOWN(-1),
    /**
     * Switch Tab.
     */
    SWITCH(1),
    /**
     * Adjust Slider.
     * **/
    ADJUST(2),
    /**
     * AddColor.
     * **/
    ADD_COLOR(3),
    /**
     * DelColor.
     * **/
    DEL_COLOR(4),
    /**
     * Add Operation.
     * **/
    ADD(5),
    /**
     * Delete Operation.
     * **/
    DEL(6),
    /**
     * Rename Operation.
     * **/
    RENAME(7),
    /**
     * Edit Operation.
     * **/
    EDIT(8);
    /**
     * Raw values run from 1 to 8 with 0 unused. UNKNOWN (-1) is what OperationData falls back to
     * for an unmatched value.
     */
    private int rawValue;

    OperationType(int value) {
        this.rawValue = value;
    }

    protected int getRawValue() {
        return rawValue;
    }
}
