/*
 * Abstract base for a bottom panel in the editing screen. showOperationWindow inflates a shared
 * parent layout and asks the subclass through the isShow* hooks which header buttons to show. It
 * fills a content slot with the subclass view, attaches the panel to the WorkActivity root frame
 * and plays an entrance animation. hideOperationView and displayOperationView toggle visibility
 * while keeping the panel attached. dismissOperationWindow detaches the panel and drops every
 * reference, so a later show starts from a fresh inflate. While the panel is visible, side-bar
 * dragging on WorkActivity is switched off.
 */
package com.huawei.hicreate.app.common;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.hover.HoverTipPopupWindowManager;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.utils.AdaptNotchUtils;
import com.huawei.hicreate.app.workedit.view.widget.BottomParentLayout;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.OobeUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.databinding.BottomOperationViewParentBinding;

import java.util.Optional;

/**
 * 简述: 底部功能view管理基类
 * 功能描述: 底部视频剪辑页面功能view的基类，统一设置样式
 *
 */
public abstract class BottomOperationManager implements View.OnClickListener, BottomParentLayout.BottomLayoutConfigurationListener {
    protected View rootView;
    private Context context;
    /**
     * Orientation recorded at inflate time; onConfigurationChange compares against it to detect
     * rotations.
     */
    private int orientation;
    /**
     * True from the end of showOperationWindow until hideOperationView or dismissOperationWindow;
     * displayOperationView sets it again.
     */
    private boolean showing = false;
    private BottomOperationViewParentBinding binding;
    /**
     * Pixel height of the vertical slide in the entrance and exit animations; it is set when the
     * panel is shown so that dismiss can reuse it.
     */
    private int slideDistance;

    /**
     * 获取内容view实例
     *
     * @return 内容view实例
     */
    protected abstract View getContentView();

    /**
     * 设置界面显示的数据
     */
    protected abstract void setupData();

    /**
     * 设置view
     */
    protected abstract void setupViews();

    /**
     * 获取当前context
     */
    @Nullable
    protected Context getContext2() {
        // Null before the first show and after dismiss, because clearReferences nulls the field.
        return context;
    }

    /**
     * 获取当前context (the name the filter, fluid and drawing-guide managers call)
     */
    @Nullable
    protected Context getContext() {
        // Returns the same field as getContext2, so both are null outside show and dismiss.
        return context;
    }

    /**
     * 获取底部容器绑定器
     */
    protected BottomOperationViewParentBinding getBinding2() {
        return binding;
    }

    /**
     * 获取标题资源
     */
    protected int getTitleResId() {
        // -1 means no title, and updateTitle skips setting text for it.
        return -1;
    }

    /**
     * 是否显示返回按钮
     *
     * @return 是否显示返回
     */
    protected boolean isShowCancel() {
        return false;
    }

    /**
     * 是否显示重置按钮
     *
     * @return 是否显示重置
     */
    protected boolean isShowReset() {
        return false;
    }

    /**
     * 是否显示确认按钮
     *
     * @return 是否显示确认
     */
    protected boolean isShowConfirm() {
        return false;
    }

    /**
     * 是否显示应用按钮，和确认等同
     *
     * @return 是否显示应用
     */
    protected boolean isShowApply() {
        return false;
    }

    /**
     * 是否显示标题按钮
     *
     * @return 是否显示标题按钮
     */
    protected boolean isShowTitle() {
        return false;
    }

    /**
     * 设置按钮是否可用
     *
     * @param enable 是否可用
     */
    protected void setConfirmEnabled(boolean enable) {
        // Does nothing before the panel is inflated or after it is dismissed.
        if (binding == null) {
            return;
        }
        binding.fifthContainer.setClickable(enable);
        // A disabled state stops clicks on the fifth container and dims the trailing icon from
        // 0.86 to 0.4 opacity.
        binding.trailingIcon.setAlpha(enable ? 0.86f : 0.4f);
    }

    /**
     * 获取布局宽度
     *
     * @return 布局宽度
     */
    protected int getLayoutWidth() {
        return DimenUtils.getDimenPixelSize(R.dimen.popup_width_standard);
    }

    /**
     * 获取布局高度
     *
     * @return 布局高度
     */
    protected int getLayoutHeight() {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 点击回调
     */
    protected void onCancel() {
        Logger.logInfoFormatted("BottomOperationManager", "onCancelClick");
    }

    /**
     * 点击重置回调
     */
    protected void onReset() {
        Logger.logInfoFormatted("BottomOperationManager", "onResetClick");
    }

    /**
     * 是否拦截触摸事件
     *
     * @param v 当前view
     * @param event 事件
     * @return 是否拦截
     */
    protected boolean onInterceptTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * 点击确认回调
     */
    protected void onConfirm() {
        Logger.logInfoFormatted("BottomOperationManager", "onConfirmClick");
    }

    /**
     * 设置悬停监听
     */
    protected void initHoverListener() {
        // Hovering over the fifth container shows the tip for R.string.reset; this needs binding,
        // so it runs at the end of initView.
        binding.fifthContainer.setOnHoverListener(this::onContentHover);
    }

    /**
     * 屏幕旋转时会被触发
     *
     * @param oldOrientation 之前方向
     * @param newOrientation 现在方向
     */
    protected void onOrientationChanged(int oldOrientation, int newOrientation) {
        // Called from onConfigurationChange before the stored orientation is updated, so overrides
        // receive both the old and the new value.
        Logger.logInfoFormatted("BottomOperationManager", "change from old orientation{0} to new orientation{1}", oldOrientation,
                newOrientation);
    }

    /**
     * 生成布局参数
     *
     * @return 布局参数
     */
    protected FrameLayout.LayoutParams createLayoutParams() {
        // The panel is as wide as popup_width_standard by default and wraps its height. It is
        // centered horizontally at the bottom of the root frame, with bottom and side margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getLayoutWidth(), getLayoutHeight());
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        // 底部弹窗底部间距16dp
        params.bottomMargin = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM);

        // 设置弹窗左右间距36dp
        params.leftMargin = params.rightMargin = DimenUtils.getDimenPixelSize(R.dimen.dimen_36dp);
        return params;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the confirm, cancel and reset hooks; clicks on views with any
        // other id are ignored.
        switch (v.getId()) {
            case R.id.confirm:
                onConfirm();
                break;
            case R.id.cancel:
                onCancel();
                break;
            case R.id.reset:
                onReset();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChange(Configuration newConfig) {
        Logger.logInfoFormatted("BottomOperationManager", "onConfigurationChange");

        // The orientation hook runs only when the orientation really changed; other configuration
        // changes skip it.
        if (orientation != newConfig.orientation) {
            Logger.logInfoFormatted("BottomOperationManager", "change from old orientation{0} to new orientation{1}", orientation,
                    newConfig.orientation);

            onOrientationChanged(orientation, newConfig.orientation);
            orientation = newConfig.orientation;
        }
        // On side-bar board devices the bottom margin is recomputed after every configuration
        // change, as it is on show.
        if (AdaptNotchUtils.getInstance().isSideBarBoard()) {
            AdaptNotchUtils.getInstance().initBottomMarginAdaptBangs(getContext2(), binding);
        }
    }

    /**
     * 显示操作view
     *
     * @param context 上下文
     */

    public final void showOperationWindow(Context context) {
        // A null context logs an error and shows nothing, so the showing state stays unchanged.
        if (context == null) {
            Logger.logError("BottomOperationManager", "showOperationWindow, context is null");
            return;
        }

        // Each call inflates and binds a fresh root view and replaces the fields that tracked any
        // earlier one. setupData therefore runs against the new views.
        initView(context);
        setupData();
        // The panel is attached only when the context is a WorkActivity with a binding; otherwise
        // it stays inflated but detached.
        getActivityBinding().ifPresent(this::addToActivity);
        if (AdaptNotchUtils.getInstance().isSideBarBoard()) {
            AdaptNotchUtils.getInstance().initBottomMarginAdaptBangs(context, binding);
        }
        slideDistance = DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp);
        // Entrance animation: the panel fades from 0 to 1 opacity while sliding from slideDistance
        // above its place down to it, over 250 ms with a decelerating curve.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -slideDistance, 0f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(250L);
        animationSet.setInterpolator(new LinearOutSlowInInterpolator());
        rootView.setAnimation(animationSet);
        showing = true;
        disableSideBarDrag();
    }

    /**
     * Only a WorkActivity context yields a binding. Any other context gives an empty Optional, and
     * then add and remove silently do nothing.
     */
    protected Optional<ActivityWorkBinding> getActivityBinding() {
        if (context instanceof WorkActivity) {
            return Optional.ofNullable(((WorkActivity) context).getBinding());
        }
        return Optional.empty();
    }

    private void addToActivity(ActivityWorkBinding activityWorkBinding) {
        activityWorkBinding.rootFrame.addView(rootView, createLayoutParams());
    }

    private void removeFromActivity(ActivityWorkBinding activityWorkBinding) {
        activityWorkBinding.rootFrame.removeView(rootView);
    }

    /**
     * 设置配置变化、点击和触摸监听
     */
    private void setupListeners() {
        // Registering with BottomParentLayout is what routes configuration changes into
        // onConfigurationChange.
        if (rootView instanceof BottomParentLayout) {
            ((BottomParentLayout) rootView).setOnConfigChangeListener(this);
        }

        if (binding == null) {
            return;
        }

        binding.firstContainer.setOnClickListener(this);
        binding.fifthContainer.setOnClickListener(this);
        binding.secondContainer.setOnClickListener(this);

        // Touches on the fourth container go to onInterceptTouch, whose default returns false and
        // so does not consume them.
        binding.fourthContainer.setOnTouchListener(this::onContentTouch);
    }

    private boolean onContentHover(View v, MotionEvent event) {
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(v, R.string.reset, event, getContext2(), false);
        // Returning true consumes the hover event after the tip manager has been told about it.
        return true;
    }

    private boolean onContentTouch(View v, MotionEvent event) {
        // Passes binding.icon, not the touched view, to the subclass hook.
        return onInterceptTouch(binding.icon, event);
    }

    protected void updateTitle() {
        // Needs binding and context, so it only works between initView and dismiss.
        if (!isShowTitle() || getTitleResId() == -1) {
            return;
        }
        binding.setTitleText(context.getString(getTitleResId()));
    }

    /**
     * 获取内容容器
     */
    protected FrameLayout getContainer() {
        return binding.thirdContainer;
    }

    /**
     * 增加内容界面
     */

    private void addContentView() {
        // getContentView is called twice here, so subclasses should return the same instance each
        // time. A null result logs an error and leaves the slot empty.
        if (getContentView() == null) {
            Logger.logError("BottomOperationManager", "content view has not been initialized");
            return;
        }
        binding.thirdContainer.addView(getContentView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 更新按钮显示
     */
    private void updateButtonVisibility() {
        if (binding == null) {
            return;
        }
        // Maps hooks to header slots: confirm to the second, title to the first, reset to the
        // fourth, apply to the third and cancel to the fifth. Then it applies the title.
        binding.setShowSecondButton(isShowConfirm());
        binding.setShowFirstButton(isShowTitle());
        binding.setShowFourthButton(isShowReset());
        binding.setShowThirdButton(isShowApply());
        binding.setShowFifthButton(isShowCancel());
        updateTitle();
    }

    /**
     * 初始化view
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        // Steps run in order: bind the layout, record the orientation, set button visibility and
        // listeners, let the subclass set up views, then add its content view. setupViews runs
        // before addContentView, so subclasses can build their content there.
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.bottom_operation_view_parent, null, false);
        binding = BottomOperationViewParentBinding.bind(rootView);
        orientation = this.context.getResources().getConfiguration().orientation;
        updateButtonVisibility();
        setupListeners();
        setupViews();
        addContentView();
        initHoverListener();
    }

    /**
     * 隐藏view，暂时隐藏并不 置空
     */
    public final void hideOperationView() {
        // A panel that was never shown, or was dismissed, is ignored, and so is one that is
        // already hidden.
        if (rootView == null) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        // INVISIBLE keeps the panel attached and its layout space kept, so displayOperationView
        // can bring it back without inflating again.
        rootView.setVisibility(View.INVISIBLE);
        showing = false;
        enableSideBarDrag();
    }

    /**
     * 恢复成默认值
     */
    private void clearReferences() {
        rootView = null;
        showing = false;
        binding = null;
        context = null;
    }

    /**
     * 启用侧边栏拖拽
     */
    protected void enableSideBarDrag() {
        // Dragging is re-enabled only while OOBE is not yet completed. Once OOBE is done, hiding
        // or dismissing leaves the side bar non-draggable.
        if (context instanceof WorkActivity && !OobeUtils.getOobeCompleted()) {
            ((WorkActivity) context).setSideBarDraggable(true);
        }
    }

    /**
     * 禁用侧边栏拖拽
     */
    protected void disableSideBarDrag() {
        // Applies to WorkActivity contexts regardless of OOBE state.
        if (context instanceof WorkActivity) {
            ((WorkActivity) context).setSideBarDraggable(false);
        }
    }

    /**
     * 显示view
     */
    public final void displayOperationView() {
        // Only a panel that is inflated but hidden is made visible again.
        if (rootView == null) {
            return;
        }
        if (isShowing()) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        showing = true;
        disableSideBarDrag();
    }

    /**
     * 关闭显示 该view会被清除
     */
    public final void dismissOperationWindow() {
        // The exit animation and the drag re-enable run only when the panel is visible. A hidden
        // panel is detached without animation.
        if (showing) {
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0f, -slideDistance);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(translateAnimation);
            animationSet.setDuration(250L);
            animationSet.setInterpolator(new LinearOutSlowInInterpolator());
            rootView.startAnimation(animationSet);
            enableSideBarDrag();
        }

        if (rootView != null) {
            // Detaching has to happen before clearReferences, because getActivityBinding reads
            // context, which clearReferences sets to null.
            getActivityBinding().ifPresent(this::removeFromActivity);
            rootView = null;
        }
        clearReferences();
    }

    /**
     * 是否正在显示
     */
    public boolean isShowing() {
        return showing;
    }
}
