/*
 * Connects a native brightness, hue and saturation adjustment to Java. The constructor passes the
 * starting values to native code. Each setter checks its value against [0, 1] in Java and then
 * hands it, with its immediate flag, to a native setter. finishOperation ends one edit.
 * registerOperCallback stores the callback in the base class and then registers it natively. Touch
 * input is declined.
 */
package com.huawei.hicreate.nativelib.filterengine.hsb;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.huawei.hicreate.nativelib.filterengine.BaseFilter;

/**
 * HSB 滤镜
 *
 */
public class HSB extends BaseFilter<HSBOperCallback> {

    /**
     * The starting values skip the [0, 1] check that the setters apply, so out-of-range values
     * here reach native code unchanged.
     */
    public HSB(float brightness, float hue, float saturation) {
        nativeInitHSB(brightness, hue, saturation);
    }

    /**
     * HSB 参数 Brightness 调节
     *
     * @param brightness 在更新后缓冲区读取，设置时property范围[0.0, 1.0]
     * @param immediate  是否立即更新，对最新调节立即生效，对历史记录没有影响
     *
     * @return 参数是否被立即更新
     */
    public int setBrightness(float brightness, boolean immediate) throws IllegalArgumentException {
        // Both ends are inclusive: 0.0 and 1.0 pass, and 1.01 throws before native code is
        // reached. NaN fails both comparisons, so it is not rejected here.
        if (brightness < 0f || brightness > 1f) {
            throw new IllegalArgumentException("brightness range should be [0.0, 1.0]");
        }

        // The int status is the native result, returned as-is.
        return setBrightnessValue(brightness, immediate);
    }

    /**
     * HSB 参数 Hue 调节
     *
     * @param hue       在更新后缓冲区读取，设置时property范围[0.0, 1.0]
     * @param immediate 是否立即更新，对最新调节立即生效，对历史记录没有影响
     *
     * @return 参数是否被立即更新
     */
    public int setHue(float hue, boolean immediate) throws IllegalArgumentException {
        // Same inclusive [0, 1] check as brightness, done before any native call.
        if (hue < 0f || hue > 1f) {
            throw new IllegalArgumentException("hue range should be [0.0, 1.0]");
        }

        return setHueValue(hue, immediate);
    }

    /**
     * HSB 参数 Saturation 调节
     *
     * @param saturation 在更新后缓冲区读取，设置时property范围[0.0, 1.0]
     * @param immediate  是否立即更新，对最新调节立即生效，对历史记录没有影响
     *
     * @return 参数是否被立即更新
     */
    public int setSaturation(float saturation, boolean immediate) throws IllegalArgumentException {
        // Same inclusive [0, 1] check, so a rejected value never reaches native code.
        if (saturation < 0f || saturation > 1f) {
            throw new IllegalArgumentException("saturation range should be [0.0, 1.0]");
        }

        return setSaturationValue(saturation, immediate);
    }

    /**
     * 完成编辑操作：该接口用于一次编辑过程结束，定义一次编辑后的效果，相对应的后一次编辑
     * 过程就会从当前位置开始，可以设置是否要清除未消耗或有效的缓冲。对于PC端或者专业版，其中apply按钮一旦有效
     * 并被按下，则apply该编辑后效果并允许后续继续编辑，如果当前apply后立即切换其它编辑，也算做完成编辑操作，会有回调
     * 显示apply完成后当前无任何编辑，但是如果当前为异步编辑则仍无法切换其他编辑，必须等待回调显示完成后才可以
     *
     * @return 完成操作结束状态码，需要同步状态码叠加
     */
    public int finishOperation() {
        // The native status code is returned unchanged.
        return nativeFinishOperation();
    }

    @Override
    public int registerOperCallback(@NonNull HSBOperCallback callback) {
        // The base class records the callback first. The value returned is the native registration
        // status, not anything from the superclass.
        super.registerOperCallback(callback);
        return nativeRegisterOperCallback(callback);
    }

    /**
     * Returning false tells the caller the event was not consumed, so the view can handle it.
     */
    @Override
    public boolean processMotionEvent(MotionEvent motionEvent) {
        // 暂不支持手势操作
        return false;
    }

    @Override
    protected void unregisterOperCallback() {
        // Unregistration is forwarded only to the native side.
        nativeUnregisterOperCallback();
    }

    private native int nativeRegisterOperCallback(@NonNull HSBOperCallback callback);

    private native void nativeUnregisterOperCallback();

    private native void nativeInitHSB(float brightness, float hue, float saturation);

    /**
     * Receives a value already range-checked by the public setter; the immediate flag passes
     * through untouched.
     */
    private native int setBrightnessValue(float brightness, boolean immediate);

    private native int setHueValue(float hue, boolean immediate);

    private native int setSaturationValue(float saturation, boolean immediate);

    private native int nativeFinishOperation();

}
