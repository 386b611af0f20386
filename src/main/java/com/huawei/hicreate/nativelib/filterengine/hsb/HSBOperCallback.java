package com.huawei.hicreate.nativelib.filterengine.hsb;

import androidx.annotation.FloatRange;

import com.huawei.hicreate.nativelib.filterengine.BaseFilterOperCallback;

/**
 * Callback registered through HSB.registerOperCallback; all three values lie in [0, 1], the same
 * range the HSB setters enforce.
 */
public interface HSBOperCallback extends BaseFilterOperCallback {
    /**
     * HSB 作用节点更新后回调
     *
     * @param brightness 在更新后缓冲区读取，范围[0.0, 1.0]
     * @param hue        在更新后缓冲区读取，范围[0.0, 1.0]
     * @param saturation 在更新后缓冲区读取，范围[0.0, 1.0]
     * @param immediate  在最新UI显示上直接叠加当前调节参数效果，可能会与nextFrame有重复作用
     */
    void updateHSB(@FloatRange(from = 0d, to = 1d) float brightness, @FloatRange(from = 0d, to = 1d) float hue,
            @FloatRange(from = 0d, to = 1d) float saturation, boolean immediate);
}
