package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.icu.util.MeasureUnit;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

/**
 * Circular arc auxiliary line with a draggable slider
 *
 */
public class CustCircleArcView extends View {
    /**
     * Sweep of the quarter arc in degrees. Touch input is clamped to 0..END_DEGREE.
     */
    private static final int END_DEGREE = 90;

    private Paint paint;

    private CircleArcChangeListener changeListener;

    private float viewWidth;

    private float viewHeight;

    private float touchX;

    private float touchY;

    private int degrees;

    /**
     * Constructor
     *
     * @param context The context of the activity or interface
     */
    public CustCircleArcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Calculate the horizontal distance of the arc point at the given angle
     *
     * @param angle Compute the radian from the specified angle
     * @return float
     */
    private float computeArcRadius(int angle) {
        // Horizontal distance from the arc centre to the ellipse point at this angle, with
        // semi-axes a = viewWidth - 18 and b = viewHeight - 18: x = a*b / sqrt(a²tan² + b²). For a
        // = b = 100 at 45 degrees this gives 10000 / sqrt(20000) ≈ 70.7. Near 90 degrees it
        // approaches 0.
        return (float) ((double) (viewWidth - 18.0F) * (viewHeight - 18.0F) / Math.sqrt(
                ((Math.pow((viewWidth - 18.0F), 2) * Math.pow(Math.tan(Math.toRadians(angle)), 2))
                        + Math.pow((viewHeight - 18.0F), 2))));
    }

    /**
     * Calculate the vertical offset of the arc point
     *
     * @param angle Compute the radian from the specified angle
     * @return float
     */
    private float computeArcOffset(int angle) {
        // Vertical rise of the same point, x * tan. At 45 degrees with a = b = 100 the rise is
        // also about 70.7.
        return (float) (computeArcRadius(angle) * Math.tan(Math.toRadians(degrees)));
    }

    /**
     * Draw the aid line of the arc from the bottom left corner to the top edge
     *
     * @param canvas canvas object
     */
    private void drawGuideLine(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setAlpha(100);
        // Line through the arc centre rising at `degrees`. With viewHeight 109 at 45 degrees it
        // meets the top edge at x = 109.
        float pointX = (float) ((viewHeight - 9.0F)
                * Math.tan(Math.toRadians((END_DEGREE - degrees))) + 9.0);
        canvas.drawLine(9.0F, viewHeight - 9.0F, pointX, 0, paint);
    }

    /**
     * Draw a circular arc depending on the canvas
     *
     * @param canvas canvas object
     */
    private void drawArcBackground(Canvas canvas) {
        paint.setAlpha(50);
        Shader shader = new LinearGradient(9.0F, viewHeight, 9.0F,
                0, new int[] {Color.parseColor("#33FFFFFF"), Color.parseColor("#99FFFFFF")}, null,
                Shader.TileMode.REPEAT);
        paint.setShader(shader);
        // Bounds centred on (9, viewHeight - 9), with half-width viewWidth - 18 and half-height
        // viewHeight - 18. This is the ellipse computeArcRadius uses, so the handle stays on the
        // drawn arc.
        RectF rectF = new RectF(27.0F - viewWidth, 9.0F,
                viewWidth - 9.0F, 2 * viewHeight - 27.0F);
        // Starts at 270 (straight up) and sweeps 90 clockwise to the right: first a filled wedge,
        // then only the outline.
        canvas.drawArc(rectF, 270, END_DEGREE, true, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(rectF, 270, END_DEGREE, false, paint);
    }

    /**
     * Draw a circular arc slider
     *
     * @param canvas canvas object
     */
    private void drawHandle(Canvas canvas) {
        float pointX = computeArcRadius(degrees) + 9.0F;
        float pointY = viewHeight - 9.0F - computeArcOffset(degrees);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(pointX, pointY, 9.0F, paint);
    }

    /**
     * Whether the touch point lies inside the arc area
     *
     * @param event MotionEvent
     * @return boolean
     */
    private boolean isTouchInArea(MotionEvent event) {
        float touchY = event.getY();
        float touchX = event.getX();
        // Only x is checked against the arc at the touch angle, with 18 px of slack for the
        // handle.
        int degrees = (int) Math.round(
                Math.toDegrees(Math.atan2(viewHeight - 9.0F - touchY, touchX - 9.0F)));
        float radius = computeArcRadius(degrees);
        return event.getX() <= radius + 18.0F;
    }

    /**
     * Initialize paint
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(DimenUtils.dpToPxInt(14.0F));
    }

    /**
     * Process movement events and pressdown events
     *
     * @param event MotionEvent
     */
    private void handleDownAndMoveEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        degrees = (int) Math.round(Math.toDegrees(Math.atan2(viewHeight - 9.0F - touchY, touchX - 9.0F)));
        // Touches below or left of the centre give angles outside 0..90, and these are pinned to
        // the nearest end.
        if (degrees < 0) {
            degrees = 0;
        }
        if (degrees > 90) {
            degrees = 90;
        }
        // Called on every down and move, even when the value did not change.
        if (changeListener != null) {
            changeListener.onDegreesChanged(degrees);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.GRAY);
        float rightMargin = DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp);
        canvas.drawText(LanguageUtils.formatMeasure(degrees, MeasureUnit.DEGREE, 0), viewWidth
                - 70.0F - rightMargin, 50, paint);
        // Order matters here. drawArcBackground leaves the style at STROKE, drawGuideLine sets
        // FILL, and drawHandle draws with whatever style is left.
        drawArcBackground(canvas);
        drawGuideLine(canvas);
        drawHandle(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are used whatever the mode. The arc maths needs both above 18 px to get
        // positive semi-axes.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isTouchInArea(event)) {
                    // Returning false on down drops the rest of this gesture, so touches outside
                    // the arc reach other views.
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                handleDownAndMoveEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleDownAndMoveEvent(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Each of the above cases, need "requestDisallowInterceptTouchEvent(false);"
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Set the cust degree
     *
     * @param degrees cust degree
     */
    public void setDegrees(int degrees) {
        // Unlike touch input, this value is not clamped and the listener is not notified.
        this.degrees = degrees;
        invalidate();
    }

    /**
     * Gets the cust degree
     *
     * @return degrees cust degree
     */
    public int getDegrees() {
        return degrees;
    }

    /**
     * Set up listeners
     *
     * @param circleArcChangeListener Circular arc slide change listener
     */
    public void setOnCircleArcChangeListener(CircleArcChangeListener circleArcChangeListener) {
        changeListener = circleArcChangeListener;
    }

    /**
     * Callback for circular arc slider changes
     *
     */
    public interface CircleArcChangeListener {
        /**
         * The left circular arc slider slides to the corresponding callback
         *
         * @param degree angle
         */
        void onDegreesChanged(int degree);
    }
}
