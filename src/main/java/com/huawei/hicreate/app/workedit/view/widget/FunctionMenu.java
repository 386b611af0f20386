/*
 * A tool bar view that lays out one child per FunctionType as a ConstraintLayout chain between
 * four inflated guideline views, horizontal or vertical, in the order of the given list.
 * setOrientation and setSelectedEnable set flags that new items read when built, so they should be
 * called before setMenuItems. viewIds maps each type to the generated id of its child and is the
 * shared index that selection, alpha, visibility and enable updates walk. Clicks, double clicks on
 * SELECTION, long clicks, hovers and side bar presses are forwarded to a single
 * OnMenuItemClickListener. In immersive mode the bar shrinks to a thin strip with its items faded
 * and hidden; a touch expands it, and a 2 second idle timer collapses it again.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.help.oobe.video.OobeVideoManager;
import com.huawei.hicreate.app.workmanage.anim.AnimationUtil;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.LayoutHorizontalBottomGuideLineBinding;
import com.huawei.hicreate.databinding.LayoutHorizontalTopGuideLineBinding;
import com.huawei.hicreate.databinding.LayoutOpacitySidebarBinding;
import com.huawei.hicreate.databinding.LayoutSizeSidebarBinding;
import com.huawei.hicreate.databinding.LayoutVerticalEndGuideLineBinding;
import com.huawei.hicreate.databinding.LayoutVerticalStartGuideLineBinding;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 控件栏
 *
 */
public class FunctionMenu extends ConstraintLayout {
    /**
     * Window for detecting a double click on the SELECTION item: a first click posts the
     * single-click action this many ms later, and a second click inside those 200 ms cancels it
     * and reports a double click instead.
     */
    private static final long LONG_PRESS_DELAY_TIME = 200L;

    /**
     * Idle time in immersive mode, 2000 ms: every touch event reposts hideRunnable with this
     * delay, so the bar collapses 2 s after the last event.
     */
    private static final long UI_TIME_OUT = 2 * 1000;

    private static final String TAG = "FunctionMenu";

    /**
     * Duration of both thickness animators; the alpha animators run 100 ms, so items fade out well
     * before the bar finishes shrinking.
     */
    private static final long TOOL_BAR_ANIM_DURATION = 250L;

    // View与对应ConstraintLayout的Id的键值对应关系
    private final Map<FunctionType, Integer> viewIds = new LinkedHashMap<>();

    // 查询保存全部选中的FunctionType
    private final List<FunctionType> selectedTypes = CollectionUtils.newArrayList();

    // 上下文
    private Context context;

    // 界面是否横向竖向标记
    private boolean horizontal = true;

    // 是否需要控件的选中状态
    private boolean selectedEnable = false;

    // 是否进入沉浸模式
    private boolean immersive;

    // 功能菜单点击监听
    private OnMenuItemClickListener menuItemClickListener;

    // 隐藏菜单动画
    private final AnimatorSet hideAnimatorSet = new AnimatorSet();

    // 显示菜单动画
    private final AnimatorSet showAnimatorSet = new AnimatorSet();

    /**
     * Animates the bar thickness from 40dp down to 4dp; paired with alphaHideAnimator in
     * hideAnimatorSet.
     */
    private ValueAnimator toolBarShrinkAnimator;

    /**
     * Reverse of toolBarShrinkAnimator, 4dp up to 40dp, paired with alphaShowAnimator in
     * showAnimatorSet.
     */
    private ValueAnimator toolBarExpandAnimator;

    /**
     * Fade animators that write item alpha through alphaUpdateListener; hide goes from 1 to 0,
     * show from 0 to 1.
     */
    private ValueAnimator alphaHideAnimator;

    private ValueAnimator alphaShowAnimator;

    // view是否展开隐藏的标志位
    private boolean expanded = true;

    // 链式布局的导航线
    private LayoutHorizontalTopGuideLineBinding topGuideLineBinding;

    /**
     * Bottom, start and end guidelines complete the four anchors; updateChainLayout hangs
     * horizontal chains between start and end and vertical chains between top and bottom.
     */
    private LayoutHorizontalBottomGuideLineBinding bottomGuideLineBinding;

    private LayoutVerticalStartGuideLineBinding startGuideLineBinding;

    private LayoutVerticalEndGuideLineBinding endGuideLineBinding;

    /**
     * Posted with UI_TIME_OUT by dispatchTouchEvent in immersive mode; kept as one instance so
     * hasCallbacks and removeCallbacks can find the pending post.
     */
    private final Runnable hideRunnable = () -> startHideAnimator();

    /**
     * Shared by both thickness animators: the animated value goes to the height when horizontal
     * and to the width when vertical, while the other dimension wraps content.
     */
    private ValueAnimator.AnimatorUpdateListener heightUpdateListener = animation -> {
        // The value is read by the holder name set in initShowHeightAnimator and
        // initHideHeightAnimator; a missing or non-Integer value skips the frame.
        Object property = animation.getAnimatedValue("tool_bar_height");
        if (!(property instanceof Integer)) {
            return;
        }
        int height = (int) property;
        // Only ConstraintLayout.LayoutParams are changed; with any other params, or none, the
        // frame is skipped.
        if (!(getLayoutParams() instanceof LayoutParams)) {
            return;
        }

        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (horizontal) {
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = height;
        } else {
            layoutParams.width = height;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        // 修正右手模式下竖向界面的margin差值
        boolean isRightPage = SpUtils.getInstance().query("settings_page_db")
            .getBoolean("right_page", false);
        // In a right-hand vertical layout the left margin grows by as much as the width falls
        // below functions_item_size, keeping margin plus width equal to that size so the bar
        // shrinks toward the right; for example a size of 40 px and a frame width of 10 px give a
        // margin of 30 px. The preference is read again on every frame.
        if (!horizontal && isRightPage) {
            layoutParams.leftMargin = (DimenUtils.getDimensionPixelSize(R.dimen.functions_item_size) - height);
        }
        setLayoutParams(layoutParams);
    };

    // 动画
    private ValueAnimator.AnimatorUpdateListener alphaUpdateListener = animation -> {
        // Reads the holder named in the two alpha init methods and applies it to every child
        // listed in viewIds, side bars included.
        Object property = animation.getAnimatedValue("menu_item_alpha");
        if (!(property instanceof Float)) {
            return;
        }
        float alpha = (float) property;
        setChildViewAlpha(alpha);
    };

    // 边栏
    private LayoutOpacitySidebarBinding opacitySidebarBinding;

    private LayoutSizeSidebarBinding sizeSidebarBinding;

    /**
     * Animators and guidelines are set up here; items are only added later by setMenuItems.
     */
    public FunctionMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupAnimators();
        initGuideLine(context);
    }

    /**
     * 初始化显示与隐藏菜单的动画
     *
     */
    private void setupAnimators() {
        initShowHeightAnimator();
        initHideHeightAnimator();
        initHideAlphaAnimator();
        initShowAlphaAnimator();

        // Shrinking and fading start together.
        hideAnimatorSet.playTogether(toolBarShrinkAnimator, alphaHideAnimator);
        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Marked collapsed as soon as hiding starts, so dispatchTouchEvent already stops
                // passing touches to items during the animation.
                expanded = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The enlarged touch area is rebuilt from the collapsed bounds. Cancelling this
                // set also reaches onAnimationEnd, so a cancelled hide still hides the items.
                postTouchDelegateUpdate();
                // Only FunctionMenuItem children are hidden, since setChildViewVisibility goes
                // through getMenuItem; side bars stay visible at the faded alpha.
                setChildViewVisibility(INVISIBLE);
            }
        });

        showAnimatorSet.playTogether(toolBarExpandAnimator, alphaShowAnimator);
        showAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // expanded turns true only at the end, so touches that arrive during the show
                // animation are still swallowed by dispatchTouchEvent.
                expanded = true;
                setChildViewVisibility(VISIBLE);
            }
        });
    }

    private void initHideAlphaAnimator() {
        // ofFloat only creates the animator; setValues replaces its values with a named holder
        // that alphaUpdateListener looks up.
        alphaHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        alphaHideAnimator.setValues(PropertyValuesHolder.ofFloat("menu_item_alpha",
            1.0f, 0.0f));

        alphaHideAnimator.setDuration(100);
        alphaHideAnimator.setInterpolator(AnimationUtil.createBezierInterpolator());
        alphaHideAnimator.addUpdateListener(alphaUpdateListener);
    }

    private void initShowAlphaAnimator() {
        alphaShowAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        alphaShowAnimator.setValues(PropertyValuesHolder.ofFloat("menu_item_alpha",
            0.0f, 1.0f));

        alphaShowAnimator.setDuration(100);
        alphaShowAnimator.setInterpolator(AnimationUtil.createBezierInterpolator());
        alphaShowAnimator.addUpdateListener(alphaUpdateListener);
    }

    private void initShowHeightAnimator() {
        // Thickness values come from dimension resources and are read once, when the view is
        // built.
        toolBarExpandAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        toolBarExpandAnimator.setValues(PropertyValuesHolder.ofInt("tool_bar_height",
            DimenUtils.getDimensionPixelSize(R.dimen.dimen_4dp),
            DimenUtils.getDimensionPixelSize(R.dimen.dimen_40dp)));
        toolBarExpandAnimator.setInterpolator(AnimationUtil.createDefaultInterpolator());
        toolBarExpandAnimator.setDuration(TOOL_BAR_ANIM_DURATION);
        toolBarExpandAnimator.addUpdateListener(heightUpdateListener);
    }

    private void initHideHeightAnimator() {
        toolBarShrinkAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        toolBarShrinkAnimator.setValues(PropertyValuesHolder.ofInt("tool_bar_height",
            DimenUtils.getDimensionPixelSize(R.dimen.dimen_40dp),
            DimenUtils.getDimensionPixelSize(R.dimen.dimen_4dp)));
        toolBarShrinkAnimator.setInterpolator(AnimationUtil.createDefaultInterpolator());
        toolBarShrinkAnimator.setDuration(TOOL_BAR_ANIM_DURATION);
        toolBarShrinkAnimator.addUpdateListener(heightUpdateListener);
    }

    private void initSidebars() {
        // Inflated without a parent so addSideBar can add the roots to this layout later; each
        // setOrientation(false) calls this again and replaces earlier bindings.
        sizeSidebarBinding = LayoutSizeSidebarBinding.inflate(LayoutInflater.from(context), null,
            false);
        opacitySidebarBinding = LayoutOpacitySidebarBinding.inflate(LayoutInflater.from(context),
            null, false);
    }

    private boolean handleHover(FunctionType type, FunctionMenuItem item, View v,
        MotionEvent event) {
        // Types whose name resource id is -1 or 0 get no hover callback and return false, leaving
        // the event unconsumed; all others are reported and consumed.
        if (type.getNameResourceId() == -1 || type.getNameResourceId() == 0) {
            return false;
        }
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuHoverChanged(item, event);
        }
        return true;
    }

    private void handleSelectionClick(Runnable longRunnable, FunctionMenuItem item, View v) {
        // A pending runnable means this is the second click within LONG_PRESS_DELAY_TIME, so it is
        // cancelled and a double click is reported. Example: clicks at 0 and 150 ms give one
        // double click; clicks at 0 and 300 ms give two single clicks, at 200 and 500 ms.
        if (getHandler().hasCallbacks(longRunnable)) {
            removeCallbacks(longRunnable);
            onDoubleClick(item);
        } else {
            postDelayed(longRunnable, LONG_PRESS_DELAY_TIME);
        }
    }

    private void notifyItemClick(FunctionMenuItem item, View v) {
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick(item);
        }
    }

    private boolean handleLongClick(FunctionType type, FunctionMenuItem item, View v) {
        // Unlike handleHover only -1 is excluded here, so a type with id 0 still gets long clicks;
        // returning false leaves the long press unconsumed.
        if (type.getNameResourceId() == -1) {
            return false;
        }
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemLongClick(item);
        }
        return true;
    }

    private boolean handleSideBarTouch(FunctionType type, View view, MotionEvent event) {
        // 不消费触摸事件
        int action = event.getActionMasked();
        // The listener hears only the press that starts a gesture; moves and releases are not
        // reported.
        if (menuItemClickListener != null && action == MotionEvent.ACTION_DOWN) {
            menuItemClickListener.onSideBarTouch(type);
        }

        if (type == FunctionType.SIDE_SIZE && action == MotionEvent.ACTION_UP) {
            // 尺寸移动-抬手 关闭新手引导提示
            OobeVideoManager.getInstance().hideHighLightView();
        }
        // Returning false lets the side bar process the same events itself.
        return false;
    }

    private void bindHoverListener(FunctionMenuItem functionMenuItem, FunctionType type) {
        functionMenuItem.setOnHoverListener(
            (v, event) -> handleHover(type, functionMenuItem, v, event));
    }

    private void bindLongClickListener(FunctionMenuItem functionMenuItem, FunctionType type) {
        functionMenuItem.setOnLongClickListener(v -> handleLongClick(type, functionMenuItem, v));
    }

    /**
     * Consuming every touch that reaches the bar itself stops it from falling through to views
     * behind the bar, including touches routed here by the parent's TouchDelegate.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 始终消费触摸事件
        return true;
    }

    /**
     * 扩大父布局中本控件的可触摸区域
     *
     */
    private void updateTouchDelegate(View parent, boolean isRightHand) {
        // The hit rect is in the parent's coordinates and is widened by 40dp on one side: downward
        // when horizontal, leftward for a right-hand vertical bar, rightward otherwise. For a
        // collapsed 4dp horizontal bar that gives a 44dp tall area. The new delegate replaces any
        // the parent already had.
        Rect rect = new Rect();
        getHitRect(rect);
        int gap = DimenUtils.getDimensionPixelSize(R.dimen.dimen_40dp);
        if (horizontal) {
            rect.bottom += gap;
            parent.setTouchDelegate(new TouchDelegate(rect, this));
        } else if (isRightHand) {
            rect.left -= gap;
            parent.setTouchDelegate(new TouchDelegate(rect, this));
        } else {
            rect.right += gap;
            parent.setTouchDelegate(new TouchDelegate(rect, this));
        }
    }

    private void refreshSelectedState() {
        // Nothing changes while selection is disabled; selectedTypes keeps its entries for a later
        // refresh.
        if (selectedEnable) {
            for (FunctionType key : viewIds.keySet()) {
                findViewByType(key).ifPresent(view -> updateSelectedState(key, view));
            }
        }
    }

    private void updateSelectedState(FunctionType key, View view) {
        // Types are matched against selectedTypes, so a type selected before its item exists shows
        // as selected once setMenuItems adds it.
        if (selectedTypes.contains(key)) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }
    }

    private void addIconView(FunctionType type) {
        // A type already present is skipped, so a list with duplicates yields one child per type,
        // at the position of its first occurrence.
        if (viewIds.get(type) != null) {
            return;
        }
        int id = ViewGroup.generateViewId();
        FunctionMenuItem functionMenuItem = new FunctionMenuItem(context, type,
                horizontal, selectedEnable);
        bindHoverListener(functionMenuItem, type);
        bindLongClickListener(functionMenuItem, type);
        functionMenuItem.setId(id);
        // Single-click action for SELECTION, run after LONG_PRESS_DELAY_TIME unless a second click
        // cancels it.
        Runnable longPressRunnable = () -> {
            if (menuItemClickListener != null) {
                menuItemClickListener.onMenuItemClick(functionMenuItem);
            }
        };
        switch (type) {
            case SELECTION:
                functionMenuItem.setOnClickListener(
                    v -> handleSelectionClick(longPressRunnable, functionMenuItem, v));
                break;

            // NONE and DIVIDER items get no click listener.
            case NONE:
            case DIVIDER:
                break;
            default:
                functionMenuItem.setOnClickListener(
                    v -> notifyItemClick(functionMenuItem, v));
                break;
        }

        // In immersive mode new items start invisible and become visible only when showAnimatorSet
        // ends.
        if (immersive) {
            functionMenuItem.setVisibility(INVISIBLE);
        }
        addView(functionMenuItem);
        // viewIds is a LinkedHashMap, so insertion order here is the chain order used by
        // updateChainLayout.
        viewIds.put(type, id);
    }

    private void addSideBar(FunctionType type) {
        if (viewIds.get(type) != null) {
            return;
        }
        View root;
        // Any type other than SIDE_SIZE takes the opacity bar; both bindings exist only after
        // setOrientation(false) has called initSidebars.
        if (type == FunctionType.SIDE_SIZE) {
            root = sizeSidebarBinding.getRoot();
        } else {
            root = opacitySidebarBinding.getRoot();
        }
        // 侧边栏触摸监听，不消费事件
        root.findViewById(R.id.side_bar)
            .setOnTouchListener((v, event) -> handleSideBarTouch(type, v, event));
        // Each refresh gives the reused root a fresh id; setMenuItems removes the root first, so
        // it has no parent when it is added again.
        int id = ViewGroup.generateViewId();
        root.setId(id);
        addView(root);
        viewIds.put(type, id);
    }

    private void cleanConstraint(ConstraintSet constraintSet) {
        // Only chains of the current orientation are cleared for the listed ids.
        for (int id : viewIds.values()) {
            if (horizontal) {
                constraintSet.removeFromHorizontalChain(id);
            } else {
                constraintSet.removeFromVerticalChain(id);
            }
        }
    }

    // 添加用于链式布局的导航线
    private void initGuideLine(Context context) {
        // Attached to this layout so their ids exist in the ConstraintSet cloned by
        // updateChainLayout.
        topGuideLineBinding = LayoutHorizontalTopGuideLineBinding
            .inflate(LayoutInflater.from(context), this, true);
        bottomGuideLineBinding = LayoutHorizontalBottomGuideLineBinding
            .inflate(LayoutInflater.from(context), this, true);
        startGuideLineBinding = LayoutVerticalStartGuideLineBinding
            .inflate(LayoutInflater.from(context), this, true);
        endGuideLineBinding = LayoutVerticalEndGuideLineBinding
            .inflate(LayoutInflater.from(context), this, true);
    }

    private void onDoubleClick(FunctionMenuItem functionMenuItem) {
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemDoubleClick(functionMenuItem);
        }
    }

    private void setChildViewAlpha(float alpha) {
        // Ids whose child is missing are skipped.
        for (int id : viewIds.values()) {
            View view = getViewById(id);
            if (view == null) {
                continue;
            }
            view.setAlpha(alpha);
        }
    }

    private void setChildViewVisibility(int visibility) {
        for (FunctionType type : viewIds.keySet()) {
            getMenuItem(type).ifPresent(functionMenuItem -> {
                functionMenuItem.setVisibility(visibility);
            });
        }
    }

    private void updateChainLayout() {
        // 菜单只有1个item时无需重新布局
        if (viewIds.size() <= 1) {
            return;
        }
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the current constraints of every child, guidelines included, so only the
        // chain is rewritten before applyTo.
        constraintSet.clone(this);
        cleanConstraint(constraintSet);
        if (horizontal) {
            int[] viewIdsInt = viewIds.values().stream().mapToInt(Integer::valueOf).toArray();
            // For right-to-left languages the chain is anchored from the end guideline's left to
            // the start guideline's right, the reverse of the left-to-right case.
            if (LanguageUtils.isRtlLanguage()) {
                constraintSet.createHorizontalChain(
                    endGuideLineBinding.getRoot().getId(), ConstraintSet.LEFT,
                    startGuideLineBinding.getRoot().getId(), ConstraintSet.RIGHT,
                    viewIdsInt, null, ConstraintSet.CHAIN_PACKED);
            } else {
                constraintSet.createHorizontalChain(
                    startGuideLineBinding.getRoot().getId(), ConstraintSet.LEFT,
                    endGuideLineBinding.getRoot().getId(), ConstraintSet.RIGHT,
                    viewIdsInt, null, ConstraintSet.CHAIN_PACKED);
            }

            // Packed horizontal items sit side by side with no start or end margin; the vertical
            // chain below spreads items between top and bottom.
            for (int viewId : viewIdsInt) {
                constraintSet.setMargin(viewId, ConstraintSet.START, 0);
                constraintSet.setMargin(viewId, ConstraintSet.END, 0);
            }
        } else {
            int[] viewIdsInt = viewIds.values().stream().mapToInt(Integer::valueOf).toArray();
            constraintSet
                .createVerticalChain(topGuideLineBinding.getRoot().getId(), ConstraintSet.TOP,
                    bottomGuideLineBinding.getRoot().getId(), ConstraintSet.BOTTOM,
                    viewIdsInt, null, ConstraintSet.CHAIN_SPREAD);
        }
        constraintSet.applyTo(this);
    }

    private void postTouchDelegateUpdate() {
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // The right-hand flag is read now, but the delegate is built in a post on the parent,
            // so the bounds are read after the current animation callback returns.
            boolean isRightHand = SpUtils.getInstance().query("settings_page_db")
                .getBoolean("right_page", false);
            parent.post(() -> updateTouchDelegate(parent, isRightHand));
        }
    }

    private Optional<View> findViewByType(FunctionType type) {
        // Empty both for an unknown type and when the id no longer maps to a child.
        Integer id = viewIds.get(type);
        if (id != null) {
            return Optional.ofNullable(getViewById(id));
        } else {
            return Optional.empty();
        }
    }

    /**
     * 通过传入的数据对Menu进行刷新
     *
     */
    public void setMenuItems(List<FunctionType> menuItemList) {
        // 清除原有view
        for (int id : viewIds.values()) {
            // Every view from the previous list is removed, side bar roots included, before new
            // ones are added.
            View view = getViewById(id);
            removeView(view);
        }
        viewIds.clear();

        // 添加新增项
        if (menuItemList != null && menuItemList.size() > 0) {
            // 从右到左语言下反转列表
            if (LanguageUtils.isRtlLanguage() && horizontal) {
                // Reverses the caller's list in place, so the caller sees the changed order
                // afterwards.
                Collections.reverse(menuItemList);
            }
            for (FunctionType type : menuItemList) {
                // SIDE_SIZE and SIDE_OPACITY become side bars; every other type, NONE and DIVIDER
                // included, becomes a FunctionMenuItem.
                if (type == FunctionType.SIDE_SIZE || type == FunctionType.SIDE_OPACITY) {
                    addSideBar(type);
                } else {
                    addIconView(type);
                }
            }
            Logger.d(TAG, "Menu item size={0}", menuItemList.size());
            updateChainLayout();
        }

        // Runs even for a null or empty list, after all old views are gone; selectedTypes survives
        // the refresh and is reapplied to the new items.
        refreshSelectedState();
    }

    /**
     * 设置传入的FunctionType对应按钮的可见性
     *
     */
    public void setItemVisibility(FunctionType type, int visibility) {
        // Types without a FunctionMenuItem child, including absent ones, are ignored.
        Optional<FunctionMenuItem> menuItem = getMenuItem(type);
        if (!menuItem.isPresent()) {
            return;
        }
        menuItem.get().setVisibility(visibility);
    }

    /**
     * 添加选中的一种type
     *
     */
    public void addSelectedType(FunctionType type) {
        // Duplicates are refused, so selectedTypes holds each type once.
        if (!selectedTypes.contains(type)) {
            selectedTypes.add(type);
            Logger.info(TAG, "addSelectedType={0},list size={1}", type, selectedTypes.size());
            refreshSelectedState();
        } else {
            Logger.info(TAG, "Repeated addSelectedType={0},list size={1}", type, selectedTypes.size());
        }
    }

    /**
     * 重写dispatchTouchEvent，此事件在触控事件中最优先，不受控件是否enable影响
     *
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A second finger landing is swallowed before it reaches any child or the hide timer
        // logic.
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            Logger.info(TAG, "dispatchTouchEvent start actionPointerDown");
            return true;
        }
        // Every other event cancels a pending collapse; outside immersive mode nothing reposts it.
        if (getHandler().hasCallbacks(hideRunnable)) {
            removeCallbacks(hideRunnable);
        }
        if (immersive) {
            // 沉浸模式下，对触摸事件做处理，处于收起状态时展开并取消触摸事件，
            // 如果已经展开，则触发并继续隐藏runnable计时
            if (!expanded) {
                // A collapsed bar starts expanding, and the timer below restarts from this event.
                showAnimatorSet.start();
            }
            postDelayed(hideRunnable, UI_TIME_OUT);
        }
        // While collapsed, which includes the show and hide animations, the event is consumed
        // without dispatch, so the touch that expands the bar does not click an item.
        return !expanded || super.dispatchTouchEvent(ev);
    }

    /**
     * 删除选中的一种type
     *
     */
    public void removeSelectedType(FunctionType type) {
        // Only a present type is removed; List.remove(Object) drops one occurrence, which is the
        // only one because addSelectedType refuses duplicates.
        if (selectedTypes.contains(type)) {
            selectedTypes.remove(type);
            Logger.info(TAG, "removeSelectedType={0},list size={1}", type, selectedTypes.size());
            refreshSelectedState();
        } else {
            Logger.info(TAG, "remove invalid SelectedType={0},list size={1}", type,
                selectedTypes.size());
        }
    }

    public void setChildEnableExceptUndoRedo(boolean enable) {
        for (int i : viewIds.values()) {
            View childView = getViewById(i);
            // Side bars and missing views are skipped; the lookup is repeated for the cast.
            if (!(childView instanceof FunctionMenuItem)) {
                continue;
            }
            FunctionMenuItem child = (FunctionMenuItem) getViewById(i);

            // 撤销和重做按钮不受影响
            if (child.getType() != FunctionType.UNDO && child.getType() != FunctionType.REDO) {
                child.setEnabled(enable);
            }
        }
    }

    /**
     * 设置控件栏的沉浸态
     *
     */
    public void setImmersiveMode(boolean immersive) {
        // Entering immersive mode collapses at once, without waiting for the idle timer.
        this.immersive = immersive;

        if (immersive) {
            hideAnimatorSet.start();
        } else {
            // Leaving cancels the pending collapse and any running one; a cancelled hide still
            // runs its end listener and leaves expanded false, so the bar then expands.
            if (getHandler().hasCallbacks(hideRunnable)) {
                removeCallbacks(hideRunnable);
            }
            if (hideAnimatorSet.isRunning()) {
                hideAnimatorSet.cancel();
            }
            if (!expanded) {
                showAnimatorSet.start();
            }
        }
    }

    /**
     * 设置控件栏的方向，true为横向
     *
     */
    public void setOrientation(boolean horizontal) {
        // Existing items keep the orientation they were built with; setMenuItems must run
        // afterwards for new items and chains to use it. A horizontal setting keeps any side bar
        // bindings from an earlier vertical one.
        this.horizontal = horizontal;
        // 竖屏初始化侧边栏
        if (!horizontal) {
            initSidebars();
        }
    }

    /**
     * 设置各FunctionType的子view是否需要被选中
     *
     */
    public void setSelectedEnable(boolean selectedEnable) {
        this.selectedEnable = selectedEnable;
        // Only existing FunctionMenuItem children are updated; items added later receive the flag
        // through their constructor. Selection marks are not refreshed here.
        for (int key : viewIds.values()) {
            if (getViewById(key) instanceof FunctionMenuItem) {
                FunctionMenuItem menuItem = (FunctionMenuItem) getViewById(key);
                menuItem.setSelectedEnable(selectedEnable);
            }
        }
    }

    /**
     * 菜单面板打开且处于沉浸模式时，左边距为控件大小减去收起后的宽度，否则左边距为0
     *
     */
    public void setLeftMarginOffset(boolean isMenuPanelOpen) {
        if (!(getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // Example: with functions_item_size of 40 px and 4dp equal to 4 px the margin is 36 px;
        // 4dp is the collapsed thickness reached by toolBarShrinkAnimator.
        if (isMenuPanelOpen && immersive) {
            int itemSize = DimenUtils.getDimensionPixelSize(R.dimen.functions_item_size);
            int margin = DimenUtils.getDimensionPixelSize(R.dimen.dimen_4dp);
            layoutParams.leftMargin = (itemSize - margin);
        } else {
            layoutParams.leftMargin = 0;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * 清空选中状态
     *
     */
    public void clearSelected() {
        Logger.info(TAG, "clearSelectedType");
        // Clearing then refreshing unselects every item when selection is enabled.
        selectedTypes.clear();
        refreshSelectedState();
    }

    /**
     * 根据type获取对应的菜单按钮
     *
     * @return 按钮不存在时返回空的Optional
     */
    public Optional<FunctionMenuItem> getMenuItem(FunctionType type) {
        // 判空
        if (type == null || !viewIds.containsKey(type)) {
            return Optional.empty();
        }
        // Present after the containsKey check; the null check covers a null value stored in the
        // map.
        Integer id = viewIds.get(type);
        // 判空
        if (id == null) {
            return Optional.empty();
        }
        View view = getViewById(id);
        // Empty when the child under that id is missing or is not a FunctionMenuItem.
        if (!(view instanceof FunctionMenuItem)) {
            return Optional.empty();
        }
        return Optional.of((FunctionMenuItem) view);
    }

    /**
     * 根据type获取对应的sideBarOptional
     *
     * @return Optional类型的SideBar
     */
    public Optional<SideBar> getSideBar(FunctionType type) {
        // 横屏状态无需侧边栏
        if (type == FunctionType.SIDE_SIZE && sizeSidebarBinding != null) {
            // Returned from the bindings whether or not the type is currently in the menu.
            return Optional.of(sizeSidebarBinding.sideBar);
        }
        if (type == FunctionType.SIDE_OPACITY && opacitySidebarBinding != null) {
            return Optional.of(opacitySidebarBinding.sideBar);
        }
        return Optional.empty();
    }

    private void startHideAnimator() {
        // Run by hideRunnable when the immersive idle timer expires.
        hideAnimatorSet.start();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        // One listener at a time; setting another replaces it, and null silences all callbacks
        // because every call site checks for null.
        this.menuItemClickListener = menuItemClickListener;
    }

    /**
     * 控件栏中抬头按钮的监听接口
     *
     */
    public interface OnMenuItemClickListener {
        /**
         * 点击ToolBar中的各按钮事件
         *
         * @param menuItem 选中项
         */
        void onMenuItemClick(FunctionMenuItem menuItem);

        /**
         * 双击ToolBar的特定项事件
         *
         * @param menuItem 选中项
         */
        void onMenuItemDoubleClick(FunctionMenuItem menuItem);

        /**
         * Hover悬停回调
         *
         * @param event 触屏事件
         */
        void onMenuHoverChanged(FunctionMenuItem menuItem, MotionEvent event);

        /**
         * 长按ToolBar的特定项事件
         *
         * @param menuItem 选中项
         */
        void onMenuItemLongClick(FunctionMenuItem menuItem);

        /**
         * 侧边栏按下时回调
         *
         */
        void onSideBarTouch(FunctionType type);
    }
}
