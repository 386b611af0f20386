package com.huawei.hicreate.nativelib.filterengine.liquefy;

import androidx.annotation.Size;

import com.huawei.hicreate.nativelib.filterengine.BaseFilterOperCallback;

/**
 * Registered through Liquefy.registerOperCallback. Implementations index properties 0 to 3
 * directly, so the array is expected to hold exactly four elements.
 */
public interface LiquefyOperCallback extends BaseFilterOperCallback {
    /**
     * 触发Liquefy资源释放与重建，交互底板与滤镜效果均有影响，之前会apply当前效果至更新缓冲
     *
     * @param enable true 重建，false 释放资源
     */
    void resetEnable(boolean enable);

    /**
     * Liquefy 作用节点更新后回调
     *
     * @param mode        当前调节模式
     * @param properties  在更新后缓冲区读取的调节参数。properties[0]表示pressure,取值范围[0.0, 1.0];
     *                    properties[1]表示distortion,取值范围[0.0, 1.0];properties[2]表示速度，取值范围[0.0,1.0]；
     *                    properties[3]表示笔倾角的正切值,取值范围[0.0,1.0];properties数组共有四个元素。
     * @param immediate   在最新UI显示上直接叠加当前调节参数效果，可能会与nextFrame有重复作用
     */
    void updateLiquefy(LiquefyMode mode, @Size(4) final float[] properties, boolean immediate);
}
