/*
 * Shows a full-screen loading overlay over a caller-supplied container and blocks touches to
 * everything beneath it. showLoadingView inflates the overlay and binds its progress views. It
 * then adds the overlay with MATCH_PARENT size and sets a static flag. removeFromParent clears the
 * flag and detaches the overlay. The flag is shared by every instance, so isDisplayed and
 * isShowing describe whether any overlay is up, not this particular one.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.databinding.ScreenTopLoadingViewBinding;

import java.util.Optional;

/**
 * 加载页面,屏幕最上层
 * The loading page, the top layer of the screen
 *
 */
public class ScreenTopLoadingView extends LinearLayout {
    /**
     * Class-wide, not per instance: set when an overlay is added and cleared by removeFromParent
     * on any instance.
     */
    private static boolean displayed;

    private ScreenTopLoadingViewBinding binding;

    private ViewGroup parentView;

    public ScreenTopLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public ScreenTopLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenTopLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static boolean isDisplayed() {
        return displayed;
    }

    private static void setIsDisplay(boolean displayed) {
        ScreenTopLoadingView.displayed = displayed;
    }

    /**
     * 添加到父容器
     * Add to parent container
     *
     * @param loadingView 加载页面
     */
    private void addToParent(ScreenTopLoadingView loadingView) {
        // Because isShowing reads the shared flag, a second show call while one overlay is up
        // returns a view that is never attached.
        if (loadingView.isShowing()) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        parentView.addView(loadingView, lp);
        setIsDisplay(true);
    }

    /**
     * Only showLoadingView calls this, so binding exists only on views obtained from it;
     * setProgress and setProgressVisibility rely on that.
     */
    private void bindViews(ScreenTopLoadingView loadingView, ViewGroup rootView) {
        parentView = rootView;
        binding = ScreenTopLoadingViewBinding.bind(loadingView);
    }

    /**
     * 展示加载页面
     * Show loading page
     *
     * @param ctx  context
     * @param root 父容器
     * @return 加载页面
     */
    public static Optional<ScreenTopLoadingView> showLoadingView(Context ctx, ViewGroup root) {
        if (ctx == null || root == null) {
            Logger.logError("ScreenTopLoadingView", "showWorkLoadingView(), context or root view is null");
            return Optional.empty();
        }
        Logger.logInfoFormatted("ScreenTopLoadingView", "[OPEN_WORK] showLoadingView()");
        // Inflated without a parent, so layout params from the layout's root are not applied;
        // addToParent supplies full-size params instead.
        View view = LayoutInflater.from(ctx).inflate(R.layout.screen_top_loading_view, null);
        // The layout's root element must be this class; otherwise nothing is shown and an empty
        // Optional is returned.
        if (!(view instanceof ScreenTopLoadingView)) {
            return Optional.empty();
        }
        ScreenTopLoadingView topLoadingView = (ScreenTopLoadingView) view;
        topLoadingView.bindViews(topLoadingView, root);
        topLoadingView.addToParent(topLoadingView);
        return Optional.of(topLoadingView);
    }

    public boolean isShowing() {
        return displayed;
    }

    /**
     * 移除加载页面
     * Remove page of loading
     */
    public void removeFromParent() {
        Logger.logInfoFormatted("ScreenTopLoadingView", "[OPEN_WORK] removeWorkLoadingView");
        // The flag is cleared before detaching, so a later show call can add a new overlay even if
        // this one had no parent.
        setIsDisplay(false);
        if (parentView != null) {
            parentView.removeView(this);
        }
        parentView = null;
    }

    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        binding.loadingProgress.setProgress(progress);
    }

    /**
     * set the progress visibility
     *
     * @param visibility 可见性
     */
    public void setProgressVisibility(int visibility) {
        binding.loadingProgress.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.logInfoFormatted("ScreenTopLoadingView", "onTouchEvent(), loading view intercept all event");
        }
        // Consuming every event, not just DOWN, keeps the whole gesture from reaching views under
        // the overlay.
        return true;
    }
}
