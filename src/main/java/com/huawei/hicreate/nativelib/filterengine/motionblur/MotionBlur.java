/*
 * Forwards motion blur settings to native code. The constructor passes the initial radius and
 * angle. setRadius and setAngle pass their values, a kernel type and an immediate flag, with no
 * checks in Java. finishOperation ends one edit. registerOperCallback stores the callback in the
 * base class and then registers it natively, while touch events are declined.
 */
package com.huawei.hicreate.nativelib.filterengine.motionblur;

import android.view.MotionEvent;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.huawei.hicreate.nativelib.filterengine.BaseFilter;

/**
 * 运动模糊
 *
 */
public class MotionBlur extends BaseFilter<MotionBlurOperCallback> {

    public MotionBlur(@IntRange(from = 0, to = 100) int radius, @IntRange(from = 0, to = 360) int angle) {
        nativeInitMotionBlur(radius, angle);
    }

    /**
     * MotionBlur 参数 Radius 调节
     *
     * @param radius    在更新后缓冲区读取，设置时property范围[0, 100]，数值更大在UI底板上导致卡顿
     * @param type      模糊核类型, 0，高斯模糊, 1，均值模糊
     * @param immediate 是否立即更新，对最新调节立即生效，对历史记录没有影响
     *
     * @return 属性是否立即生效
     */
    public int setRadius(@IntRange(from = 0, to = 100) int radius, int type, boolean immediate) {
        // Neither radius nor type is checked here; the native status is returned unchanged.
        return nativeSetRadius(radius, type, immediate);
    }

    /**
     * MotionBlur 参数 Angle 调节
     *
     * @param angle     在更新后缓冲区读取，设置时property范围[0, 360]
     * @param immediate 是否立即更新，对最新调节立即生效，对历史记录没有影响
     *
     * @return 属性是否立即生效
     */
    public int setAngle(@IntRange(from = 0, to = 360) int angle, boolean immediate) {
        // The angle is passed as given, so 361 or -1 would reach native code.
        return nativeSetAngle(angle, immediate);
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
    public int registerOperCallback(@NonNull MotionBlurOperCallback callback) {
        // The base class stores the callback before the native registration, whose status is
        // returned.
        super.registerOperCallback(callback);
        return nativeRegisterOperCallback(callback);
    }

    @Override
    public boolean processMotionEvent(MotionEvent motionEvent) {
        // 暂不支持手势操作
        return false;
    }

    @Override
    protected void unregisterOperCallback() {
        // Forwards only to native unregistration.
        nativeUnregisterOperCallback();
    }

    private native int nativeRegisterOperCallback(MotionBlurOperCallback callback);

    private native void nativeUnregisterOperCallback();

    private native int nativeSetRadius(int radius, int type, boolean immediate);

    private native int nativeSetAngle(int angle, boolean immediate);

    private native int nativeFinishOperation();

    private native void nativeInitMotionBlur(int radius, int angle);

}
