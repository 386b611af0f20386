/*
 * Frame layout that enlarges its measured size to leave room for a blurred rounded-rectangle
 * shadow, and paints that shadow after its children. onMeasure derives the shadow rectangle from
 * the measured size, and dispatchDraw paints it with an outer blur. An outer blur colors only the
 * area outside the rectangle, so the children inside it stay uncovered even though the shadow is
 * drawn last.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

public class FolderShadowLayout extends FrameLayout {

    private Paint shadowPaint;
    private int cornerRadius;
    private int shadowSize;
    private BlurMaskFilter blurFilter;
    private RectF shadowRect = new RectF();

    public FolderShadowLayout(Context context) {
        this(context, null);
    }

    public FolderShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawShadow(canvas);
    }

    private void drawShadow(Canvas canvas) {
        // The blur radius and color are read from resources on every draw. shadowPaint must
        // already exist, which readAttributes ensures in the constructor.
        blurFilter =
                new BlurMaskFilter(
                        DimenUtils.getDimenPixelSize(R.dimen.works_shadow_blur_radius),
                        BlurMaskFilter.Blur.OUTER);
        shadowPaint.setColor(getContext().getColor(R.color.folder_shadow_start_color));
        shadowPaint.setMaskFilter(blurFilter);
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateShadowBounds();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray style =
                context.obtainStyledAttributes(
                        attrs, R.styleable.ThumbnailShadowLayout, defStyle, 0);
        int shadowPadding = DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp);
        // The corner radius comes from the first ThumbnailShadowLayout attribute and defaults to
        // the 16dp dimension.
        cornerRadius = style.getDimensionPixelOffset(0,
                shadowPadding);
        style.recycle();
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowSize = DimenUtils.getDimenPixelSize(R.dimen.works_list_item_shadow_size);
    }

    private void updateShadowBounds() {
        // Each side is at least the minimum item size plus two shadow sizes, and the measured size
        // then grows by one shadow size. Example: shadow 10, minimum 200 and a measured 300x300
        // give 310x310 and a shadow rectangle of (10, 20, 290, 300). The top is inset by two
        // shadow sizes and the bottom not at all.
        int minSize =
                DimenUtils.getDimenPixelSize(R.dimen.works_list_item_min_size)
                        + 2 * DimenUtils.getDimenPixelSize(R.dimen.works_list_item_shadow_size);
        float widthSide = Math.max(getMeasuredWidth(), minSize);
        float heightSize = Math.max(getMeasuredHeight(), minSize);
        setMeasuredDimension((int) (widthSide + shadowSize), (int) (heightSize + shadowSize));
        shadowRect.set(shadowSize, shadowSize * 2, widthSide - shadowSize, heightSize);
    }
}
