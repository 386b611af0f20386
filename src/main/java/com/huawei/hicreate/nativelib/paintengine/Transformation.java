/*
 * Describes a canvas transform as a horizontal flip, a vertical flip and an orientation.
 * ICanvasEventCallback.onCanvasTransformed receives it. Instances are created only inside this
 * package, but receivers can still change them through the setters.
 */
package com.huawei.hicreate.nativelib.paintengine;

/**
 * 画布的形变信息，包括画布方向、水平翻转、垂直翻转
 *
 */
public class Transformation {
    private boolean horizontalFlip;

    private boolean verticalFlip;

    private WorksConstant.Orientation orientation;

    /**
     * Package-private, so code outside paintengine cannot construct one and only gets instances
     * handed to it.
     */
    Transformation(boolean horizontalFlip, boolean verticalFlip, WorksConstant.Orientation orientation) {
        this.horizontalFlip = horizontalFlip;
        this.verticalFlip = verticalFlip;
        this.orientation = orientation;
    }

    @Override
    public String toString() {
        // Produces, for example, "Transformation{horizontalFlip=true, verticalFlip=false,
        // orientation=...}", with the orientation enum's own toString at the end.
        return "Transformation{horizontalFlip=" + this.horizontalFlip + ", verticalFlip=" + this.verticalFlip
                + ", orientation=" + this.orientation + "}";
    }

    /**
     * 画布是否水平翻转
     *
     * @return 水平翻转的值
     */
    public boolean getHorizontalFlip() {
        return this.horizontalFlip;
    }

    /**
     * 画布方向
     *
     * @return 画布方向值
     */
    public WorksConstant.Orientation getOrientation() {
        return this.orientation;
    }

    /**
     * 画布是否垂直翻转
     *
     * @return 垂直翻转的值
     */
    public boolean getVerticalFlip() {
        return this.verticalFlip;
    }

    /**
     * 设置画布是否水平翻转
     *
     * @param horizontalFlip 是否进行水平翻转
     */
    public void setHorizontalFlip(boolean horizontalFlip) {
        this.horizontalFlip = horizontalFlip;
    }

    /**
     * 设置画布方向
     *
     * @param orientation 画布方向
     */
    public void setOrientation(WorksConstant.Orientation orientation) {
        this.orientation = orientation;
    }

    /**
     * 设置画布是否垂直翻转
     *
     * @param verticalFlip 是否进行垂直翻转
     */
    public void setVerticalFlip(boolean verticalFlip) {
        this.verticalFlip = verticalFlip;
    }
}
