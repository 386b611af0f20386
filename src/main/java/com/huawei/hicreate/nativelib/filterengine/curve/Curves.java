package com.huawei.hicreate.nativelib.filterengine.curve;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.filterengine.BaseFilter;

import java.util.Arrays;
import java.util.Optional;

/**
 * Curve library for RGB image tone adjustment.
 */
public class Curves extends BaseFilter<CurveOperCallback> {
    /**
     * Set to null by close(). Both jni callbacks check for null, so a native callback that arrives
     * after close only logs an error.
     */
    private CurveCallback callback;

    /**
     * Initializes curve library with curve control points.
     *
     * @param callback    callback notified of curve and statistics updates.
     * @param rgbPoints   rgb Control points list.
     * @param redPoints   red Control points list
     * @param greenPoints green Control points list
     * @param bluePoints  blue Control points list
     */
    public Curves(@NonNull CurveCallback callback, @Size(max = 13, min = 2) ControlPoint[] rgbPoints,
            @Size(max = 13, min = 2) ControlPoint[] redPoints, @Size(max = 13, min = 2) ControlPoint[] greenPoints,
            @Size(max = 13, min = 2) ControlPoint[] bluePoints) {
        this.callback = callback;
        // The four arrays go to native in the order rgb, red, green, blue. Each must hold 2 to 13
        // points, but only the annotations say so.
        nativeInitCurves(rgbPoints, redPoints, greenPoints, bluePoints);
    }

    /**
     * jni callback method, notice user to update curves in ui.
     *
     * @param type  curve rawValue.
     * @param curve curve arrays.
     */
    protected void callbackUpdateCurves(int type, float[] curve) {
        if (null == this.callback) {
            Logger.logError("FilterEngine", "callback is null");
            return;
        }

        // Maps the native raw value back to a CurveType by exact match, so 7 gives RGB and 1 gives
        // RED. A value that matches no constant leaves the Optional empty, and get() then throws
        // NoSuchElementException.
        Optional<CurveType> optional = Arrays.stream(CurveType.values())
                .filter(it -> it.getRawValue() == type)
                .findFirst();
        this.callback.updateCurves(optional.get(), curve);
    }

    /**
     * jni callback method, notice user to update statistics in ui.
     *
     * @param type         curve rawValue.
     * @param statisticMap histogram arrays.
     */
    protected void callbackUpdateStatistics(int type, float[] statisticMap) {
        if (null == this.callback) {
            Logger.logError("FilterEngine", "callback is null");
            return;
        }

        // Uses the same raw value lookup as callbackUpdateCurves, with the same behaviour for a
        // value that matches no constant.
        Optional<CurveType> optional = Arrays.stream(CurveType.values())
                .filter(it -> it.getRawValue() == type)
                .findFirst();
        this.callback.updateStatistics(optional.get(), statisticMap);
    }

    /**
     * releases the callback and closes the filter.
     */
    @Override
    public void close() {
        // The callback is cleared before the base close, so jni callbacks that come in during or
        // after closing are dropped by the null checks.
        callback = null;
        super.close();
    }

    /**
     * finish operation
     *
     * @param type          curve type
     * @param operationType curve operation type
     */
    public int finishOperation(CurveType type, OperationType operationType) {
        // Both enums are passed to native as their raw values, for example RED with ADD gives (1,
        // 1).
        return nativeFinishOperation(type.getRawValue(), operationType.getRawValue());
    }

    /**
     * MotionEvent for curve isn't needed.
     */
    @Override
    public boolean processMotionEvent(MotionEvent event) {
        return false;
    }

    @Override
    public int registerOperCallback(@NonNull CurveOperCallback callback) {
        // The base class registers first, then the same callback is handed to native. Only the
        // native error code is returned.
        super.registerOperCallback(callback);
        return nativeRegisterOperCallback(callback);
    }

    /**
     * update curve control points.
     *
     * @param type            update curve type.
     * @param controlPointMap the list of control points.
     * @param isSlider        update control point in slider.
     * @return error code.
     */
    public int updateCurves(CurveType type, @Size(max = 13, min = 2) ControlPoint[] controlPointMap,
            boolean isSlider) {
        // isSlider is passed as the native isEnd parameter.
        return nativeUpdateCurves(type.getRawValue(), controlPointMap, isSlider);
    }

    @Override
    protected native int nativeReset();

    @Override
    protected void unregisterOperCallback() {
        nativeUnregisterOperCallback();
    }

    private native int nativeRegisterOperCallback(@NonNull CurveOperCallback callback);

    private native void nativeUnregisterOperCallback();

    private static native void nativeStaticInit();

    private native void nativeInitCurves(ControlPoint[] rgbPoints, ControlPoint[] redPoints,
            ControlPoint[] greenPoints, ControlPoint[] bluePoints);

    private native int nativeFinishOperation(int curveType, int operationType);

    private native int nativeUpdateCurves(int curveType, ControlPoint[] pointList,
            boolean isEnd);

    static {
        // Runs once when the class loads, before any constructor reaches nativeInitCurves.
        nativeStaticInit();
    }
}
