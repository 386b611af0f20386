/*
 * Describes one brush resource: an id, a name, a source path, integer limits and tuning values,
 * and two flags. An item can be made mutably through the no-argument constructor and setters, or
 * assembled with the nested Builder and then built. Both paths start from the same default values,
 * and the Builder hands its values to the item through the item's own public setters. toString
 * anonymizes the name before it reaches a log.
 */
package com.huawei.hicreate.nativelib.brushengine.attributes;

import com.huawei.hicreate.common.utils.Logger;

/**
 * 笔刷ITEM资源
 *
 */
public class BrushSourceItem {
    /**
     * The no-argument constructor leaves these strings empty rather than null; the Builder path
     * gives the same empty defaults.
     */
    private String id = "";
    private String name = "";
    private String sourcePath = "";
    private int maxLimit;
    private int minLimit;
    private int scale;
    private int rotation;
    private int boundariesOverlap;
    private int maskingHardness;
    private boolean isMirrorOverlap;
    private boolean isPyramidBlend;

    /**
     * These defaults match the Builder's private constructor: 800 and 128 for the limits, scale 1,
     * overlap 16, pyramid blend on, the rest off or zero.
     */
    public BrushSourceItem() {
        maxLimit = 800;
        minLimit = 128;
        scale = 1;
        rotation = 0;
        boundariesOverlap = 16;
        maskingHardness = 0;
        isMirrorOverlap = false;
        isPyramidBlend = true;
    }

    /**
     * Copies every builder field through the public setters, so a builder with no setter calls
     * yields the same values as new BrushSourceItem().
     */
    private BrushSourceItem(Builder builder) {
        setId(builder.id);
        setName(builder.name);
        setSourcePath(builder.sourcePath);
        setMaxLimit(builder.maxLimit);
        setMinLimit(builder.minLimit);
        setScale(builder.scale);
        setRotation(builder.rotation);
        setBoundariesOverlap(builder.boundariesOverlap);
        setMaskingHardness(builder.maskingHardness);
        // The mirror flag is set only through setIsMirrorIsrOverlap on this class; the Builder's
        // matching method is setIsMirrorOverlap.
        setIsMirrorIsrOverlap(builder.isMirrorOverlap);
        setIsPyramidBlend(builder.isPyramidBlend);
    }

    public int getBoundariesOverlap() {
        return boundariesOverlap;
    }

    public String getId() {
        return id;
    }

    public int getMaskingHardness() {
        return maskingHardness;
    }

    public int getMaxLimit() {
        return maxLimit;
    }

    public int getMinLimit() {
        return minLimit;
    }

    public String getName() {
        return name;
    }

    public int getRotation() {
        return rotation;
    }

    public int getScale() {
        return scale;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public boolean isMirrorOverlap() {
        return isMirrorOverlap;
    }

    public boolean isPyramidBlend() {
        return isPyramidBlend;
    }

    public void setBoundariesOverlap(int boundariesOverlap) {
        this.boundariesOverlap = boundariesOverlap;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores into isMirrorOverlap, which isMirrorOverlap() returns.
     */
    public void setIsMirrorIsrOverlap(boolean isMirrorIsrOverlap) {
        this.isMirrorOverlap = isMirrorIsrOverlap;
    }

    public void setIsPyramidBlend(boolean isPyramidBlend) {
        this.isPyramidBlend = isPyramidBlend;
    }

    public void setMaskingHardness(int maskingHardness) {
        this.maskingHardness = maskingHardness;
    }

    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setMinLimit(int minLimit) {
        this.minLimit = minLimit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    @Override
    public String toString() {
        // The name goes through Logger.anonymize, id and sourcePath are omitted, and maxLimit and
        // minLimit print under the labels maxWidth and minWidth.
        return new StringBuffer("BrushSourceItem{").append(Logger.anonymize(name))
            .append('\'')
            .append(", maxWidth=")
            .append(maxLimit)
            .append(", minWidth=")
            .append(minLimit)
            .append(", scale=")
            .append(scale)
            .append(", rotation=")
            .append(rotation)
            .append(", boundariesOverlap=")
            .append(boundariesOverlap)
            .append(", maskingHardness=")
            .append(maskingHardness)
            .append(", isMirrorOverlap=")
            .append(isMirrorOverlap)
            .append(", isPyramidBlend=")
            .append(isPyramidBlend)
            .append('}')
            .toString();
    }

    /**
     * 笔刷ITEM资源Builder 构造器
     *
     */
    public static final class Builder {
        /**
         * Builder copies of the item fields; they hold values only until build copies them into a
         * new item.
         */
        private String id;
        private String name;
        private String sourcePath;
        private int maxLimit;
        private int minLimit;
        private int scale;
        private int rotation;
        private int boundariesOverlap;
        private int maskingHardness;
        private boolean isMirrorOverlap;
        private boolean isPyramidBlend;

        /**
         * Private, so newBuilder is the only way to get a builder; keep these defaults in step
         * with the outer no-argument constructor, or the two creation paths will give different
         * items.
         */
        private Builder() {
            id = "";
            name = "";
            sourcePath = "";
            maxLimit = 800;
            minLimit = 128;
            scale = 1;
            rotation = 0;
            boundariesOverlap = 16;
            maskingHardness = 0;
            isMirrorOverlap = false;
            isPyramidBlend = true;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Each call creates a new item from the current values, so one builder can yield several
         * items, and later setter calls leave items already built unchanged.
         */
        public BrushSourceItem build() {
            return new BrushSourceItem(this);
        }

        /**
         * Each setter returns this, so calls can be chained before build.
         */
        public Builder setBoundariesOverlap(int boundariesOverlap) {
            this.boundariesOverlap = boundariesOverlap;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setIsMirrorOverlap(boolean isMirrorOverlap) {
            this.isMirrorOverlap = isMirrorOverlap;
            return this;
        }

        public Builder setIsPyramidBlend(boolean isPyramidBlend) {
            this.isPyramidBlend = isPyramidBlend;
            return this;
        }

        public Builder setMaskingHardness(int maskingHardness) {
            this.maskingHardness = maskingHardness;
            return this;
        }

        public Builder setMaxLimit(int maxLimit) {
            this.maxLimit = maxLimit;
            return this;
        }

        public Builder setMinLimit(int minLimit) {
            this.minLimit = minLimit;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setScale(int scale) {
            this.scale = scale;
            return this;
        }

        public Builder setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
            return this;
        }
    }
}
