/*
 * Runs a five-step first-use guide over the image editing screen. It attaches a bubble layout to
 * the activity's root frame and points it at one tool per step. showOobeIfNeed inflates the guide,
 * marks it as seen and shows step 0. Each step's buttons then move to the neighbouring step or
 * open an exit dialog, and previous clicks, next clicks before the last step and a confirmed exit
 * report the step and the time spent on it. Steps 0 and 3 use the side bubble (views ending in 2)
 * and the others use the top bubble (views ending in 1); both are placed from the anchor's screen
 * position, the right-hand-page setting and the RTL direction. The single instance shares
 * currentStep, startTime, rightPage and oobeBinding across these calls, and currentStep is -1
 * while no guide is open.
 */
package com.huawei.hicreate.app.help.oobe.image;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.view.widget.FunctionMenuItem;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.databinding.LayoutImageOobeBinding;

import java.util.Optional;

/**
 * 图片编辑的引导页管理类
 * 引导页文案由多语言的string.xml控制
 * 引导页顺序：画笔-》图层-》拾色器-》竖线条-》更多
 */
public class OobeImageManager {
    // 各种类型的引导页
    private static final int BRUSH_TYPE = 0;

    /**
     * The step constants are both ids and positions in the sequence: showNextStep and showLastStep
     * move by adding or subtracting 1, and the range checks use BRUSH_TYPE and MORE_TYPE as the
     * ends, so the values must stay consecutive in guide order.
     */
    private static final int LAYER_TYPE = 1;

    private static final int COLOR_PICKER_TYPE = 2;

    private static final int VERTICAL_BAR_TYPE = 3;

    private static final int MORE_TYPE = 4;

    private static final String TAG = "OobeImageManager";

    // 引导页配置页的SP key
    private static final String OOBE_FUNCTION_INTRODUCE_FINISHED_KEY = "oobe_function_introduce_finished";

    // 单例对象
    private static volatile OobeImageManager instance;

    // 右手模式配置文件key
    private static final String CONFIG_FILE_NAME = "settings_page_db";

    /**
     * Read in initOobeBinding from the settings file named above; it is false when never set,
     * which makes leftPageLayout the visible page layout.
     */
    private static final String RIGHT_PAGE_KEY = "right_page";

    // 在创作画面上的添加的引导页内容
    private LayoutImageOobeBinding oobeBinding;

    // 记录点击事件时间，用于数据上报
    private long startTime;

    // 当前的引导页面
    private int currentStep = -1;

    // 是否设置右手模式
    private boolean rightPage = false;

    /**
     * 单例模式，初始化，缺省方法
     */
    private OobeImageManager() {
    }

    /**
     * 获得OobeImageManager对象
     *
     * @return OobeImageManager对象
     */
    public static OobeImageManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built object, and the second check inside the lock stops two threads that both saw null
        // from creating two instances.
        if (instance == null) {
            synchronized (OobeImageManager.class) {
                if (instance == null) {
                    instance = new OobeImageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置引导完成标志
     *
     * @param finished 是否完成引导
     */
    public static void saveFunctionIntroduceFinished(boolean finished) {
        // apply() writes the flag asynchronously; showOobeIfNeed sets it to true as soon as the
        // guide is attached, not when the user reaches the last step.
        SpUtils.getCommonPreferences(AppGlobalContext.getApplication()).edit().putBoolean(
            OOBE_FUNCTION_INTRODUCE_FINISHED_KEY, finished).apply();
    }

    /**
     * 判断引导流程是否已经完成
     * 根据引导页完成标志判断
     *
     * @return 是否已经完成引导 true为完成  false为初始状态或未完成
     */
    public static boolean isFunctionIntroduceFinished() {
        // Defaults to false, so absent or cleared preferences count as not yet introduced.
        return SpUtils.getCommonPreferences(AppGlobalContext.getApplication()).getBoolean(
            OOBE_FUNCTION_INTRODUCE_FINISHED_KEY, false);
    }

    /**
     * 检测并显示引导页
     *
     * @param activity 编辑画面
     */
    public void showOobeIfNeed(WorkActivity activity) {
        // The activity is needed for inflation, so a null one stops before anything is created or
        // saved. The finished flag is not consulted here: once the activity and its binding exist,
        // the guide starts at step 0.
        if (activity == null) {
            Logger.logError(TAG, "showOobeIfNeed activity is null!");
            return;
        }
        Logger.logInfoFormatted(TAG, "showOobeIfNeed start");

        // 加载引导页资源
        initOobeBinding(activity);
        // 编辑画面布局为空时不显示
        if (activity.getBinding() == null) {
            // At this point oobeBinding is already inflated but not attached, and neither the flag
            // nor currentStep has been changed.
            Logger.logError(TAG, "showLeftArrowOobe activity.binding is null!");
            return;
        }
        // addView appends the guide as the last child of rootFrame, after the editing views
        // already there.
        activity.getBinding().rootFrame.addView(oobeBinding.getRoot());
        // 更新完成状态
        saveFunctionIntroduceFinished(true);
        // 显示第一个引导页
        showLeftArrowOobe(activity, BRUSH_TYPE, oobeBinding);
        // showLeftArrowOobe does not touch currentStep, so it is set here; from now on
        // onOrientationChanged relayouts instead of returning early.
        currentStep = BRUSH_TYPE;
    }

    /**
     * 横竖屏切换监听方法
     *
     * @param activity WorkActivity
     */
    public void onOrientationChanged(WorkActivity activity) {
        // 页面未打开时，切换横竖屏，直接返回
        if (currentStep == -1) {
            // -1 means no guide is on screen: it is the initial value and a confirmed exit
            // restores it, so rotating without an open guide does nothing.
            return;
        }
        Logger.logInfoFormatted(TAG, "changeOrientation");
        // The relayout is posted to the root view so positions are read on a later UI-thread turn
        // rather than inside the orientation callback, when the anchors may not yet have their new
        // places.
        if (activity == null || activity.getBinding() == null) {
            Logger.logError(TAG, "changeOrientation activity or binding is null!");
            return;
        }

        // post到根视图后再刷新引导页位置
        activity.getBinding().getRoot().post(() -> relayoutOobe(activity));
    }

    /**
     * OobeImageManager销毁时调用，将oobeBinding从视图中移除，并置空
     *
     * @param activity WorkActivity
     */
    public void onDestroy(WorkActivity activity) {
        if (activity == null || activity.getBinding() == null) {
            Logger.logError(TAG, "onDestroy activity or binding is null");
            return;
        }
        FrameLayout rootFrame = activity.getBinding().rootFrame;
        // currentStep is left as it was, so a later rotation reaches relayoutOobe, which finds
        // oobeBinding null and returns.
        if (oobeBinding != null) {
            rootFrame.removeView(oobeBinding.getRoot());
            oobeBinding = null;
        }
    }

    /**
     * Inflates a fresh guide layout on each call and reads the right-hand-page setting that the
     * gravity, margins and page layout of every later step depend on.
     */
    private void initOobeBinding(WorkActivity activity) {
        oobeBinding = LayoutImageOobeBinding.inflate(activity.getLayoutInflater());
        // Centering is turned off because updateArrowOffset later sets the top bubble's arrow
        // position explicitly.
        oobeBinding.bubbleLayout1.setArrowPositionCenter(false);

        // 设置右手模式
        rightPage = SpUtils.getInstance().query(CONFIG_FILE_NAME).getBoolean(RIGHT_PAGE_KEY, false);
        // The start location depends only on rightPage and is set once per inflation, not per
        // step.
        if (rightPage) {
            oobeBinding.bubbleLayout1.setArrowStartLocation(1);
        } else {
            oobeBinding.bubbleLayout1.setArrowStartLocation(2);
        }
    }

    /**
     * Recomputes only the bubble position for currentStep; the texts, image and click listeners
     * from the last show call are kept. This runs from a posted task, so an exit or onDestroy may
     * have cleared oobeBinding in between, which the null check covers.
     */
    private void relayoutOobe(WorkActivity activity) {
        if (oobeBinding == null) {
            Logger.logError(TAG, "changeOrientation mOobeBinding is null!");
            return;
        }
        View anchorView = findAnchorView(activity, currentStep, activity.getBinding());
        if (anchorView == null) {
            Logger.logError(TAG, "changeOrientation anchorView is null!");
            return;
        }
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        refreshArrowPosition(activity, currentStep, oobeBinding, anchorView, location);
    }

    /**
     * Moves back one step from type, the step whose previous button was clicked. Step 1 returns to
     * step 0 in the side bubble, and steps 2 and 3 go to steps 1 and 2 in the top bubble. Step 0
     * and step 4 (default) do nothing, and their previous buttons are hidden anyway.
     */
    private void showLastStep(int type, WorkActivity activity, LayoutImageOobeBinding binding) {
        Logger.logInfoFormatted(TAG, "showLastStep type: {0}", type);
        if (binding == null || activity == null || activity.getBinding() == null) {
            Logger.logError(TAG, "showLastStep binding is null, or activity is null!");
            return;
        }
        if (type < BRUSH_TYPE || type > MORE_TYPE) {
            Logger.logError(TAG, "showLastStep type is invalid!");
            return;
        }
        switch (type) {
            case BRUSH_TYPE:
                break;
            case LAYER_TYPE: {
                int showType = type - 1;
                showLeftArrowOobe(activity, showType, binding);
                currentStep = showType;
                break;
            }
            case COLOR_PICKER_TYPE:
            case VERTICAL_BAR_TYPE: {
                int showType = type - 1;
                showTopArrowOobe(activity, showType, binding);
                currentStep = showType;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Advances from type to type + 1 and fills the bubble the new step uses: steps 1, 2 and 4 use
     * the top bubble and step 3 the side bubble. Example: next on step 2 shows step 3 through
     * showLeftArrowOobe and sets currentStep to 3.
     */
    private void showNextStep(int type, WorkActivity activity, LayoutImageOobeBinding binding) {
        Logger.logInfoFormatted(TAG, "showNextStep type: {0}", type);
        if (binding == null || activity == null || activity.getBinding() == null) {
            Logger.logError(TAG, "showNextStep binding is null, or activity is null!");
            return;
        }
        // Only MORE_TYPE passes this check and reaches the default branch below, which turns the
        // last step's next button into a finish that asks for confirmation.
        if (type < BRUSH_TYPE || type > MORE_TYPE) {
            Logger.logError(TAG, "showNextStep type is invalid!");
            return;
        }
        switch (type) {
            case BRUSH_TYPE:
            case LAYER_TYPE:
            case VERTICAL_BAR_TYPE: {
                int showType = type + 1;
                showTopArrowOobe(activity, showType, binding);
                currentStep = showType;
                break;
            }
            case COLOR_PICKER_TYPE: {
                int showType = type + 1;
                showLeftArrowOobe(activity, showType, binding);
                currentStep = showType;
                break;
            }
            default:
                // isNext true makes a confirmed exit report code 3, telling it apart from the exit
                // button's code 2.
                showExitDialog(activity, binding, true);
                break;
        }
    }

    /**
     * Fills the side bubble's views for type, rebinds its buttons to that type and places the
     * bubble beside its anchor; used for steps 0 and 3. startTime is reset here so reportStep
     * measures from the moment this step appears.
     */
    private void showLeftArrowOobe(WorkActivity activity, int type, LayoutImageOobeBinding binding) {
        Logger.logInfoFormatted(TAG, "showLeftArrowOobe type: {0}", type);

        ActivityWorkBinding activityBinding = activity.getBinding();
        if (activityBinding == null) {
            Logger.logError(TAG, "showLeftArrowOobe activity.binding is null!");
            return;
        }

        // 用于记录点击事件时间，用于数据上报
        startTime = System.currentTimeMillis();
        // Visibility follows type, not the method called, so the side bubble appears only when
        // type is 0 or 3.
        updateArrowVisibility(type, binding);
        // Any click listener left on the container and the bubble is dropped; only the three
        // buttons bound below carry guide actions.
        binding.oobeContainer2.setOnClickListener(null);
        binding.bubbleLayout2.setOnClickListener(null);
        binding.titleText2.setText(getTitleText(type, activity));
        binding.contentText2.setText(getContentText(type, activity));
        binding.nextButton2.setText(getButtonText(type, activity));
        binding.oobeImage2.setImageResource(getArrowDrawable(type));
        // Previous is hidden on the first step, which has nothing before it, and on the last step,
        // for which showLastStep has no branch.
        binding.lastButton2.setVisibility(type != BRUSH_TYPE && type != MORE_TYPE ? View.VISIBLE : View.GONE);
        // Listeners are rebound on every show so each captures the step now displayed;
        // setOnClickListener replaces the earlier listener rather than adding another.
        bindLeftArrowClicks(activity, type, binding);
        // 根据右手模式切换显示的布局
        if (rightPage) {
            binding.leftPageLayout.setVisibility(View.GONE);
            binding.rightPageLayout.setVisibility(View.VISIBLE);
        } else {
            binding.leftPageLayout.setVisibility(View.VISIBLE);
            binding.rightPageLayout.setVisibility(View.GONE);
        }

        // If the tool is missing, the texts are already updated but the bubble keeps its previous
        // layout position.
        View anchorView = findAnchorView(activity, type, activityBinding);
        if (anchorView == null) {
            Logger.logError(TAG, "showLeftArrowOobe anchorView is null!");
            return;
        }
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        refreshArrowPosition(activity, type, binding, anchorView, location);
    }

    /**
     * Exactly one of the two bubbles is visible after each call: the side bubble for steps 0 and
     * 3, the top bubble for all others.
     */
    private void updateArrowVisibility(int type, LayoutImageOobeBinding binding) {
        if (type == BRUSH_TYPE || type == VERTICAL_BAR_TYPE) {
            binding.bubbleLayout1.setVisibility(View.GONE);
            binding.bubbleLayout2.setVisibility(View.VISIBLE);
        } else {
            binding.bubbleLayout1.setVisibility(View.VISIBLE);
            binding.bubbleLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Same wiring as bindLeftArrowClicks, applied to the top bubble's buttons.
     */
    private void bindTopArrowClicks(WorkActivity activity, int type, LayoutImageOobeBinding binding) {
        binding.nextButton1.setOnClickListener(new View.OnClickListener() {
            // 引导页下一步点击事件
            @Override
            @RepeatClickEvent(timeInterval = 200)
            public void onClick(View view) {
                // Next on step 4 finishes instead; its report is sent, with code 3, only if the
                // exit dialog is confirmed.
                if (type != MORE_TYPE) {
                    // 最后一步完成时不上报
                    reportStep(0);
                }
                showNextStep(type, activity, binding);
            }
        });
        binding.exitButton1.setOnClickListener(new View.OnClickListener() {
            // 引导页退出点击事件
            @Override
            @RepeatClickEvent(timeInterval = 200)
            public void onClick(View view) {
                showExitDialog(activity, binding, false);
            }
        });
        binding.lastButton1.setOnClickListener(new View.OnClickListener() {
            // 引导页上一步点击事件
            @Override
            @RepeatClickEvent(timeInterval = 200)
            public void onClick(View view) {
                reportStep(1);
                showLastStep(type, activity, binding);
            }
        });
    }

    /**
     * Fills the top bubble's views for type (steps 1, 2 and 4), rebinds its buttons and places it
     * below its anchor. Unlike the side-bubble path, it does not switch between the left and right
     * page layouts.
     */
    private void showTopArrowOobe(WorkActivity activity, int type, LayoutImageOobeBinding binding) {
        Logger.logInfoFormatted(TAG, "showTopArrowOobe type: {0}", type);

        ActivityWorkBinding activityBinding = activity.getBinding();
        if (activityBinding == null) {
            Logger.logError(TAG, "showTopArrowOobe activity.binding is null!");
            return;
        }

        // 用于记录点击事件时间，用于数据上报
        startTime = System.currentTimeMillis();
        updateArrowVisibility(type, binding);
        binding.titleText1.setText(getTitleText(type, activity));
        binding.contentText1.setText(getContentText(type, activity));
        binding.nextButton1.setText(getButtonText(type, activity));
        binding.oobeImage1.setImageResource(getArrowDrawable(type));
        binding.bubbleLayout1.setOnClickListener(null);
        bindTopArrowClicks(activity, type, binding);
        binding.lastButton1.setVisibility(type == BRUSH_TYPE || type == MORE_TYPE ? View.GONE : View.VISIBLE);

        View anchorView = findAnchorView(activity, type, activityBinding);
        if (anchorView == null) {
            Logger.logError(TAG, "showTopArrowOobe anchorView is null!");
            return;
        }
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        refreshArrowPosition(activity, type, binding, anchorView, location);
    }

    /**
     * Returns the pixel gap between functionRightLayout and the screen edge that the top bubble is
     * pinned to. When rightPage differs from RTL that edge is the left one and the gap is the
     * layout's x; otherwise it is the right one. Example: screen 1080 wide, layout at x 960 and
     * 100 wide, right edge: 1080 - 960 - 100 = 20. Without an activity binding it returns 0.
     */
    private int getToolbarMargin(WorkActivity activity) {
        if (activity == null || activity.getBinding() == null) {
            Logger.logError(TAG, "getToolbarMargin activity or binding is null!");
            return 0;
        }
        ViewGroup functionRightLayout = activity.getBinding().functionRightLayout;
        int[] location = new int[2];
        functionRightLayout.getLocationOnScreen(location);
        int screenWidth = ScreenUtils.getScreenWidth();
        // 根据方向和语言，判断方向是否相同
        if (rightPage != LanguageUtils.isRtlLayout()) {
            return location[0];
        }
        return screenWidth - location[0] - functionRightLayout.getWidth();
    }

    /**
     * Sets the top bubble's arrow offset so it lines up with the anchor, measured from the same
     * screen edge as toolbarMargin; steps 0 and 3 use the side bubble and are skipped.
     */
    private void updateArrowOffset(LayoutImageOobeBinding binding, int type, View anchorView, int[] location,
        int toolbarMargin) {
        // 顶部箭头需要根据锚点位置调整箭头偏移
        if (type != BRUSH_TYPE && type != VERTICAL_BAR_TYPE) {
            int offset = 0;
            // Step 4 shifts the arrow by one and a half anchor widths; the other top-bubble steps
            // use no shift.
            if (type == MORE_TYPE) {
                offset = anchorView.getWidth() + anchorView.getWidth() / 2;
            }

            int arrowMargin;
            int arrowPadding;
            // 根据方向和语言，判断方向是否相同
            if (rightPage != LanguageUtils.isRtlLayout()) {
                // Left-edge case: the anchor's x minus the bubble's own margin gives the anchor's
                // distance inside the bubble.
                arrowMargin = location[0] - toolbarMargin + offset;
                arrowPadding = DimenUtils.getDimenPixelSize(R.dimen.dimen_20dp) / 2;
            } else {
                // Right-edge case: the distance from the anchor's right side to the bubble's right
                // side, reduced by the step 4 shift.
                arrowMargin = ScreenUtils.getScreenWidth() - toolbarMargin - location[0] - anchorView.getWidth() - offset;
                arrowPadding = DimenUtils.getDimenPixelSize(R.dimen.dimen_20dp) / 2;
            }
            // 按图形中心点计算
            int arrowPosition = arrowMargin - arrowPadding;
            // Example with 20dp as 60px: screen 1080, right-edge case, toolbarMargin 20, anchor at
            // x 880 and 80 wide on step 1 gives arrowMargin 1080 - 20 - 880 - 80 = 100, padding
            // 30, and position 70.
            binding.bubbleLayout1.setArrowPosition(arrowPosition);
        }
    }

    /**
     * Places the top bubble: the top margin comes from the anchor, the side from rightPage, and
     * the start or end margin equals the toolbar's edge gap so the bubble lines up with
     * functionRightLayout.
     */
    private void refreshTopArrowPosition(WorkActivity activity, int type, LayoutImageOobeBinding binding,
        View anchorView, int[] location) {
        // The cast below needs the bubble's parent to be a FrameLayout; otherwise the bubble is
        // not moved.
        if (!(binding.bubbleLayout1.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            Logger.logError(TAG, "refreshTopArrowPosition bubbleLayout1 Params is not FrameLayout.LayoutParams!");
            return;
        }
        FrameLayout.LayoutParams bubbleLayoutParams = (FrameLayout.LayoutParams) binding.bubbleLayout1.getLayoutParams();
        bubbleLayoutParams.topMargin = calculateArrowTopMargin(binding, type, anchorView, location);
        // Layout direction is set from LanguageUtils so START and END in the gravity and margins
        // resolve by the same rule that getToolbarMargin uses.
        bubbleLayoutParams.setLayoutDirection(LanguageUtils.isRtlLayout() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // A right-hand page pins the top bubble to the start side and the default pins it to the
        // end; the side bubble uses the opposite pairing.
        bubbleLayoutParams.gravity = rightPage ? Gravity.START : Gravity.END;

        // 设置边距
        int offset = getToolbarMargin(activity);
        // The margin goes on the side the gravity pins the bubble to, so it counts from the same
        // edge that getToolbarMargin measured.
        if (rightPage) {
            bubbleLayoutParams.setMarginStart(offset);
        } else {
            bubbleLayoutParams.setMarginEnd(offset);
        }
        oobeBinding.bubbleLayout1.setLayoutParams(bubbleLayoutParams);
        // 刷新箭头位置
        updateArrowOffset(binding, type, anchorView, location, offset);
    }

    /**
     * Returns the bubble's top margin from the anchor's on-screen y. Step 0 starts the guideline
     * margin above the anchor's top, step 3 starts two element margins above the anchor's vertical
     * middle, and every other step starts 5dp below the anchor's bottom. Example: step 1 with the
     * anchor at y 300 and 80 high gives 380 plus 5dp.
     */
    private int calculateArrowTopMargin(LayoutImageOobeBinding binding, int type, View anchorView, int[] location) {
        // 设置newTopMargin
        int newTopMargin;
        if (type == BRUSH_TYPE) {
            newTopMargin = location[1] - DimenUtils.getDimenPixelSize(R.dimen.functions_guideline_margin);
        } else if (type == VERTICAL_BAR_TYPE) {
            binding.bubbleLayout2.measure(0, 0);
            newTopMargin = location[1]
                    + anchorView.getHeight() / 2
                    - DimenUtils.getDimenPixelSize(R.dimen.elementsMarginXL)
                    - DimenUtils.getDimenPixelSize(R.dimen.elementsMarginS1);
        } else {
            newTopMargin = location[1] + anchorView.getHeight() + DimenUtils.getDimenPixelSize(R.dimen.dimen_5dp);
        }
        return newTopMargin;
    }

    /**
     * Places the side bubble next to its anchor. Its margin runs from the edge the gravity pins it
     * to across to the anchor's far side, plus a small gap, so the bubble begins just past the
     * anchor.
     */
    private void refreshLeftArrowPosition(int type, LayoutImageOobeBinding binding, View anchorView, int[] location) {
        if (!(binding.bubbleLayout2.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            Logger.logError(TAG, "refreshLeftArrowPosition bubbleLayout2 params is not FrameLayout.LayoutParams!");
            return;
        }
        FrameLayout.LayoutParams bubbleLayout2Params = (FrameLayout.LayoutParams) binding.bubbleLayout2.getLayoutParams();
        bubbleLayout2Params.setLayoutDirection(LanguageUtils.isRtlLayout() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        bubbleLayout2Params.topMargin = calculateArrowTopMargin(binding, type, anchorView, location);
        bubbleLayout2Params.gravity = rightPage ? Gravity.END : Gravity.START;

        // 设置边距
        int toolBarMargin;
        int[] anchorViewLocation = new int[2];
        anchorView.getLocationOnScreen(anchorViewLocation);
        // When rightPage differs from RTL the bubble is pinned to the right edge, so the margin
        // runs from that edge to the anchor's left side; otherwise it runs from the left edge to
        // the anchor's right side. Example: screen 1080 and anchor at x 1000 give 80 plus
        // elementsMarginTiny.
        if (rightPage != LanguageUtils.isRtlLayout()) {
            toolBarMargin = ScreenUtils.getScreenWidth() - anchorViewLocation[0];
            toolBarMargin += DimenUtils.getDimenPixelSize(R.dimen.elementsMarginTiny);
        } else {
            toolBarMargin = anchorViewLocation[0] + anchorView.getWidth();
            toolBarMargin += DimenUtils.getDimenPixelSize(R.dimen.elementsMarginTiny);
        }
        // 不是画笔的情况下，增加额外边距
        if (type != BRUSH_TYPE) {
            // The step 3 anchor gets an extra gap that step 0 does not.
            toolBarMargin += DimenUtils.getDimenPixelSize(R.dimen.elementsMarginS);
        }

        if (rightPage) {
            bubbleLayout2Params.setMarginEnd(toolBarMargin);
        } else {
            bubbleLayout2Params.setMarginStart(toolBarMargin);
        }
        binding.bubbleLayout2.setLayoutParams(bubbleLayout2Params);
    }

    /**
     * Reports an action code (0 next, 1 previous, 2 exit button, 3 finish from the last step) with
     * a 1-based step number and the milliseconds since the current step was shown. Callers report
     * before currentStep changes, so the step is the one being left. Example: next on step 1 after
     * 4.5 s reports type 0, step 2, duration 4500.
     */
    private void reportStep(int type) {
        int stepIndex = currentStep + 1;
        int duration = (int) (System.currentTimeMillis() - startTime);
        HiCreateReportManager.getInstance()
                .reportFaultWithArgs(225, "{\"type\":%d,\"step\":%d,\"duration\":%d}", type, stepIndex, duration);
    }

    /**
     * Each title is formatted with the step's 1-based number and the total of 5; an unknown type
     * falls back to the brush title.
     */
    private String getTitleText(int type, Context context) {
        switch (type) {
            case LAYER_TYPE:
                return ResourceUtils.getFormattedString(context, R.string.oobe_layer_title, 2, 5);
            case COLOR_PICKER_TYPE:
                return ResourceUtils.getFormattedString(context, R.string.oobe_color_title, 3, 5);
            case VERTICAL_BAR_TYPE:
                return ResourceUtils.getFormattedString(context, R.string.oobe_vertical_bar_title, 4, 5);
            case MORE_TYPE:
                return ResourceUtils.getFormattedString(context, R.string.oobe_more_title, 5, 5);
            case BRUSH_TYPE:
            default: return ResourceUtils.getFormattedString(context, R.string.oobe_paint_title, 1,5);
        }
    }

    /**
     * Only the last step's button reads as finish; its click opens the exit dialog through
     * showNextStep.
     */
    private String getButtonText(int type, Context context) {
        if (type == MORE_TYPE) {
            return ResourceUtils.getStringRes(context, R.string.oobe_finish);
        } else {
            return ResourceUtils.getStringRes(context, R.string.oobe_next);
        }
    }

    /**
     * Unknown types fall back to the brush image, as the text helpers do.
     */
    private int getArrowDrawable(int type) {
        switch (type) {
            case LAYER_TYPE:
                return R.drawable.oobe_layer;
            case COLOR_PICKER_TYPE:
                return R.drawable.oobe_color;
            case VERTICAL_BAR_TYPE:
                return R.drawable.oobe_vertical_bar;
            case MORE_TYPE:
                return R.drawable.oobe_more;
            case BRUSH_TYPE:
            default: return R.drawable.oobe_paint;
        }
    }

    private String getContentText(int type, Context context) {
        switch (type) {
            case LAYER_TYPE:
                return ResourceUtils.getStringRes(context, R.string.oobe_layer_content);
            case COLOR_PICKER_TYPE:
                return ResourceUtils.getStringRes(context, R.string.oobe_color_content);
            case VERTICAL_BAR_TYPE:
                return ResourceUtils.getStringRes(context, R.string.oobe_vertical_bar_content);
            case MORE_TYPE:
                return ResourceUtils.getStringRes(context, R.string.oobe_more_content);
            case BRUSH_TYPE:
            default: return ResourceUtils.getStringRes(context, R.string.oobe_paint_content);
        }
    }

    /**
     * Asks for confirmation before closing. Only the positive action is handled: it reports, hides
     * the top bubble, detaches the guide and resets currentStep to -1.
     */
    private void showExitDialog(WorkActivity activity, final LayoutImageOobeBinding binding, final boolean isNext) {
        new SimpleDialog.Builder(activity).setMessageRes(R.string.guidance_exit_tips)
            .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                @Override
                public void onPositive() {
                    reportStep(isNext ? 3 : 2);
                    binding.bubbleLayout1.setVisibility(View.GONE);
                    // Without the activity binding the guide view stays attached and oobeBinding
                    // keeps its reference, but currentStep is still reset.
                    if (activity.getBinding() != null) {
                        activity.getBinding().rootFrame.removeView(binding.getRoot());
                        oobeBinding = null;
                    }
                    currentStep = -1;
                    Logger.logInfoFormatted(TAG, "closeOobe");
                }
            })
            .show();
    }

    /**
     * Dispatches on step type the same way updateArrowVisibility does, so the bubble being
     * positioned is always the visible one.
     */
    private void refreshArrowPosition(WorkActivity activity, int type, LayoutImageOobeBinding binding,
        View anchorView, int[] location) {
        if (type == BRUSH_TYPE || type == VERTICAL_BAR_TYPE) {
            // 画笔和竖线条使用左侧箭头
            refreshLeftArrowPosition(type, binding, anchorView, location);
        } else {
            // 其他使用顶部箭头
            refreshTopArrowPosition(activity, type, binding, anchorView, location);
        }
    }

    /**
     * Binds the side bubble's next, exit and previous buttons. Each listener captures type, so a
     * click acts on the step that was showing when it was bound.
     */
    private void bindLeftArrowClicks(WorkActivity activity, int type, LayoutImageOobeBinding binding) {
        binding.nextButton2.setOnClickListener(new View.OnClickListener() {
            // 引导页下一步点击事件
            @Override
            @RepeatClickEvent(timeInterval = 200)
            public void onClick(View view) {
                if (type != MORE_TYPE) {
                    // 最后一步完成时不上报
                    reportStep(0);
                }
                showNextStep(type, activity, binding);
            }
        });
        binding.exitButton2.setOnClickListener(new View.OnClickListener() {
            // 引导页退出点击事件
            @Override
            @RepeatClickEvent(timeInterval = 200)
            public void onClick(View view) {
                showExitDialog(activity, binding, false);
            }
        });
        binding.lastButton2.setOnClickListener(new View.OnClickListener() {
            // 引导页上一步点击事件
            @Override
            @RepeatClickEvent(timeInterval = 200)
            public void onClick(View view) {
                reportStep(1);
                showLastStep(type, activity, binding);
            }
        });
    }

    /**
     * Maps a step to the tool it points at: an activity menu item for steps 0, 1, 2 and 4, and the
     * verticalLeftMenu side bar for FunctionType.SIDE_SIZE for step 3. An empty menu-item result
     * or an unknown type gives null, which every caller logs and treats as no position update.
     */
    private View findAnchorView(WorkActivity activity, int type, ActivityWorkBinding activityWorkBinding) {
        View anchorView = null;
        Optional<FunctionMenuItem> optionalAnchorView = Optional.empty();
        switch (type) {
            case BRUSH_TYPE:
                optionalAnchorView = activity.getFunctionMenuItem(FunctionType.BRUSH);
                break;
            case LAYER_TYPE:
                optionalAnchorView = activity.getFunctionMenuItem(FunctionType.LAYERS);
                break;
            case COLOR_PICKER_TYPE:
                optionalAnchorView = activity.getFunctionMenuItem(FunctionType.COLOR_PICKER);
                break;
            case VERTICAL_BAR_TYPE:
                anchorView = (View) activityWorkBinding.verticalLeftMenu.getSideBar(FunctionType.SIDE_SIZE).get();
                break;
            case MORE_TYPE:
                optionalAnchorView = activity.getFunctionMenuItem(FunctionType.MORE);
                break;
            default:
                break;
        }
        if (optionalAnchorView.isPresent()) {
            anchorView = optionalAnchorView.get();
        }
        return anchorView;
    }
}
