package com.huawei.hicreate.nativelib.filterengine.perspective;

import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.huawei.hicreate.nativelib.filterengine.BaseFilter;

/**
 * 虚化滤镜
 *
 */
public class PerspectiveBlur extends BaseFilter<PerspectiveBlurOperCallback> {

    /**
     * The initial position goes to native as a PointF object, while setPosition passes its x and y
     * separately.
     */
    public PerspectiveBlur(@IntRange(from = 0, to = 100) int radius, @NonNull PointF position,
            @IntRange(from = 0, to = 360) int rotation, int type) {
        nativeInitPerspective(radius, position, rotation, type);
    }

    /**
     * Perspective 参数 Radius 调节
     *
     * @param radius    在更新后缓冲区读取，设置时property范围[0, 100]，数值更大在UI底板上导致卡顿
     * @param type      模糊核类型, 0，高斯模糊, 1，均值模糊 2，实时高斯模糊
     * @param immediate 是否立即更新，对最新调节立即生效，对历史记录没有影响
     *
     * @return 属性是否立即生效
     */
    public int setRadius(@IntRange(from = 0, to = 100) int radius, int type, boolean immediate) {
        // type also accepts 2 here; like radius, it goes to native unchecked.
        return nativeSetRadius(radius, type, immediate);
    }

    /**
     * Perspective 参数 Angle 调节
     *
     * @param angle     在更新后缓冲区读取，设置时property范围[0, 360]
     * @param immediate 是否立即更新，对最新调节立即生效，对历史记录没有影响
     *
     * @return 属性是否立即生效
     */
    public int setAngle(@IntRange(from = 0, to = 360) int angle, boolean immediate) {
        return nativeSetAngle(angle, immediate);
    }

    /**
     * Perspective 参数 Mode 调节
     *
     * @param mode      设置透镜模式；mode不能为3（3指PICTURE_IN_PICTURE模式）
     * @param immediate 是否立即更新，若为true，则更新后的参数会立即生效；若为false，保留当前的滤镜参数
     *
     * @return 属性是否立即生效
     */
    public int setMode(int mode, boolean immediate) {
        // Mode goes to native unchecked; the rule against 3 is not enforced in Java.
        return nativeSetMode(mode, immediate);
    }

    /**
     * Perspective 参数 Position 调节
     *
     * @param position  焦点位置
     * @param immediate 是否立即更新，若为true，则更新后的参数会立即生效；若为false，保留当前的滤镜参数
     *
     * @return 属性是否立即生效
     */
    public int setPosition(@NonNull PointF position, boolean immediate) {
        // @NonNull is only an annotation, so null can still arrive; it gets the fixed code
        // 95020001 without any native call.
        if(null == position) {
            return 95020001;
        }
        return nativeSetPosition(position.x, position.y, immediate);
    }

    /**
     * 完成编辑操作：该接口用于一次编辑过程结束，定义一次编辑后的效果，相对应的后一次编辑
     * 过程就会从当前位置开始，可以设置是否要清除未消耗或有效的缓冲。对于PC端或者专业版，其中apply按钮一旦有效
     * 并被按下，则apply该编辑后效果并允许后续继续编辑，如果当前apply后立即切换其它编辑，也算做完成编辑操作，会有回调
     * 显示apply完成后当前无任何编辑，但是如果当前为异步编辑则仍无法切换其他编辑，必须等待回调显示完成后才可以
     *
     * @param mode 焦点模式
     *
     * @return 完成操作结束状态码，需要同步状态码叠加
     */
    public int finishOperation(int mode) {
        // Unlike the other filters, finishing takes the focus mode, which is passed straight to
        // native.
        return nativeFinishOperation(mode);
    }

    @Override
    public int registerOperCallback(@NonNull PerspectiveBlurOperCallback callback) {
        super.registerOperCallback(callback);
        // Base registration runs first; its result is dropped and the native status is returned.
        return nativeRegisterOperCallback(callback);
    }

    @Override
    public boolean processMotionEvent(MotionEvent motionEvent) {
        // 暂不支持手势操作
        return false;
    }

    @Override
    protected void unregisterOperCallback() {
        nativeUnregisterOperCallback();
    }

    private native int nativeRegisterOperCallback(PerspectiveBlurOperCallback callback);

    private native void nativeUnregisterOperCallback();

    private native int nativeSetRadius(int radius, int type, boolean immediate);

    private native int nativeSetAngle(int angle, boolean immediate);

    private native int nativeSetMode(int mode, boolean immediate);

    private native int nativeSetPosition(float x0, float y0, boolean immediate);

    private native int nativeFinishOperation(int mode);

    private native void nativeInitPerspective(int radius, PointF position, int rotation, int type);
}
