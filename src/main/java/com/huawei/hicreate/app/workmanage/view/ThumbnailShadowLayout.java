/*
 * Frame layout that strokes a 2 px rounded border around its children, inset by the shadow size,
 * after they are drawn. onMeasure enforces a minimum size and computes the border rectangle from
 * the final size. dispatchDraw then strokes that rectangle in the border color on top of the
 * children.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

/**
 * ThumbnailShadowLayout
 *
 */
public class ThumbnailShadowLayout extends FrameLayout {
    private RectF borderRect = new RectF();

    private int cornerRadius;

    private Paint borderPaint;

    private int shadowSize;

    public ThumbnailShadowLayout(Context context) {
        this(context, null);
    }

    public ThumbnailShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbnailShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void drawBorder(Canvas canvas) {
        borderPaint.setColor(getContext().getColor(R.color.border_color));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThumbnailShadowLayout, defStyleAttr, 0);
        // The corner radius comes from the styleable's first attribute and defaults to the
        // shadow-size dimension.
        cornerRadius = a.getDimensionPixelOffset(0,
            DimenUtils.getDimenPixelSize(R.dimen.works_list_item_shadow_size));
        a.recycle();

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        shadowSize = DimenUtils.getDimenPixelSize(R.dimen.works_list_item_shadow_size);
    }

    /**
     * Raises both measured sides to at least twice the shadow size plus the minimum item size,
     * overriding what FrameLayout measured. The rect extends 0.8 px past the shadow inset on every
     * side, so a width of 200 with a shadow of 8 spans x from 7.2 to 192.8.
     */
    private void updateBorderRect() {
        int miniSize = DimenUtils.getDimenPixelSize(R.dimen.works_list_item_shadow_size) * 2
            + DimenUtils.getDimenPixelSize(R.dimen.works_list_item_min_size);
        int width = Math.max(getMeasuredWidth(), miniSize);
        int height = Math.max(getMeasuredHeight(), miniSize);
        setMeasuredDimension(width, height);

        borderRect.set(shadowSize - 0.8f, shadowSize - 0.8f, width - shadowSize + 0.8f, height - shadowSize + 0.8f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The border is drawn after super.dispatchDraw, so the stroke lies over the children.
        drawBorder(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateBorderRect();
    }
}
