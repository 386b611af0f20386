package com.huawei.hicreate.nativelib.paintengine;

/**
 * 主题的图层状态信息
 * 包含图层的类型、透明度、混合模式、通道、缩放范围
 */
public class PaperLayerInfo {
    private int type;   //类型

    private float opacity;  //不透明度

    private int blendMode; //混合模式

    private int channel;    //通道

    /**
     * scopeMin and scopeMax are set only by their setters. After either constructor both are 0,
     * giving the range [0, 0].
     */
    private float scopeMin;

    private float scopeMax;

    public PaperLayerInfo() {
    }
    /**
     * Does not check that opacity is in any range or that scopeMin <= scopeMax. Those values are
     * stored as given.
     */
    public PaperLayerInfo(int type, float opacity, int blendMode, int channel) {
        this.type = type;
        this.opacity = opacity;
        this.blendMode = blendMode;
        this.channel = channel;
    }

    /**
     * 获取图层的混合模式
     *
     * @return 主题图层的混合模式
     */
    public int getBlendMode() {
        return this.blendMode;
    }

    /**
     * 获取图层的通道
     *
     * @return 主题图层的通道
     */
    public int getChannel() {
        return this.channel;
    }

    /**
     * 获取图层的不透明度
     *
     * @return 主题图层的不透明度
     */
    public float getOpacity() {
        return this.opacity;
    }

    /**
     * 获取主题图层的缩放范围最大值
     *
     * @return 主题图层的缩放范围最大值
     */
    public float getScopeMax() {
        return this.scopeMax;
    }

    /**
     * 获取主题图层的缩放范围最小值
     *
     * @return 主题图层的缩放范围最小值
     */
    public float getScopeMin() {
        return this.scopeMin;
    }

    /**
     * 获取主题图层的类型
     *
     * @return 主题图层的类型
     */
    public int getType() {
        return this.type;
    }

    /**
     * 设置主题图层的混合模式
     *
     * @param blendMode 主题图层的混合模式
     */
    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    /**
     * 设置主题图层的通道
     *
     * @param channel 主题图层的通道
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * 设置主题图层的不透明度
     *
     * @param opacity 主题图层的不透明度
     */
    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /**
     * 设置主题图层的缩放范围最大值
     *
     * @param scopeMax 主题图层的缩放范围最大值
     */
    public void setScopeMax(float scopeMax) {
        this.scopeMax = scopeMax;
    }

    /**
     * 设置主题图层的缩放范围最小值
     *
     * @param scopeMin 主题图层的缩放范围最小值
     */
    public void setScopeMin(float scopeMin) {
        this.scopeMin = scopeMin;
    }

    /**
     * 设置主题图层的类型
     *
     * @param type 主题图层的类型
     */
    public void setType(int type) {
        this.type = type;
    }
}
