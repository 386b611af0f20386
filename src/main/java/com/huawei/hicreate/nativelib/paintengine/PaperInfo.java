/*
 * Mutable holder for a paper theme: its id, stitching rule, scale, type, a grid parameter string
 * and a list of per-layer settings. The constructor sets every field except blockParams, which
 * stays null until setBlockParams is called. Getters and setters read and replace each field
 * directly, with no checks.
 */
package com.huawei.hicreate.nativelib.paintengine;

import java.util.List;

/**
 * 数据结构，用来标记主题信息
 * 包含主题信息、起笔网格信息、尺寸信息和主题的元素信息
 */
public class PaperInfo {
    private String paperId;
    /**
     * Stitching, scale and type are stored as raw ints with no range checking.
     */
    private int stitching;
    private int scale;
    private int paperType;
    /**
     * The constructor does not take this value, so getBlockParams returns null on a freshly built
     * object.
     */
    private String blockParams;
    /**
     * The reference passed in is stored as is, so later changes made through the caller's list
     * show up here as well.
     */
    private List<PaperLayerInfo> paperLayerInfoList;

    public PaperInfo(String paperId, int stitching, int scale, int paperType, List<PaperLayerInfo> paperLayerInfoList) {
        this.paperId = paperId;
        this.stitching = stitching;
        this.scale = scale;
        this.paperType = paperType;
        this.paperLayerInfoList = paperLayerInfoList;
    }

    /**
     * 获取起笔网格信息
     *
     * @return 起笔网格参数
     */
    public String getBlockParams() {
        return this.blockParams;
    }

    /**
     * 获取主题的Id
     *
     * @return 返回主题的Id
     */
    public String getPaperId() {
        return this.paperId;
    }

    /**
     * 获取主题图层信息列表
     *
     * @return 返回主题图层信息列表
     */
    public List<PaperLayerInfo> getPaperLayerInfoList() {
        // Hands out the stored list itself, so edits made through the result change this object's
        // layer settings.
        return this.paperLayerInfoList;
    }

    /**
     * 获取主题类型
     *
     * @return 返回主题类型
     */
    public int getPaperType() {
        return this.paperType;
    }

    /**
     * 获取主题的缩放比例
     *
     * @return 返回主题的缩放比例
     */
    public int getScale() {
        return this.scale;
    }

    /**
     * 获取主题的边缘拼接规则
     *
     * @return 边缘拼接规则
     */
    public int getStitching() {
        return this.stitching;
    }

    /**
     * 设置起笔网格信息
     *
     * @param blockParams 起笔网格参数
     */
    public void setBlockParams(String blockParams) {
        this.blockParams = blockParams;
    }

    /**
     * 设置主题的Id
     *
     * @param paperId 传入主题的Id
     */
    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    /**
     * 设置主题图层信息列表
     *
     * @param paperLayerInfoList 传入主题图层信息列表
     */
    public void setPaperLayerInfoList(List<PaperLayerInfo> paperLayerInfoList) {
        // Replaces the whole list reference; any list obtained earlier no longer belongs to this
        // object.
        this.paperLayerInfoList = paperLayerInfoList;
    }

    /**
     * 设置主题类型
     *
     * @param paperType 传入主题类型
     */
    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    /**
     * 设置主题的缩放比例
     *
     * @param scale 传入主题的缩放比例
     */
    public void setScale(int scale) {
        this.scale = scale;
    }

    /**
     * 设置主题的边缘拼接规则
     *
     * @param stitching 边缘拼接规则
     */
    public void setStitching(int stitching) {
        this.stitching = stitching;
    }
}
