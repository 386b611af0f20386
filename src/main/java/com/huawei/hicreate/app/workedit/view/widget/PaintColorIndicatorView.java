/*
 * Draws a circular magnifier of a color bitmap around a selected point. onDraw clips the canvas to
 * a circle, scales a window of the bitmap centered on the point up to fill the view, and then
 * strokes a black ring over it. The bitmap and point are read as fields, so both must be set
 * before a draw.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

import java.math.BigDecimal;

public class PaintColorIndicatorView extends AppCompatImageView {

    private Paint circlePaint;
    private int color;
    private Path clipPath;
    private PaintFlagsDrawFilter drawFilter;
    private Bitmap colorBitmap;
    private Point selectPoint;

    public PaintColorIndicatorView(Context context) {
        this(context, null);
    }

    public PaintColorIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintColorIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Stroke width and color here are fixed, so every ring drawn uses them.
     */
    private void initPaint() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(DimenUtils.dpToPx(18.0F));
        circlePaint.setColor(Color.BLACK);

        clipPath = new Path();
        // Turns on anti-aliasing and bitmap filtering for every draw, which smooths the scaled
        // bitmap and the clipped edge.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn on this path, not even the image drawable.
        if (selectPoint == null) {
            Logger.error("PaintColorIndicatorView", "onDraw mSelectPoint is null");
            return;
        }
        canvas.setDrawFilter(drawFilter);
        int width = getWidth();
        int height = getHeight();
        BigDecimal maxWidth = new BigDecimal(String.valueOf(width));
        BigDecimal maxHeight = new BigDecimal(String.valueOf(height));
        BigDecimal r4 = new BigDecimal(String.valueOf(4));
        BigDecimal r2 = new BigDecimal(String.valueOf(2));
        // Quarter sizes are half-extents of the source window; BigDecimal division is exact and
        // intValue truncates, so width 202 gives 50.
        int w = maxWidth.divide(r4).intValue();
        int h = maxHeight.divide(r4).intValue();
        clipPath.reset();
        clipPath.addCircle(maxWidth.divide(r2).floatValue(), maxHeight.divide(r2).floatValue(),
                maxWidth.divide(r2).floatValue(), Path.Direction.CW);
        // Clipping first confines the bitmap, the ring and the drawable to the circle, whose
        // radius is half the width.
        canvas.clipPath(clipPath);
        // For a 200x200 view and point (120,80) the window is (70,30)-(170,130): 100x100 shown at
        // 200x200, a 2x zoom.
        canvas.drawBitmap(colorBitmap,
                new Rect(selectPoint.x - w, selectPoint.y - h, selectPoint.x + w, selectPoint.y + h),
                new Rect(0, 0, width, height), null);
        canvas.drawCircle(maxWidth.divide(r2).floatValue(), maxHeight.divide(r2).floatValue(),
                DimenUtils.dpToPx(52.0F), circlePaint);
        // Runs last, so the drawable sits above the magnified bitmap and ring.
        super.onDraw(canvas);
    }
}
