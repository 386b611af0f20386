/*
 * Pairs an Android Surface with the orientation it is bound in. Both fields are plain references,
 * set by the two-argument constructor or the setters.
 */
package com.huawei.hicreate.nativelib.paintengine;

import android.view.Surface;

/**
 * 绑定Surface的信息
 *
 */
public class SurfaceInfo {
    private Surface surface;

    private WorksConstant.Orientation surfaceOri;

    /**
     * Leaves both the surface and the orientation null until the setters are called.
     */
    public SurfaceInfo() {
    }

    public SurfaceInfo(Surface surface, WorksConstant.Orientation surfaceOri) {
        this.surface = surface;
        this.surfaceOri = surfaceOri;
    }

    /**
     * 读取Surface
     *
     * @return Surface对象
     */
    public Surface getSurface() {
        return this.surface;
    }

    /**
     * 读取SurfaceOri
     *
     * @return 枚举对象
     */
    public WorksConstant.Orientation getSurfaceOri() {
        return this.surfaceOri;
    }

    /**
     * 设置Surface
     *
     * @param surface 传入的Surface对象
     */
    public void setSurface(Surface surface) {
        // Stores the reference only; the Surface's lifetime is not managed here.
        this.surface = surface;
    }

    /**
     * 设置SurfaceOri
     *
     * @param surfaceOri 枚举形式
     */
    public void setSurfaceOri(WorksConstant.Orientation surfaceOri) {
        this.surfaceOri = surfaceOri;
    }
}
