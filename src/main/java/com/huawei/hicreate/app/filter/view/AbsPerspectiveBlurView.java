/*
 * Base class for a draggable marker placed over the drawing canvas inside a FrameLayout and moved
 * by setting its start and top margins. An anchor is kept in canvas coordinates. updatePosition
 * maps that anchor to the screen and centres the view on it. A touch drag moves the view, clamps
 * its centre to the screen and, on release, maps the centre back to canvas coordinates as the new
 * anchor. Subclasses set the size and centre offsets in setupDimensions and override updateAngle
 * and updateCanvasAngle, which here only log. The listener receives the moving centre during a
 * drag and the final centre with the angle on release.
 */
package com.huawei.hicreate.app.filter.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.huawei.hicreate.app.filter.util.FilterUtil;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.nativelib.paintengine.Point;
import com.huawei.hicreate.nativelib.paintengine.Transformation;

import huawei.android.widget.ImageView;

/**
 * blur view that provides common method
 *
 */
public abstract class AbsPerspectiveBlurView extends ImageView {
    // Anchor point in canvas coordinates
    protected final Point screenAnchorPoint = new Point(0, 0);
    // Real screen size, limits the drag range
    protected int canvasWidth;
    protected int canvasHeight;
    protected Transformation transformation;
    protected IPerspectiveViewChangeListener listener;
    protected int width;
    protected int height;
    /**
     * Distance from the view's top-left corner to its centre. The position and the anchor refer to
     * the centre, while the margins refer to the corner.
     */
    protected int centerOffsetX;
    protected int centerOffsetY;
    protected int angle;
    /**
     * Screen direction of canvas "up" at the anchor, as computed by getCanvasAngle.
     */
    protected int canvasAngle;
    // Position and canvas point of the view
    private final Point position = new Point(0, 0);
    /**
     * Shares the anchor's x with y at 0, so it lies straight above the anchor in canvas
     * coordinates.
     */
    private final Point canvasStartPoint = new Point(0, 0);
    private final Point canvasAnchorPoint = new Point(0, 0);
    /**
     * Set only from ACTION_DOWN until ACTION_UP or CANCEL; MOVE events outside that span are
     * ignored.
     */
    private boolean touching;
    /**
     * Down point in view-local coordinates.
     */
    private float touchDownX;
    private float touchDownY;

    public AbsPerspectiveBlurView(Context context) {
        this(context, null);
    }

    public AbsPerspectiveBlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setupDimensions runs inside this constructor, before any subclass field initializers. An
     * override must not depend on those fields, and a subclass field it assigns keeps its value
     * only if that field has no initializer.
     */
    public AbsPerspectiveBlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize();
    }

    private void initScreenSize() {
        /*
         * 给Canvas大小进行赋值
         */
        canvasWidth = ScreenUtils.getRealScreenWidth();
        canvasHeight = ScreenUtils.getRealScreenHeight();
        setupDimensions();
    }

    /*
     * 发生变化后更新屏幕的宽高
     */
    private void updateScreenSize() {
        // Unlike initScreenSize, this does not call setupDimensions again, so the view's own size
        // stays as it was at construction.
        canvasWidth = ScreenUtils.getRealScreenWidth();
        canvasHeight = ScreenUtils.getRealScreenHeight();
    }

    /*
     * define by subclass
     */
    protected abstract void setupDimensions();

    /**
     * Get the current rotation angle of the rendering engine
     *
     * @return drawing engine rotation angle
     */
    private int getCanvasAngle() {
        // Maps a point straight above the anchor, and the anchor itself, to the screen, then takes
        // the direction from the anchor to that point. The result is 0 while canvas up is screen
        // up. If setCanvasAnchorPoint was never called, both points are the origin and
        // calculateAngle returns 90.
        Point startPoint = FilterUtil.transformToScreenCoordinate(canvasStartPoint, getContext());
        Point endPoint = FilterUtil.transformToScreenCoordinate(canvasAnchorPoint, getContext());
        return FilterUtil.calculateAngle(startPoint.getX(), startPoint.getY(), endPoint.getX(),
                endPoint.getY());
    }

    /**
     * 获取左边距
     *
     * @return pixels for left margin
     */
    private int getMarginStart() {
        // Reads back the margin that setPosition wrote. Outside a FrameLayout the view is never
        // moved, and this returns 0.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return 0;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        return params.getMarginStart();
    }

    /**
     * Update the position information of the filter point
     *
     * @param left          The position of the left side of the current value on the screen
     * @param top           The position of the upper side of the current value on the screen
     * @param updateAnchor  Whether left and top give the view center rather than its corner
     */
    private void setPosition(int left, int top, boolean updateAnchor) {
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Example for a 144-pixel view with offset 72: a centre of (500, 300) becomes margins
        // (428, 228).
        if (updateAnchor) {
            params.setMarginStart(left - centerOffsetX);
            params.topMargin = top - centerOffsetY;
        } else {
            params.setMarginStart(left);
            params.topMargin = top;
        }
        setLayoutParams(params);
        // position holds the view centre in margin terms, whichever form the arguments took. In
        // right-to-left layouts its x counts from the right edge, like the start margin.
        position.set(params.getMarginStart() + centerOffsetX, params.topMargin + centerOffsetY);
    }

    /**
     * 根据当前的坐标点刷新所在的位置
     *
     * @param anchorPoint   锚点
     * @param angle         view的旋转角度
     * @param isRefreshView Whether to update the canvas angle instead of the view angle
     */
    public void updatePosition(Point anchorPoint, int angle, boolean isRefreshView) {
        if (anchorPoint == null) {
            return;
        }
        // The values are copied into the stored anchor so that refreshPosition can replay them.
        screenAnchorPoint.set(anchorPoint.getX(), anchorPoint.getY());
        // The screen mapping mirrors x in right-to-left layouts, which matches a start margin
        // counted from the right edge.
        Point point = FilterUtil.transformToScreenCoordinate(screenAnchorPoint, getContext());
        setPosition(Math.round(point.getX()), Math.round(point.getY()), true);
        // When isRefreshView is set, the angle argument is ignored and the canvas angle is
        // recomputed instead.
        if (isRefreshView) {
            updateCanvasAngle(getCanvasAngle());
        } else {
            updateAngle(angle);
        }
    }

    /**
     * Refresh position
     */
    public void refreshPosition() {
        // Re-centres the view on the stored anchor and recomputes the canvas angle; the 0 is
        // unused because isRefreshView is true.
        updatePosition(screenAnchorPoint, 0, true);
    }

    /**
     * Rotation direction information
     *
     * @param angle 当前旋转角度
     */
    public void updateAngle(int angle) {
        Logger.logInfoFormatted("AbsPerspectiveBlurView", "updateAngle");
    }

    /**
     * 更新画布的角度
     *
     * @param canvasAngle 画布旋转角度
     */
    public void updateCanvasAngle(int canvasAngle) {
        Logger.logInfoFormatted("AbsPerspectiveBlurView", "updateCanvasAngle");
    }

    /**
     * 给转换矩阵进行赋值
     *
     * @param transformation 转换矩阵
     */
    public void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    /**
     * Set canvas anchor information
     *
     * @param canvasAnchorPoint Anchor point of canvas
     */
    public void setCanvasAnchorPoint(Point canvasAnchorPoint) {
        if (canvasAnchorPoint == null) {
            return;
        }
        // Both points are copied, so later changes to the argument do not reach this view.
        this.canvasAnchorPoint.set(canvasAnchorPoint.getX(), canvasAnchorPoint.getY());
        this.canvasStartPoint.set(canvasAnchorPoint.getX(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size always comes from setupDimensions, whatever the parent's measure spec
        // allows.
        setMeasuredDimension(width, height);
    }

    /**
     * 处理touch事件
     * @param event 事件
     * @return 事件是否被消耗
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // left is the start margin and top is the laid-out top; a drag adds the finger movement to
        // these.
        int left = getMarginStart();
        int top = getTop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Orientation stays locked from DOWN until UP or CANCEL, so canvasWidth and
                // canvasHeight hold for the whole gesture.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                }
                touching = true;
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    // Event coordinates are view-local and the view follows the finger, so the
                    // offset from the down point is the movement not yet applied, not the drag
                    // total.
                    float moveX = event.getX() - touchDownX;
                    // In right-to-left layouts the start margin grows leftward, so a rightward
                    // move reduces it.
                    if (LanguageUtils.isRtlLayout()) {
                        left = Math.round(left - moveX);
                    } else {
                        left = Math.round(left + moveX);
                    }
                    top = Math.round(top + event.getY() - touchDownY);
                    // Clamps the corner so the centre stays on screen. With width 144 and
                    // canvasWidth 1080, left stays within -72..1008, which keeps the centre within
                    // 0..1080.
                    left = Math.max(-width / 2, Math.min(left, canvasWidth - width / 2));
                    top = Math.max(-height / 2, Math.min(top, canvasHeight - height / 2));
                    setPosition(left, top, false);
                    if (listener != null) {
                        // The listener receives a left-based x: in right-to-left layouts the
                        // centre is mirrored across the screen width, and position itself is left
                        // unchanged.
                        float x = LanguageUtils.isRtlLayout() ? ScreenUtils.getScreenWidth() - position.getX() : position.getX();
                        listener.onPointMoved(x, position.getY(), true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
                // The final centre becomes the new canvas anchor. In right-to-left layouts this
                // call also mirrors position's x in place.
                Point point = FilterUtil.transformToCanvasCoordinate(position, getContext());
                screenAnchorPoint.set(point.getX(), point.getY());
                if (listener != null) {
                    position.setX(LanguageUtils.isRtlLayout() ? ScreenUtils.getScreenWidth() - position.getX() : position.getX());
                    listener.onPointMoving(position.getX(), position.getY(), angle);
                }
                touching = false;
                break;
            default:
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        /*
         * 需要监听横竖屏切换所引起的屏幕宽高改变
         */
        postDelayed(() -> updateScreenSize(), 50);
    }

    public void setViewChangeListener(IPerspectiveViewChangeListener listener) {
        this.listener = listener;
    }
}
