package com.huawei.hiai.vision.visionkit.image.multicard;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * MultiCard's config definition, which extends the VisionConfiguration.
 */
public class MultiCardConfiguration extends VisionConfiguration {
    /**
     * Variable for the start of the list of document categories supported
     */
    private int startNum = 0;

    /**
     * Variable for the end of the list of document categories supported
     */
    private int endNum = 5;

    /**
     * Built instances always take startNum and endNum from the builder, because the only
     * constructor copies them. The field initializers 0 and 5 here never reach a caller.
     */
    public int getEndNum() {
        return endNum;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    /**
     * The only constructor. Both bounds come from the builder, whose defaults are also 0 and 5.
     */
    private MultiCardConfiguration(Builder builder) {
        super(builder);
        this.startNum = builder.startNum;
        this.endNum = builder.endNum;
    }

    /**
     * Helper class for creating a multiCard's config.
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {
        /**
         * Variable for the start of the list of document categories supported
         */
        private int startNum = 0;

        /**
         * Variable for the end of the list of document categories supported
         */
        private int endNum = 5;

        /**
         * Set index of the end of the list of document categories supported.
         *
         * @param endNum Index of the end of the list of document categories supported.
         * @return Builder
         */
        public Builder setEndNumDetect(int endNum) {
            // Any int is accepted and stored as given. Ordering relative to startNum is left to
            // the caller.
            this.endNum = endNum;
            return self();
        }

        /**
         * Set index of the start of the list of document categories supported.
         *
         * @param startNum Index of the start of the list of document categories supported.
         * @return Builder
         */
        public Builder setStartNumDetect(int startNum) {
            // Any int is accepted and stored as given. Ordering relative to endNum is left to the
            // caller.
            this.startNum = startNum;
            return self();
        }

        /**
         * Get an instance of MultiCardConfiguration with the given values.
         *
         * @return MultiCardConfiguration
         */
        public MultiCardConfiguration build() {
            return new MultiCardConfiguration(this);
        }

        /**
         * Return this builder.
         *
         * @return MultiCardConfiguration.Builder
         */
        @Override
        protected Builder self() {
            return this;
        }
    }
}
