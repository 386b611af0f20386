package com.huawei.hiai.vision.visionkit.image;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * SAMSeg's config defination, which extends the VisionConfiguration.
 */
public class SAMSegConfiguration extends VisionConfiguration {
    /**
     * Indicates the feature extraction.
     */
    public static final int TYPE_SAM_FEATURE_DETECT = 0;

    /**
     * Indicates the do segmentation.
     */
    public static final int TYPE_SAM_DO_SEGMENTATION_DETECT = 1;

    /**
     * Not copied from the builder, so every instance starts at TYPE_SAM_FEATURE_DETECT (0) until
     * setTypeSAMType is called. The setter accepts any int.
     */
    private int typeSAMType = 0;
    /**
     * Get the type SAM type.
     *
     * @return Type SAM type.
     */
    public int getTypeSAMType() {
        return this.typeSAMType;
    }

    /**
     * Set Type SAM type.
     *
     * @param typeSAMType Type SAM type.
     */
    public void setTypeSAMType(int typeSAMType) {
        this.typeSAMType = typeSAMType;
    }

    /**
     * Helper class for creating a segmentation.
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {

        /**
         * Constructor of Builder.
         */
        public Builder() {
            super();
            // This is the field inherited from VisionConfiguration.Builder. A static nested class
            // cannot reach the outer instance field mProcessMode declared below.
            mProcessMode = 1;
        }

        /**
         * Get an instance of SAMSegConfiguration with the given values.
         *
         * @return SAMSegConfiguration
         */
        public SAMSegConfiguration build() {
            return new SAMSegConfiguration(this);
        }

        @Override
        protected Builder self() {
            return this;
        }
    }


    /**
     * Separate from the builder's mProcessMode. The constructor does not assign it, so it always
     * starts at 1.
     */
    protected int mProcessMode = 1;

    /**
     * Constructor of SAMSegConfiguration.
     *
     * @param builder The builder of SAMSegConfiguration.
     */
    protected SAMSegConfiguration(Builder builder) {
        super(builder);
    }
}
