package com.huawei.hicreate.app.filter.view;

/**
 * 四角形透视
 */
public interface IPerspectiveViewChangeListener {
    /**
     * 描述：屏幕上选中某点回调
     *
     * @param numPoint 第几个点
     * @param isInit 是否是初始点选中事件
     */
    void onPointSelected(int numPoint, boolean isInit);

    /**
     * 描述：屏幕上选中某点移动的回调，非最终点
     *
     * @param pointX 点坐标X.
     * @param pointY 点坐标Y.
     * @param selectIndex 选中的控制点的位置。
     */
    void onPointMoving(float pointX, float pointY, int selectIndex);

    /**
     * 描述：屏幕上选中某点移动的回调，最终点
     *
     * @param pointX 点坐标X.
     * @param pointY 点坐标Y.
     * @param isCurveVertexChange 曲线顺序变化了，即发生了大范围移动
     */
    void onPointMoved(float pointX, float pointY, boolean isCurveVertexChange);
}
