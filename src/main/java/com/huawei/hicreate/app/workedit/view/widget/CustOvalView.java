/*
 * Draws a circle with a rotatable, squashable ellipse inside it and reports the ellipse's rotation
 * and flatness through CircleListener. onMeasure sets up the geometry once and converts the values
 * from setInitialState. onDraw recomputes the three handle positions on every frame. On touch
 * down, hitTestHandle picks a handle from those last drawn positions, and each move then updates
 * either angle or compression. Values cross the public API as ints or doubles scaled by 1000000,
 * and the listener reports them back in the same units.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.icu.util.MeasureUnit;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

/**
 * Elliptical auxiliary line with rotation and compression handles
 *
 */
public class CustOvalView extends View {
    /**
     * Scale between the values exchanged with callers and the doubles used inside: angles travel
     * as radians times this, and compression as a fraction of radius times this.
     */
    private static final double MAX_PRECISION_VALUE = 1000000D;

    private static final int MAX_ANGLE = 360;

    /**
     * Half the side of the square hit box around each handle, in pixels, so each box is 60 by 60.
     */
    private static final float TOUCH_DIFF = 30f;

    private static final float ICON_MARGIN = 12;

    private static final float INNER_MARGIN = 8f;

    private static final String TAG = "CustOvalView";

    private Paint paint;

    private float cornerRadius;

    /**
     * The angle in radians
     */
    private double angle = 0D;

    /**
     * Half the minor axis of the ellipse in pixels, equal to radius when the ellipse is a full
     * circle. After a drag its magnitude lies between 1 and radius, and it may be negative.
     */
    private double compression;

    /**
     * Eight values, an x and a y radius for each of the four corners, as Path.addRoundRect
     * expects.
     */
    private float cornerRadii[];

    private float viewWidth;

    private float viewHeight;

    private float centerX;

    private float centerY;

    private float radius;

    /**
     * Guards the one-time setup in onMeasure, so later measure passes keep the current geometry
     * and state.
     */
    private boolean initialized = false;

    /**
     * -1 means no handle is held, 0 the rotation handle, 1 either compression handle; set by
     * hitTestHandle on touch down.
     */
    private int touchMode = -1;

    /**
     * Held until the first measure, when radius is known and the values can be converted.
     */
    private int initDegree;

    private int initCompression;

    private CircleListener circleListener;

    /**
     * Recomputed in every onDraw and read by hitTestHandle, so hit testing uses where the handles
     * were last drawn.
     */
    private final PointF anglePoint = new PointF();

    private final PointF offsetPoint = new PointF();

    private final PointF mirrorPoint = new PointF();

    private final Path roundRectPath = new Path();

    private final RectF roundRectBounds = new RectF();

    private final Path ovalPath = new Path();

    private final RectF ovalBounds = new RectF();

    private final Matrix rotateMatrix = new Matrix();

    /**
     * @param context The context of the activity or interface
     * @param attrs The properties in layout XML
     */
    public CustOvalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Converts the radian angle to degrees in [0, 360) for display: -90 becomes 270, and a value
     * within 1e-7 of 360 becomes 0. The int cast truncates, so 45.9 shows as 45.
     */
    private void drawDegreeText(Canvas canvas) {
        paint.setColor(getContext().getColor(R.color.textColorPrimary));
        paint.setTextSize(DimenUtils.getDimenPixelSize(R.dimen.textSizeBody2));
        double degree;
        double toDegrees = Math.toDegrees(angle);
        if (Double.compare(toDegrees, 0D) < 0) {
            degree = MAX_ANGLE + toDegrees;
        } else {
            degree = toDegrees;
        }
        if (Math.abs(degree - MAX_ANGLE) < 1.0E-7) {
            degree = 0D;
        }
        float paddingRight = DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp);
        String formatRotationAngleText = LanguageUtils.formatMeasure((int) degree, MeasureUnit.DEGREE, 0);
        // Right-aligns the label paddingRight in from the right edge, with its baseline one font
        // spacing plus the padding below the top.
        canvas.drawText(formatRotationAngleText, viewWidth
                - paint.measureText(formatRotationAngleText) - paddingRight, paint.getFontSpacing() + paddingRight,
                paint);
    }

    /**
     * Returns 0 for the rotation handle box, 1 for either compression handle box, and -1
     * otherwise; the rotation handle wins where boxes overlap.
     */
    private int hitTestHandle(MotionEvent event) {
        RectF anchorHandle = new RectF(anglePoint.x - TOUCH_DIFF, anglePoint.y - TOUCH_DIFF, anglePoint.x + TOUCH_DIFF,
                anglePoint.y + TOUCH_DIFF);
        RectF offsetHandle = new RectF(offsetPoint.x - TOUCH_DIFF, offsetPoint.y - TOUCH_DIFF, offsetPoint.x
                + TOUCH_DIFF, offsetPoint.y + TOUCH_DIFF);
        RectF mirrorHandle = new RectF(mirrorPoint.x - TOUCH_DIFF, mirrorPoint.y - TOUCH_DIFF, mirrorPoint.x
                + TOUCH_DIFF, mirrorPoint.y + TOUCH_DIFF);
        int handle = -1;
        if (anchorHandle.contains(event.getX(), event.getY())) {
            handle = 0;
        } else if (offsetHandle.contains(event.getX(), event.getY())
                || mirrorHandle.contains(event.getX(), event.getY())) {
            handle = 1;
        }
        return handle;
    }

    /**
     * Initialize paint
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
    }

    private void handleMoveEvent(MotionEvent event) {
        if (touchMode == 0) {
            // Angle of the touch around the center with y pointing up, from -pi to pi; centerX
            // stands for the center's y because the view is measured square.
            angle = Math.atan2(centerX - event.getY(), event.getX() - centerX);
            postInvalidate();
        } else if (touchMode == 1) {
            float dy = toCenterOffsetY(event.getY());
            float dx = toCenterOffsetX(event.getX());
            // Perpendicular distance of the touch from the rotated major axis: the sine of the
            // angle between touch and axis, times the touch distance. Example: angle 0 and a touch
            // 50 px above the center give sin(pi/2) * 50 = 50.
            compression = Math.sin(Math.atan2(dy, dx) - angle)
                    * Math.sqrt(Math.pow(Math.abs(event.getX() - centerX), 2)
                    + Math.pow(Math.abs(event.getY() - centerX), 2));
            // Magnitudes above radius become +radius and those below 1 become 1, so the ellipse
            // never outgrows the circle or collapses to a line; other negative values keep their
            // sign.
            if (Math.abs(compression) > radius) {
                compression = radius;
            }
            if (Double.compare(Math.abs(compression), 1.0) < 0) {
                compression = 1.0D;
            }
            postInvalidate();
        } else {
            Logger.logError(TAG, "handleMoveEvent unknown touch type!");
        }
        // Reports in the units the setters take, so passing these values to setCustDegree and
        // setCompression restores this state. A full circle reports 0 and a nearly flat ellipse
        // nearly 1000000.
        if (circleListener != null) {
            circleListener.onCircleChanged(-1D * angle * MAX_PRECISION_VALUE, (1D - Math.abs(compression / radius))
                    * MAX_PRECISION_VALUE);
        }
    }

    /**
     * Set initial state
     *
     * @param degree Rotation angle
     * @param valueOfCompression Flat angle
     */
    public void setInitialState(int degree, int valueOfCompression) {
        // Only stored here; the values take effect in the first onMeasure pass, so call this
        // before the view is first measured.
        initDegree = degree;
        initCompression = valueOfCompression;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getContext().getColor(R.color.views_bg_color));
        roundRectPath.reset();
        roundRectBounds.set(0, 0, viewWidth, viewHeight);
        roundRectPath.addRoundRect(roundRectBounds, cornerRadii, Path.Direction.CW);
        // Draw the rounded background
        canvas.drawPath(roundRectPath, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getColor(R.color.listDivider));
        // Draw the axes
        canvas.drawLine(0, centerY, viewWidth, centerY, paint);
        canvas.drawLine(centerX, 0, centerX, viewHeight, paint);
        // Draw circles
        canvas.drawCircle(centerX, centerX, radius, paint);
        // Draw ellipse
        paint.setStyle(Paint.Style.FILL);
        ovalPath.reset();
        // Before rotation, the ellipse spans 2 * radius wide and 2 * compression tall around the
        // center.
        ovalBounds.set(centerX - radius, (float) (centerX - compression), centerX + radius,
                (float) (centerX + compression));
        ovalPath.addOval(ovalBounds, Path.Direction.CW);
        rotateMatrix.reset();
        // Canvas rotation turns clockwise on screen, so rotating by 360 minus the counterclockwise
        // math angle lines the major axis up with angle.
        rotateMatrix.setRotate((float) (MAX_ANGLE - Math.toDegrees(angle)), centerX, centerX);
        ovalPath.transform(rotateMatrix);
        canvas.drawPath(ovalPath, paint);
        // Draw the handles
        anglePoint.x = toViewX((float) (radius * Math.cos(angle)));
        anglePoint.y = toViewY((float) (radius * Math.sin(angle)));
        offsetPoint.x = toViewX((float) (-compression * Math.sin(angle)));
        offsetPoint.y = toViewY((float) (compression * Math.cos(angle)));
        // Reflects offsetPoint through the center: in the square view, viewWidth minus a
        // coordinate equals twice the center minus it.
        mirrorPoint.x = viewWidth - offsetPoint.x;
        mirrorPoint.y = viewWidth - offsetPoint.y;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // Each handle is a white disk of radius 12 with an 8 px colored dot on top.
        canvas.drawCircle(offsetPoint.x, offsetPoint.y, ICON_MARGIN, paint);
        canvas.drawCircle(mirrorPoint.x, mirrorPoint.y, ICON_MARGIN, paint);
        canvas.drawCircle(anglePoint.x, anglePoint.y, ICON_MARGIN, paint);
        paint.setColor(getContext().getColor(R.color.icon_copy_bg_color));
        canvas.drawCircle(offsetPoint.x, offsetPoint.y, INNER_MARGIN, paint);
        canvas.drawCircle(mirrorPoint.x, mirrorPoint.y, INNER_MARGIN, paint);
        paint.setColor(getContext().getColor(R.color.icon_rename_bg_color));
        canvas.drawCircle(anglePoint.x, anglePoint.y, INNER_MARGIN, paint);
        drawDegreeText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!initialized) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Both sizes come from the width spec, so the view measures square and centerY equals
            // centerX.
            viewHeight = MeasureSpec.getSize(widthMeasureSpec);
            centerX = viewWidth * 0.5f;
            centerY = viewHeight * 0.5f;
            // Example: 800 px wide gives a center of 400 and a radius of 200.
            radius = Math.min(viewWidth, viewHeight) * 0.25f;
            cornerRadius = DimenUtils.dpToPx(16.0f);
            cornerRadii =
                    new float[] {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                            cornerRadius, cornerRadius};
            // Runs after radius is set, because setCompression scales by radius.
            setCustDegree(initDegree);
            setCompression(initCompression);
            initialized = true;
        }
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = hitTestHandle(event);
                if (touchMode != -1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                touchMode = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                touchMode = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // True only while a handle is held, so a down outside the handles is declined, and up or
        // cancel return false.
        return touchMode != -1;
    }

    private float toCenterOffsetX(float viewX) {
        return viewX - centerX;
    }

    private float toCenterOffsetY(float viewY) {
        // Y offsets grow upward from the center, and centerX gives the center's y in the square
        // view.
        return centerX - viewY;
    }

    private float toViewX(float offsetX) {
        return centerX + offsetX;
    }

    private float toViewY(float offsetY) {
        return centerX - offsetY;
    }

    /**
     * Set the flat angle
     *
     * @param valueOfCompression Flat angle
     */
    public void setCompression(int valueOfCompression) {
        // 0 maps to a full circle (compression = radius) and 1000000 maps to 0; 500000 with radius
        // 200 gives 100.
        compression = (MAX_PRECISION_VALUE - valueOfCompression) * radius / MAX_PRECISION_VALUE;
    }

    /**
     * Set the cust degree
     *
     * @param degree cust degree
     */
    public void setCustDegree(int degree) {
        // Takes radians times 1000000 and negates them, so 1570796 gives about -pi/2.
        angle = -1D * degree / MAX_PRECISION_VALUE;
    }

    /**
     * Set listener
     *
     * @param circleListener circleListener
     */
    public void setOnCircleListener(CircleListener circleListener) {
        this.circleListener = circleListener;
    }

    /**
     * Callback for rotation and compression changes of the oval
     */
    public interface CircleListener {
        /**
         * Callbacks for changes in input
         *
         * @param angle angle
         * @param compression compression
         */
        void onCircleChanged(double angle, double compression);
    }
}
