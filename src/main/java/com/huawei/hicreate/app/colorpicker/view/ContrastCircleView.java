/*
 * Draws a color comparison disc: a white filled circle with a soft shadow, its right half filled
 * with the current color and its left half with the history color. Radius and stroke width come
 * from styleable attributes, with dimen resources as defaults. The two setters store a color and
 * invalidate, so the next draw shows it.
 */
package com.huawei.hicreate.app.colorpicker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

/**
 * 显示对比圆形视图
 *
 */
public class ContrastCircleView extends View {
    /**
     * Default radius, used when the layout attribute is absent.
     */
    private static final int RADIUS = DimenUtils.getDimenPixelSize(R.dimen.color_contrast_radius);

    private static final int STROKE_WIDTH = DimenUtils.getDimenPixelSize(R.dimen.dimen_2dp);

    private static final int SHADOW_RADIUS = DimenUtils.getDimenPixelSize(R.dimen.dimen_20dp);

    /**
     * Shadow color resolved once from the application context at class load.
     */
    private static final int SHADOW_COLOR = ColorUtils
        .getColorSafely(AppGlobalContext.getApplication(), R.color.contrast_circle_shadow_color);

    private Paint circlePaint;

    private Paint currentPaint;

    private Paint historyPaint;

    private RectF arcRect;

    private int radius;

    private int strokeWidth;

    @ColorInt
    private int historyColor = Color.BLACK;

    @ColorInt
    private int currentColor = Color.BLACK;

    public ContrastCircleView(Context context) {
        this(context, null);
    }

    public ContrastCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContrastCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attr) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attr, R.styleable.ContrastCircleView);
        // 属性下标 0：半径，1：描边宽度
        radius = typedArray.getDimensionPixelSize(0, RADIUS);
        strokeWidth =
            typedArray.getDimensionPixelSize(1, STROKE_WIDTH);

        // The arc bounds are inset by strokeWidth inside the 2×radius square, so a white rim of
        // that width stays visible. For example, radius 20 and stroke 2 give the rect (2, 2, 38,
        // 38).
        arcRect = new RectF(strokeWidth, strokeWidth, radius * 2 - strokeWidth, radius * 2 - strokeWidth);
        typedArray.recycle();

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.FILL);
        // The white base circle has a shadow centred on it with no offset.
        circlePaint.setShadowLayer(SHADOW_RADIUS, 0, 0, SHADOW_COLOR);

        historyPaint = new Paint();
        historyPaint.setStyle(Paint.Style.FILL);
        historyPaint.setAntiAlias(false);

        currentPaint = new Paint();
        currentPaint.setStyle(Paint.Style.FILL);
        currentPaint.setAntiAlias(false);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The base circle is centred at (radius, radius). onMeasure is not overridden, so the
        // layout must give the view at least 2×radius on each side.
        canvas.drawCircle(radius, radius, radius, circlePaint);
        currentPaint.setColor(currentColor);
        // Canvas angles start at three o'clock and run clockwise. Starting at 270 (twelve o'clock)
        // and sweeping 180 fills the right half.
        canvas.drawArc(arcRect, 270, 180, true, currentPaint);
        historyPaint.setColor(historyColor);
        // Starting at 90 (six o'clock) and sweeping 180 fills the left half with the history
        // color.
        canvas.drawArc(arcRect, 90, 180, true, historyPaint);
    }

    /**
     * Stores the color and calls invalidate(), so the change appears on the next
     * draw.
     */
    public void setCurrent(@ColorInt int color) {
        currentColor = color;
        invalidate();
    }

    /**
     * Stores the color and requests a redraw. It is redrawn on the next draw pass.
     */
    public void setHistory(@ColorInt int color) {
        historyColor = color;
        invalidate();
    }

    /**
     * Returns the resolved radius, which is the attribute value or the default.
     */
    public int getRadius() {
        return radius;
    }
}
