package com.huawei.hicreate.app.common.utils;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

/**
 * A class handles only image color space transform.
 *
 */
public class PixelColorSpaceTransformation extends BitmapTransformation {
    /**
     * hashCode uses this name and the disk cache key uses the canonical class name, each together
     * with the colorSpace, so instances differ by their colorSpace.
     */
    private static final String ID = "com.huawei.hicreate.app.common.utils.PixelColorSpaceTransformation";

    private static final byte[] ID_BYTES = PixelColorSpaceTransformation
            .class.getCanonicalName().getBytes(StandardCharsets.UTF_8);

    /**
     * Color Space , Use when transform
     */
    private ColorSpace colorSpace;

    /**
     * Build an instance.
     * <p>Constructor</p>
     * @param colorSpace colorSpace
     */
    public PixelColorSpaceTransformation(@NonNull ColorSpace colorSpace) {
        this.colorSpace = colorSpace;
    }

    /**
     * Set the color space of the image
     *
     * @param pool   Given that the given Resource image may be trying to do a
     * re-encoding will Eventually return the same Resource
     * @param toTransform image whose color space is set
     * @param outWidth    Pixel width to be scaled
     * @param outHeight   Pixel height to be scaled
     * @return toTransform, with the color space set if one is given
     */
    @Override
    protected Bitmap transform(
            @NonNull BitmapPool pool,
            @NonNull Bitmap toTransform,
            int outWidth,
            int outHeight) {
        //Set color space for image
        if (colorSpace != null) {
            // Changes the incoming bitmap in place and returns it; no bitmap is taken from the
            // pool. Bitmap.setColorSpace needs API 29.
            toTransform.setColorSpace(colorSpace);
        }
        return toTransform;
    }

    /**
     * 比较
     *
     * @param o other object
     * @return true if equal this.Or false if not equal
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof PixelColorSpaceTransformation
                && Objects.equals(colorSpace, ((PixelColorSpaceTransformation) o).colorSpace);
    }

    /**
     * Hash code
     *
     * @return hash value
     */
    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Objects.hashCode(colorSpace);
    }

    /**
     * 更新缓存,此方法继承父类BitmapTransformation
     *
     * @param messageDigest messageDigest an object which need to cache
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        if (colorSpace != null) {
            messageDigest.update((colorSpace.getName() + "#" + colorSpace.getId())
                    .getBytes(StandardCharsets.UTF_8));
        }
    }
}
