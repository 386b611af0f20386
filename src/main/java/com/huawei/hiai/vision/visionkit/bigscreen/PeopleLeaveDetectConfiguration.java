/*
 * Builds a vision configuration that adds nothing to the base parameters. Its builder only presets
 * the process mode.
 */
package com.huawei.hiai.vision.visionkit.bigscreen;

import android.os.Bundle;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

public class PeopleLeaveDetectConfiguration extends VisionConfiguration {
    @Override
    public Bundle getParam() {
        // Returns the base class's bundle unchanged and adds no keys for this configuration.
        Bundle param = super.getParam();

        return param;
    }

    /**
     * 离人检测接口配置信息
     */
    private PeopleLeaveDetectConfiguration(Builder builder) {
        // Private, so Builder.build() is the only way to get an instance.
        super(builder);
    }


    /**
     * 离人检测接口配置信息构造器
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {
        /**
         * 构造
         */
        public Builder() {
            // Sets the inherited mProcessMode to 1 before any setter chain begins.
            this.mProcessMode = 1;
        }

        /**
         * 构造PeopleLeaveDetectConfiguration
         *
         * @return PeopleLeaveDetectConfiguration
         */
        public PeopleLeaveDetectConfiguration build() {
            return new PeopleLeaveDetectConfiguration(this);
        }

        @Override
        protected Builder self() {
            // Gives the base builder's generic setters this concrete Builder type as their return
            // value, so calls can keep chaining.
            return this;
        }
    }

}
