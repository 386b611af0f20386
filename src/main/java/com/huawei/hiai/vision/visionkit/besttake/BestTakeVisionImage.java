/*
 * Wraps an input bitmap, and optionally a non-empty URL, both fixed at creation through the static
 * factories. A scaled bitmap and a scale factor can be set later by callers.
 */
package com.huawei.hiai.vision.visionkit.besttake;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.Objects;

public class BestTakeVisionImage {
    private static final String TAG = "BestTakeVisionImage";
    private Bitmap mBitmap;
    private Bitmap mBitmapScale;
    /**
     * Stays 0 until setScale is called, and nothing ties it to mBitmapScale.
     */
    private float scale;
    private String mUrl;

    private BestTakeVisionImage(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    /**
     * 图像数据构造方法
     */
    public static BestTakeVisionImage fromBitmap(Bitmap bitmap) {
        // Throws NullPointerException for a null bitmap, so every instance holds a non-null
        // mBitmap.
        Objects.requireNonNull(bitmap);
        return new BestTakeVisionImage(bitmap);
    }

    private BestTakeVisionImage(Bitmap bitmap, String url) {
        this.mBitmap = bitmap;
        this.mUrl = url;
    }

    /**
     * 图像数据+url构造方法
     */
    public static BestTakeVisionImage fromBitmap(Bitmap bitmap, String url) {
        Objects.requireNonNull(bitmap);
        // TextUtils.isEmpty is true for null or an empty string. The throw null that follows then
        // raises a NullPointerException, the same exception type as for a null bitmap.
        if (TextUtils.isEmpty(url)) {
            throw null;
        }
        return new BestTakeVisionImage(bitmap, url);
    }

    /**
     * 获取图像
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    public Bitmap getBitmapScale() {
        return mBitmapScale;
    }

    public float getScale() {
        return scale;
    }

    /**
     * 获取Url
     */
    public String getUrl() {
        return mUrl;
    }

    public void setBitmapScale(Bitmap bitmapScale) {
        this.mBitmapScale = bitmapScale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
