/*
 * A horizontal degree ruler whose position is the scroller's final X, converted to the degree
 * under the view's centre. onMeasure records the view width, drawLabels turns the scroll into
 * currentDegree, and drawTicks paints one tick per degree. Finger moves scroll the ruler and
 * report each non-final degree to rotateChangeListener. On release or cancel, settleScroll clamps
 * to the visible range, snaps the scroller and reports a final degree. updateDegree scrolls to a
 * degree from code.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

public class HorizontalRulerView extends BaseRulerView {
    /**
     * Degree seen at the previous MOVE, used to tell which way the ruler is turning.
     */
    private float lastDegree;

    /**
     * Degree under the view's centre when the scroller's X is 0. It anchors the conversion from
     * degrees back to scroller pixels.
     */
    private float originDegree;

    private int lastTouchX;

    @Override
    protected void drawTicks(Canvas canvas, Paint paint, int offsetX) {
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(DimenUtils.dpToPxInt(1.0f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Since label starts at minDegree and rises by 10 at each index that is a multiple of 10,
        // it always equals minDegree + index there. With minDegree -50, index 10 gets the label
        // -40.
        int label = this.minDegree;
        int baselineY = this.markerB - longTickPx;
        for (int index = 0; index <= this.maxDegree - this.minDegree; index++) {
            setPaintColor(paint, this.minDegree + index);
            // Every tenth degree gets the taller middleTickPx tick and a candidate label. The
            // others get shortTickPx. All ticks rise from the same baseline, offset left by the
            // scroll.
            if (index % 10 == 0) {
                canvas.drawLine(index * rulerStepPx - offsetX, baselineY, index * rulerStepPx - offsetX,
                        baselineY - middleTickPx, paint);
                // Labels are drawn only for values from -45 to 45. Ticks outside that range stay
                // unlabelled.
                if (label >= -45 && label <= 45) {
                    canvas.drawText(String.valueOf(label), rulerStepPx * index - offsetX,
                            baselineY - middleTickPx - labelGapPx, paint);
                }
                label += 10;
            } else {
                canvas.drawLine(index * rulerStepPx - offsetX, baselineY, rulerStepPx * index - offsetX,
                        baselineY - shortTickPx, paint);
            }
        }
    }

    @Override
    protected void initRulerDrawing() {
        // The content width is one step per degree across the whole range. For example, 100
        // degrees at 10 px per step gives 1000 px.
        this.markerA = (this.maxDegree - this.minDegree) * rulerStepPx;
        this.markerB = maxRulerHeightPx;
        setLayoutParams(new ViewGroup.MarginLayoutParams(this.markerA, this.markerB));
    }

    @Override
    public void updateDegree(float degree, boolean instant) {
        // Degrees outside the visible range are ignored entirely, so the call neither moves nor
        // clamps.
        if (!(degree < this.minVisibleDegree) && !(degree > this.maxVisibleDegree)) {
            // The pixel distance is the degree difference times the step, truncated to int. At 10
            // px per step, going from 2.5 to 5 scrolls 25 px.
            float distance = (degree - this.currentDegree) * rulerStepPx;
            if (instant) {
                startInstantScroll((int) distance, 0);
            } else {
                startScrollAnimation((int) distance, 0);
            }
        }
    }

    @Override
    protected void drawLabels(Canvas canvas, Paint paint) {
        // The degree under the centre equals the scroll in steps, plus half the view width in
        // steps (offsetDegree holds the width), plus minDegree. With finalX 0, width 600, step 10
        // and minDegree -50, this gives 0 + 30 - 50 = -20.
        this.currentDegree = ((float) this.scroller.getFinalX()) / rulerStepPx
                + this.offsetDegree / (rulerStepPx * 1.0f) / 2.0f + this.minDegree;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is capped at markerB.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.markerB, View.MeasureSpec.AT_MOST));
        float width = getMeasuredWidth();
        // offsetDegree holds a pixel width, not a degree. drawLabels divides it by the step.
        this.offsetDegree = width;
        this.lastDegree = width / rulerStepPx / 2.0f + this.minDegree;
        // At zero scroll, this is the same centre degree that drawLabels derives. settleScroll
        // subtracts it so that the degree converts back to a scroller X.
        this.originDegree = width / rulerStepPx / 2.0f + this.minDegree;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int action = motionEvent.getAction();
        // DOWN stops any running fling so the ruler holds under the finger.
        if (action == MotionEvent.ACTION_DOWN) {
            Scroller scroller = this.scroller;
            if (scroller != null && !scroller.isFinished()) {
                this.scroller.abortAnimation();
            }
            this.lastTouchX = x;
            return true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            settleScroll();
            return true;
        } else if (action != MotionEvent.ACTION_MOVE) {
            return super.onTouchEvent(motionEvent);
        } else {
            // A positive delta means the finger moved left, which scrolls the ruler right and
            // raises currentDegree.
            int deltaX = this.lastTouchX - x;
            float degree = this.currentDegree;
            float previousDegree = this.lastDegree;
            // At or below the lower visible limit, if the degree is falling and the finger is not
            // moving left, the move is handed to the base class and the ruler stays put. A drag
            // back the other way still scrolls.
            if (degree - previousDegree < 0.0f && degree <= this.minVisibleDegree && deltaX <= 0) {
                return super.onTouchEvent(motionEvent);
            }
            // The same stop applies at the upper limit, for a rising degree with the finger not
            // moving right.
            if (degree - previousDegree > 0.0f && degree >= this.maxVisibleDegree && deltaX >= 0) {
                return super.onTouchEvent(motionEvent);
            }
            startScrollAnimation(deltaX, 0);
            this.lastTouchX = x;
            postInvalidate();
            // Recorded after the scroll so the next MOVE can compare against it. The false flag
            // tells the listener that the drag is still in progress.
            this.lastDegree = this.currentDegree;
            if (this.rotateChangeListener != null) {
                this.rotateChangeListener.onDegreeChanged(this.lastDegree, false);
            }
            return true;
        }
    }

    private void settleScroll() {
        float degree = this.currentDegree;
        int lower = this.minVisibleDegree;
        if (degree < ((float) lower)) {
            this.currentDegree = (float) lower;
        }
        float raisedDegree = this.currentDegree;
        int upper = this.maxVisibleDegree;
        if (raisedDegree > ((float) upper)) {
            this.currentDegree = (float) upper;
        }
        // The scroller X is rebuilt from the clamped degree relative to originDegree, which is the
        // inverse of drawLabels. With originDegree -20, a degree of 5 and a 10 px step, finalX
        // becomes 250.
        this.scroller.setFinalX((int) ((this.currentDegree - this.originDegree) * rulerStepPx));
        postInvalidate();
        if (this.rotateChangeListener != null) {
            this.rotateChangeListener.onDegreeChanged(this.currentDegree, true);
        }
    }

    public HorizontalRulerView(Context context) {
        super(context);
    }

    public HorizontalRulerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
