/*
 * Floating window that is moved by dragging its top bar and keeps its position in posX and posY.
 * The position is clamped between the min values and the screen size less its own size and the
 * right and bottom margins, and it is written into the FrameLayout margins of its parent. The
 * constructor inflates the drag bar, and onFinishInflate re-anchors children so they start below
 * it. On configuration change the position is rescaled to the new screen size. A listener is told
 * about drag start, configuration change and focus change. setMargins should be called before any
 * of these.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;

/**
 * Draggable constraint layout used as a floating window
 *
 */
public class DragConstraintLayout extends ConstraintLayout {
    /**
     * Captured in onFinishInflate and refreshed on configuration change; these give the upper
     * bounds in clampPosition.
     */
    private int screenWidth;

    private int screenHeight;

    /**
     * Set by setMargins. posX is clamped to [minX, screenWidth - width - rightMargin] and posY to
     * [minY, screenHeight - height - bottomMargin].
     */
    private int minX;
    private int rightMargin;
    private int bottomMargin;

    private int minY;
   private FloatWindowConfigurationListener configListener;

    private View dragBar;
    private View dragLine;

    /**
     * When true, onInterceptTouchEvent takes every event from the children.
     */
    private boolean intercept = false;

    private boolean dragging;

    /**
     * Touch position inside this view at the start of a drag; each move adds only the finger's
     * offset from it.
     */
    private float downX;

    private float downY;

    /**
     * Counted from the right screen edge in RTL and from the left otherwise; posY is the distance
     * from the top.
     */
    private int posX;

    private int posY;

    /**
     * Together with the layout direction, selects which margin updateLayoutParams writes.
     */
    private boolean rightPage;

    /**
     * Drag constraint layout
     *
     * @param context context
     */
    public DragConstraintLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Drag constraint layout
     *
     * @param context context
     * @param attrs attrs
     */
    public DragConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Drag constraint layout
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public DragConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Attaches the drag bar layout as a child during construction, so the finds below and
        // onFinishInflate can rely on drag_bar and drag_line.
        LayoutInflater.from(context).inflate(R.layout.layout_drag_bar, this, true);
        dragBar = findViewById(R.id.drag_bar);
        dragLine = findViewById(R.id.drag_line);
    }

    /**
     * Keep the relative position when the configuration changes
     *
     * @param newConfig newConfig
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the old range with screenWidth from before the change, so the proportion records
        // where the window was. Example: a range of 1000 and posX - minX of 250 give 0.25, and a
        // new range of 600 gives posX = minX + 150.
        int allowDraggingXRangeOld = screenWidth - minX - rightMargin - getWidth();
        // A zero range would divide by zero, so the proportion falls back to 0 and the window goes
        // to minX.
        float xPositionProportion = allowDraggingXRangeOld == 0 ? 0.0f : (float) (posX - minX) / allowDraggingXRangeOld;
        screenWidth = ScreenUtils.getRealScreenWidth();
        int allowDraggingXRangeNew = screenWidth - minX - rightMargin - getWidth();
        posX = Math.round(allowDraggingXRangeNew * xPositionProportion) + minX;
        int allowDraggingYRangeOld = screenHeight - minY - bottomMargin - getHeight();
        float yPositionProportion = allowDraggingYRangeOld == 0 ? 0.0f : (float) (posY - minY) / allowDraggingYRangeOld;
        screenHeight = ScreenUtils.getRealScreenHeight();
        int allowDraggingYRangeNew = screenHeight - minY - bottomMargin - getHeight();
        posY = Math.round(allowDraggingYRangeNew * yPositionProportion) + minY;
        // Rounding or a changed size can push the position out of bounds, so it is clamped before
        // the margins are written.
        clampPosition();
        updateLayoutParams();
        if (configListener != null) {
            configListener.onConfigurationChange(newConfig);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        screenWidth = ScreenUtils.getRealScreenWidth();
        screenHeight = ScreenUtils.getRealScreenHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams childParams = child.getLayoutParams();
            if (childParams instanceof LayoutParams) {
                LayoutParams layoutParams = (LayoutParams) childParams;
                // In ConstraintLayout params, 0 is the parent id and -1 is unset, so children
                // pinned to the parent's top are re-pinned below the drag bar.
                if (layoutParams.topToTop == 0 && layoutParams.topToBottom == -1) {
                    layoutParams.topToTop = -1;
                    layoutParams.topToBottom = R.id.drag_bar;
                }
                child.setLayoutParams(childParams);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read before the move is applied. Event x and y are relative to this view, which follows
        // the finger, so this left plus the offset from downX gives the new left.
        int downLeft = getLeft();
        int downTop = getTop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a down inside the drag bar band starts a drag; other downs are consumed
                // without moving the window.
                if (isTouchInside(event)) {
                    dragging = true;
                    downX = event.getX();
                    downY = event.getY();
                    if (configListener != null) {
                        configListener.onDragStart();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    posX = (int) (downLeft + event.getX() - downX);
                    if (LanguageUtils.isRtlLayout()) {
                        // Turns the left edge into a distance from the right edge for RTL: a 1080
                        // screen, width 400 and left 100 give 580.
                        posX = screenWidth - getWidth() - posX;
                    }
                    posY = (int) (downTop + event.getY() - downY);
                    clampPosition();
                    // Converts back to a left edge so layout() moves the view at once, while the
                    // updated params keep it there on the next layout pass.
                    int left = LanguageUtils.isRtlLayout() ? screenWidth - getWidth() - posX : posX;
                    layout(left, posY, left + getWidth(), posY + getHeight());
                    updateLayoutParams();
                }
                break;
            default:
                // Up, cancel and any other action end the drag.
                dragging = false;
                break;
        }
        return true;
    }

    /**
     * Upper bounds are applied before lower ones, so the minimum wins when the window is larger
     * than the space.
     */
    private void clampPosition() {
        int maxX = screenWidth - getWidth() - rightMargin;
        if (posX > maxX) {
            posX = maxX;
        }
        if (posX < minX) {
            posX = minX;
        }
        int maxY = screenHeight - getHeight() - bottomMargin;
        if (posY > maxY) {
            posY = maxY;
        }
        if (posY < minY) {
            posY = minY;
        }
    }

    /**
     * Compares raw screen coordinates with this view's left and top in its parent, over a band
     * only as tall as the drag bar.
     */
    private boolean isTouchInside(MotionEvent ev) {
        int left = getLeft();
        int top = getTop();
        int right = left + getWidth();
        int bottom = top + dragBar.getHeight();
        return ev.getRawX() > left && ev.getRawX() < right && ev.getRawY() > top && ev.getRawY() < bottom;
    }

    /**
     * True places the window at rightMargin and false at the far side. The position is not clamped
     * and takes effect on the next updateLayoutParams.
     */
    public void setRightPage(boolean rightPage) {
        this.rightPage = rightPage;
        if (rightPage) {
            posX = rightMargin;
        } else {
            posX = screenWidth - getWidth() - rightMargin;
        }
    }

    /**
     * Writes the position as margins and works only with a FrameLayout parent; other parent types
     * are logged and skipped.
     */
    private void updateLayoutParams() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (!(params instanceof FrameLayout.LayoutParams)) {
            Logger.logError("DragConstraintLayout", "invalid layout params");
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
        layoutParams.setLayoutDirection(LanguageUtils.isRtlLayout() ? View.LAYOUT_DIRECTION_RTL :
                View.LAYOUT_DIRECTION_LTR);
        // When rightPage differs from RTL, posX goes straight into the start margin. Otherwise the
        // end margin is derived from it: a 1080 screen, width 400 and posX 100 give 580.
        if (rightPage != LanguageUtils.isRtlLayout()) {
            layoutParams.setMarginStart(posX);
        } else {
            layoutParams.setMarginEnd(screenWidth - posX - getWidth());
        }
        layoutParams.topMargin = posY;
        setLayoutParams(layoutParams);
    }

    /**
     * All four default to 0 until this is called.
     */
    public void setMargins(int minX, int minY, int rightMargin, int bottomMargin) {
        this.minX = minX;
        this.minY = minY;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
    }

    /**
     * Reacts only to ACTION_DOWN. A down anywhere in the whole window, not just the bar, marks it
     * focused and switches the drag line background; a down elsewhere marks it unfocused.
     */
    public void updateFocus(MotionEvent event) {
        if (event == null) {
            return;
        }
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            return;
        }
        int left = getLeft();
        int top = getTop();
        int right = left + getWidth();
        int height = getHeight();
        int bottom = top + height;
        if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top
                && event.getRawY() < bottom) {
            dragLine.setBackgroundResource(R.drawable.float_window_drag_line_focus_bg);
            if (configListener != null) {
                configListener.onWindowFocusChanged(true);
            }
        } else {
            dragLine.setBackgroundResource(R.drawable.float_window_drag_line_bg);
            if (configListener != null) {
                configListener.onWindowFocusChanged(false);
            }
        }
    }

    /**
     * intercept
     *
     * @param event event
     * @return intercept or not
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return intercept || super.onInterceptTouchEvent(event);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void setOnConfigChangeListener(FloatWindowConfigurationListener l) {
        configListener = l;
    }

    /**
     * Callbacks for drag start, configuration and focus changes of the floating window
     *
     */
    public interface FloatWindowConfigurationListener {
        void onDragStart();

        void onConfigurationChange(Configuration configuration);

        void onWindowFocusChanged(boolean focus);
    }
}
