/*
 * Lets the user drag a handle to split a content view between a top area and a bottom panel.
 * Touches on the handle go through handleTouch: DOWN records where the finger landed inside the
 * handle and stretches the bottom panel, MOVE slides the panel with setY, and UP commits the top
 * and bottom heights through layout params. A one-time layout listener stores the panel's share of
 * the screen as topPercent, which restoreView uses to rebuild the split from the real screen
 * height, with 0.2 as the top share before that runs. bindListeners has to be called for drags to
 * be handled.
 */
package com.huawei.hicreate.app.workmanage.helper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 控制view滑动组件
 */
public class MoveViewHelper implements View.OnTouchListener {
    private final View contentView;
    private final View topView;
    private final View bottomView;
    private final View dragHandle;
    /**
     * Distance of the finger from the top of the handle at DOWN, subtracted from later touch
     * positions so the handle does not jump to put its top under the finger.
     */
    private int offsetY = 0;
    // 顶部区域占屏幕高度的比例
    private BigDecimal topPercent = new BigDecimal("0.2");

    public MoveViewHelper(
        @NonNull View contentView,
        @NonNull View topView,
        @NonNull View bottomView,
        @NonNull View dragHandle) {
        this.contentView = contentView;
        this.topView = topView;
        this.bottomView = bottomView;
        this.dragHandle = dragHandle;
    }

    private int calcMaxHeight(int top) {
        // The bottom panel gets the space below the new top but never less than the handle; for
        // example, content 2000 px, top 1950 and a 60 px handle give 60.
        return Math.max(contentView.getMeasuredHeight() - top, dragHandle.getMeasuredHeight());
    }

    /**
     * 计算目标高度
     *
     * @param event touch event
     * @return targetHeight
     */
    private int calcTargetHeight(MotionEvent event) {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(contentView.getContext());
        // A touch above the bottom of the status bar is treated as if it were at that edge.
        int touchRawY = Math.max((int) event.getRawY(), statusBarHeight);
        int[] screenPos = new int[2];
        contentView.getLocationOnScreen(screenPos);
        int parentHeight = contentView.getMeasuredHeight();
        int parentScreenTop = screenPos[1];
        int dragHandleHeight = dragHandle.getMeasuredHeight();
        // For example, raw Y 800, content top on screen 100 and offsetY 20 give 680; with content
        // 2000 px, a 60 px handle and 48dp at 144 px the cap is 1796, so 680 stands, and a
        // negative value becomes 0.
        int targetHeight = touchRawY - parentScreenTop - offsetY;

        int maxAllowedFinalHeight = parentHeight - dragHandleHeight
                - DimenUtils.getDimensionPixelSize(R.dimen.dimen_48dp);

        if (targetHeight < 0) {
            return 0;
        }
        return Math.min(targetHeight, maxAllowedFinalHeight);
    }

    /**
     * 移动view
     *
     * @param event event
     * @return y轴坐标
     */
    private float moveView(MotionEvent event) {
        int targetHeight = calcTargetHeight(event);
        contentView.setTranslationY(0);
        bottomView.setTranslationY(0);
        // During a drag only the panel's position changes; heights are set once in handleUp, so
        // move events cause no layout-param changes.
        bottomView.setY(targetHeight);
        return targetHeight;
    }

    private void handleDown(MotionEvent event) {
        // This must run before calcTargetHeight, which subtracts offsetY.
        setOffsetY(event);
        int bottomTop = calcTargetHeight(event);
        // At DOWN the panel gets the full content height so it still fills the area below it while
        // it slides during the drag.
        setViewHeights(bottomTop, contentView.getMeasuredHeight());
        bottomView.setTranslationY(0);
    }

    private void handleTouch(MotionEvent event) {
        int eventAction = event.getAction();
        // Any other action, including cancel, is ignored, so a cancelled drag leaves the panel
        // where the last MOVE put it.
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                moveView(event);
                break;
            case MotionEvent.ACTION_UP:
                handleUp(event);
                break;
        }
    }

    private void handleUp(MotionEvent event) {
        final int top = calcTargetHeight(event);
        final int bottomHeight = calcMaxHeight(top);
        setViewHeights(top, bottomHeight);
        contentView.setTranslationY(0);
        bottomView.setTranslationY(0);
    }

    private void setViewHeights(int top, int bottom) {
        ViewGroup.LayoutParams bottomLp = bottomView.getLayoutParams();
        bottomLp.height = bottom;
        ViewGroup.LayoutParams topLp = topView.getLayoutParams();
        topLp.height = top;
        // Clearing the bottom-to-bottom constraint stops the panel from being tied to the parent's
        // bottom, so the explicit height set above takes effect.
        if (bottomLp instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) bottomLp;
            constraintLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        }
        // 让修改生效
        bottomView.setLayoutParams(bottomLp);
    }

    private void updatePercentHeight() {
        int bottomHeight = bottomView.getHeight();
        // For example, a 1600 px panel on a 2400 px screen is 0.666…, rounded to one decimal as
        // 0.7, so topPercent becomes 0.3 and restored splits snap to tenths of the screen.
        BigDecimal percent = new BigDecimal(bottomHeight)
            .divide(new BigDecimal(ScreenUtils.getScreenHeight()), 1, RoundingMode.HALF_UP);
        this.topPercent = new BigDecimal(1).subtract(percent);
        Logger.debug("MoveViewHelper", "updatePercentHeight  topPercent:{0}", topPercent.doubleValue());
    }

    private void setOffsetY(MotionEvent event) {
        // getY is relative to the view that owns the listener, so through dragHandle it is the
        // finger's position inside the handle; it is then clamped to the range from 0 to the
        // handle's height.
        offsetY = (int) event.getY();
        int dragHandleHeight = dragHandle.getMeasuredHeight();
        if (offsetY < 0) {
            offsetY = 0;
        } else if (offsetY > dragHandleHeight) {
            offsetY = dragHandleHeight;
        } else {
            Logger.debug("MoveViewHelper", "default setOffsetY");
        }
    }

    public void bindListeners() {
        // This listener returns true, so the handle keeps receiving MOVE and UP after DOWN.
        this.dragHandle.setOnTouchListener((v, event) -> onDragTouch(v, event));
        bottomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updatePercentHeight();
                // The listener removes itself after the first layout, so topPercent keeps the
                // ratio from that layout only.
                bottomView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private boolean onDragTouch(View view, MotionEvent event) {
        handleTouch(event);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        handleTouch(event);
        // Returns false so a view using this helper as its listener still runs its own touch
        // handling.
        return false;
    }

    /**
     * 重置
     */
    public void restoreView() {
        Context context = contentView.getContext();
        int screenRealHeight = ScreenUtils.getRealScreenHeight();
        // 计算顶部应该占用的视图高度
        int top = topPercent.multiply(new BigDecimal(screenRealHeight)).intValue();
        Logger.debug("MoveViewHelper", "restoreView  top:{0}， screenHeight{1}", top, screenRealHeight);
        // 计算底部部分的高度
        int bottomHeight = screenRealHeight - top - (ScreenUtils.getGestureNavigationFlag(context) == 0
                ? ScreenUtils.getNavigationBarHeight(context) : 0);

        setViewHeights(top, bottomHeight);
        contentView.setTranslationY(0);
        bottomView.setTranslationY(0);
    }
}
