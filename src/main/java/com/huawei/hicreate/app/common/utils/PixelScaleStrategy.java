/*
 * Glide downsample strategy that keeps images at their source size while decoding, ignoring the
 * requested target size.
 */
package com.huawei.hicreate.app.common.utils;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * The type Pixel scale strategy.
 *
 */
public class PixelScaleStrategy extends DownsampleStrategy {
    @Override
    public float getScaleFactor(
            int sourceWidth,
            int sourceHeight,
            int targetWidth,
            int targetHeight) {
        // A constant factor of 1.0 means no shrinking, e.g. a 4000x3000 source decoded for a
        // 200x150 target stays 4000x3000.
        return 1.0f;
    }

    @Override
    public SampleSizeRounding getSampleSizeRounding(
            int sourceWidth,
            int sourceHeight,
            int targetWidth,
            int targetHeight) {
        // QUALITY rounding favours keeping more pixels over saving memory when a sample size is
        // picked.
        return SampleSizeRounding.QUALITY;
    }

}
