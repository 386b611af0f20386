// Stand-in for the HiAI vision engine configuration and its builder.
package com.huawei.hiai.vision.visionkit.common;

import android.os.Bundle;

public class VisionConfiguration {
    private final int processMode;

    protected VisionConfiguration(Builder<?> builder) {
        this.processMode = builder.mProcessMode;
    }

    public int getProcessMode() {
        return processMode;
    }

    // A fresh bundle for each engine call; subclasses add their own keys.
    public Bundle getParam() {
        return new Bundle();
    }

    public abstract static class Builder<T extends Builder<T>> {
        protected int mProcessMode;

        public T setProcessMode(int processMode) {
            this.mProcessMode = processMode;
            return self();
        }

        protected abstract T self();
    }
}
