/*
 * A custom Toolbar hosts several menu groups that are inflated from one layout, and an integer
 * status picks which group shows; the cancel button, title block and group fades for each status
 * change are played in one AnimatorSet. changeStatus is the entry point: it stores the new status,
 * builds a fresh animatorSet, and lets setTitle(int) and the animate helpers add animators to it.
 * For a status different from the current one it starts the set, whose listener readies the target
 * views at start and hides the outgoing ones at end or cancel. Clicks pass through an AspectJ
 * around closure into handleMenuClick, which drops them while the set is running or while the
 * button's group is hidden, and forwards the rest to ToolbarMenuCallback. Listeners are attached
 * only when setCallback receives a non-null callback.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.utils.ProtocolUtils;
import com.huawei.hicreate.app.common.hover.HoverTipPopupWindowManager;
import com.huawei.hicreate.app.presetcontent.utils.PresetWorksUtils;
import com.huawei.hicreate.app.workmanage.anim.AnimationUtil;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.RegionUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.ToolbarMenuContainerBinding;
import com.huawei.hicreate.nativelib.product.ProductInfo;
import com.huawei.uikit.hwroundprogressbutton.widget.HwRoundProgressButton;

import java.text.NumberFormat;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 工具栏的菜单区容器（包含正常视图和多选视图）
 */
public class MenuToolbar extends Toolbar implements View.OnClickListener {
    private static final String TAG = "MenuToolbar";

    /**
     * Fades last 100 ms and start after a 50 ms delay (half this value), so each one ends at 150
     * ms, inside the 250 ms translations.
     */
    private static final int VISIBLE_ANIM_DURATION = 100;

    /**
     * Milliseconds for the cancel and title translations and for the title text-size animation.
     */
    private static final int ANIM_DURATION = 250;

    /**
     * Percent of the title animation after which the update listener swaps the title text once.
     */
    private static final int TITLE_TO_MUTISELECT_ANIM_MIN_PERCENT = 40;

    /**
     * Fraction form of the percent, 40 / 100.0f = 0.4f, compared against getAnimatedFraction().
     */
    private static final float TITLE_TO_MUTISELECT_ANIM_MIN_PERCENT_VALUE =
            TITLE_TO_MUTISELECT_ANIM_MIN_PERCENT / 100.0f;

    /**
     * Describes execution of onClick(View); it is built once by the static block and reused for
     * every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * While this is null, handleMenuClick returns at once, so every click is ignored.
     */
    private ToolbarMenuCallback callback;

    /**
     * -1 marks that setTitle(int) has never run, and its first call sets the text without
     * animation; afterwards this holds the last requested resource, which setTitle(int) reads
     * before overwriting.
     */
    private int titleRes = -1;

    // 当前状态：0 首页，1 多选管理，2 收藏，3 最近删除，4 最近删除多选，5 文件夹内，6 拖拽到文件夹
    private int status = -1;

    /**
     * Measured width of fakeTitleContainer, negated in RTL; it stays 0 until the runnable posted
     * in init runs, so a folder swap before first layout moves the title container by 0.
     */
    private int titleOffset = 0;

    /**
     * Button width plus the cancel-to-title gap: how far llTitle slides in setTitle(int); negated
     * in RTL.
     */
    private int titleTranslation;

    /**
     * Width of one menu button, used as llTitle's offset in the back and folder animations;
     * negated in RTL.
     */
    private int buttonWidth;

    /**
     * Offset of the cancel button at its hidden end of the slide; negated in RTL.
     */
    private int cancelAnimStart;

    /**
     * Pixel sizes that animateTitleText interpolates between; titleTextSize is the larger headline
     * size.
     */
    private int titleTextSize;

    private int subtitleTextSize;

    private TextView titleView;

    /**
     * Used instead of the untitled-folder prefix when the title switches to that string and this
     * value is non-empty.
     */
    private String folderName;

    /**
     * Last count passed to updateSelection; the title update listener reads it to show the plural
     * "selected" title instead of the no-selection text.
     */
    private int selectedCount;

    /**
     * Built anew by each changeStatus and set to null by finishStatusChange; the animate helpers
     * and setTitle(int) after its first call add animators to it, so they rely on changeStatus
     * having created it first.
     */
    private AnimatorSet animatorSet;

    private ToolbarMenuContainerBinding binding;

    static {
        // Runs when the class loads, so the join point exists before any onClick.
        initJoinPoint();
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs 自定义属性
     */
    public MenuToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run after super so the container is inflated and added as a child of the
        // finished Toolbar.
        init(context);
    }

    /**
     * Picks which animators to queue from the two-digit key. Example: from 1 to 0 gives "10",
     * which takes the default branch: the back translation, a default-menu fade-in, and a
     * manage-menu fade-out from animateGroupsAlpha.
     */
    private void animateStatusChange(int fromStatus, int toStatus) {
        String statusAnim = buildStatusKey(fromStatus, toStatus);
        // "05" and "50" leave the group fades out and only toggle the home button and menu
        // enabling, because the default menu stays visible in both 0 and 5.
        boolean isToDeleteAll = statusAnim.equals("05");
        boolean isDeleteAllToNA = statusAnim.equals("50");
        switch (statusAnim) {
            // Leaving the drag state back to 0: the default menu fades in and its home button and
            // menu become usable again.
            case "60":
                animateAlpha(true, binding.defaultMenu.getRoot());
                setGroupDVisible(true);
                break;
            case "56":
            case "65":
                animateFolderSwap(statusAnim);
                break;
            case "06":
                animateDragEnd(statusAnim);
                setGroupDVisible(false);
                break;
            // Any other pair gets the cancel/llTitle slide, then either group fades or, for 0↔5,
            // only the home-button toggle.
            default:
                animateBackTranslation(toStatus);
                if (!isToDeleteAll && !isDeleteAllToNA) {
                    animateAlpha(toStatus == 0, binding.defaultMenu.getRoot());
                    animateGroupsAlpha(statusAnim, fromStatus, toStatus);
                } else {
                    // For "05" toStatus is 5, so the home button hides and the menu is disabled;
                    // for "50" toStatus is 0, so both come back.
                    setGroupDVisible(toStatus != 5
                        && toStatus != 6);
                }
                break;
        }
    }

    /**
     * Used only when from equals to: it sets visibility directly with no animation. Where AI
     * sketch is supported, both red dots show unless is_red_dot_show is set; elsewhere they follow
     * is_tips_jump_red_dot_show. This method only ever shows the dots.
     */
    private void updateMenuVisibility(int fromStatus, int toStatus) {
        if (RegionUtils.isSupportedRegion() && ProductInfo.isSupportAiSketch()) {
            if (!SpUtils.getInstance().query("settings_page_db").getBoolean("is_red_dot_show",
                false)) {
                this.binding.defaultMenu.aiSketchRedDot.setVisibility(VISIBLE);
                this.binding.defaultMenu.tipsRedDot.setVisibility(VISIBLE);
            }
        }
        if (!RegionUtils.isSupportedRegion() || !ProductInfo.isSupportAiSketch()) {
            if (!SpUtils.getInstance().query("settings_page_db").getBoolean("is_tips_jump_red_dot_show",
                false)) {
                this.binding.defaultMenu.aiSketchRedDot.setVisibility(VISIBLE);
                this.binding.defaultMenu.tipsRedDot.setVisibility(VISIBLE);
            }
        }
        // Each group is visible only for its own status; status 6 matches none, so every group and
        // the default menu end up GONE.
        this.binding.cancel.setVisibility(toStatus == 0 ? View.GONE : View.VISIBLE);
        this.binding.manageMenu.getRoot().setVisibility(
            toStatus == 1 ? View.VISIBLE : View.GONE);
        this.binding.defaultMenu.getRoot().setVisibility(toStatus == 0
            || toStatus == 5 ? View.VISIBLE : View.GONE);
        // In status 5 the default menu stays visible, but its home button is hidden and the menu
        // is disabled.
        this.binding.defaultMenu.homeButton.setVisibility(toStatus == 5
            ? View.GONE : View.VISIBLE);
        this.binding.defaultMenu.setMenuEnabled(toStatus != 5);
        this.binding.galleryMenu.getRoot().setVisibility(
            toStatus == 2 ? View.VISIBLE : View.GONE);
        this.binding.recycleMenu.getRoot().setVisibility(
            toStatus == 3 ? View.VISIBLE : View.GONE);
        this.binding.recycleBatchMenu.getRoot().setVisibility(
            toStatus == 4 ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置普通菜单是否可用
     */
    private void setGroupDVisible(boolean isVisible) {
        // The home button and the menu's enabled state always change together here.
        binding.defaultMenu.homeButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.defaultMenu.setMenuEnabled(isVisible);
    }

    /**
     * Returns the group that must fade in for this transition, or null when none should fade in:
     * target 0 from 5 (the default menu is already showing in 5), target 5 from anything but 1,
     * and target 6. Example: 1→5 returns the default menu because it was hidden in status 1.
     * prepareEnterAnimation and restoreStatusView both call this, so the view set to alpha 0 at
     * start is the one restored to 1 at the end.
     */
    private View getStatusView(int fromStatus, int toStatus) {
        if (toStatus != 0) {
            if (toStatus == 1) {
                return binding.manageMenu.getRoot();
            }
            if (toStatus == 2) {
                return binding.galleryMenu.getRoot();
            }
            if (toStatus == 3) {
                return binding.recycleMenu.getRoot();
            }
            if (toStatus == 4) {
                return binding.recycleBatchMenu.getRoot();
            }
            if (toStatus == 5 && fromStatus == 1) {
                return binding.defaultMenu.getRoot();
            }
        } else if (fromStatus != 5) {
            return binding.defaultMenu.getRoot();
        }
        return null;
    }

    /**
     * "56" slides the cancel button from 0 to cancelAnimStart while it fades out, moves llTitle
     * from buttonWidth to 0, shifts titleContainer by titleOffset, and fades the default menu out;
     * "65" mirrors each of these, shifting by -titleOffset. finishStatusChange later resets
     * titleContainer's translation to 0.
     */
    private void animateFolderSwap(String operation) {
        boolean isMyWorkFolder = operation.equals("56");
        ObjectAnimator cancelAnimator = ObjectAnimator.ofFloat(binding.cancel, "translationX",
            !isMyWorkFolder ? cancelAnimStart : 0, isMyWorkFolder ? cancelAnimStart : 0);
        // Only the cancel slide gets an explicit duration and interpolator here; the other two
        // keep their own.
        cancelAnimator.setDuration(ANIM_DURATION);
        cancelAnimator.setInterpolator(AnimationUtil.createDefaultInterpolator());
        animateAlpha(!isMyWorkFolder, binding.cancel);
        ObjectAnimator llTitleTranslationX = ObjectAnimator.ofFloat(binding.llTitle, "translationX",
            isMyWorkFolder ? buttonWidth : 0, !isMyWorkFolder ? buttonWidth : 0);
        ObjectAnimator containerTranslation;
        if (isMyWorkFolder) {
            containerTranslation = ObjectAnimator.ofFloat(binding.titleContainer, "translationX", 0, titleOffset);
        } else {
            containerTranslation = ObjectAnimator.ofFloat(binding.titleContainer, "translationX", 0, -titleOffset);
        }
        animatorSet.playTogether(cancelAnimator, containerTranslation, llTitleTranslationX);
        animateAlpha(!isMyWorkFolder, binding.defaultMenu.getRoot());
    }

    /**
     * For "06" the title container animator goes from 0 to 0, so it holds the container in place
     * while llTitle slides back from buttonWidth to 0.
     */
    private void animateDragEnd(String operation) {
        ObjectAnimator containerTranslation = ObjectAnimator.ofFloat(binding.titleContainer, "translationX", 0, 0);
        ObjectAnimator llTitleTranslationX = ObjectAnimator.ofFloat(binding.llTitle, "translationX", buttonWidth, 0);
        animatorSet.playTogether(containerTranslation, llTitleTranslationX);
        animateAlpha(false, binding.defaultMenu.getRoot());
    }

    /**
     * Each of groups 1–4 fades in if it is the target and fades out if it is the source; a group
     * that is neither is left alone. Example "12": the manage group fades out and the gallery
     * group fades in.
     */
    private void animateGroupsAlpha(String operation, int fromStatus, int toStatus) {
        if (toStatus == 2 || fromStatus == 2) {
            animateAlpha(toStatus == 2, binding.galleryMenu.getRoot());
        }
        if (toStatus == 1 || fromStatus == 1) {
            animateAlpha(toStatus == 1, binding.manageMenu.getRoot());
        }
        if (toStatus == 3 || fromStatus == 3) {
            animateAlpha(toStatus == 3, binding.recycleMenu.getRoot());
        }
        if (toStatus == 4 || fromStatus == 4) {
            animateAlpha(toStatus == 4, binding.recycleBatchMenu.getRoot());
        }
        // The 1↔5 pair is the only one that also fades the default menu here.
        if (operation.equals("15") || operation.equals("51")) {
            animateAlpha(operation.equals("15"), binding.defaultMenu.getRoot());
        }
    }

    /**
     * A target of 0 slides the cancel button out to cancelAnimStart, fades it out, and brings
     * llTitle from buttonWidth back to 0; any other target does the reverse. Example 0→3: the
     * cancel button moves from cancelAnimStart to 0 and fades in, while llTitle moves from 0 to
     * buttonWidth.
     */
    private void animateBackTranslation(int toStatus) {
        boolean isToMyWorks = toStatus == 0;
        ObjectAnimator cancelAnimator = ObjectAnimator.ofFloat(binding.cancel, "translationX",
            !isToMyWorks ? cancelAnimStart : 0, isToMyWorks ? cancelAnimStart : 0);
        cancelAnimator.setDuration(ANIM_DURATION);
        cancelAnimator.setInterpolator(AnimationUtil.createDefaultInterpolator());
        ObjectAnimator llTitleTranslationX = ObjectAnimator.ofFloat(binding.llTitle, "translationX",
            isToMyWorks ? buttonWidth : 0, !isToMyWorks ? buttonWidth : 0);
        animatorSet.playTogether(cancelAnimator, llTitleTranslationX);
        // Setting these after playTogether still takes effect because the set is only started at
        // the end of changeStatus.
        llTitleTranslationX.setDuration(ANIM_DURATION);
        llTitleTranslationX.setInterpolator(AnimationUtil.createDefaultInterpolator());
        animateAlpha(!isToMyWorks, binding.cancel);
    }

    /**
     * Runs from onAnimationStart. It makes the cancel button visible for every target except 0 and
     * 6, sets a start title color for the folder and drag keys, and makes the entering group
     * visible at alpha 0 so that its fade begins from transparent.
     */
    private void prepareEnterAnimation(int fromStatus, int toStatus) {
        if (toStatus != 0 && toStatus != 6) {
            if (toStatus == 2) {
                // Only for target 2 the cancel button starts transparent; restoreStatusView puts
                // it back to alpha 1 at the end.
                binding.cancel.setAlpha(0.f);
            }
            binding.cancel.setVisibility(View.VISIBLE);
        }
        String statusAnim = buildStatusKey(fromStatus, toStatus);
        switch (statusAnim) {
            case "06":
            case "56":
                // At the start of entering drag the title is set to the primary color, and
                // finishStatusChange then switches it to secondary; the "60"/"65" keys do the
                // opposite pair.
                binding.title.setTextColor(ColorUtils.getColorSafely(getContext(), R.color.textColorPrimary));
                break;
            case "60":
            case "65":
                binding.title.setTextColor(ColorUtils.getColorSafely(getContext(), R.color.textColorSecondary));
                break;
            default:
                break;
        }
        View statusView = getStatusView(fromStatus, toStatus);
        if (statusView != null) {
            statusView.setAlpha(0.f);
            statusView.setVisibility(View.VISIBLE);
        }
    }

    // 从右到左布局时位移方向取反
    private void flipLayoutForRtl() {
        // It must run exactly once, after init has read the dimensions, because a second call
        // would flip the signs back. titleOffset is flipped in init's posted runnable instead,
        // since it is only measured after layout.
        if (LanguageUtils.isRtlLayout()) {
            titleTranslation = -titleTranslation;
            buttonWidth = -buttonWidth;
            cancelAnimStart = -cancelAnimStart;
        }
    }

    private boolean shouldShowBackIcon(int fromStatus, int toStatus) {
        // Back arrow when leaving 5 (except toward 1) or 2, when entering 5 or 2, or for 0↔3 and
        // 4→3; anything else gets the cancel icon. Example: 0→1 matches none of these, so the
        // cancel icon shows; 1→5 matches isBackStatus(5), so the back arrow shows.
        return isBackTransition(fromStatus, toStatus) || isBackStatus(toStatus)
            || isCancelTransition(fromStatus, toStatus);
    }

    private boolean onHoverCreate(View imageView, MotionEvent event) {
        // Each hover handler passes the event and the button's label to the shared tooltip manager
        // and returns true so the hover counts as consumed; the recycle handlers below reuse the
        // same labels as the bulk ones.
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(imageView, R.string.function_type_create,
                event, getContext(), false);
        return true;
    }

    private boolean onHoverFavorite(View imageView, MotionEvent event) {
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(imageView, R.string.menu_favorite,
                event, getContext(), false);
        return true;
    }

    private boolean onHoverResourceCenter(View imageView, MotionEvent event) {
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(imageView, R.string.resource_center,
                event, getContext(), false);
        return true;
    }

    private boolean onHoverUserGuide(View imageView, MotionEvent event) {
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(imageView, R.string.guidance_user_guide,
                event, getContext(), false);
        return true;
    }

    private boolean onHoverCopy(View imageView, MotionEvent event) {
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(imageView, R.string.menu_copy,
                event, getContext(), false);
        return true;
    }

    private boolean onHoverShare(View imageView, MotionEvent event) {
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(imageView, R.string.menu_share,
                event, getContext(), false);
        return true;
    }

    private boolean onHoverMove(View imageView, MotionEvent event) {
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(imageView, R.string.menu_move,
                event, getContext(), false);
        return true;
    }

    private boolean onHoverDelete(View imageView, MotionEvent event) {
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(imageView, R.string.menu_delete,
                event, getContext(), false);
        return true;
    }

    private boolean onHoverSelectAll(View imageView, MotionEvent event) {
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(imageView, R.string.function_type_select_all,
                event, getContext(), false);
        return true;
    }

    private boolean onHoverRestore(View imageView, MotionEvent event) {
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(imageView, R.string.menu_restore,
                event, getContext(), false);
        return true;
    }

    private boolean onHoverRecycleDelete(View imageView, MotionEvent event) {
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(imageView, R.string.menu_delete,
                event, getContext(), false);
        return true;
    }

    private boolean onHoverRecycleSelectAll(View imageView, MotionEvent event) {
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(imageView, R.string.function_type_select_all,
                event, getContext(), false);
        return true;
    }

    private boolean onHoverDeleteAll(View imageView, MotionEvent event) {
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(imageView, R.string.function_type_delete_all,
                event, getContext(), false);
        return true;
    }

    private boolean onHoverManage(View imageView, MotionEvent event) {
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(imageView, R.string.function_type_manage,
                event, getContext(), false);
        return true;
    }

    private void init(Context context) {
        // Clipping is turned off so that the sliding title and cancel button can draw outside
        // their parents while they move.
        setClipChildren(false);
        setClipToPadding(false);
        // Inflated with this Toolbar as parent for layout params but not attached; addView at the
        // end of init attaches it after setup.
        View containerView = LayoutInflater.from(context).inflate(R.layout.toolbar_menu_container, this, false);
        binding = DataBindingUtil.bind(containerView);
        titleView = binding.title;
        // The dimensions must be read before flipLayoutForRtl runs below, which negates them in
        // RTL.
        titleTextSize = DimenUtils.getDimenPixelSize(R.dimen.emui_text_size_headline7);
        subtitleTextSize = DimenUtils.getDimenPixelSize(R.dimen.emui_text_size_headline8);
        titleTranslation = DimenUtils.getDimenPixelSize(R.dimen.toolbar_menu_button_width)
            + DimenUtils.getDimenPixelSize(R.dimen.dimen_toolbar_cancel_icon_to_title);
        buttonWidth = DimenUtils.getDimenPixelSize(R.dimen.toolbar_menu_button_width);
        cancelAnimStart = DimenUtils.getDimenPixelSize(R.dimen.home_toolbar_cancel_anim_start);
        // Posted so that it runs after layout, when getWidth returns the measured width; the fake
        // title is measured and then hidden until the drag states show it.
        binding.fakeTitleContainer.post(new Runnable() {
            @Override
            public void run() {
                titleOffset = binding.fakeTitleContainer.getWidth();
                titleOffset = LanguageUtils.isRtlLayout() ? -titleOffset : titleOffset;
                binding.fakeTitleContainer.setVisibility(View.GONE);
            }
        });
        flipLayoutForRtl();
        int runningstatus = PresetWorksUtils.getPresetWorksDownloadState();
        // The download icon shows only while preset works are not yet complete and the download
        // state is one of the three listed values.
        if (!PresetWorksUtils.getPresetWorksCompletedStatus()
            && (runningstatus == 1
            || runningstatus == 2
            || runningstatus == 3)) {
            binding.defaultMenu.presetDownloadIcon.setVisibility(View.VISIBLE);
        } else {
            binding.defaultMenu.presetDownloadIcon.setVisibility(View.GONE);
        }
        binding.defaultMenu.setMenuEnabled(true);
        addView(containerView);
    }

    private void animateTitleText(int titleStringId, boolean isShowTitle) {
        // Status 0 grows the text from subtitle size to title size, and other statuses shrink it;
        // status 4 starts from the subtitle size too, so both ends match. Example: in 0→1 the size
        // goes from titleTextSize to subtitleTextSize, and the text swaps once 40% is passed.
        ValueAnimator titleAnimator = ValueAnimator.ofFloat(
            (isShowTitle || status == 4) ? subtitleTextSize : titleTextSize,
            isShowTitle ? titleTextSize : subtitleTextSize);
        titleAnimator.addUpdateListener(new AnimatorUpdateListenerImpl(titleStringId));
        titleAnimator.setInterpolator(AnimationUtil.createDefaultInterpolator());
        titleAnimator.setDuration(ANIM_DURATION);
        animatorSet.playTogether(titleAnimator);
    }

    private void animateAlpha(boolean isVisbleAnim, View view) {
        // Only alpha is animated; visibility is switched by prepareEnterAnimation,
        // finishStatusChange or updateMenuVisibility.
        ObjectAnimator visableAnim
            = ObjectAnimator.ofFloat(view, "alpha", isVisbleAnim ? 0.0f : 1.0f, isVisbleAnim ? 1.0f : 0.0f);
        visableAnim.setDuration(VISIBLE_ANIM_DURATION);
        visableAnim.setInterpolator(AnimationUtil.createBezierInterpolator());
        visableAnim.setStartDelay(VISIBLE_ANIM_DURATION / 2);
        animatorSet.playTogether(visableAnim);
    }

    private void showResourceCenterIcon() {
        // Only the enabled icon attaches the click listener; the disabled variant only swaps the
        // image.
        binding.defaultMenu.resourceCenter.setImageResource(R.drawable.resource_centre_icon);
        binding.defaultMenu.resourceCenter.setOnClickListener(this);
    }

    private void showDisabledResourceCenterIcon() {
        binding.defaultMenu.resourceCenter.setImageResource(R.drawable.resource_centre_icon_unenable);
    }

    private void setFakerTitleInFolderWhenDrag(String operation) {
        // The fake title fades in for "56" and "06"; every other key, including pairs that never
        // show it, adds a fade-out.
        animateAlpha(operation.equals("56") || operation.equals("06"), binding.fakeTitleContainer);
    }

    /**
     * Toolbar点击事件监听
     */
    static final void handleMenuClick(MenuToolbar toolBar, View view, JoinPoint jp) {
        // Click order: do nothing without a callback, refuse while the status animation runs,
        // refuse when the view or its menu group is hidden, then map the view id to a callback.
        // Ids not listed here go to dispatchBulkAction. Each fault report is sent after its
        // callback returns.
        if (toolBar.callback == null) {
            return;
        }
        if (toolBar.animatorSet != null && toolBar.animatorSet.isRunning()) {
            Logger.logWarning(TAG, "animator is running, click not available");
            return;
        }
        if (!toolBar.isViewClickable(view)) {
            Logger.logWarning(TAG, "Menu is not clickable, It's usually a quick click");
            return;
        }
        switch (view.getId()) {
            case R.id.toolbar_cancel:
                toolBar.callback.onCancel();
                break;
            case R.id.toolbar_more:
                toolBar.callback.onMore();
                break;
            case R.id.toolbar_resourcecenter:
                toolBar.callback.onResourceCenter();
                break;
            case R.id.toolbar_tips:
                toolBar.callback.onTips();
                break;
            case R.id.toolbar_new:
                toolBar.callback.onNew();
                break;
            case R.id.toolbar_gallery:
                toolBar.callback.onGallery();
                HiCreateReportManager.getInstance().reportFaultById(233);
                break;
            case R.id.toolbar_recycle_del:
                toolBar.callback.onRecycleDelete();
                HiCreateReportManager.getInstance()
                    .reportFaultWithArgs(232, "{\"type\":%d}", 1);
                break;
            case R.id.toolbar_recycle_batch:
                toolBar.callback.onRecycleBatch();
                break;
            default:
                toolBar.dispatchBulkAction(view.getId());
                break;
        }
    }

    /**
     * Covers the manage-group and recycle-batch buttons; delete and select-all in both groups
     * reach the same onDelete and onSelectAll, and an unmatched id does nothing.
     */
    private void dispatchBulkAction(int viewId) {
        switch (viewId) {
            case R.id.toolbar_bulk_copy:
                callback.onCopy();
                HiCreateReportManager.getInstance()
                    .reportFaultWithArgs(231, "{\"type\":%d}", 1);
                break;
            case R.id.toolbar_bulk_export:
                callback.onExport();
                break;
            case R.id.toolbar_bulk_share:
                callback.onShare();
                HiCreateReportManager.getInstance()
                    .reportFaultWithArgs(231, "{\"type\":%d}", 0);
                break;
            case R.id.toolbar_bulk_move:
                callback.onMove();
                HiCreateReportManager.getInstance()
                    .reportFaultWithArgs(231, "{\"type\":%d}", 2);
                break;
            case R.id.toolbar_bulk_delete:
                callback.onDelete();
                HiCreateReportManager.getInstance()
                    .reportFaultWithArgs(231, "{\"type\":%d}", 3);
                break;
            case R.id.toolbar_bulk_select_all:
                callback.onSelectAll();
                HiCreateReportManager.getInstance()
                    .reportFaultWithArgs(231, "{\"type\":%d}", 4);
                break;
            case R.id.toolbar_recycle_batch_restore:
                callback.onRestore();
                HiCreateReportManager.getInstance()
                    .reportFaultWithArgs(232, "{\"type\":%d}",
                    0);
                break;
            case R.id.toolbar_recycle_batch_del:
                callback.onDelete();
                HiCreateReportManager.getInstance()
                    .reportFaultWithArgs(231, "{\"type\":%d}", 3);
                break;
            case R.id.toolbar_recycle_batch_select_all:
                callback.onSelectAll();
                HiCreateReportManager.getInstance()
                    .reportFaultWithArgs(231, "{\"type\":%d}", 4);
                break;
            default:
                break;
        }
    }

    /**
     * Runs from both onAnimationCancel and onAnimationEnd, and Animator.cancel reports both, so
     * every step here has to stay correct when repeated. It restores alpha, hides the outgoing
     * group for the listed keys, and clears animatorSet, which is what lets isAnimating return
     * false and handleMenuClick accept clicks again.
     */
    private void finishStatusChange(int fromStatus, int toStatus) {
        if (toStatus == 0) {
            binding.cancel.setVisibility(View.GONE);
        }
        restoreStatusView(fromStatus, toStatus);
        String statusAnim = buildStatusKey(fromStatus, toStatus);
        // Undoes the shift that animateFolderSwap gives the title container, so the container is
        // back in place after every transition.
        binding.titleContainer.setTranslationX(0);
        switch (statusAnim) {
            case "30":
            case "34":
                binding.recycleMenu.getRoot().setVisibility(View.GONE);
                break;
            case "15":
                // Leaving 1 for 5 brings the subtitle back, since the folder title shows one.
                binding.subtitle.setVisibility(View.VISIBLE);
                binding.manageMenu.getRoot().setVisibility(View.GONE);
                break;
            case "10":
                binding.manageMenu.getRoot().setVisibility(View.GONE);
                break;
            case "43":
                binding.recycleBatchMenu.getRoot().setVisibility(View.GONE);
                break;
            case "20":
                binding.galleryMenu.getRoot().setVisibility(View.GONE);
                break;
            case "01":
            case "02":
            case "03":
            case "51":
                binding.defaultMenu.getRoot().setVisibility(View.GONE);
                break;
            case "56":
            case "06":
                // Entering the drag state leaves the fake title visible with the title in the
                // secondary color.
                binding.title.setTextColor(ColorUtils.getColorSafely(getContext(), R.color.textColorSecondary));
                binding.fakeTitleContainer.setVisibility(View.VISIBLE);
                break;
            case "65":
                binding.subtitle.setVisibility(View.VISIBLE);
                // fall through
            case "60":
                binding.title.setTextColor(ColorUtils.getColorSafely(getContext(), R.color.textColorPrimary));
                binding.fakeTitleContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Clearing the set here, rather than at start, is what keeps clicks blocked for the whole
        // transition.
        animatorSet = null;
    }

    private void restoreStatusView(int fromStatus, int toStatus) {
        // Undoes the alpha 0 that prepareEnterAnimation gave the cancel button for target 2.
        if (toStatus == 2) {
            binding.cancel.setAlpha(1.f);
        }
        View statusView = getStatusView(fromStatus, toStatus);
        if (statusView != null) {
            statusView.setAlpha(1.f);
        }
    }

    private void bindClickListeners() {
        // Only called from setCallback with a non-null callback, so every click that reaches
        // handleMenuClick has a callback to call.
        binding.cancel.setOnClickListener(this);
        binding.defaultMenu.favorite.setOnClickListener(this);
        binding.defaultMenu.create.setOnClickListener(this);
        binding.defaultMenu.more.setOnClickListener(this);
        // The resource-center listener is attached from here, on the main thread, and only when
        // the protocol version is supported.
        updateResourceCenterIcon();
        binding.defaultMenu.userGuide.setOnClickListener(this);
        binding.manageMenu.copy.setOnClickListener(this);
        binding.manageMenu.share.setOnClickListener(this);
        binding.manageMenu.delete.setOnClickListener(this);
        binding.manageMenu.move.setOnClickListener(this);
        binding.manageMenu.selectAll.setOnClickListener(this);
        binding.recycleMenu.deleteAll.setOnClickListener(this);
        binding.recycleMenu.manage.setOnClickListener(this);
        binding.recycleBatchMenu.restore.setOnClickListener(this);
        binding.recycleBatchMenu.delete.setOnClickListener(this);
        binding.recycleBatchMenu.selectAll.setOnClickListener(this);
    }

    private void bindAllListeners() {
        // Hover tooltips are bound at the same time as the click listeners, once a callback
        // exists.
        bindGroupHoverListeners();
        bindBulkHoverListeners();
        bindSelectHoverListeners();
        bindRecycleHoverListeners();
    }

    private void bindGroupHoverListeners() {
        binding.defaultMenu.create.setOnHoverListener((view, motionEvent) -> onHoverCreate(view, motionEvent));
        binding.defaultMenu.favorite.setOnHoverListener((view, motionEvent) -> onHoverFavorite(view, motionEvent));
        binding.defaultMenu.resourceCenter
            .setOnHoverListener((view, motionEvent) -> onHoverResourceCenter(view, motionEvent));
        binding.defaultMenu.userGuide.setOnHoverListener((view, motionEvent) -> onHoverUserGuide(view, motionEvent));
    }

    private void bindBulkHoverListeners() {
        binding.manageMenu.copy.setOnHoverListener((view, motionEvent) -> onHoverCopy(view, motionEvent));
        binding.manageMenu.share.setOnHoverListener((view, motionEvent) -> onHoverShare(view, motionEvent));
        binding.manageMenu.move.setOnHoverListener((view, motionEvent) -> onHoverMove(view, motionEvent));
        binding.manageMenu.delete.setOnHoverListener((view, motionEvent) -> onHoverDelete(view, motionEvent));
        binding.manageMenu.selectAll.setOnHoverListener((view, motionEvent) -> onHoverSelectAll(view, motionEvent));
    }

    private void bindRecycleHoverListeners() {
        binding.recycleBatchMenu.restore.setOnHoverListener((view, motionEvent) -> onHoverRestore(view, motionEvent));
        binding.recycleBatchMenu.delete
            .setOnHoverListener((view, motionEvent) -> onHoverRecycleDelete(view, motionEvent));
        binding.recycleBatchMenu.selectAll
            .setOnHoverListener((view, motionEvent) -> onHoverRecycleSelectAll(view, motionEvent));
    }

    private void bindSelectHoverListeners() {
        binding.recycleMenu.deleteAll.setOnHoverListener((view, motionEvent) -> onHoverDeleteAll(view, motionEvent));
        binding.recycleMenu.manage.setOnHoverListener((view, motionEvent) -> onHoverManage(view, motionEvent));
    }

    /**
     * 设置分享与设置按钮是否可用
     */
    public void setShareSettingsEnabled(boolean isShareDisable) {
        // Passing true makes the gallery share and settings buttons unclickable and shows their
        // disabled icons; false restores both.
        binding.galleryMenu.share.setClickable(!isShareDisable);
        binding.galleryMenu.share.setImageResource(isShareDisable ? R.drawable.ic_public_share_disable
            : R.drawable.ic_public_share);
        binding.galleryMenu.settings.setClickable(!isShareDisable);
        binding.galleryMenu.settings.setImageResource(isShareDisable ? R.drawable.ic_public_settings_disable
            : R.drawable.ic_public_settings);
    }

    /**
     * 取消动画播放
     */
    public void cancelAnimation() {
        if (animatorSet != null) {
            // Cancelling goes through the set's listener, so finishStatusChange still runs and the
            // toolbar is left in the target status's layout.
            animatorSet.cancel();
        }
    }

    /**
     * 更新资源中心图标
     */
    public void updateResourceCenterIcon() {
        // The check runs on the calling thread, but the icon change is posted to the main thread,
        // so it appears asynchronously.
        if (ProtocolUtils.isVersionSupported(ProtocolUtils.getProtocolVersion())) {
            ThreadUtils.runOnMainThread(() -> showResourceCenterIcon());
        } else {
            ThreadUtils.runOnMainThread(() -> showDisabledResourceCenterIcon());
        }
    }

    /**
     * 设置全选按钮状态
     *
     * @param isAllSelected 是否全选
     */
    public void setSelectAllIcon(boolean isAllSelected) {
        // The select-all button belongs to the recycle batch group in status 4 and to the manage
        // group in every other status.
        ImageView selectAllBtn = status == 4
            ? binding.recycleBatchMenu.selectAll : binding.manageMenu.selectAll;
        selectAllBtn.setImageResource(isAllSelected ? R.drawable.ic_public_deselect_filled
            : R.drawable.ic_public_select_all);
    }

    /**
     * 设置删除按钮是否可用
     *
     * @param isDeleteDisable 删除按钮是否可用
     */
    public void setDeleteEnabled(boolean isDeleteDisable) {
        // Passing true disables both the manage and the delete-all buttons in the recycle group
        // and shows their disabled icons.
        binding.recycleMenu.manage.setClickable(!isDeleteDisable);
        binding.recycleMenu.manage.setImageResource(isDeleteDisable ? R.drawable.ic_mutil_select_disable
            : R.drawable.ic_mutil_select);
        binding.recycleMenu.deleteAll.setClickable(!isDeleteDisable);
        binding.recycleMenu.deleteAll.setImageResource(isDeleteDisable ? R.drawable.ic_public_delete_disable
            : R.drawable.ic_public_delete);
    }

    /**
     * 刷新小红点
     */
    public void refreshRedDotVisibility() {
        // This can only hide dots, once the preference flags are set. Where AI sketch is
        // supported, the AI sketch dot needs both flags and the tips dot needs the tips flag;
        // elsewhere the tips flag alone hides both.
        if (RegionUtils.isSupportedRegion() && ProductInfo.isSupportAiSketch()) {
            if (SpUtils.getInstance().query("settings_page_db").getBoolean("is_red_dot_show",
                false)) {
                if (SpUtils.getInstance().query("settings_page_db").getBoolean("is_tips_jump_red_dot_show",
                    false)) {
                    this.binding.defaultMenu.aiSketchRedDot.setVisibility(GONE);
                }
            }
        }
        if (RegionUtils.isSupportedRegion() && ProductInfo.isSupportAiSketch()) {
            if (SpUtils.getInstance().query("settings_page_db").getBoolean("is_tips_jump_red_dot_show",
                false)) {
                this.binding.defaultMenu.tipsRedDot.setVisibility(GONE);
            }
        }
        if ((!RegionUtils.isSupportedRegion() || !ProductInfo.isSupportAiSketch())) {
            if (SpUtils.getInstance().query("settings_page_db").getBoolean("is_tips_jump_red_dot_show",
                false)) {
                this.binding.defaultMenu.aiSketchRedDot.setVisibility(GONE);
                this.binding.defaultMenu.tipsRedDot.setVisibility(GONE);
            }
        }
    }

    /**
     * 更新选中对象数量
     *
     * @param isClickable 菜单按钮是否可用
     * @param selectedCount 被选中对象数量
     * @param isHaveFolder 是否包含文件夹
     */
    public void updateSelection(boolean isClickable, int selectedCount, boolean isHaveFolder) {
        // Stored first because the title update listener reads it if a status change is still
        // animating.
        this.selectedCount = selectedCount;
        // Buttons are updated only for the group that is showing: the manage group in status 1 and
        // the batch group in status 4.
        if (status == 1) {
            binding.manageMenu.share.setClickable(isClickable);
            binding.manageMenu.share.setImageResource(isClickable ? R.drawable.ic_public_share
                : R.drawable.ic_public_share_disable);
            binding.manageMenu.export.setClickable(isClickable);
            binding.manageMenu.export.setImageResource(isClickable ? R.drawable.ic_export
                : R.drawable.ic_public_export_disable);
            binding.manageMenu.copy.setClickable(isClickable);
            binding.manageMenu.copy.setImageResource(isClickable ? R.drawable.ic_public_copy
                : R.drawable.ic_public_copy_disable);
            // Move also stays disabled when the selection contains a folder, even if other buttons
            // are usable.
            binding.manageMenu.move.setClickable(isClickable && !isHaveFolder);
            binding.manageMenu.move.setImageResource((isClickable && !isHaveFolder) ? R.drawable.ic_move
                : R.drawable.ic_move_disable);
            binding.manageMenu.delete.setClickable(isClickable);
            binding.manageMenu.delete.setImageResource(isClickable ? R.drawable.ic_public_delete
                : R.drawable.ic_public_delete_disable);
        }
        if (status == 4) {
            binding.recycleBatchMenu.restore.setClickable(isClickable);
            binding.recycleBatchMenu.restore.setImageResource(isClickable ? R.drawable.ic_public_reset
                : R.drawable.ic_public_reset_disable);
            binding.recycleBatchMenu.delete.setClickable(isClickable);
            binding.recycleBatchMenu.delete.setImageResource(isClickable ? R.drawable.ic_public_delete
                : R.drawable.ic_public_delete_disable);
        }
        // The title is set at once through setTitle(CharSequence). Example: a count of 3 uses the
        // plural form for 3 with 3 as its argument, and a negative count only logs and leaves the
        // title unchanged.
        if (selectedCount == 0) {
            setTitle(getResources().getString(R.string.toolbar_title_no_select));
        } else if (selectedCount >= 1) {
            setTitle(getResources()
                .getQuantityString(R.plurals.toolbar_title_selected, selectedCount, selectedCount));
        } else {
            Logger.logWarning(TAG, "something happens error.");
        }
    }

    /**
     * 设置可用性
     *
     * @param isDisable true可用 false不可用
     */
    public void setShareEnabled(boolean isDisable) {
        // Unlike the other setters, true here enables the share button.
        binding.manageMenu.share.setClickable(isDisable);
        binding.manageMenu.share.setImageResource(isDisable ? R.drawable.ic_public_share
            : R.drawable.ic_public_share_disable);
    }

    /**
     * 切换状态
     *
     * @param from 切换前
     * @param to 切换后
     */
    public void changeStatus(int from, int to) {
        Logger.logInfoFormatted(TAG, "fromStatus: {0},toStatus: {1}", from, to);
        // The key is read by each switch below and by the helpers; changeStatus(5, 6) gives "56".
        final String operation = buildStatusKey(from, to);
        // status must change before setTitle, which reads it to pick the title animation.
        this.status = to;
        // A fresh set per call; setTitle, the fake-title fade and animateStatusChange all add
        // their animators to it.
        this.animatorSet = new AnimatorSet();
        this.binding.cancel.setImageResource(shouldShowBackIcon(from, to)
            ? R.drawable.ic_public_back : R.drawable.ic_public_cancel);
        // After its first call, setTitle(int) only queues animators; the text itself changes when
        // the title animation passes 40%.
        setTitle(titleResForStatus(to));
        switch (operation) {
            case "56":
                this.binding.subtitle.setVisibility(View.GONE);
                break;
            case "60":
                this.binding.fakeTitleContainer.setVisibility(View.GONE);
            default:
                break;
        }
        setFakerTitleInFolderWhenDrag(operation);
        // When the status is unchanged, visibility is applied directly and the set is never
        // started, so the animators queued above never run.
        if (from == to) {
            updateMenuVisibility(from, to);
            return;
        }
        animateStatusChange(from, to);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                prepareEnterAnimation(from, to);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                finishStatusChange(from, to);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                finishStatusChange(from, to);
            }
        });
        // Nothing queued before this line plays until the set starts here.
        animatorSet.start();
    }

    private int titleResForStatus(int status) {
        // Status 0 and any unlisted value fall back to the my-work title; 5 and 6 use the
        // untitled-folder prefix, which the update listener replaces with folderName when that is
        // set.
        int titleRes = R.string.toolbar_title_my_work;
        switch (status) {
            case 2:
                titleRes = R.string.toolbar_title_my_collected;
                break;
            case 3:
                titleRes = R.string.toolbar_title_recent_delete;
                break;
            case 1:
            case 4:
                titleRes = R.string.toolbar_title_no_select;
                break;
            case 6:
            case 5:
                titleRes = R.string.untitled_folder_name_prefix;
                break;
            default:
                break;
        }
        return titleRes;
    }

    private boolean isBackTransition(int from, int to) {
        // Leaving the folder state (unless toward 1) or leaving status 2 shows the back arrow.
        return (from == 5 && to != 1)
            || from == 2;
    }

    private boolean isCancelTransition(int from, int to) {
        // Moving between 0 and 3, and from 4 to 3, also show the back arrow.
        return (to == 0 && from == 3)
            || (to == 3 && from == 0)
            || (to == 3 && from == 4);
    }

    private boolean isBackStatus(int status) {
        return status == 5 || status == 2;
    }

    /**
     * 构建状态机key
     *
     * @param from 开始状态
     * @param to 结束状态
     * @return 状态机key
     */
    public String buildStatusKey(int from, int to) {
        // Joins the two numbers as decimal text; keys stay distinct only while both are single
        // digits, since 1,10 and 11,0 would both give "110".
        return "" + from + to;
    }

    /**
     * 显示AI画报小红点
     */
    public void showRedDotIfNotDismissed() {
        // Unlike refreshRedDotVisibility, this ignores the region check and depends on the tips
        // flag alone.
        if (!SpUtils.getInstance().query("settings_page_db").getBoolean("is_tips_jump_red_dot_show",
            false)) {
            this.binding.defaultMenu.aiSketchRedDot.setVisibility(VISIBLE);
            this.binding.defaultMenu.tipsRedDot.setVisibility(VISIBLE);
        }
    }

    /**
     * 获取返回按钮所在区域
     *
     * @return 区域
     */
    public int[] getBackKeyRegions() {
        View view = binding.cancel;
        final int[] global = new int[2];
        view.getLocationOnScreen(global);
        // Returns the bottom-right corner in screen coordinates, not a rectangle. Example: a 48×48
        // button at (40, 100) gives {88, 148}.
        return new int[] {global[0] + view.getWidth(), global[1] + view.getHeight()};
    }

    /**
     * 获取工具栏所在区域
     *
     * @return 区域
     */
    public int[] getToolbarRegions() {
        View view = binding.getRoot();
        final int[] global = new int[2];
        view.getLocationOnScreen(global);
        // Computed in the same way as getBackKeyRegions, using the container root instead.
        return new int[] {global[0] + view.getWidth(), global[1] + view.getHeight()};
    }

    /**
     * 设置回调
     */
    public void setCallback(ToolbarMenuCallback callback) {
        this.callback = callback;
        // Passing null leaves any listeners already attached, and handleMenuClick then ignores
        // every click; calling again with a non-null callback only replaces the same listeners.
        if (callback != null) {
            bindClickListeners();
            bindAllListeners();
        }
    }

    public void setRcRedDot(boolean isShow) {
        // Visibility is read on the calling thread, but the change is posted to the main thread;
        // nothing is posted when the dot is already in the requested state.
        if (isShow && binding.defaultMenu.rcRedDot.getVisibility() == View.GONE) {
            ThreadUtils.runOnMainThread(() -> showRcRedDot());
        }
        if (!isShow && binding.defaultMenu.rcRedDot.getVisibility() == View.VISIBLE) {
            ThreadUtils.runOnMainThread(() -> hideRcRedDot());
        }
    }

    /**
     * 设置是否有批量或预览跨窗口拖拽的大描边
     *
     * @param isDragging true为显示大描边，false为显示小描边
     */
    public void setToolbarStroke(boolean isDragging) {
        // When the container is not visible, the background is left as it was.
        if (binding.getRoot().getVisibility() == View.VISIBLE) {
            binding.getRoot().setBackgroundResource(isDragging ? R.drawable.shape_round_drag_icon_stroke
                : R.drawable.icon_bg_selector);
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        // Toolbar's own constructor may call this before init has assigned titleView, so the null
        // check skips that early call.
        if (titleView == null) {
            return;
        }
        titleView.setText(text);
    }

    @Override
    public void setTitle(int resId) {
        if (titleView == null) {
            Logger.logError(TAG, "view is null");
            return;
        }
        // The first call sets the text directly so the initial title appears without animation.
        if (titleRes == -1) {
            titleView.setText(resId);
            titleRes = resId;
            return;
        }

        // Relies on status already being set by changeStatus. The slide is skipped in status 4,
        // and in status 3 unless the previous title was my-work; titleRes is read here before it
        // is overwritten below.
        boolean isSubtitleToFullTitle = status == 3
            && titleRes != R.string.toolbar_title_my_work;
        boolean isRecycleBatch = status == 4;
        final boolean isShowTitle = status == 0;
        titleRes = resId;
        if (!isRecycleBatch && !isSubtitleToFullTitle) {
            // Example: in 0→1 status is 1, so isShowTitle is false and llTitle slides from 0 to
            // titleTranslation; in 1→0 it slides from titleTranslation back to 0.
            ObjectAnimator llTitleTransitionAnim = ObjectAnimator.ofFloat(binding.llTitle, "translationX",
                isShowTitle ? titleTranslation : 0, !isShowTitle ? titleTranslation : 0);
            llTitleTransitionAnim.setInterpolator(AnimationUtil.createDefaultInterpolator());
            llTitleTransitionAnim.setDuration(ANIM_DURATION);
            animatorSet.playTogether(llTitleTransitionAnim);
        }
        animateTitleText(resId, isShowTitle);
    }

    private boolean isViewClickable(View view) {
        // The view itself must be visible, and each listed id also needs its own menu group root
        // to be visible; ids not listed here only need the first condition.
        return (view.getVisibility() == View.VISIBLE)
            && (view.getId() != R.id.toolbar_new
                ? true
                : (binding.defaultMenu.getRoot().getVisibility() == View.VISIBLE))
            && (view.getId() != R.id.toolbar_gallery ? true
                : (binding.defaultMenu.getRoot().getVisibility() == View.VISIBLE))
            && (view.getId() != R.id.toolbar_more ? true
                : (binding.defaultMenu.getRoot().getVisibility() == View.VISIBLE))
            && (view.getId() != R.id.toolbar_gallery_share ? true
                : (binding.galleryMenu.getRoot().getVisibility() == View.VISIBLE))
            && (view.getId() != R.id.toolbar_gallery_settings ? true
                : (binding.galleryMenu.getRoot().getVisibility() == View.VISIBLE))
            && (view.getId() != R.id.toolbar_bulk_copy ? true
                : (binding.manageMenu.getRoot().getVisibility() == View.VISIBLE))
            && (view.getId() != R.id.toolbar_bulk_export ? true
                : (binding.manageMenu.getRoot().getVisibility() == View.VISIBLE))
            && (view.getId() != R.id.toolbar_bulk_share ? true
                : (binding.manageMenu.getRoot().getVisibility() == View.VISIBLE))
            && (view.getId() != R.id.toolbar_bulk_move ? true
                : (binding.manageMenu.getRoot().getVisibility() == View.VISIBLE))
            && (view.getId() != R.id.toolbar_bulk_delete ? true
                : (binding.manageMenu.getRoot().getVisibility() == View.VISIBLE))
            && (view.getId() != R.id.toolbar_bulk_select_all ? true
                : (binding.manageMenu.getRoot().getVisibility() == View.VISIBLE))
            && (view.getId() != R.id.toolbar_recycle_del ? true
                : (binding.recycleMenu.getRoot().getVisibility() == View.VISIBLE))
            && (view.getId() != R.id.toolbar_recycle_batch ? true
                : (binding.recycleMenu.getRoot().getVisibility() == View.VISIBLE))
            && (view.getId() != R.id.toolbar_recycle_batch_restore ? true
                : (binding.recycleBatchMenu.getRoot().getVisibility() == View.VISIBLE))
            && (view.getId() != R.id.toolbar_recycle_batch_del ? true
                : (binding.recycleBatchMenu.getRoot().getVisibility() == View.VISIBLE))
            && (view.getId() != R.id.toolbar_recycle_batch_select_all ? true
                : (binding.recycleBatchMenu.getRoot().getVisibility() == View.VISIBLE));
    }

    private static void initJoinPoint() {
        // Builds a static description of the public onClick(View) method for AspectJ, using the
        // arguments exactly as given.
        Factory factory = new Factory("MenuToolbar.java", MenuToolbar.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.workmanage.view.MenuToolbar",
                "android.view.View", "view", "", "void"), 947);
    }

    private void showRcRedDot() {
        binding.defaultMenu.rcRedDot.setVisibility(VISIBLE);
    }

    private void hideRcRedDot() {
        binding.defaultMenu.rcRedDot.setVisibility(GONE);
    }

    /**
     * 设置副标题是否显示
     */
    public void setSubtitleVisible(boolean visible) {
        binding.subtitle.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 动画是否还在执行
     *
     * @return true执行  false未执行
     */
    public boolean isAnimating() {
        // Returns false before the first transition and after each one, because finishStatusChange
        // sets the set to null.
        return animatorSet != null ? animatorSet.isRunning() : false;
    }

    /**
     * 设置副标题
     */
    public void setSubtitleText(String appInstalledRestore) {
        // In status 3, if the subtitle already shows the retention hint, it is kept and the new
        // text is ignored.
        if (status == 3
            && TextUtils.equals(getSubTitle(), binding.subtitle.getText())) {
            return;
        }
        binding.subtitle.setText(appInstalledRestore);
    }

    private String getSubTitle() {
        int days = 30;
        // The number 30 is formatted with the default locale so the hint shows localized digits.
        final String formattedText = NumberFormat.getInstance(Locale.getDefault()).format(days);
        return getResources().getString(R.string.toolbar_title_recent_delete_hint, formattedText);
    }

    /**
     * 刷新副标题中的作品数量
     */
    private void refreshWorksCountTitle() {
        // Called once by the title update listener right after the title text swaps, so the title
        // and subtitle change together; statuses 1, 5 and 6 leave the subtitle as it is.
        switch (status) {
            case 4:
                // The plural form is chosen by the count that HomeModel returns for this status.
                int countOfDeleted = HomeModel.getInstance().countItems(2);
                binding.subtitle.setText(getResources().getQuantityString(R.plurals.toolbar_title_works_count,
                    countOfDeleted, countOfDeleted));
                break;
            case 3:
                binding.subtitle.setText(getSubTitle());
                break;
            case 2:
                int countOfCollected = HomeModel.getInstance().countItems(1);
                binding.subtitle.setText(getResources().getQuantityString(R.plurals.toolbar_title_works_count,
                    countOfCollected, countOfCollected));
                break;
            case 0:
                int countOfWorks = HomeModel.getInstance().countItems(0);
                binding.subtitle.setText(getResources().getQuantityString(R.plurals.toolbar_title_works_count,
                    countOfWorks, countOfWorks));
                break;
            default:
                break;
        }
    }

    /**
     * 获取收藏图标
     *
     * @return ImageView 收藏图标
     */
    public ImageView getFavoriteIcon() {
        return binding.defaultMenu.favorite;
    }

    /**
     * 获取实心收藏图标
     *
     * @return ImageView 收藏图标
     */
    public ImageView getFavoriteIconFilled() {
        return binding.defaultMenu.favoriteFilled;
    }

    /**
     * 获取预置内容界面下载图标
     *
     * @return 下载进度图标
     */
    public HwRoundProgressButton getPresetDownloadProgressIcon() {
        return binding.defaultMenu.presetDownloadIcon;
    }

    /**
     * 开启防抖埋入切面点
     */
    @Override
    @RepeatClickEvent(timeInterval = 200)
    public void onClick(View view) {
        // Wraps this toolbar, the view and a join point in a closure and hands it to
        // SingleClickEventAspect's around advice, which decides whether the closure runs and so
        // reaches handleMenuClick.
        try {
            JoinPoint joinPoint = Factory.makeJP(
                onClickJoinPoint, this, this, view);
            SingleClickEventAspect singleClickEventAspect =
                SingleClickEventAspect.aspectOf();
            MenuToolbarClickClosure closure =
                new MenuToolbarClickClosure(
                    new Object[] {this, view, joinPoint});
            singleClickEventAspect.aroundJoinPoint(
                closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice is rethrown unchanged without being declared.
            throw rethrow(throwable);
        }
    }

    public void setToolbarFolderName(String folderName) {
        // Read only when the title text swaps, so it must be set before changeStatus into 5 or 6
        // for the folder name to appear.
        this.folderName = folderName;
    }

    // 不声明受检异常而原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at run time, so no check happens and the
        // original exception is thrown; callers write "throw rethrow(...)" to satisfy the
        // compiler.
        throw (T) thrown;
    }

    /**
     * 此处只提供实体类，具体实现界面为外部模块自行带入
     */
    public interface ToolbarMenuCallback {
        /**
         * 恢复事件
         */
        void onRestore();

        /**
         * 删除事件
         */
        void onRecycleDelete();

        /**
         * 批处理事件
         */
        void onRecycleBatch();

        /**
         * 资源中心回调事件
         */
        void onResourceCenter();

        /**
         * 取消事件
         */
        void onCancel();

        /**
         * Tips
         */
        void onTips();

        /**
         * 新建事件
         */
        void onNew();

        /**
         * 收藏夹按钮
         */
        void onGallery();

        /**
         * 更多事件
         */
        void onMore();

        /**
         * 复制事件
         */
        void onCopy();

        /**
         * 导出事件
         */
        void onExport();

        /**
         * 分享事件
         */
        void onShare();

        /**
         * 移动事件
         */
        void onMove();

        /**
         * 全选事件
         */
        void onSelectAll();

        /**
         * 删除事件
         */
        void onDelete();
    }

    /**
     * One instance per title animation. It swaps the title text once, after 40% of the animation,
     * and sets the text size on every frame.
     */
    private class AnimatorUpdateListenerImpl implements ValueAnimator.AnimatorUpdateListener {
        /**
         * Guards the text swap, because many frames pass the 40% threshold.
         */
        boolean animated = false;

        /**
         * The title resource that this animation ends on.
         */
        int targetTitleRes;

        public AnimatorUpdateListenerImpl(int id) {
            targetTitleRes = id;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // 动画进度超过40%后切换一次标题文本
            if (Float.compare(animation.getAnimatedFraction(),
                TITLE_TO_MUTISELECT_ANIM_MIN_PERCENT_VALUE) > 0) {
                if (!animated) {
                    animated = true;
                    // An empty or null folderName falls through to the final branch and shows the
                    // untitled-folder prefix string.
                    if (targetTitleRes == R.string.untitled_folder_name_prefix && !TextUtils.isEmpty(folderName)) {
                        titleView.setText(folderName);
                    } else if (targetTitleRes == R.string.toolbar_title_no_select) {
                        // With a non-zero selection kept from updateSelection, the plural
                        // "selected" title replaces the no-selection text.
                        if (selectedCount > 0) {
                            setTitle(getResources()
                                .getQuantityString(R.plurals.toolbar_title_selected, selectedCount, selectedCount));
                        } else {
                            titleView.setText(targetTitleRes);
                        }
                    } else {
                        titleView.setText(targetTitleRes);
                    }
                    // Runs inside the one-time block, so the subtitle refreshes at the same moment
                    // as the title.
                    refreshWorksCountTitle();
                }
            }
            // The size is applied in pixels, since the animated values come from
            // getDimenPixelSize.
            if (animation.getAnimatedValue() instanceof Float) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((Float) animation.getAnimatedValue()).floatValue());
            }
        }
    }
}
