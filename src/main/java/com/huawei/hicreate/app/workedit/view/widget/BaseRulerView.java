/*
 * Abstract ruler view that shows a rotation angle as ticks and labels, while subclasses supply the
 * geometry through initRulerDrawing, drawLabels, drawTicks and updateDegree. setDegree filters
 * values to the visible range before handing them to updateDegree and asking for a redraw. The
 * first onDraw shifts the ticks by the gap between target and current degree and stores that shift
 * in the Scroller. Later draws pass a zero shift, and movement comes from the Scroller through
 * computeScroll.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

public abstract class BaseRulerView extends View {
    /**
     * Pixels per degree: getDelta multiplies a degree difference by this value to get a pixel
     * offset.
     */
    protected static final int rulerStepPx = DimenUtils.dpToPxInt(4.0F);

    protected static final int shortTickPx = DimenUtils.dpToPxInt(4.0F);

    protected static final int middleTickPx = DimenUtils.dpToPxInt(8.0F);

    protected static final int longTickPx = DimenUtils.dpToPxInt(21.0F);

    protected static final int labelGapPx = DimenUtils.dpToPxInt(10.0F);

    protected static final int maxRulerHeightPx = DimenUtils.dpToPxInt(60.0F);

    protected OnRotateChangeListener rotateChangeListener;

    protected Context context;

    protected Scroller scroller;

    protected int maxDegree;

    protected int minDegree;

    /**
     * initView sets the visible range to -45..45, and setDegree ignores any degree outside it;
     * minDegree and maxDegree hold the wider -70..70.
     */
    protected int maxVisibleDegree;

    protected int minVisibleDegree;

    protected int markerA;

    protected int markerB;

    protected int markerC;

    protected float offsetDegree;

    protected float currentDegree;

    protected float targetDegree;

    protected float textSize;

    protected float velocityX;

    protected float velocityY;

    /**
     * True from construction until the first onDraw. While it is set, setPaintColor dims every
     * tick except zero, and onDraw takes the drawRuler path.
     */
    protected boolean isInitialState;

    private Paint paint;

    public BaseRulerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BaseRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        this.minDegree = -70;
        this.maxDegree = 70;
        this.maxVisibleDegree = 45;
        this.minVisibleDegree = -45;
        this.isInitialState = true;
        this.targetDegree = 0;

        scroller = new Scroller(getContext());

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAlpha(96);
        textSize = DimenUtils.getDimenPixelSize(R.dimen.textSizeBody3);
        // This runs inside the superclass constructor, so a subclass's own field initializers have
        // not run yet when its initRulerDrawing executes.
        initRulerDrawing();
    }

    protected abstract void initRulerDrawing();

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the scroller reports a running scroll, the view jumps to the scroller's current
        // position, the scroller is stopped, and a redraw is queued.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            scroller.abortAnimation();
            setScrollX(scroller.getCurrX());
            setScrollY(scroller.getCurrY());
            invalidate();
        }
    }

    public void setDegree(float targetDegree, boolean animate) {
        // The check against the visible range is inclusive: with the defaults, 45 is applied,
        // while 45.5 or -50 is dropped with no redraw.
        if (targetDegree >= minVisibleDegree && targetDegree <= maxVisibleDegree) {
            updateDegree(targetDegree, animate);
            postInvalidate();
        }
    }

    public abstract void updateDegree(float targetDegree, boolean animate);

    // Ticks between zero and the current degree are drawn highlighted.
    protected void setPaintColor(Paint paint, int degree) {
        if (paint == null) {
            Logger.logError("BaseRulerView", "setPaintColor, paint is null");
            return;
        }
        // Zero is always bright (alpha 229) and other ticks default to 96. With currentDegree 30,
        // degree 10 is bright and -10 or 40 are dim. With currentDegree -30, -10 is bright and 10
        // is dim. With currentDegree 0, every other tick is dim.
        if (degree == 0) {
            paint.setAlpha(229);
        } else if (isInitialState) {
            paint.setAlpha(96);
        } else if (currentDegree > 0) {
            if (degree >= 0 && degree <= currentDegree) {
                paint.setAlpha(229);
            } else {
                paint.setAlpha(96);
            }
        } else if (currentDegree < 0) {
            if (degree <= 0 && degree >= currentDegree) {
                paint.setAlpha(229);
            } else {
                paint.setAlpha(96);
            }
        } else {
            paint.setAlpha(96);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLabels(canvas, paint);
        if (isInitialState) {
            drawRuler(canvas);
        } else {
            drawTicks(canvas, paint, 0);
        }
    }

    /**
     * Draws once with the pending shift, then records the target as current so getDelta returns
     * zero afterwards. The shift is stored as the scroller's final X for the horizontal subclass,
     * and as final Y otherwise.
     */
    private void drawRuler(Canvas canvas) {
        int delta = getDelta();
        drawTicks(canvas, paint, delta);
        currentDegree = targetDegree;
        if (this instanceof HorizontalRulerView) {
            scroller.setFinalX(delta);
        } else {
            scroller.setFinalY(delta);
        }
        isInitialState = false;
    }

    // Pixel offset between the target and the current degree.
    private int getDelta() {
        // With targetDegree 10 and currentDegree 4 the result is 6 * rulerStepPx; the int cast
        // truncates any fractional pixel toward zero.
        return (int) ((targetDegree - currentDegree) * rulerStepPx);
    }

    protected abstract void drawLabels(Canvas canvas, Paint paint);

    protected abstract void drawTicks(Canvas canvas, Paint paint, int delta);

    public void startInstantScroll(int moveX, int moveY) {
        // Both scroll starters begin at the scroller's final position, so consecutive calls add
        // up. A duration of 0 makes the next computeScroll land on the end point at once, while
        // startScrollAnimation uses the Scroller's default duration.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), moveX, moveY, 0);
    }

    public void startScrollAnimation(int moveX, int moveY) {
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), moveX, moveY);
    }

    public void setOnRotateChangeListener(OnRotateChangeListener rotateChangeListener) {
        this.rotateChangeListener = rotateChangeListener;
    }

    public void setTargetDegree(float targetDegree) {
        this.targetDegree = targetDegree;
    }

    public interface OnRotateChangeListener {
        void onDegreeChanged(float degree, boolean fromUser);
    }
}
