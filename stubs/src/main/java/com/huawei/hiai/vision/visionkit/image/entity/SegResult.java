// Stand-in for the HiAI vision segmentation result: masks of width x height bytes, 1 inside the object.
package com.huawei.hiai.vision.visionkit.image.entity;

import java.util.List;

public class SegResult {
    private List<byte[]> maskResult;

    private int width;

    private int height;

    public List<byte[]> getMaskResult() {
        return maskResult;
    }

    public void setMaskResult(List<byte[]> maskResult) {
        this.maskResult = maskResult;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
