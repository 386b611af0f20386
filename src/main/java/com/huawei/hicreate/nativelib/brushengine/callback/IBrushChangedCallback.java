package com.huawei.hicreate.nativelib.brushengine.callback;

import com.huawei.hicreate.nativelib.brushengine.model.FileManager;

import java.util.List;

/**
 * 画笔列表和画笔组列表变化回调接口
 */
public interface IBrushChangedCallback {
    /**
     * 画笔文件导入完成
     *
     * @param list list
     */
    void onImportFinished(List<FileManager.RequestResultItem> list);

    /**
     * 画笔组列表数据更新
     *
     * @param groupIdList 画笔组列表
     */
    void onBrushGroupDataChanged(List<String> groupIdList);

    /**
     * 画笔列表数据更新
     *
     * @param brushIdList 画笔列表
     */
    void onBrushDataChanged(List<String> brushIdList);


    /**
     * 画笔列表导入进度
     *
     * @param brushInfo 正在导入的画笔信息
     */
    void onImportProgressChanged(String brushInfo);

    /**
     * 画笔列表导出完成
     *
     * @param outputs 导出的画笔或画笔组文件路径
     */
    void onShareFinished(List<String> outputs);
}
