package com.huawei.hicreate.nativelib.selectedregionengine.callback;

/**
 * SelectedRegionEngine's private forwarders call these methods. They skip the call while no status
 * callback is set, so registering null silences every method here.
 */
public interface SelectedRegionStatusCallback {
    /**
     * 开始结束框选回调接口
     *
     * @param beginOrEndSelectionEvent status
     */
    void onBeginOrEndSelectRegion(boolean beginOrEndSelectionEvent);

    /**
     * 蚂蚁线回调接口
     *
     * @param emptySelectedAntLineEvent status
     */
    void onEmptyDrawAntLine(boolean emptySelectedAntLineEvent);

    /**
     * 框选区域回调接口
     *
     * @param emptySelectedRegionEvent status
     */
    void onEmptySelectedRegion(boolean emptySelectedRegionEvent, int fillColorStatus);

    /**
     * 撤销重做框选渲染类型回调
     *
     * @param drawType 框选渲染类型
     */
    void onUndoOrRedoDrawRegionType(int drawType);

    /**
     * 撤销重做羽化值回调
     *
     * @param featherValue 羽化值
     */
    void onUndoOrRedoFeather(int featherValue);

    /**
     * 撤销重做填充色回调
     *
     * @param isFillColor 是否色彩填充
     */
    void onUndoOrRedoFillColor(boolean isFillColor);
}
