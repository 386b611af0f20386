/*
 * Draws two soft white radial glows, centered horizontally at one quarter and one half of the
 * view's height, as a decorative background. onMeasure caches the measured size. On each draw,
 * onDraw rebuilds both gradients and their oval paths from that size and then fills them with one
 * shared paint.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * work manage background view
 *
 */
public class LightBackgroundView extends View {
    private Paint paint;

    private Path topLightPath;

    private Path secondLightPath;

    // y轴上的位置，占视图高度的比例
    private float topLightPositionRatio = 0.25f;

    // 半径占视图宽度的比例
    private float topLightRadiusRatio = 1f;

    /**
     * Same meaning as the top light's ratios, applied to the lower glow.
     */
    private float secondLightPositionRatio = 0.5f;

    private float secondLightRadiusRatio = 1f;

    private float width;

    private float height;

    private RadialGradient topLightGradient;

    private RadialGradient secondLightGradient;

    /**
     * The color fades from faint white at the center to fully transparent at 70% of the radius.
     * CLAMP keeps it transparent beyond that point, so the outer ring of each oval draws nothing.
     */
    private final int[] gradientColors = new int[] {0x33ffffff, 0x10ffffff, 0x00000000};

    private final float[] gradientPositions = new float[]{0.f, 0.5f, 0.7f};

    public LightBackgroundView(Context context) {
        this(context, null);
    }

    public LightBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaintsAndPaths();
    }

    private void initPaintsAndPaths() {
        paint = new Paint();
        topLightPath = new Path();
        secondLightPath = new Path();
    }

    /**
     * Each oval's bounds match its gradient circle. For a width of 1080 and a height of 2000, the
     * top glow is centered at (540, 500) with radius 1080 and bounded by (-540, -580) to (1620,
     * 1580).
     */
    private void buildLightShapes() {
        topLightGradient = new RadialGradient(width / 2,
            getTopLightPosition(),
            getTopLightRadius(),
            gradientColors,
            gradientPositions,
            Shader.TileMode.CLAMP);

        RectF topLightRect = new RectF(width / 2 - getTopLightRadius(),
            getTopLightPosition() - getTopLightRadius(),
            width / 2 + getTopLightRadius(),
            getTopLightPosition() + getTopLightRadius());
        topLightPath.reset();
        topLightPath.addOval(topLightRect, Path.Direction.CW);

        secondLightGradient = new RadialGradient(width / 2,
            getSecondLightPosition(),
            getSecondLightRadius(),
            gradientColors,
            gradientPositions,
            Shader.TileMode.CLAMP);

        RectF secondLightRect = new RectF(width / 2 - getSecondLightRadius(),
            getSecondLightPosition() - getSecondLightRadius(),
            width / 2 + getSecondLightRadius(),
            getSecondLightPosition() + getSecondLightRadius());
        secondLightPath.reset();
        secondLightPath.addOval(secondLightRect, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shapes are rebuilt on every draw, so they always follow the latest measured size, at
        // the cost of two new gradients per frame.
        buildLightShapes();

        paint.setShader(topLightGradient);
        canvas.drawPath(topLightPath, paint);

        paint.setShader(secondLightGradient);
        canvas.drawPath(secondLightPath, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Stored as floats so the center and radius arithmetic keeps its fractions.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    private float getTopLightPosition() {
        return height * topLightPositionRatio;
    }

    /**
     * Falls back to a 200 px radius while the width is still 0, because RadialGradient throws on a
     * radius that is not positive.
     */
    private float getTopLightRadius() {
        return width * topLightRadiusRatio == 0 ? 200f : width * topLightRadiusRatio;
    }

    private float getSecondLightPosition() {
        return height * secondLightPositionRatio;
    }

    /**
     * Same 200 px fallback as the top light, for the same reason.
     */
    private float getSecondLightRadius() {
        return width * secondLightRadiusRatio == 0 ? 200f : width * secondLightRadiusRatio;
    }

}
