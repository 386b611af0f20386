/*
 * Builds the configuration for the best-take feature: the nested Builder starts with a process
 * mode of 0, and build() hands the builder's state to the VisionConfiguration constructor.
 */
package com.huawei.hiai.vision.visionkit.besttake;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

/**
 * Description：Algorithm Config<br>
 *
 */
public class BestTakeConfiguration extends VisionConfiguration {

    private static final String TAG = "BestTakeConfiguration";

    protected BestTakeConfiguration(Builder builder) {
        super(builder);
    }

    public static class Builder extends VisionConfiguration.Builder<Builder> {

        @Override
        protected Builder self() {
            // Returning this lets the inherited setters chain with the concrete Builder type.
            return this;
        }

        public Builder() {
            mProcessMode = 0;
        }

        public BestTakeConfiguration build() {
            return new BestTakeConfiguration(this);
        }

    }
}
