package com.huawei.hicreate.nativelib.paintengine;

/**
 * 画布信息结构
 *
 */
public class CanvasInfo {
    /**
     * All seven fields are plain ints with no validation. A zero or negative width, interval or
     * length is stored as given.
     */
    private int shadingColor;

    private int shadingLineColor;

    private int shadingLineWidth;

    private int shadingLineInterval;

    private int canvasFrameColor;

    private int canvasFrameLineWidth;

    private int antLineLength;

    /**
     * Leaves every field at zero until the setters are called.
     */
    public CanvasInfo() {
    }

    /**
     * 将画布信息转换为String
     *
     * @return 包含画布信息的String
     */
    @Override
    public String toString() {
        // Lists all seven fields. A new field must be added here as well, or it will be missing
        // from logs.
        return "CanvasInfo{" + "shadingColor=" + this.shadingColor + ", shadingLineColor=" + this.shadingLineColor
                + ", shadingLineWidth=" + this.shadingLineWidth + ", shadingLineInterval=" + this.shadingLineInterval
                + ", canvasFrameColor=" + this.canvasFrameColor + ", canvasFrameLineWidth=" + this.canvasFrameLineWidth
                + ", antLineLength=" + this.antLineLength + '}';
    }

    /**
     * CanvasInfo构造函数
     *
     * @param shadingColor 底纹颜色
     * @param shadingLineColor 底纹线颜色
     * @param shadingLineWidth 底纹线宽
     * @param shadingLineInterval 底纹线间隔
     * @param canvasFrameColor 画布框颜色
     * @param canvasFrameLineWidth 画布框线宽
     * @param antLineLength 蚂蚁线长度
     */
    public CanvasInfo(int shadingColor, int shadingLineColor, int shadingLineWidth, int shadingLineInterval,
            int canvasFrameColor, int canvasFrameLineWidth, int antLineLength) {
        this.shadingColor = shadingColor;
        this.shadingLineColor = shadingLineColor;
        this.shadingLineWidth = shadingLineWidth;
        this.shadingLineInterval = shadingLineInterval;
        this.canvasFrameColor = canvasFrameColor;
        this.canvasFrameLineWidth = canvasFrameLineWidth;
        this.antLineLength = antLineLength;
    }

    /**
     * 获得蚂蚁线长度
     *
     * @return 蚂蚁线长度
     */
    public int getAntLineLength() {
        return this.antLineLength;
    }

    /**
     * 获得画布框颜色
     *
     * @return 画布框颜色
     */
    public int getCanvasFrameColor() {
        return this.canvasFrameColor;
    }

    /**
     * 获得画布框线宽
     *
     * @return 画布框线宽
     */
    public int getCanvasFrameLineWidth() {
        return this.canvasFrameLineWidth;
    }

    /**
     * 获得底纹颜色
     *
     * @return 底纹颜色
     */
    public int getShadingColor() {
        return this.shadingColor;
    }

    /**
     * 获得底纹线颜色
     *
     * @return 底纹线颜色
     */
    public int getShadingLineColor() {
        return this.shadingLineColor;
    }

    /**
     * 获得底纹线间隔
     *
     * @return 底纹线间隔
     */
    public int getShadingLineInterval() {
        return this.shadingLineInterval;
    }

    /**
     * 获得底纹线宽
     *
     * @return 底纹线宽
     */
    public int getShadingLineWidth() {
        return this.shadingLineWidth;
    }

    /**
     * 设置蚂蚁线长度
     *
     * @param antLineLength 蚂蚁线长度
     */
    public void setAntLineLength(int antLineLength) {
        this.antLineLength = antLineLength;
    }

    /**
     * 设置画布框颜色
     *
     * @param canvasFrameColor 画布框颜色
     */
    public void setCanvasFrameColor(int canvasFrameColor) {
        this.canvasFrameColor = canvasFrameColor;
    }

    /**
     * 设置画布框线宽
     *
     * @param canvasFrameLineWidth 画布框线宽
     */
    public void setCanvasFrameLineWidth(int canvasFrameLineWidth) {
        this.canvasFrameLineWidth = canvasFrameLineWidth;
    }

    /**
     * 设置底纹颜色
     *
     * @param shadingColor 底纹颜色
     */
    public void setShadingColor(int shadingColor) {
        this.shadingColor = shadingColor;
    }

    /**
     * 设置底纹线颜色
     *
     * @param shadingLineColor 底纹线颜色
     */
    public void setShadingLineColor(int shadingLineColor) {
        this.shadingLineColor = shadingLineColor;
    }

    /**
     * 设置底纹线间隔
     *
     * @param shadingLineInterval 底纹线间隔
     */
    public void setShadingLineInterval(int shadingLineInterval) {
        this.shadingLineInterval = shadingLineInterval;
    }

    /**
     * 设置底纹线宽
     *
     * @param shadingLineWidth 底纹线宽
     */
    public void setShadingLineWidth(int shadingLineWidth) {
        this.shadingLineWidth = shadingLineWidth;
    }
}
