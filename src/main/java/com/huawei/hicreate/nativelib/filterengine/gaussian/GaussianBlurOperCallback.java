package com.huawei.hicreate.nativelib.filterengine.gaussian;

import androidx.annotation.FloatRange;

import com.huawei.hicreate.nativelib.filterengine.BaseFilterOperCallback;

/**
 * Gaussian Blur Callback.
 */
public interface GaussianBlurOperCallback extends BaseFilterOperCallback {
    /**
     * callback function, notice user to update blur to texture.
     *
     * @param newValue  blur percentage in the range of [0.0, 1.0]
     * @param isReset   if this is the reset operation
     */
    void updateBlur(@FloatRange(from = 0.0f, to = 1.0f) float newValue, boolean isReset);
}
