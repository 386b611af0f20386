package com.huawei.hicreate.nativelib.filterengine.perspective;

import com.huawei.hicreate.nativelib.filterengine.BaseFilterOperCallback;

/**
 * Callback for PerspectiveBlur; only radius and rotation have documented ranges, while x and y
 * arrive as plain floats.
 */
public interface PerspectiveBlurOperCallback extends BaseFilterOperCallback {
    /**
     * PerspectiveBlur 作用节点更新回调
     *
     * @param radius    在更新后缓冲区读取，数值更大在UI底板上导致卡顿，范围[0, 100]
     * @param x         横坐标，在更新后缓冲区读取
     * @param y         纵坐标，在更新后缓冲区读取
     * @param rotation  旋转角度，在更新后缓冲区读取，范围[0, 360]
     * @param type      模糊核类型, 0，高斯模糊, 1，均值模糊 2，实时高斯模糊
     * @param immediate 在最新UI显示上直接叠加当前调节参数效果，可能会与nextFrame有重复作用
     */
    void updatePerspective(int radius, float x, float y, int rotation, int type, boolean immediate);
}
