/*
 * Abstract base for a floating, draggable operation panel in the editing screen.
 * showOperationWindow reads the "right_page" setting, inflates a shared parent layout and inserts
 * the subclass content. It sets margins on the draggable root, attaches the panel to the
 * WorkActivity root frame and plays an entrance animation. The panel sits on the side chosen by
 * the setting, with its horizontal offset taken from functionRightLayout. dismissOperationWindow
 * plays the exit animation, detaches the panel and drops all references. Subclasses supply content
 * and handle apply, reset and cancel.
 */
package com.huawei.hicreate.app.common;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.hover.HoverTipPopupWindowManager;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.view.widget.DragConstraintLayout;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.databinding.FloatingOperationViewParentBinding;

import java.util.Optional;

public abstract class FloatOperationManager implements View.OnClickListener,
        DragConstraintLayout.FloatWindowConfigurationListener {
    private Context context;
    private boolean showing = false;
    protected View rootView;
    /**
     * Set from the "right_page" setting on each show. It picks the panel's gravity side, the
     * margin set passed to the draggable root and the branch in getHorizontalMargin.
     */
    private boolean isRightPage;
    private FloatingOperationViewParentBinding binding;
    private int slideDistance;

    protected abstract View getContentView();

    protected abstract void setupData();

    protected abstract void setupViews();

    protected abstract void onApply();

    protected abstract void onReset();

    protected abstract void onCancel();


    @Override
    public void onConfigurationChange(Configuration newConfig) {
        Logger.logInfoFormatted("FloatOperationManager", "onConfigurationChange");
    }

    protected int getLayoutWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getLayoutHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected void onShown() {

    }

    protected void onHidden() {

    }

    /**
     * 是否拦截底层的事件
     *
     * @param intercept 是否拦截
     */
    protected void setIntercept(boolean intercept) {
        // Needs binding, so it is only valid between show and dismiss.
        binding.containerView.setIntercept(intercept);
    }

    /**
     * 获取上下文
     */
    @Nullable
    protected Context getContext() {
        return context;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    private void setTitle(String title) {
        // getBinding is non-null here because showOperationWindow calls this right after
        // initOperationView.
        getBinding().operationTitle.setText(title);
    }

    /**
     * 获取水平偏移
     *
     * @param activityWorkBinding 绑定的activity
     * @return 水平偏移
     */
    protected int getHorizontalMargin(ActivityWorkBinding activityWorkBinding) {
        // A null binding gives a zero margin.
        if (activityWorkBinding == null) {
            Logger.logError("FloatOperationManager", "getDefaultHorizontalMargin activity or binding is null!");
            return 0;
        }
        ViewGroup viewGroup = activityWorkBinding.functionRightLayout;
        int[] location = new int[2];
        viewGroup.getLocationOnScreen(location);
        int screenWidth = ScreenUtils.getScreenWidth();
        // When isRightPage differs from the RTL state, the margin is the screen x of the layout's
        // left edge. Otherwise it is the gap from the layout's right edge to the screen edge: with
        // a screen width of 2000, x 1600 and width 300, it returns 2000 - 1600 - 300 = 100.
        if (isRightPage != LanguageUtils.isRtlLayout()) {
            return location[0];
        }
        return screenWidth - location[0] - viewGroup.getWidth();
    }

    /**
     * 获取顶部偏移
     *
     * @return 顶部偏移
     */
    protected int getTopMargin() {
        // Two large element margins plus one standard item height keep the panel below the top
        // bar.
        return DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL) * 2
                + DimenUtils.getDimenPixelSize(R.dimen.item_height_standard);
    }

    /**
     * 获取水平偏移
     *
     * @return 水平偏移
     */
    protected int getXOffset() {
        return DimenUtils.getDimenPixelSize(R.dimen.float_operation_view_x_offset);
    }

    protected int getYOffset() {
        return DimenUtils.getDimenPixelSize(R.dimen.float_operation_view_y_offset);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the apply, cancel and reset hooks; clicks on views with any
        // other id are ignored.
        switch (v.getId()) {
            case R.id.apply_button:
                onApply();
                break;
            case R.id.cancel_button:
                onCancel();
                break;
            case R.id.reset:
                onReset();
                break;
            default:
                break;
        }
    }

    protected void setApplyEnabled(boolean enabled) {
        // Before show or after dismiss, this only logs an error.
        if (binding == null) {
            Logger.logError("FloatOperationManager", "setApplyEnable, mBinding is null");
            return;
        }
        binding.applyButton.setClickable(enabled);
        // A disabled apply button stays in place with clicks turned off and 0.4 opacity.
        binding.applyButton.setAlpha(enabled ? 1.0f : 0.4f);
    }

    private void addContentView() {
        // getContentView is called twice here, so subclasses should return the same instance. A
        // null result logs an error and leaves the content area empty.
        if (getContentView() == null) {
            Logger.logError("FloatOperationManager", "content view has not been initialized");
            return;
        }

        binding.contentView.addView(getContentView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private void initView(Context context) {
        // Read first, because the listener setup and the margin calculation below depend on it.
        isRightPage = SpUtils.getInstance().query("settings_page_db").getBoolean("right_page", false);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.floating_operation_view_parent, null, false);
        binding = FloatingOperationViewParentBinding.bind(rootView);
        // setupViews runs before the content view is added and before the margins and listeners
        // are set.
        setupViews();
        addContentView();
        applyWindowLayout();
        setOperationListener(binding);
        initHoverListener();
    }

    protected void initHoverListener() {
        // Hovering over the reset button shows the reset tip; onContentHover returns true to
        // consume the event.
        binding.resetButton.setOnHoverListener(this::onContentHover);
    }

    private boolean onContentHover(View v, MotionEvent event) {
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(v, R.string.reset, event, getContext(), false);
        return true;
    }

    protected void reset() {
        // Returns the manager to its pre-show state, so getContext, getBinding and isShowing give
        // null, null and false afterwards.
        rootView = null;
        binding = null;
        context = null;
        showing = false;
    }

    private void setOperationListener(FloatingOperationViewParentBinding binding) {
        // Only a DragConstraintLayout root gets the configuration listener and the page side.
        if (rootView instanceof DragConstraintLayout) {
            ((DragConstraintLayout) rootView).setOnConfigChangeListener(this);
            ((DragConstraintLayout) rootView).setRightPage(isRightPage);
        }

        if (binding == null) {
            return;
        }

        binding.cancelButton.setOnClickListener(this);
        binding.applyButton.setOnClickListener(this);
        binding.resetButton.setOnClickListener(this);
    }

    /**
     * Only a WorkActivity context yields a binding; any other context leaves the panel detached.
     */
    protected Optional<ActivityWorkBinding> getActivityBinding() {
        if (context instanceof WorkActivity) {
            return Optional.ofNullable(((WorkActivity) context).getBinding());
        }
        return Optional.empty();
    }

    private ViewGroup.LayoutParams createLayoutParams(ActivityWorkBinding activityWorkBinding) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getLayoutWidth(), getLayoutHeight());
        // On the right page, the panel is anchored at the start edge with a start margin.
        // Otherwise it is anchored at the end edge with an end margin. Both margins come from
        // getHorizontalMargin.
        if (isRightPage) {
            params.gravity = Gravity.START;
            params.setMarginStart(getHorizontalMargin(activityWorkBinding));
        } else {
            params.gravity = Gravity.END;
            params.setMarginEnd(getHorizontalMargin(activityWorkBinding));
        }
        params.topMargin = getTopMargin();

        return params;
    }

    private void addToActivity(ActivityWorkBinding activityWorkBinding) {
        activityWorkBinding.rootFrame.addView(rootView, createLayoutParams(activityWorkBinding));
    }

    private void removeFromActivity(ActivityWorkBinding activityWorkBinding) {
        activityWorkBinding.rootFrame.removeView(rootView);
    }

    private void applyMargins(ActivityWorkBinding activityWorkBinding) {
        // For example, with a bar width of 80 and an x offset of 10, leftMargin is 80 + 2 * 10 =
        // 100. The right page then passes (10, yOffset, 100, 10), and the left page passes (100,
        // yOffset, 10, 10).
        int barWidth = activityWorkBinding.verticalLeftMenu.getWidth();
        int leftMargin = barWidth + 2 * getXOffset();
        ((DragConstraintLayout) rootView).setMargins(isRightPage ? getXOffset() : leftMargin, getYOffset(), !isRightPage ? getXOffset() : leftMargin, getXOffset());
    }

    protected void applyWindowLayout() {
        // Margins are applied only when the inflated root is a DragConstraintLayout; otherwise an
        // error is logged.
        if (!(rootView instanceof DragConstraintLayout)) {
            Logger.logError("FloatOperationManager", "mRootView is not instanceof DragConstraintLayout");
            return;
        }

        getActivityBinding().ifPresent(this::applyMargins);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Subclasses may override this, but initView must run before setupData because setupData works
     * on the freshly bound views.
     */
    protected void initOperationView(Context context) {
        initView(context);
        setupData();
    }


    public final void showOperationWindow(Context context, String title) {
        // A null context logs the title and shows nothing.
        if (context == null) {
            Logger.logErrorFormatted("FloatOperationManager", "showOperationWindow, name:{0}, context is null", title);
            return;
        }

        initOperationView(context);
        setTitle(title);
        getActivityBinding().ifPresent(this::addToActivity);
        slideDistance = DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp);
        // Entrance animation: the panel fades from 0 to 1 opacity while sliding down slideDistance
        // into place, over 250 ms with a decelerating curve; onShown runs after showing is set.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -slideDistance, 0f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(250L);
        animationSet.setInterpolator(new LinearOutSlowInInterpolator());
        rootView.setAnimation(animationSet);
        showing = true;
        onShown();
    }

    public final void dismissOperationWindow() {
        // The exit animation fades the panel out and slides it up by the same distance, then
        // onHidden is called.
        if (showing) {
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0f, -slideDistance);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(translateAnimation);
            animationSet.setDuration(250L);
            animationSet.setInterpolator(new LinearOutSlowInInterpolator());
            rootView.startAnimation(animationSet);
            onHidden();
        }

        // If the panel was never built or is not showing, only the state is cleared and the root
        // frame is left untouched.
        if (rootView == null) {
            reset();
            return;
        }
        if (!isShowing()) {
            reset();
            return;
        }

        // Detaching must come before reset, because getActivityBinding reads context, which reset
        // sets to null.
        getActivityBinding().ifPresent(this::removeFromActivity);
        reset();
    }

    /**
     * Non-null only between initView and dismiss.
     */
    protected FloatingOperationViewParentBinding getBinding() {
        return binding;
    }
}
