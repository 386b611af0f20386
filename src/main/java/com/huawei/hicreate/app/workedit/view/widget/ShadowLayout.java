/*
 * A FrameLayout that pads its content by the shadow's blur radius plus offset and paints a
 * rounded-rect shadow bitmap behind it as its background. Shadow settings are read from XML once,
 * in the constructor, and the same values then drive both the padding and the bitmap. The bitmap
 * is rebuilt when the view gets a positive size, from onSizeChanged or a pending onLayout, and
 * comes from ShadowLayoutCache when another view already drew the same shadow.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;

import java.util.Optional;

public class ShadowLayout extends FrameLayout {
    private static final String LOG_TAG = "ShadowLayout";

    private float cornerRadius;

    private float shadowRadius;

    private float shadowDx;

    private float shadowDy;

    private int shadowColor;

    private boolean hasLeftPadding;

    private boolean hasRightPadding;

    private boolean hasTopPadding;

    private boolean hasBottomPadding;

    /**
     * Starts true, so needsBackgroundUpdate reports true on the first positive size change even
     * when a background is already set.
     */
    private boolean forceBackgroundUpdate = true;

    /**
     * Read by onLayout, which builds the background once both sides are positive and then clears
     * the flag.
     */
    private boolean pendingShadowUpdate = false;

    private boolean shadowEnabled = true;

    private Paint paint;

    public ShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    public ShadowLayout(@NonNull Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        updatePadding();
    }

    /**
     * Draws a rounded rect inset from the view bounds so that the blur and the offset fit inside
     * the bitmap, and reuses a cached bitmap when the rect and the shadow are the same. Example:
     * width 100, shadowRadius 8 and shadowDx -2 give left 10 and right 90.
     */
    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, int backgroundColor) {
        // The starting rect is inset by the blur radius on every side so the blur falls inside the
        // bitmap.
        RectF rectF = new RectF(shadowRadius,
                shadowRadius,
                shadowWidth - shadowRadius,
                shadowHeight - shadowRadius);

        // Both sign branches inset top and bottom by |dy|, so the rect stays centred and the
        // shifted shadow still fits; with dy 0 the second branch runs and insets nothing. Example:
        // height 60, shadowRadius 8, dy 3 gives top 11 and bottom 49.
        if (shadowDy > 1e-6f) {
            rectF.top += shadowDy; // 上边 + dy
            rectF.bottom -= shadowDy; // 下边 - dy
        } else if (shadowDy < 1e-6f) {
            rectF.top += Math.abs(shadowDy);
            rectF.bottom -= Math.abs(shadowDy);
        } else {
            Logger.logInfoFormatted(LOG_TAG, "mDy:{0}", shadowDy);
        }

        // Same inset rule as the vertical one, applied to left and right by |dx|.
        if (shadowDx > 1e-6f) {
            rectF.left += shadowDx; // 左边 + dx
            rectF.right -= shadowDx; // 右边 - dx
        } else if (shadowDx < 1e-6f) {
            rectF.left += Math.abs(shadowDx);
            rectF.right -= Math.abs(shadowDx);
        } else {
            Logger.logInfoFormatted(LOG_TAG, "mDx:{0}", shadowDx);
        }

        // The key holds the rect's coordinates and the corner radius, blur, offsets and color, so
        // only views that draw the same shadow share one bitmap.
        String key = rectF.toShortString() + cornerRadius + "," + shadowRadius + "," + shadowDx + ","
                + shadowDy + "," + shadowColor;
        // On a hit, the drawing below is skipped and the same Bitmap object is returned, so
        // several views' backgrounds can share it.
        Optional<Bitmap> cache = ShadowLayoutCache.getInstance().getBitmap(key);
        if (cache.isPresent()) {
            return cache.get();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);

        // The shadow layer is left off in the layout editor preview and when the shadow is
        // disabled, so only the plain rounded rect is drawn.
        if (!isInEditMode() && shadowEnabled) {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }

        // ALPHA_8 stores only an alpha value per pixel, one byte each.
        Bitmap bitmap = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        // The bitmap is stored under the key before returning, so the next view with the same size
        // and shadow attributes takes the cache path.
        ShadowLayoutCache.getInstance().putBitmap(key, bitmap);

        return bitmap;
    }

    /**
     * Runs once, from the constructor: each padding flag defaults to true, the dimensions default
     * to 0, and the color defaults to a theme color resource.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = obtainStyledAttrs(context, attrs, R.styleable.ShadowLayout);

        try {
            hasLeftPadding = attributes.getBoolean(5, true);
            hasRightPadding = attributes.getBoolean(6, true);
            hasBottomPadding = attributes.getBoolean(1, true);
            hasTopPadding = attributes.getBoolean(9, true);
            cornerRadius = attributes.getDimension(2, 0);
            shadowRadius = attributes.getDimension(8, 0);
            shadowDx = attributes.getDimension(3, 0);
            shadowDy = attributes.getDimension(4, 0);
            shadowColor = attributes.getColor(7, getResources().getColor(R.color.emui_black, getContext().getTheme()));
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            attributes.recycle();
        }
    }

    private TypedArray obtainStyledAttrs(Context context, AttributeSet attrs, int[] attrsArray) {
        return context.obtainStyledAttributes(attrs, attrsArray, 0, 0);
    }

    /**
     * The fractional part is dropped. Example: shadowRadius 8.5 and shadowDx -2 give (int) 10.5 =
     * 10 px on the left and right, and a side whose flag is false gets 0.
     */
    private void updatePadding() {
        int paddingHorizontal = (int) (shadowRadius + Math.abs(shadowDx));
        int paddingVertical = (int) (shadowRadius + Math.abs(shadowDy));
        setPadding(hasLeftPadding ? paddingHorizontal : 0, // 左
                hasTopPadding ? paddingVertical : 0, // 上
                hasRightPadding ? paddingHorizontal : 0, // 右
                hasBottomPadding ? paddingVertical : 0); // 下
    }

    /**
     * The full view size is passed, so the shadow bitmap covers the whole view, padding included.
     */
    private void updateShadowBackground(int width, int height) {
        if (shadowEnabled) {
            Bitmap bitmap = createShadowBitmap(width, height, Color.TRANSPARENT);
            setViewBackground(this, new BitmapDrawable(getResources(), bitmap));
        } else {
            setViewBackground(this, null);
        }
    }

    public static void setViewBackground(View view, Drawable background) {
        if (view != null) { view.setBackground(background); }
    }

    /**
     * The three conditions are ORed: a missing background, the force flag or a pending update is
     * each enough for a rebuild.
     */
    private boolean needsBackgroundUpdate() {
        return getBackground() == null || forceBackgroundUpdate || pendingShadowUpdate;
    }

    public float getShadowViewLimit() {
        return shadowRadius;
    }

    /**
     * View's default takes the background drawable's minimum width into account; returning 0 keeps
     * the shadow bitmap from setting a minimum size for this layout.
     */
    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The size comes from the layout bounds, and the flag is cleared only when the bitmap can
        // actually be built.
        if (pendingShadowUpdate) {
            int width = right - left;
            int height = bottom - top;
            if (width > 0 && height > 0) {
                pendingShadowUpdate = false;
                updateShadowBackground(width, height);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws for a zero width or height, so only positive sizes build.
        // Clearing the pending flag first keeps the following onLayout from building the same
        // background again.
        if (w > 0 && h > 0 && needsBackgroundUpdate()) {
            pendingShadowUpdate = false;
            updateShadowBackground(w, h);
        }
    }
}
