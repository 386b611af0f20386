/*
 * Image view that paints a rounded rectangle in a border color behind its image and clips the
 * image to a rounded rect of the same radius. The radius, the border color and whether the
 * rectangle is painted come from styled attributes, and the radius and color can be changed
 * afterwards. setBackgroundColor is redirected so that it only changes the paint color used in
 * onDraw.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * ThumbnailImageView
 *
 */
public class ThumbnailImageView extends HwImageView {
    private Paint paint;

    private Path clipPath = new Path();

    private int radius;

    private boolean borderEnabled;

    private int inset = 0;

    private int borderColor;

    public ThumbnailImageView(Context context) {
        this(context, null);
    }

    public ThumbnailImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbnailImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // Reads by styleable index: 1 is the radius (default 0), 2 is the border flag (default
        // true) and 0 is the border color (default opaque black).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThumbnailImageView, defStyleAttr, 0);
        radius = a.getDimensionPixelOffset(1, 0);
        borderEnabled = a.getBoolean(2, true);
        borderColor = a.getColor(0, 0xFF000000);
        a.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    }

    /**
     * setBackgroundColor
     *
     * @param color color
     */
    @Override
    public void setBackgroundColor(int color) {
        // Does not call the superclass, so the view's real background stays unchanged. The color
        // shows only at the next onDraw, which this method does not request.
        borderColor = color;
    }

    /**
     * The rect is pulled in from each edge by inset, which is 0 everywhere in this class, so the
     * clip covers the whole view.
     */
    private void updateClipPath(int viewWidth, int viewHeight) {
        clipPath = new Path();
        RectF roundRect = new RectF(inset, inset, viewWidth - inset, viewHeight - inset);
        clipPath.addRoundRect(roundRect, radius, radius, Path.Direction.CCW);
    }

    public int getRadiusSize() {
        return radius;
    }

    public void setRadiusSize(int radiusSize) {
        this.radius = radiusSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * applyRadius
     *
     * @param radius radius
     */
    public void applyRadius(int radius) {
        // Unlike setRadiusSize, which only stores the value, this rebuilds the clip from the
        // measured size and requests a redraw.
        this.radius = radius;
        this.inset = 0;
        updateClipPath(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.borderEnabled) {
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            // The filled rect is pulled in by half a pixel, so a 200 by 100 view draws it from
            // (0.5, 0.5) to (199.5, 99.5).
            float borderWidth = inset + 0.5f;
            RectF roundRect = new RectF(borderWidth, borderWidth, getMeasuredWidth() - borderWidth,
                getMeasuredHeight() - borderWidth);
            canvas.drawRoundRect(roundRect, radius, radius, paint);
        }
        // With radius 0 no clip is applied, and the image draws unclipped over the square
        // background.
        if (radius > 0) {
            updateClipPath(getWidth(), getHeight());
            canvas.clipPath(clipPath);
        }

        // The image is drawn last, above the background rect and inside the clip.
        super.onDraw(canvas);
    }
}
