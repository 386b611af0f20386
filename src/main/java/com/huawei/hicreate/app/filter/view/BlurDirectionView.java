/*
 * Draws a direction dial on top of the draggable base marker: a ring, a 90-degree sector, a
 * triangle pointing in the blur direction and a centre dot. A touch that starts within half the
 * radius of the centre drags the whole view through the base class. A touch that starts further
 * out turns the dial: the touch and the centre are converted to canvas coordinates, the angle
 * between them is computed and reported through onPointSelected. The drawn direction combines this
 * angle with the canvas angle from the base class, so the dial follows canvas rotation and
 * single-axis flips.
 */
package com.huawei.hicreate.app.filter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.res.ResourcesCompat;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.util.FilterUtil;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.nativelib.paintengine.Point;

/**
 * 页面的角度选择蒙版的view
 *
 */
public class BlurDirectionView extends AbsPerspectiveBlurView {
    /*
     * 方向盘的中心点
     */
    private float centerX;
    private float centerY;
    /*
     * 方向盘的半径大小
     */
    private float radius;
    /*
     * 是否点击到了滑块处
     */
    private boolean touchingHandle;
    /**
     * Shared by all four draw steps; each step resets it first, so settings such as the xfermode
     * do not carry over.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Angle vector sector triangle
    private Drawable triangleDrawable;
    /**
     * Triangle centre relative to the dial centre, with y pointing up.
     */
    private final PointF triangleOffset = new PointF();
    private final Matrix rotationMatrix = new Matrix();
    private final Canvas triangleCanvas = new Canvas();
    /**
     * Rebuilt by rotateTriangle on each draw, and null until the drawable first proves valid.
     */
    private Bitmap triangleBitmap;

    public BlurDirectionView(Context context) {
        this(context, null);
    }

    public BlurDirectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurDirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 方向盘中心的实心点
     *
     * @param canvas 画布
     */
    private void drawCenterDot(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.colorPrimary, getContext().getTheme()));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, 4, paint);
    }

    /**
     * 方向盘中的圆环
     *
     * @param canvas 画布
     */
    private void drawRing(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.colorTertiary, getContext().getTheme()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setColor(getResources().getColor(R.color.colorMaskThin, getContext().getTheme()));
        paint.setStyle(Paint.Style.FILL);
        // The fill sits one pixel inside the 1-pixel stroke.
        canvas.drawCircle(centerX, centerY, radius - 1, paint);
    }

    /*
     * 绘制扇形
     */
    private void drawSector(Canvas canvas, int angle) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.colorSecondary, getContext().getTheme()));
        paint.setStyle(Paint.Style.FILL);
        float left = centerX - radius;
        float top = centerY - radius;
        float right = centerX + radius;
        float bottom = centerY + radius;
        RectF rect = new RectF(left, top, right, bottom);
        // drawArc starts at 3 o'clock, while the dial angle starts at 12 o'clock. The 90-degree
        // sector therefore starts 90 + 45 earlier. Example: angle 0 spans -135..-45, which is
        // centred on straight up.
        angle -= 135;
        canvas.drawArc(rect, angle, 90, true, paint);
        /*
         * 绘制方向盘中间的区域
         */
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setColor(getResources().getColor(R.color.colorMaskThin, getContext().getTheme()));
        // SRC replaces the pixels inside half the radius with the mask colour, so the sector shows
        // only as a band between radius / 2 and radius. This arc extends one degree past each side
        // of the sector.
        canvas.drawArc(
                new RectF(
                        centerX - radius / 2, centerY - radius / 2, centerX + radius / 2,
                        centerY + radius / 2),
                angle - 1, 92, true, paint);
        paint.setXfermode(null);
    }

    /*
     * 绘制三角
     */
    private void drawTriangle(Canvas canvas, int angle) {
        paint.reset();
        paint.setAntiAlias(true);
        // Places the triangle at three quarters of the radius. Example: angle 90 gives an offset
        // of (0.75 * radius, 0), to the right of the centre.
        triangleOffset.set((float) (radius * 0.75f * Math.sin(Math.toRadians(angle))),
                (float) (radius * 0.75f * Math.cos(Math.toRadians(angle))));
        rotateTriangle(angle);
        if (triangleBitmap == null) {
            Logger.logInfoFormatted("BlurDirectionView", "drawTriangle(), bitmap is null");
            return;
        }
        // The offset's y is subtracted because screen y grows downward while the offset's y points
        // up.
        canvas.drawBitmap(triangleBitmap,
                centerX - triangleBitmap.getWidth() / 2f + triangleOffset.x,
                centerY - triangleBitmap.getHeight() / 2f - triangleOffset.y, paint);
    }

    private void loadTriangleDrawable() {
        triangleDrawable = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_filter_perspective_blur_direction, getContext().getTheme());
    }

    /*
     * 点击的位置是否再滑块的区域中
     */
    private boolean isInsideHandle(float x, float y) {
        // Uses the same radius / 2 as the inner arc, so the draggable handle is the unshaded
        // middle of the dial.
        float distance = (float) Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY));
        return distance <= radius / 2;
    }

    private void rotateTriangle(int angle) {
        // On an invalid drawable the previous bitmap, if any, is drawn unchanged.
        if (triangleDrawable == null || triangleDrawable.getIntrinsicWidth() <= 0
                || triangleDrawable.getIntrinsicHeight() <= 0) {
            Logger.logInfoFormatted("BlurDirectionView", "rotateTriangle(), triangle drawable is invalid");
            return;
        }
        triangleBitmap = Bitmap.createBitmap(triangleDrawable.getIntrinsicWidth(),
                triangleDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        triangleDrawable.setBounds(0, 0, triangleBitmap.getWidth(), triangleBitmap.getHeight());
        triangleCanvas.setBitmap(triangleBitmap);
        // Rotates about the bitmap centre by angle - 180, so at angle 180 the drawable is drawn
        // unrotated.
        rotationMatrix.setRotate(angle - 180f, triangleBitmap.getWidth() / 2f, triangleBitmap.getHeight() / 2f);
        triangleCanvas.setMatrix(rotationMatrix);
        triangleDrawable.draw(triangleCanvas);
    }

    @Override
    protected void setupDimensions() {
        // Called from the base constructor before this class's field initializers run.
        // triangleDrawable has no initializer, so the value loaded here survives.
        width = DimenUtils.getDimenPixelSize(R.dimen.dimen_144dp);
        height = DimenUtils.getDimenPixelSize(R.dimen.dimen_144dp);
        centerOffsetX = DimenUtils.getDimenPixelSize(R.dimen.dimen_144dp) / 2;
        centerOffsetY = DimenUtils.getDimenPixelSize(R.dimen.dimen_144dp) / 2;
        loadTriangleDrawable();
    }

    @Override
    public void updateAngle(int angle) {
        // Mirrors the direction for right-to-left layouts. Example: 90 becomes 270, and 0 becomes
        // 360.
        this.angle = LanguageUtils.isRtlLayout() ? 360 - angle : angle;
        postInvalidate();
    }

    @Override
    public void updateCanvasAngle(int canvasAngle) {
        this.canvasAngle = canvasAngle;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: angle 30 with canvasAngle 90 draws at 120. When exactly one axis is flipped,
        // the turn is reversed and the dial draws at 60.
        int rotation = angle + canvasAngle;
        if (transformation != null
                && transformation.getHorizontalFlip() != transformation.getVerticalFlip()) {
            rotation = canvasAngle - angle;
        }
        // Later steps paint over earlier ones, so the sector covers the ring fill and the dot sits
        // on top.
        drawRing(canvas);
        drawSector(canvas, rotation);
        drawTriangle(canvas, rotation);
        drawCenterDot(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int maxWidth = getWidth() - paddingLeft - paddingRight;
        int maxHeight = getHeight() - paddingTop - paddingBottom;

        centerX = paddingLeft + maxWidth / 2f;
        centerY = paddingTop + maxHeight / 2f;
        // Integer halves: a 144 by 144 view with no padding gets centre (72, 72) and radius 72.
        radius = Math.min(maxWidth / 2, maxHeight / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The mode chosen on DOWN holds for the whole gesture.
            touchingHandle = isInsideHandle(event.getX(), event.getY());
        }
        if (touchingHandle) {
            return super.onTouchEvent(event);
        }
        // DOWN and UP outside the handle still reach the base class, so the orientation lock and
        // release and the anchor update on UP happen in both modes. Only MOVE is kept from the
        // base class while turning.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchingHandle = false;
                break;
            case MotionEvent.ACTION_MOVE:
                Point relative = new Point(event.getX(), event.getY());
                Point screenPoint = FilterUtil.transformToCanvasCoordinate(relative, getContext());
                Point centerPoint = FilterUtil.transformToCanvasCoordinate(new Point(centerX, centerY),
                        getContext());
                // The result is the touch direction seen from the dial centre; updateAngle mirrors
                // it in right-to-left layouts before it reaches the listener.
                updateAngle(FilterUtil.calculateAngle(screenPoint.getX(), screenPoint.getY(),
                        centerPoint.getX(), centerPoint.getY()));
                if (listener != null) {
                    listener.onPointSelected(angle, true);
                }
                // The base class never sees this move, so the view does not drag while the dial
                // turns.
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
