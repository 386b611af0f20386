/*
 * Extends the base vision configuration with four boolean switches that are set on a chained
 * Builder. The Builder presets mProcessMode to 1 and all four switches to true, and each setter
 * overrides one switch. build() passes the Builder to the private constructor, which copies the
 * values. getParam then writes them under four fixed keys on top of the base parameters.
 */
package com.huawei.hiai.vision.visionkit.bigscreen;

import android.os.Bundle;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

public class PostureCorrectionConfiguration extends VisionConfiguration {
    private boolean isChildrenOnly;
    private boolean isDistanceOpen;
    private boolean isPostureOpen;
    private boolean isKyphosisOpen;

    @Override
    public Bundle getParam() {
        // Example: new Builder().setIsKyphosisOpen(false).build().getParam() holds
        // posture_correction_iskyphosisopen as false and the other three keys as true, plus
        // whatever the base class adds.
        Bundle param = super.getParam();
        param.putBoolean("posture_correction_ischildrenonly", this.isChildrenOnly);
        param.putBoolean("posture_correction_isdistanceopen", this.isDistanceOpen);
        param.putBoolean("posture_correction_ispostureopen", this.isPostureOpen);
        param.putBoolean("posture_correction_iskyphosisopen", this.isKyphosisOpen);
        return param;
    }

    /**
     * 坐姿矫正接口配置信息
     */
    private PostureCorrectionConfiguration(Builder builder) {
        super(builder);
        // Copies each primitive flag, so changing the Builder after build() does not affect this
        // instance.
        this.isChildrenOnly = builder.isChildrenOnly;
        this.isDistanceOpen = builder.isDistanceOpen;
        this.isPostureOpen = builder.isPostureOpen;
        this.isKyphosisOpen = builder.isKyphosisOpen;
    }


    /**
     * 坐姿矫正接口配置信息构造器
     */

    public static class Builder extends VisionConfiguration.Builder<Builder> {
        private boolean isChildrenOnly;
        private boolean isDistanceOpen;
        private boolean isPostureOpen;
        private boolean isKyphosisOpen;

        /**
         * 构造
         */
        public Builder() {
            this.mProcessMode = 1;
            // All switches start enabled, so a caller only needs setters for the ones to turn off.
            this.isChildrenOnly = true;
            this.isDistanceOpen = true;
            this.isPostureOpen = true;
            this.isKyphosisOpen = true;
        }

        /**
         * 是否仅识别儿童
         */
        public Builder setIsChildrenOnly(boolean isChildrenOnly) {
            this.isChildrenOnly = isChildrenOnly;
            // Returns self(), so these calls chain freely with the setters inherited from the base
            // builder.
            return self();
        }

        /**
         * 是否打开距离检测功能
         */
        public Builder setIsDistanceOpen(boolean isDistanceOpen) {
            this.isDistanceOpen = isDistanceOpen;
            return self();
        }

        /**
         * 是否打开驼背检测功能
         */
        public Builder setIsKyphosisOpen(boolean isKyphosisOpen) {
            this.isKyphosisOpen = isKyphosisOpen;
            return self();
        }

        /**
         * 是否打开坐姿检测功能
         */
        public Builder setIsPostureOpen(boolean isPostureOpen) {
            this.isPostureOpen = isPostureOpen;
            return self();
        }

        /**
         * 构造PostureCorrectionConfiguration
         *
         * @return PostureCorrectionConfiguration
         */
        public PostureCorrectionConfiguration build() {
            return new PostureCorrectionConfiguration(this);
        }

        @Override
        protected Builder self() {
            return this;
        }
    }

}
