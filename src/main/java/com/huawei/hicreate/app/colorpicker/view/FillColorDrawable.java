/*
 * Paints a rounded rectangle filled with either one solid color or a left-to-right gradient, with
 * an optional border ring around it. Both constructors call setupPaints, which sets the Display P3
 * flag and the border paint, and sets the fill color only in the solid-color case. The gradient
 * shader is built only when setBounds runs, because it spans the bounds. draw paints the border
 * first and then the fill on top of it, inset by the border width. The fluent setters change
 * geometry and border state without calling invalidateSelf; setFillColor does call it.
 */
package com.huawei.hicreate.app.colorpicker.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorSpace;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

/**
 * Drawable that fills a rounded rectangle with a specified color or gradient color group.
 *
 */
public class FillColorDrawable extends Drawable {
    private static final String TAG = FillColorDrawable.class.getSimpleName();

    /**
     * Painted with FILL_AND_STROKE, so it covers the whole border rectangle; only the ring that
     * the fill leaves uncovered stays visible.
     */
    private final Paint borderPaint;

    private final Paint fillPaint;

    private ColorSpace.Named colorSpace;

    /**
     * When true, every fill color goes through toP3Long, so the paint gets a Display P3 long color
     * instead of an ARGB int.
     */
    private boolean displayP3;

    private int borderWidth;

    private float cornerRadius;

    /**
     * The gradient constructor keeps this initial value, which is below Color.BLACK as a signed
     * int, so setupPaints applies no solid fill in that case.
     */
    private int color = -0x1000001;

    private boolean borderEnabled;

    private int[] gradientColors;

    public FillColorDrawable(ColorSpace.Named colorSpace, @ColorInt int color) {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.colorSpace = colorSpace;
        this.color = color;
        setupPaints(colorSpace);
    }

    public FillColorDrawable(ColorSpace.Named colorSpace, @ColorInt int[] gradientColors) {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.colorSpace = colorSpace;
        this.gradientColors = gradientColors;
        // Reverses the given array in place, so the caller's array changes too; in RTL layouts the
        // first color then sits on the right edge, e.g. {red, green, blue} becomes {blue, green,
        // red}.
        if (LanguageUtils.isRtlLayout()) {
            // 使用临时变量辅助交换
            for (int i = 0; i < this.gradientColors.length / 2; i++) {
                int temp = this.gradientColors[i];
                this.gradientColors[i] = this.gradientColors[this.gradientColors.length - i - 1];
                this.gradientColors[this.gradientColors.length - i - 1] = temp;
            }
        }
        setupPaints(colorSpace);
    }

    private void setupPaints(ColorSpace.Named colorSpace) {
        displayP3 = (colorSpace == ColorSpace.Named.DISPLAY_P3);

        fillPaint.setStyle(Paint.Style.FILL);
        // As signed ints, Color.BLACK through -1 are exactly the colors with alpha 0xFF, and
        // Color.TRANSPARENT is 0, so only fully opaque colors or 0 are applied here.
        if (color >= Color.BLACK && color <= Color.TRANSPARENT) {
            applyFillColor(color);
        }

        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(DimenUtils.getDimenPixelSize(R.dimen.color_view_border));
    }

    /**
     * Reuses the color's sRGB float components unchanged as Display P3 components; no gamut
     * conversion is done.
     */
    private long toP3Long(@ColorInt int sRgbColor) {
        Color color = Color.valueOf(sRgbColor);
        return Color.pack(color.red(), color.green(), color.blue(), color.alpha(),
                ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
    }

    private long[] toP3Longs(@ColorInt int[] sRgbColorGroup) {
        long[] colorGroup = new long[sRgbColorGroup.length];
        for (int i = 0; i < sRgbColorGroup.length; i++) {
            colorGroup[i] = toP3Long(sRgbColorGroup[i]);
        }
        return colorGroup;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Example with bounds 0..100 and borderWidth 4: the border rectangle runs 2..98 and its 4
        // px stroke reaches 0..4, while the fill covers 4..96, so a 4 px ring of border color
        // remains around the fill.
        Rect bounds = getBounds();

        // 绘制边框
        if (borderEnabled) {
            float lineWidth = borderWidth / 2f;
            float leftBorder = bounds.left + lineWidth;
            float topBorder = bounds.top + lineWidth;
            float rightBorder = bounds.right - lineWidth;
            float bottomBorder = bounds.bottom - lineWidth;
            canvas.drawRoundRect(leftBorder, topBorder, rightBorder, bottomBorder, cornerRadius, cornerRadius,
                    borderPaint);
        }

        // 绘制填充颜色块
        canvas.drawRoundRect(bounds.left + borderWidth, bounds.top + borderWidth, bounds.right - borderWidth,
                bounds.bottom - borderWidth, cornerRadius, cornerRadius, fillPaint);
    }

    /**
     * Sets both the inset used by draw and the border stroke width, replacing the dimension-based
     * width set in setupPaints.
     */
    public FillColorDrawable setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        return this;
    }

    public void setFillColor(@ColorInt int color) {
        this.color = color;
        applyFillColor(color);
        invalidateSelf();
    }

    private void applyFillColor(@ColorInt int argbColor) {
        if (displayP3) {
            fillPaint.setColor(toP3Long(argbColor));
        } else {
            fillPaint.setColor(argbColor);
        }
    }

    /**
     * Only updates the flag; the current fill is re-encoded on the next setFillColor or setBounds
     * call.
     */
    public FillColorDrawable setColorSpace(ColorSpace.Named colorSpace) {
        if (this.colorSpace != colorSpace) {
            this.colorSpace = colorSpace;
            displayP3 = (colorSpace == ColorSpace.Named.DISPLAY_P3);
        }
        return this;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    public FillColorDrawable setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public FillColorDrawable setBorderColor(@ColorInt int color) {
        borderPaint.setColor(color);
        return this;
    }

    public FillColorDrawable setBorderEnabled(boolean borderEnable) {
        this.borderEnabled = borderEnable;
        return this;
    }

    /**
     * Drawable's Rect overload also routes through this four-int form, so the gradient is rebuilt
     * for each new bounds. A solid-color drawable keeps the paint set earlier.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        if (gradientColors == null) {
            Logger.debug(TAG, "No gradient color group specified, drawing with a single color");
            return;
        }

        if (gradientColors.length > 1) {
            // The gradient runs horizontally along the top edge from left to right; null positions
            // spread the colors evenly, and CLAMP extends the end colors beyond that span.
            Shader shader = displayP3
                    ? new LinearGradient(left, top, right, top, toP3Longs(gradientColors), null, Shader.TileMode.CLAMP)
                    : new LinearGradient(left, top, right, top, gradientColors, null, Shader.TileMode.CLAMP);
            fillPaint.setShader(shader);
        } else if (gradientColors.length == 1) {
            applyFillColor(gradientColors[0]);
        } else {
            // An empty color array gives a transparent fill.
            applyFillColor(Color.TRANSPARENT);
        }
    }
}
