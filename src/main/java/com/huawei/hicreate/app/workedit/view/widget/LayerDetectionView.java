/*
 * A floating crosshair that the user places on the canvas, with a layer detection popup anchored
 * at its centre. show converts a screen point into the view's top-left, registers the view with
 * the popup manager, makes it visible and opens the popup. Dragging moves the view; when the
 * finger lifts, a quick tap hides it and a real drag reopens the popup at the new centre. currentX
 * counts from the right edge in RTL layouts, so every conversion between centre and position is
 * mirrored.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.app.layer.LayerDetectionPopupWindowManager;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

public class LayerDetectionView extends FloatOperationLayoutView {

    /**
     * layer detection view's circle radius
     */
    private static final int circleRadius = DimenUtils.getDimensionPixelSize(R.dimen.layer_detection_circle_r);

    private static final int strokeWidth = DimenUtils.getDimensionPixelSize(R.dimen.layer_detection_stroke_width);

    private static final int strokeShadowWidth =
        DimenUtils.getDimensionPixelSize(R.dimen.layer_detection_stroke_shadow_width);

    private static final int lineLength = DimenUtils.getDimensionPixelSize(R.dimen.layer_detection_line_length);

    private static final int lineWidth = DimenUtils.getDimensionPixelSize(R.dimen.layer_detection_line_width);

    private static final int detectionWidth = DimenUtils.getDimensionPixelSize(R.dimen.layer_detection_width);

    private static final int centerCircleRadius =
        DimenUtils.getDimensionPixelSize(R.dimen.layer_detection_center_circle_r);

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private long pressTime = 0L;

    public LayerDetectionView(Context context) {
        this(context, null);
    }

    public LayerDetectionView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LayerDetectionView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initPaints();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Start position is read fresh on every event. Because the view is moved after each event,
        // getX stays relative to the view, and adding dx moves it step by step with the finger.
        int startX = getMarginStart();
        int startY = getTop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pressTime = System.currentTimeMillis();
                calculateOffsets();
                // Touching the crosshair hides its popup until the drag ends.
                LayerDetectionPopupWindowManager.getInstance().dismissPopupWindow();
                break;
            case MotionEvent.ACTION_MOVE:
                handleDrag(event, startX, startY);
                break;
            case MotionEvent.ACTION_UP:
                handleDrag(event, startX, startY);
                // moved is cleared only after handleDrag has used it to classify the gesture.
                moved = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                moved = false;
                // Cancel keeps the current position and just re-anchors the popup there.
                updateAnchor();
                break;
            default:
                break;
        }
        return true;
    }

    private void handleDrag(MotionEvent event, int startX, int startY) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        // In RTL the start margin counts from the right edge, so a rightward finger move lowers
        // it.
        if (LanguageUtils.isRtlLayout()) {
            currentX = Math.round(startX - dx);
        } else {
            currentX = Math.round(startX + dx);
        }
        currentY = startY + (int) dy;
        // Movement is measured from the touch-down point. Once it exceeds 5 px, moved stays true
        // until UP or CANCEL, so a drag that returns to its start is still not a tap.
        float distance = (float) Math.sqrt(Math.abs(dx * dx) + Math.abs(dy * dy));
        if (distance > 5F) {
            moved = true;
        }
        // The view is clamped before it is positioned, so updateAnchor computes the centre from
        // the clamped position.
        clampPosition();
        setPosition(currentX, currentY);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (isTapGesture()) {
                fadeOut();
            } else {
                updateAnchor();
            }
        }
    }

    private boolean isTapGesture() {
        // A tap needs both conditions: less than 200 ms since ACTION_DOWN and no move beyond 5 px.
        return System.currentTimeMillis() - pressTime < 200L && !moved;
    }

    private void updateAnchor() {
        if (LanguageUtils.isRtlLayout()) {
            // This mirrors the position back to a screen x. With screenWidth 1080, currentX 100
            // and detectionWidth 80, centre x is 1080 - 140 = 940.
            center.x = screenWidth - (currentX + detectionWidth / 2);
        } else {
            center.x = currentX + detectionWidth / 2;
        }
        center.y = currentY + detectionWidth / 2;
        LayerDetectionPopupWindowManager.getInstance()
            .showLayerDetectionPopupWindow(this, center.x, center.y, rightPage);
    }

    private void initPaints() {
        circlePaint.setColor(getContext().getColor(R.color.layer_detection_circle));
        circlePaint.setShadowLayer(strokeShadowWidth, 0, 0,
            getContext().getColor(R.color.layer_detection_circle_shadow));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(getContext().getColor(R.color.layer_detection_circle));
        linePaint.setShadowLayer(strokeShadowWidth, 0, 0,
            getContext().getColor(R.color.layer_detection_circle_shadow));
        linePaint.setStrokeWidth(lineWidth);
    }

    @Override
    public void fadeOut() {
        // This undoes show: it hides the view, closes the popup and unregisters the listener that
        // show added.
        setVisibility(GONE);
        LayerDetectionPopupWindowManager.getInstance().dismissPopupWindow();
        HiCreatePopupManager.getManager(getContext())
            .ifPresent(hiCreatePopupManager -> hiCreatePopupManager.removeFloatOperationLayoutListener(this));
    }

    /**
     * show layer detection view at designated location
     *
     * @param pointX the screen point coordinate of pointer
     * @param pointY the screen point coordinate of pointer
     */
    public void show(int pointX, int pointY) {
        Logger.logInfoFormatted("LayerDetectionView", "show pointX,:{0}, pointY:{1}", pointX, pointY);
        HiCreatePopupManager.getManager(this.getContext()).ifPresent(hiCreatePopupManager -> {
            hiCreatePopupManager.setFloatOperationLayoutListener(this);
        });
        center.set(pointX, pointY);
        if (LanguageUtils.isRtlLayout()) {
            // This is the inverse of updateAnchor. A centre x of 940 on a 1080 px screen with an
            // 80 px view gives currentX 100.
            currentX = screenWidth - (center.x + detectionWidth / 2);
        } else {
            currentX = center.x - detectionWidth / 2;
        }
        currentY = center.y - detectionWidth / 2;
        // Positioning is posted to the view's message queue rather than done now, so it runs on a
        // later UI-thread pass.
        this.post(() -> {
            refreshPosition();
        });
        setVisibility(VISIBLE);
        bringToFront();
        fadeIn();
        LayerDetectionPopupWindowManager.getInstance()
            .showLayerDetectionPopupWindow(this, center.x, center.y, rightPage);
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(210, "{\"otype\":%d,\"mode\":%d,\"action\":%d}", 24);
    }

    private void refreshPosition() {
        calculateOffsets();
        clampPosition();
        setPosition(currentX, currentY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The centre is used for both x and y, so the drawing assumes a square of detectionWidth.
        final int centerX = detectionWidth / 2;

        // 绘制圆框
        canvas.drawCircle(centerX, centerX, circleRadius, circlePaint);

        // 绘制十字准星
        drawCrosshair(canvas, centerX);
    }

    private void drawCrosshair(Canvas canvas, int center) {
        // 水平线（左右各延伸 lineLength）
        canvas.drawLine(center - centerCircleRadius, center, center - centerCircleRadius - lineLength, center,
            linePaint);
        canvas.drawLine(center + centerCircleRadius, center, center + centerCircleRadius + lineLength, center,
            linePaint);

        // 垂直线（上下各延伸 lineLength）
        canvas.drawLine(center, center - centerCircleRadius, center, center - centerCircleRadius - lineLength,
            linePaint);
        canvas.drawLine(center, center + centerCircleRadius, center, center + centerCircleRadius + lineLength,
            linePaint);
    }
}
