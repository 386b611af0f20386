package com.huawei.hicreate.nativelib.filterengine.gradient;

import android.view.MotionEvent;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.filterengine.BaseFilter;

/**
 * Gradient Map Library encapsulates algorithms to change gradient map.
 */
public class GradientMap extends BaseFilter<GradientMapOperCallback> {
    /**
     * Initializes gradient map library with value and colors.
     *
     * @param value  gradient value percentage in the range of [0, 100].
     * @param colors Size(min = 2) Gradient colors list.
     */
    public GradientMap(@IntRange(from = 0, to = 100) int value, @NonNull @Size(min = 2) GradientColor[] colors) {
        // Same as the three-argument constructor, with null extra data.
        this(value, colors, null);
    }

    /**
     * Initializes gradient map library with value, colors and extra data.
     *
     * @param value  gradient value percentage in the range of [0, 100].
     * @param colors Gradient colors list.
     * @param extraData extra data.
     */
    public GradientMap(@IntRange(from = 0, to = 100) int value, @NonNull @Size(min = 2) GradientColor[] colors,
            @Nullable byte[] extraData) {
        // The constructor does not check the colour count. Only setGradientColors rejects lists
        // shorter than 2.
        nativeInitGradientMap(value, colors, extraData);
    }

    /**
     * finish operation
     *
     * @param operationType gradient map operation type.
     * @return error code.
     */
    public int finishOperation(OperationType operationType) {
        // Same as the two-argument overload, with null extra data.
        return nativeFinishOperation(operationType.getRawValue(), null);
    }

    /**
     * finish operation
     *
     * @param operationType gradient map operation type.
     * @param extraData extra data.
     * @return error code.
     */
    public int finishOperation(OperationType operationType, @Nullable byte[] extraData) {
        return nativeFinishOperation(operationType.getRawValue(), extraData);
    }

    @Override
    public boolean processMotionEvent(MotionEvent event) {
        // gradient map library does not need motion event.
        return false;
    }

    @Override
    public int registerOperCallback(@NonNull GradientMapOperCallback callback) {
        super.registerOperCallback(callback);
        // The base class registers first, then native gets the same callback. Only the native
        // result is returned.
        return nativeRegisterOperCallback(callback);
    }

    /**
     * Switch canvas blend or pic mode.
     */
    public void onSetCanvasBlend() {
        // Returns nothing, so native reports no error code for this switch.
        nativeSetCanvasBlend();
    }

    /**
     * set gradient map value in slider moving stage
     *
     * @param gradientValue set gradient map value for UI preview.
     * @param isEnd it represents a part of finish gesture if this value is true.
     * @return error code.
     */
    public int setGradientValue(@IntRange(from = 0, to = 100) int gradientValue, boolean isEnd) {
        // isEnd is passed as the native isUpdate parameter.
        return nativeSetGradientValue(gradientValue, isEnd);
    }

    /**
     * set gradient map color in slider moving stage
     *
     * @param gradientColors Size(min = 2) the color list for gradient map tab
     * @param isEnd it represents a part of finish gesture if this value is true.
     * @return error code; 95020001 if the color list is null or has fewer than 2 colors.
     */
    public int setGradientColors(@NonNull @Size(min = 2) GradientColor[] gradientColors, boolean isEnd) {
        // @NonNull is not enforced at runtime, so null is checked here. An empty list or a single
        // colour is also rejected, and native is never called for it.
        if (gradientColors == null || gradientColors.length < 2) {
            Logger.logError("FilterEngine", "gradient color list is null");
            return 95020001;
        }
        return nativeSetGradientColors(gradientColors, isEnd);
    }

    @Override
    protected void unregisterOperCallback() {
        // Unregisters only on the native side.
        nativeUnregisterOperCallback();
    }

    private native int nativeRegisterOperCallback(GradientMapOperCallback callback);

    private native void nativeUnregisterOperCallback();

    private native void nativeInitGradientMap(int value, GradientColor[] colors, @Nullable byte[] colorList);

    private native int nativeFinishOperation(int operationType, @Nullable byte[] canvasDataList);

    private native int nativeSetGradientValue(int value, boolean isUpdate);

    private native int nativeSetGradientColors(GradientColor[] gradientColors, boolean isEnd);

    private native void nativeSetCanvasBlend();
}
