/*
 * Shows a contrast circle above the finger while it drags over the palette's saturation/value area
 * and hides it over the hue area. Every touch first goes to the children through
 * super.dispatchTouchEvent. Then the circle takes the palette's current HSV colour and a handler
 * runs for down, move, or up/cancel. The palette and circle are found by child index when the
 * layout is attached; until both are found, touches only log an error. The down and up animator
 * sets are rebuilt for each gesture, and each new one cancels the other.
 */
package com.huawei.hicreate.app.colorpicker.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

/**
 * 调色板布局，包含调色盘控件和调色盘对比圆圈控件
 */
public class PaletteLayout extends FrameLayout {
    // 静息态下对比圆圈显示位置与手指起点的Y坐标偏移
    private static final int circleOffset =
            DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp);

    // 手指按下时对比圆圈显示效果
    private AnimatorSet downAnimatorSet = new AnimatorSet();

    // 手指抬起时对比圆圈消失效果
    private AnimatorSet upAnimatorSet = new AnimatorSet();

    private ObjectAnimator scaleXAnimator;

    private ObjectAnimator scaleYAnimator;

    /**
     * Attached only to the shrink animation built in handleUpEvent. Android also calls
     * onAnimationEnd after cancel(), so cancelling the shrink hides the circle as well.
     */
    private final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(@NonNull Animator animation) {
        }

        @Override
        public void onAnimationEnd(@NonNull Animator animator) {
            contrastCircleView.setVisibility(GONE);
        }

        @Override
        public void onAnimationCancel(@NonNull Animator animation) {
        }

        @Override
        public void onAnimationRepeat(@NonNull Animator animation) {
        }
    };

    // 选择颜色区域
    private Palette palette;

    // 对比圆圈视图
    private ContrastCircleView contrastCircleView;

    public PaletteLayout(Context context) {
        this(context, null);
    }

    public PaletteLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children handle the event first, so the palette's current HSV and touching flags already
        // match this event when they are read below.
        boolean result = super.dispatchTouchEvent(ev);
        if (contrastCircleView == null || palette == null) {
            Logger.logError("PaletteLayout", "view is null");
            return result;
        }
        // 设置对比圆圈的当前颜色
        contrastCircleView.setCurrent(Color.HSVToColor(palette.getCurrentHsv()));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleDownEvent();
                break;

            case MotionEvent.ACTION_MOVE:
                handleMoveEvent();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleUpEvent();
                break;

            default:
                break;
        }
        // Redraws the circle so the colour set above shows even when only its position or
        // visibility changed.
        contrastCircleView.invalidate();
        return result;
    }

    private void handleDownEvent() {
        if (contrastCircleView == null || palette == null) {
            Logger.logError("PaletteLayout", "handleDownEvent: view is null");
            return;
        }
        // Over the hue area the circle is hidden at once, with no animation.
        if (palette.isTouchingHue()) {
            contrastCircleView.setVisibility(GONE);
        } else if (palette.isTouchingSv()) {
            // Cancelling the shrink fires the listener's onAnimationEnd, which sets GONE, so the
            // cancel has to come before VISIBLE or the circle would stay hidden.
            upAnimatorSet.cancel();
            contrastCircleView.setVisibility(VISIBLE);
            int radius = contrastCircleView.getRadius();
            // The pivot is the finger point: handleMoveEvent places the circle so the finger sits
            // at local (radius, radius + circleOffset), so the circle grows out from the touch.
            contrastCircleView.setPivotX(radius);
            contrastCircleView.setPivotY(radius + circleOffset);
            // Grows from 40% to full size in 100 ms.
            scaleXAnimator = ObjectAnimator.ofFloat(contrastCircleView, "scaleX", 0.4f, 1);
            scaleYAnimator = ObjectAnimator.ofFloat(contrastCircleView, "scaleY", 0.4f, 1);
            downAnimatorSet = new AnimatorSet();
            downAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
            downAnimatorSet.setDuration(100);
            downAnimatorSet.start();
        }
    }

    private void handleMoveEvent() {
        if (contrastCircleView == null || palette == null) {
            Logger.logError("PaletteLayout", "handleMoveEvent: view is null");
            return;
        }
        if (palette.isTouchingHue()) {

            // 当手指移动到色条上，隐藏对比圆圈
            contrastCircleView.setVisibility(GONE);
        } else if (palette.isTouchingSv()) {
            float[] currentHsv = palette.getCurrentHsv();
            float x;
            float y;
            // Saturation runs along x and value along y, with value 1 at the top. For example,
            // with left 0, right 200 and saturation 0.25, x is 50 left to right and 150 in RTL.
            RectF svRf = palette.getSvRectF();
            if (LanguageUtils.isRtlLayout()) {
                x = svRf.right - currentHsv[1] * (svRf.right - svRf.left);
            } else {
                x = currentHsv[1] * (svRf.right - svRf.left) + svRf.left;
            }
            y = svRf.bottom - currentHsv[2] * (svRf.bottom - svRf.top);
            int radius = contrastCircleView.getRadius();
            // Centres the circle on the point horizontally and lifts it circleOffset pixels above.
            contrastCircleView.setX(x - radius);
            contrastCircleView.setY(y - radius - circleOffset);
        }
    }

    private void handleUpEvent() {
        downAnimatorSet.cancel();
        // At the 0.4 minimum there is nothing to shrink, so the circle is hidden directly.
        if (contrastCircleView.getScaleX() == 0.4f) {
            contrastCircleView.setVisibility(GONE);
        } else {
            float currentScale = contrastCircleView.getScaleX();
            scaleXAnimator = ObjectAnimator.ofFloat(contrastCircleView, "scaleX", currentScale, 0.4f);
            scaleYAnimator = ObjectAnimator.ofFloat(contrastCircleView, "scaleY", currentScale, 0.4f);
            upAnimatorSet = new AnimatorSet();
            upAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
            // The duration scales with the distance left to shrink: scale 1 gives 60 ms and scale
            // 0.7 gives 30 ms.
            upAnimatorSet.setDuration((long) ((currentScale - 0.4f) * 100));
            upAnimatorSet.addListener(animatorListener);
            upAnimatorSet.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The palette must be child 0 and the contrast circle child 1, or the field stays null and
        // touches are ignored.
        if (getChildAt(0) instanceof Palette) {
            palette = (Palette) getChildAt(0);
        }
        if (getChildAt(1) instanceof ContrastCircleView) {
            contrastCircleView = (ContrastCircleView) getChildAt(1);
        }
    }
}
