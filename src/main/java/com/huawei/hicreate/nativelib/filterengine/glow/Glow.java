package com.huawei.hicreate.nativelib.filterengine.glow;

import android.view.MotionEvent;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.huawei.hicreate.nativelib.filterengine.BaseFilter;

/**
 * Glow Library.
 */
public class Glow extends BaseFilter<GlowOperCallback> {
    /**
     * Initializes Glow library with glow, size, burning and transition values.
     *
     * @param glow       glow New glow value. Value Range [0, 100].
     * @param sizeValue  size New size value. Value Range [0, 100].
     * @param burningValue  New burning value. Value Range [0, 100].
     * @param transitionValue   New transition value. Value Range [0,100].
     */
    public Glow(@IntRange(from = 0, to = 100) int glow, @IntRange(from = 0, to = 100) int sizeValue,
            @IntRange(from = 0, to = 100) int burningValue, @IntRange(from = 0, to = 100) int transitionValue) {
        // Arguments go to native in the order glow, size, burning, transition, which is the same
        // order updateGlow reports them. The [0, 100] ranges are annotations only, and nothing
        // checks them here.
        nativeInitGlow(glow, sizeValue, burningValue, transitionValue);
    }

    /**
     * motion event is not supported.
     */
    @Override
    public boolean processMotionEvent(MotionEvent event) {
        return false;
    }

    /**
     * set glow value for UI preview.
     *
     * @param value   new value, in range [0, 100].
     * @param isEnd    it represents a part of finish gesture if this value is true.
     * @return error code.
     */
    public int setGlowValue(@IntRange(from = 0, to = 100) int value, boolean isEnd) {
        // The value reaches native unchecked, so anything outside [0, 100] is not rejected in
        // Java. isEnd marks the update that ends a gesture.
        return nativeSetGlowValue(value, isEnd);
    }

    /**
     * adjust burning parameter value.
     *
     * @param value  new value, in range [0, 100]
     * @param isEnd  it represents a part of finish gesture if this value is true.
     * @return error code.
     */
    public int setBurning(@IntRange(from = 0, to = 100) int value, boolean isEnd) {
        // Changes only burning. Like the other setters, it returns the native error code
        // unchanged.
        return nativeSetBurning(value, isEnd);
    }

    /**
     * adjust size parameter value.
     *
     * @param value  new value, in range [0, 100]
     * @param isEnd  it represents a part of finish gesture if this value is true.
     * @return error code.
     */
    public int setSize(@IntRange(from = 0, to = 100) int value, boolean isEnd) {
        // Changes only size. The range is checked only by the annotation.
        return nativeSetSize(value, isEnd);
    }

    /**
     * adjust transition parameter value.
     *
     * @param value  new value, in range [0, 100]
     * @param isEnd  it represents a part of finish gesture if this value is true.
     * @return error code.
     */
    public int setTransition(@IntRange(from = 0, to = 100) int value, boolean isEnd) {
        // Changes only transition. The range is checked only by the annotation.
        return nativeSetTransition(value, isEnd);
    }

    /**
     * finish operation.
     *
     * @return error code.
     */
    public int finishOperation() {
        // Takes no arguments. Native ends the current operation and returns its error code.
        return nativeFinishOperation();
    }

    @Override
    public int registerOperCallback(@NonNull GlowOperCallback callback) {
        // The base class registers first, then native gets the same callback. Only the native
        // result is returned.
        super.registerOperCallback(callback);
        return nativeRegisterOperCallback(callback);
    }

    private native int nativeRegisterOperCallback(GlowOperCallback callback);

    private native void nativeUnregisterOperCallback();

    @Override
    protected void unregisterOperCallback() {
        // Unregisters only on the native side.
        nativeUnregisterOperCallback();
    }

    private native int nativeFinishOperation();

    private native int nativeSetGlowValue(int newValue, boolean isEnd);

    private native int nativeSetBurning(int value, boolean isEnd);

    private native int nativeSetSize(int value, boolean isEnd);

    private native int nativeSetTransition(int value, boolean isEnd);

    /**
     * The parameter order must match the constructor call: glow, size, burning, transition.
     */
    private native void nativeInitGlow(int glow, int sizeValue, int burningValue, int transitionValue);
}
