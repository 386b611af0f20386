package com.huawei.hicreate.nativelib.cropengine.callback;

/**
 * 裁切数据变更的回调函数
 *
 */
public interface CropRegionDataChangedCallback {
    /**
     * 裁切数据变更的回调函数
     *
     * @param cropRatio
     *            crop ratio
     * @param offsetX
     *            horizontal value of the crop data
     * @param offsetY
     *            vertical value of the crop data
     * @param cropWidth
     *            crop width
     * @param cropHeight
     *            crop height
     */
    void onCropDataChanged(float cropRatio, float offsetX, float offsetY, int cropWidth, int cropHeight);

    /**
     * 退出裁切的回调函数 callback function when crop is exited.
     */
    void onExitCrop();

    /**
     * callback function when canvas size is changed.
     */
    void onCanvasSizeChanged();

    /**
     * 裁切动画图层隐藏回调
     *
     * @param isShowGrid
     *            one of {true, false}
     */
    void onCropGridChange(boolean isShowGrid);

    /**
     * 裁切完成后，裁切按钮抬起拖动位置的回调
     *
     * @param normalizedEndPosition
     *            Normalized end position of the selected tab
     */
    void onCropFinishOffset(float normalizedEndPosition);

    /**
     * 裁切过程中，裁切尺寸变化的回调函数
     *
     * @param cropWidthInPx
     *            crop width in px
     * @param cropHeightInPx
     *            crop height in px
     * @return if the crop width px valid
     */
    boolean onCheckCropSizeValid(int cropWidthInPx, int cropHeightInPx);

    /**
     * 裁切设置变更的回调函数
     *
     * @param isShowGrid
     *            show grid bool value.
     * @param isShowRotation
     *            whether to show rotation
     * @param isShowGridLine
     *            whether to show grid line
     */
    void onCropSettingChanged(boolean isShowGrid, boolean isShowRotation, boolean isShowGridLine);
}
