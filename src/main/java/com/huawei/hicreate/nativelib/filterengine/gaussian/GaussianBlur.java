package com.huawei.hicreate.nativelib.filterengine.gaussian;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.filterengine.BaseFilter;

/**
 * Gaussian Blur Library encapsulates algorithms to Gaussian Blur an Image.
 */
public class GaussianBlur extends BaseFilter<GaussianBlurOperCallback> {
    /**
     * Initializes gaussian blur library with blur percentage.
     *
     * @param blurPercentage blur percentage in the range of [0.0, 1.0].
     */
    public GaussianBlur(float blurPercentage) {
        // The initial percentage goes to native without the range check that blur() applies.
        nativeInitGaussianBlur(blurPercentage);
    }

    /**
     * set gaussian blur value.
     *
     * @param newValue   blur percentage in the range of [0.0, 1.0]
     * @param eventPhase phase of the event passed to the native library.
     * @param isEnd      it represents a part of finish gesture if this value is true.
     * @throws IllegalArgumentException if newValue is out of range
     * @return error code.
     */
    public int blur(float newValue, int eventPhase, boolean isEnd) throws IllegalArgumentException {
        // Both bounds are inclusive, so 0.0 and 1.0 are accepted and 1.01 throws before native is
        // called.
        if (newValue < 0.0f || newValue > 1.0f) {
            throw new IllegalArgumentException("blur percentage range should be [0.0, 1.0]");
        }
        // isEnd is passed as the native forceDraw parameter.
        return nativeSetBlur(newValue, eventPhase, isEnd);
    }

    /**
     * finish blur operation.
     *
     * @return error code.
     */
    public int finishBlur() {
        // Logs before the native call, so the log line appears even when native returns an error
        // code.
        Logger.d("FilterEngine", "finish Blur.");
        return nativeFinishBlur();
    }

    /**
     * motion event is not supported.
     */
    @Override
    public boolean processMotionEvent(MotionEvent event) {
        return false;
    }

    @Override
    public int registerOperCallback(@NonNull GaussianBlurOperCallback callback) {
        // The base class registers first, then native gets the same callback. Only the native
        // result is returned.
        super.registerOperCallback(callback);
        return nativeRegisterOperCallback(callback);
    }

    private native int nativeRegisterOperCallback(@NonNull GaussianBlurOperCallback callback);

    private native void nativeUnregisterOperCallback();

    @Override
    protected void unregisterOperCallback() {
        // Unregisters only on the native side. The base class decides when to call this.
        nativeUnregisterOperCallback();
    }

    private native void nativeInitGaussianBlur(float blurPercentage);

    private native int nativeSetBlur(float newValue, int eventPhase, boolean forceDraw);

    private native int nativeFinishBlur();
}
