package com.huawei.hicreate.app.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;
import com.huawei.hicreate.nativelib.nativetoolkit.NativeToolkit;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Scales bitmaps: upscaling uses createScaledBitmap, downscaling uses native area resampling.
 */
public class PixelScaleTransformation extends BitmapTransformation {

    private static final String THIS_LAB = "PixelScaleTransformation";

    private static final byte[] ID_BYTES =
            "com.huawei.hicreate.app.common.utils.PixelScaleTransformation".getBytes(StandardCharsets.UTF_8);
    /**
     * Thumbnail compression flag for small icons
     */
    private boolean thumbnailMode = false;

    /**
     * scale the image
     *
     * @param pool   Given that the given Resource image may be trying to do a re-encoding will
     * Eventually return the same Resource
     * @param toTransform Need to convert to scale images
     * @param outWidth    Pixel width to be scaled
     * @param outHeight   Pixel height to be scaled
     * @return transformed Bitmap, or toTransform if a size is 0
     */
    @Override
    protected Bitmap transform(
            @NonNull BitmapPool pool,
            @NonNull Bitmap toTransform,
            int outWidth,
            int outHeight) {

        Bitmap vResultBitmap = null;

        // A zero target size returns the input unchanged instead of dividing or resampling.
        if (outWidth == 0 || outHeight == 0) {
            Logger.logError(THIS_LAB, "transform : outWidth or outHeight is 0");
            return toTransform;
        }

        int srcWidth = toTransform.getWidth();
        int srcHeight = toTransform.getHeight();
        if (srcWidth == 0 || srcHeight == 0) {
            Logger.logError(THIS_LAB, "compressed : width or height is 0");
            return toTransform;
        }

        float scalefactorW = (float) outWidth / srcWidth;
        float scalefactorH = (float) outHeight / srcHeight;
        // Upscales if either axis grows. The larger factor makes both sides reach at least the
        // target. A 100x200 source with a 300x300 target gives factors 3 and 1.5, so 300x600
        // before compressPicOptions.
        if (scalefactorW > 1F || scalefactorH > 1F) {
            float scale = Math.max(scalefactorW, scalefactorH);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The cast truncates toward zero.
            options.outWidth = (int) new BigDecimal(srcWidth)
                    .multiply(new BigDecimal(scale))
                    .floatValue();
            options.outHeight = (int) new BigDecimal(srcHeight)
                    .multiply(new BigDecimal(scale))
                    .floatValue();
            // Let BitmapUtils adjust the target size
            BitmapUtils.compressPicOptions(options);
            vResultBitmap = Bitmap.createScaledBitmap(toTransform, options.outWidth, options.outHeight, false);
        } else {
            // Both factors are at most 1 here, and the result is exactly outWidth x outHeight, so
            // the aspect ratio can change.
            if (!thumbnailMode) {
                Bitmap vOriginBitmap = Bitmap.createBitmap(toTransform);
                vResultBitmap = NativeToolkit.resampleBitmapUseInterArea(vOriginBitmap, outWidth, outHeight);
                // The resample hands back its input when that is no larger than the target.
                if (vResultBitmap != vOriginBitmap) {
                    vOriginBitmap.recycle();
                }
            }
            //Performing small icon thumbnail compression operations
            else {
                // Thumbnail mode ignores the target size: the longer side becomes 256 and the
                // shorter is scaled by integer division. 1000x600 gives 256x153, and a square
                // source gives 256x256.
                int options = 256;
                int outWidthNew;
                int outHeightNew;
                if (srcWidth >= srcHeight) {
                    outWidthNew = options;
                    outHeightNew = srcHeight * options / srcWidth;
                } else {
                    outHeightNew = options;
                    outWidthNew = srcWidth * options / srcHeight;
                }
                Bitmap vOriginBitmap = Bitmap.createBitmap(toTransform);
                vResultBitmap = NativeToolkit.resampleBitmapUseInterArea(vOriginBitmap, outWidthNew, outHeightNew);
                if (vResultBitmap != vOriginBitmap) {
                    vOriginBitmap.recycle();
                }
            }
        }

        return vResultBitmap;
    }

    /**
     * create and initialize a <code>PixelScaleTransformation</code>
     */
    public PixelScaleTransformation() {
    }

    /**
     * create and initialize a <code>PixelScaleTransformation</code>
     *
     * @param pSmallImaMode is Thumbnail compression logo or not
     */
    public PixelScaleTransformation(boolean pSmallImaMode) {
        // thumbnailMode is part of equals, hashCode and the disk cache key, so the modes keep
        // separate cache entries.
        thumbnailMode = pSmallImaMode;
    }

    @Override

    public boolean equals(Object o) {
        return o instanceof PixelScaleTransformation
                && ((PixelScaleTransformation) o).thumbnailMode == thumbnailMode;
    }

    @Override
    public int hashCode() {
        return 750473577 + (thumbnailMode ? 1 : 0);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        if (thumbnailMode) {
            messageDigest.update((byte) 1);
        }
    }
}
