package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;

/**
 * 悬浮操作视图布局
 * Float Operation View Layout
 */
public class FloatOperationLayoutView extends FrameLayout {
    /**
     * 悬浮球中心点
     * Center of the float ring inside this view
     */
    protected final Point center = new Point();

    /**
     * 当前悬浮球是否已经被移动
     * Whether the floating view was moved at the last touch event
     */
    protected boolean moved;

    /**
     * Touch-down point in this view's own coordinates. The view follows the finger, so later move
     * events measure the finger's offset from this grab point.
     */
    protected float downX;

    protected float downY;

    /**
     * current page is left page or right page
     */
    protected boolean rightPage;

    /**
     * 左侧距离
     * distance between the float view and left edge of screen
     */
    protected int minLeftMargin;

    /**
     * 底部距离,同x方向偏移量
     * distance between the float view and bottom of screen
     */
    protected int bottomOffset;

    /**
     * 顶部距离,上下偏移量
     * distance between the float view and top of screen
     */
    protected int topOffset;

    /**
     * 右侧距离;同x方向偏移量
     * distance between the float view and right edge of screen
     */
    protected int rightOffset;
    /**
     * Non-null only while a fade-out is running; fadeOut() uses it as a guard against starting a
     * second one, and onAnimationEnd or fadeIn clears it.
     */
    private AlphaAnimation fadeAnimation;

    /**
     * Start margin of this view inside its FrameLayout parent. In RTL this is the distance from
     * the right edge.
     */
    protected int currentX;

    protected int currentY;

    /**
     * Refreshed in onFinishInflate and onConfigurationChanged. onFinishInflate runs only for XML
     * inflation, so a view built in code keeps 0 here until the first configuration change.
     */
    protected int screenWidth;

    protected int screenHeight;

    public FloatOperationLayoutView(@NonNull Context context) {
        super(context);
    }

    public FloatOperationLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatOperationLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 限制悬浮球的位置在屏幕范围内
     * Limit the position of the Float
     */
    protected void clampPosition() {
        // Bottom and right limits are applied before top and left. If the view is larger than the
        // allowed range, topOffset and minLeftMargin win. Example: screenHeight 2000, height 240,
        // bottomOffset 24 gives maxY 1736.
        int maxY = screenHeight - getHeight() - bottomOffset;
        if (currentY > maxY) {
            currentY = maxY;
        }
        if (currentY < topOffset) {
            currentY = topOffset;
        }
        int maxX = screenWidth - getWidth() - rightOffset;
        if (currentX > maxX) {
            currentX = maxX;
        }
        if (currentX < minLeftMargin) {
            currentX = minLeftMargin;
        }
    }

    /**
     * 隐藏悬浮球时执行的透明度动效
     * Fade out float operation ring.
     */
    public void fadeOut() {
        // 正在播放动画时，或已经隐藏时不允许执行
        if (fadeAnimation != null || getVisibility() == View.GONE) {
            return;
        }
        // Assigned before the animation starts, so calls made while it runs return at the guard
        // above.
        fadeAnimation = new AlphaAnimation(1f, 0f);
        fadeAnimation.setDuration(250);
        LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
        fadeAnimation.setInterpolator(interpolator);
        startAnimation(fadeAnimation);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The alpha animation does not fill after, so the view would jump back to full
                // opacity. Hiding it here keeps it invisible.
                setVisibility(View.GONE);
                fadeAnimation = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing
            }
        });
    }

    /**
     * 显示悬浮球时执行的透明度动效
     * Fade in float operation ring
     */
    protected void fadeIn() {
        if (fadeAnimation != null) {
            fadeAnimation.setAnimationListener(null);
            fadeAnimation = null;
        }
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(250);
        animation.setInterpolator(new LinearOutSlowInInterpolator());
        startAnimation(animation);
    }

    /**
     * 更新父布局的LayoutParams，改变悬浮球位置
     * Update LayoutParams to change ring's position
     *
     * @param x 需要更改的左边距 left margin need to be changed
     * @param y 需要更改的上边距 top margin need to be changed
     */
    protected void setPosition(int x, int y) {
        // Margins are only meaningful inside a FrameLayout parent. With other parent types the
        // position stays unchanged.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            Logger.logError("FloatOperationLayoutView", "updateLayoutParams error");
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMarginStart(x);
        params.topMargin = y;
        // Reassigning the params requests a new layout, so the changed margins take effect.
        setLayoutParams(params);
    }

    /**
     * Offsets are updated only when hosted by WorkActivity; otherwise they keep their previous
     * values, zero at first. The side next to the menu reserves twice the x offset plus the menu
     * width. Example: x offset 12, menu width 56 gives 80 on that side and 12 on the other.
     */
    protected void calculateOffsets() {
        if (getContext() instanceof WorkActivity) {
            ActivityWorkBinding binding = ((WorkActivity) getContext()).getBinding();
            int floatItemOffset = DimenUtils.getDimenPixelSize(R.dimen.float_operation_view_x_offset) * 2;
            if (binding != null) {
                // Before the menu has been laid out, its width reads as 0.
                floatItemOffset += binding.verticalLeftMenu.getWidth();
            }
            minLeftMargin = rightPage ? DimenUtils.getDimenPixelSize(R.dimen.float_operation_view_x_offset) : floatItemOffset;
            topOffset = DimenUtils.getDimenPixelSize(R.dimen.float_operation_view_y_offset);
            rightOffset = !rightPage ? DimenUtils.getDimenPixelSize(R.dimen.float_operation_view_x_offset) : floatItemOffset;
            bottomOffset = DimenUtils.getDimenPixelSize(R.dimen.float_operation_view_x_offset);
        }
    }

    /**
     * 获取当前的startMargin
     * Get current start margin
     *
     * @return startMargin
     */
    protected int getMarginStart() {
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return 0;
        } else {
            return ((FrameLayout.LayoutParams) getLayoutParams()).getMarginStart();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screenWidth = ScreenUtils.getRealScreenWidth();
        screenHeight = ScreenUtils.getRealScreenHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        screenWidth = ScreenUtils.getRealScreenWidth();
        screenHeight = ScreenUtils.getRealScreenHeight();
    }

    /**
     * 设置悬浮球是否在右半屏幕
     * set is float operation view in right page
     *
     * @param rightPage 是否在右半屏幕
     */
    public void setIsRightPage(boolean rightPage) {
        // Takes effect at the next calculateOffsets call, which happens on touch down or on
        // refresh.
        this.rightPage = rightPage;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
