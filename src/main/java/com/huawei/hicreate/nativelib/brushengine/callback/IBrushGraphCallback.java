package com.huawei.hicreate.nativelib.brushengine.callback;

import com.huawei.hicreate.nativelib.brushengine.attributes.InstantGraphicInfo;

/**
 * 画笔图像变化回调接口
 */
public interface IBrushGraphCallback {
    /**
     * 画笔引擎更新图像数据
     *
     * @param brushGraphModel 画笔图像数据对象
     */
    void notifyGraphUpdate(InstantGraphicInfo brushGraphModel);

    /**
     * 画笔引擎重置画笔通知
     *
     * @param currentBrushType 当前画笔类型
     */
    void notifyInitGraph(int currentBrushType);

    /**
     * 画笔引擎退出画笔绘制通知
     */
    void notifyQuitGraph();

    /**
     * 画笔引擎图形重绘通知
     *
     * @param graphId graphId
     */
    void notifyGraphRedraw(String graphId);

    /**
     * 画笔引擎进入画笔绘制通知
     *
     * @param brushGraphModel brushGraphModel
     */
    void notifyEnterGraph(InstantGraphicInfo brushGraphModel);
}
