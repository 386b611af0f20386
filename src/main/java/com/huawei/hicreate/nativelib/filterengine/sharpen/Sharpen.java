/*
 * Drives a native sharpen filter. The constructor initializes native state with the starting
 * strength, update applies a new strength value, and finishOperation ends the operation. Each of
 * these passes the native status code straight back. The callback is recorded by the base class
 * and also registered natively, and motion events are never consumed.
 */
package com.huawei.hicreate.nativelib.filterengine.sharpen;

import android.view.MotionEvent;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.huawei.hicreate.nativelib.filterengine.BaseFilter;

/**
 * 锐化功能实现类。
 *
 */
public class Sharpen extends BaseFilter<SharpenOperCallback> {
    /**
     * 锐化构造函数，初始化一个锐化对象。
     *
     * @param type 初始锐化值，取值范围 0 到 100。
     */
    public Sharpen(@IntRange(from = 0, to = 100) int type) {
        super();
        nativeInitSharpen(type);
    }

    private native void nativeInitSharpen(int type);

    /**
     * 更新锐化。
     *
     * @param offset   锐化偏移值
     * @param doBackUp 是否为恢复原图的锐化。
     * @return 成功返回 0。
     */
    public int update(@IntRange(from = 0, to = 100) int offset, boolean doBackUp) {
        return nativeUpdate(offset, doBackUp);
    }

    private native int nativeUpdate(int type, boolean doBackUp);

    @Override
    public int registerOperCallback(@NonNull SharpenOperCallback callback) {
        // The base class records the callback first, and the caller receives the result of the
        // native registration.
        super.registerOperCallback(callback);
        return nativeRegisterOperCallback(callback);
    }

    private native int nativeRegisterOperCallback(SharpenOperCallback callback);

    @Override
    protected void unregisterOperCallback() {
        nativeUnregisterOperCallback();
    }

    private native void nativeUnregisterOperCallback();

    @Override
    public boolean processMotionEvent(MotionEvent motionEvent) {
        // Sharpening takes no touch input, so every motion event is reported as unhandled.
        return false;
    }

    public int finishOperation() {
        return nativeFinishOperation();
    }

    private native int nativeFinishOperation();
}
