/*
 * Declares the callback passed to MotionBlur's native registration. It receives the updated
 * radius, angle and immediate flag, and it extends the base callback type so MotionBlur can accept
 * it.
 */
package com.huawei.hicreate.nativelib.filterengine.motionblur;

import androidx.annotation.IntRange;

import com.huawei.hicreate.nativelib.filterengine.BaseFilterOperCallback;

public interface MotionBlurOperCallback extends BaseFilterOperCallback {
    /**
     * MotionBlur 作用节点更新后回调
     *
     * @param radius    在更新后缓冲区读取，数值更大在UI底板上导致卡顿，范围[0, 100]
     * @param angle     在更新后缓冲区读取，范围[0, 360]
     * @param immediate 在最新UI显示上直接叠加当前调节参数效果，可能会与nextFrame有重复作用
     */
    void updateMotionBlur(@IntRange(from = 0, to = 100) int radius, @IntRange(from = 0, to = 360) int angle,
            boolean immediate);
}
