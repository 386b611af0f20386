package com.huawei.hicreate.app.workedit.callback;

/**
 * description: 预览视图点击回调接口
 *
 */
public interface OnPreviewClickListener {
    /**
     * 按下回调
     *
     * @param canvasX 按下透视后图像内局部坐标
     * @param canvasY 按下透视后图像内局部坐标
     */
    void onPreviewPressed(int canvasX, int canvasY);

    /**
     * 抬起回调
     *
     * @param canvasX 抬起透视后图像内局部坐标
     * @param canvasY 抬起透视后图像内局部坐标
     */
    void onPreviewReleased(int canvasX, int canvasY);

    /**
     * 层级选中
     * @param layIndex 层级索引
     */
    void onPreviewSelected(int layIndex);

    /**
     * 层级取消选中
     * @param layIndex 层级索引
     */
    void onPreviewDeselected(int layIndex);

}
