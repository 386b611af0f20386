/*
 * Holds one gradient map operation: slider value, color list, optional extra bytes, reset flag and
 * operation kind. The constructor turns a raw integer code into an OperationType, and the getters
 * return the stored fields as they are.
 */
package com.huawei.hicreate.nativelib.filterengine.gradient;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import java.util.Optional;
import java.util.stream.Stream;

/**
 * Operation data
 */
public class OperationData {
    private int value;
    private GradientColor[] colors;
    /**
     * Stays UNKNOWN when the raw code matches no constant (for example 0 or 9), so
     * getOperationType never returns null.
     */
    private OperationType operationType = OperationType.UNKNOWN;
    private boolean isReset;
    private byte[] extraData;

    // hide constructor
    protected OperationData(@IntRange(from = 0, to = 100) int value, @NonNull @Size(min = 2) GradientColor[] colors,
            int operationType, byte[] extraData, boolean isReset) {
        this.value = value;
        this.colors = colors;
        this.isReset = isReset;
        this.extraData = extraData;

        // Scans the constants for an equal raw value; for example 3 resolves to ADD_COLOR.
        Optional<OperationType> optional = Stream.of(OperationType.values())
                .filter(it -> it.getRawValue() == operationType)
                .findFirst();
        if (optional.isPresent()) {
            this.operationType = optional.get();
        }
    }

    /**
     * get color list in operation data
     */
    @NonNull
    @Size(min = 2)
    public GradientColor[] getColors() {
        // Returns the array given to the constructor, not a copy.
        return colors;
    }

    /**
     * get extra data in operation data
     */
    @Nullable
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * get operation type in operation data
     */
    public OperationType getOperationType() {
        return operationType;
    }

    /**
     * get value in operation data
     */
    @IntRange(from = 0, to = 100)
    public int getValue() {
        return value;
    }

    /**
     * whether is reset operation
     */
    public boolean isReset() {
        return isReset;
    }
}
