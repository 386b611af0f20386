/*
 * Builds a vision configuration whose parameter bundle is exactly the base class's. It differs
 * only in the process mode its builder presets.
 */
package com.huawei.hiai.vision.visionkit.bigscreen;

import android.os.Bundle;

import com.huawei.hiai.vision.visionkit.common.VisionConfiguration;

public class EnvironmentLightConfiguration extends VisionConfiguration {
    @Override
    public Bundle getParam() {
        // Adds no keys of its own, so the returned bundle carries only what the base class puts
        // in.
        Bundle param = super.getParam();

        return param;
    }

    /**
     * 环境光照接口配置信息
     */
    private EnvironmentLightConfiguration(Builder builder) {
        // The constructor is private, so instances come only from Builder.build().
        super(builder);
    }


    /**
     * 环境光照接口配置信息构造器
     */

    public static class Builder extends VisionConfiguration.Builder<Builder> {
        /**
         * 构造
         */
        public Builder() {
            // Presets the inherited mProcessMode to 1 before any chained setter runs.
            this.mProcessMode = 1;
        }

        /**
         * 构造EnvironmentLightConfiguration
         *
         * @return EnvironmentLightConfiguration
         */
        public EnvironmentLightConfiguration build() {
            return new EnvironmentLightConfiguration(this);
        }

        @Override
        protected Builder self() {
            return this;
        }
    }

}
