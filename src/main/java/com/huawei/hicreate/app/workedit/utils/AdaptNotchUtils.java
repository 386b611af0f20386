/*
 * Sets the margins and paddings of the work screen's side menus, bottom bar and time-lapse popup
 * from the screen orientation and the stored right page setting. getInterfaceStatus folds those
 * two inputs into a status from 1 to 4, and initAdaptNotch and initSideBarAdaptBangs each map that
 * status to one private apply method. initAdaptNotch stores the status bar height in a field
 * before applying, and modes 1 to 3 read it as a margin. Each change edits a view's existing
 * layout params in place, so margins a mode does not set keep their earlier values.
 */
package com.huawei.hicreate.app.workedit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.StatusBarUtil;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.databinding.BottomOperationViewParentBinding;
import com.huawei.hicreate.databinding.LayoutTimeLapsePopupBinding;

import java.util.Arrays;
import java.util.List;

/**
 * Adapter notch utils.
 *
 */
public class AdaptNotchUtils {
    private static final String TAG = "AdaptNotchUtils";

    /**
     * Created by getInstance with a double-checked lock; volatile so the finished object is
     * visible to other threads.
     */
    private static volatile AdaptNotchUtils instance;

    /**
     * Refreshed on every initAdaptNotch call just before the switch, so applyLayoutMode1 to 3 read
     * the height for the activity being adapted. It stays zero until the first call.
     */
    private int statusBarHeight;

    /**
     * Compared with List.contains, so only an exact, case-sensitive match with Build.BOARD makes
     * isNotchBoard true.
     */
    private static final List<String> notchBoards = Arrays.asList("MRX", "MRR", "GOT", "XYAO");

    /**
     * Matched the same exact way by isSideBarBoard; a board in neither list makes both checks
     * false.
     */
    private static final List<String> sideBarBoards = Arrays.asList("PCEL", "WXZ", "WEB");

    // Landscape with the right page setting off
    private void applyLayoutMode1(ActivityWorkBinding binding) {
        // Each view is edited only when its params are ConstraintLayout params; any other params
        // type leaves that view unchanged.
        if (binding.functionRightLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams rightLayoutParams = (ConstraintLayout.LayoutParams) binding.functionRightLayout
                    .getLayoutParams();
            // The right menu gets the standard menu margin on its end side; its start margin keeps
            // whatever an earlier mode set.
            rightLayoutParams.setMarginEnd(DimenUtils.getDimenPixelSize(R.dimen.functions_menu_margin));
            // Writing the edited params back makes the view lay out again with the new margins.
            binding.functionRightLayout.setLayoutParams(rightLayoutParams);
        }
        if (binding.functionLeftLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams leftLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.functionLeftLayout.getLayoutParams();
            // Here the status bar height goes on the left menu's top. For example, a 63px height
            // gives a 63px top margin.
            leftLayoutParams.topMargin = statusBarHeight;
            leftLayoutParams.setMarginStart(DimenUtils.getDimenPixelSize(R.dimen.functions_menu_margin));
            binding.functionLeftLayout.setLayoutParams(leftLayoutParams);
        }
    }

    // Landscape with the right page setting on
    private void applyLayoutMode2(ActivityWorkBinding binding) {
        // Unlike mode 1, the status bar height moves from the left menu's top to its start side,
        // and the top falls back to a fixed 16dp.
        if (binding.functionLeftLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams leftLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.functionLeftLayout.getLayoutParams();
            leftLayoutParams.topMargin = DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp);
            leftLayoutParams.setMarginStart(statusBarHeight);
            binding.functionLeftLayout.setLayoutParams(leftLayoutParams);
        }
        if (binding.functionRightLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams rightLayoutParams = (ConstraintLayout.LayoutParams) binding.functionRightLayout
                    .getLayoutParams();
            // Only the right menu's start margin is set, so its end margin keeps the value from
            // any earlier mode.
            rightLayoutParams.setMarginStart(DimenUtils.getDimenPixelSize(R.dimen.functions_menu_margin));
            binding.functionRightLayout.setLayoutParams(rightLayoutParams);
        }
    }

    // Portrait with the right page setting off
    private void applyLayoutMode3(ActivityWorkBinding binding) {
        // The left menu takes the standard start margin and a fixed 16dp top, replacing a
        // status-bar-height start or top that mode 1 or 2 may have set.
        if (binding.functionLeftLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams leftLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.functionLeftLayout.getLayoutParams();
            leftLayoutParams.setMarginStart(DimenUtils.getDimenPixelSize(R.dimen.functions_menu_margin));

            leftLayoutParams.topMargin = DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp);
            binding.functionLeftLayout.setLayoutParams(leftLayoutParams);
        }
        if (binding.functionRightLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams rightLayoutParams = (ConstraintLayout.LayoutParams) binding.functionRightLayout
                    .getLayoutParams();
            // In this mode the status bar height becomes the right menu's end margin.
            rightLayoutParams.setMarginEnd(statusBarHeight);
            binding.functionRightLayout.setLayoutParams(rightLayoutParams);
        }
    }

    // Portrait with the right page setting on
    private void applyLayoutMode4(ActivityWorkBinding binding) {
        // The only notch mode that ignores statusBarHeight: both menus get fixed dimension values.
        if (binding.functionLeftLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams leftLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.functionLeftLayout.getLayoutParams();
            leftLayoutParams.topMargin = DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp);
            leftLayoutParams.setMarginStart(DimenUtils.getDimenPixelSize(R.dimen.functions_menu_margin));
            binding.functionLeftLayout.setLayoutParams(leftLayoutParams);
        }
        if (binding.functionRightLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams rightLayoutParams = (ConstraintLayout.LayoutParams) binding.functionRightLayout
                    .getLayoutParams();
            rightLayoutParams.setMarginStart(DimenUtils.getDimenPixelSize(R.dimen.functions_menu_margin));
            binding.functionRightLayout.setLayoutParams(rightLayoutParams);
        }
    }

    /**
     * The unlocked check skips locking once the instance exists. The second check inside the lock
     * stops two threads that both saw null from creating two objects.
     */
    public static AdaptNotchUtils getInstance() {
        if (instance == null) {
            synchronized (AdaptNotchUtils.class) {
                if (instance == null) {
                    instance = new AdaptNotchUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Side bar mode for status 1. The three left views get a 12dp start margin and the right menu
     * a 12dp end margin; the status bar height is not used.
     */
    private void applySideBarLayoutMode1(ActivityWorkBinding binding) {
        if (binding.functionLeftLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams leftLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.functionLeftLayout.getLayoutParams();
            leftLayoutParams.setMarginStart(DimenUtils.getDimenPixelSize(R.dimen.dimen_12dp));
            binding.functionLeftLayout.setLayoutParams(leftLayoutParams);
        }
        // verticalLeftLayout and verticalLeftBottomLayout get the same value as
        // functionLeftLayout, each behind its own params-type check.
        if (binding.verticalLeftLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams leftLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.verticalLeftLayout.getLayoutParams();
            leftLayoutParams.setMarginStart(DimenUtils.getDimenPixelSize(R.dimen.dimen_12dp));
            binding.verticalLeftLayout.setLayoutParams(leftLayoutParams);
        }
        if (binding.verticalLeftBottomLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams leftLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.verticalLeftBottomLayout.getLayoutParams();
            leftLayoutParams.setMarginStart(DimenUtils.getDimenPixelSize(R.dimen.dimen_12dp));
            binding.verticalLeftBottomLayout.setLayoutParams(leftLayoutParams);
        }
        if (binding.functionRightLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams rightLayoutParams = (ConstraintLayout.LayoutParams) binding.functionRightLayout
                    .getLayoutParams();
            rightLayoutParams.setMarginEnd(DimenUtils.getDimenPixelSize(R.dimen.dimen_12dp));
            binding.functionRightLayout.setLayoutParams(rightLayoutParams);
        }
    }

    /**
     * Status 2 sets the same four views on the opposite sides: the end margin for the left views
     * and the start margin for the right menu, still 12dp.
     */
    private void applySideBarLayoutMode2(ActivityWorkBinding binding) {
        if (binding.functionLeftLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams leftLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.functionLeftLayout.getLayoutParams();
            // Only the end margin is written, so a start margin left by mode 1 or 3 remains.
            leftLayoutParams.setMarginEnd(DimenUtils.getDimenPixelSize(R.dimen.dimen_12dp));
            binding.functionLeftLayout.setLayoutParams(leftLayoutParams);
        }
        if (binding.verticalLeftLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams leftLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.verticalLeftLayout.getLayoutParams();
            leftLayoutParams.setMarginEnd(DimenUtils.getDimenPixelSize(R.dimen.dimen_12dp));
            binding.verticalLeftLayout.setLayoutParams(leftLayoutParams);
        }
        if (binding.verticalLeftBottomLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams leftLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.verticalLeftBottomLayout.getLayoutParams();
            leftLayoutParams.setMarginEnd(DimenUtils.getDimenPixelSize(R.dimen.dimen_12dp));
            binding.verticalLeftBottomLayout.setLayoutParams(leftLayoutParams);
        }
        if (binding.functionRightLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams rightLayoutParams = (ConstraintLayout.LayoutParams) binding.functionRightLayout
                    .getLayoutParams();
            rightLayoutParams.setMarginStart(DimenUtils.getDimenPixelSize(R.dimen.dimen_12dp));
            binding.functionRightLayout.setLayoutParams(rightLayoutParams);
        }
    }

    /**
     * Status 3 mirrors mode 1 with 24dp instead of 12dp: start margins on the left views and an
     * end margin on the right menu.
     */
    private void applySideBarLayoutMode3(ActivityWorkBinding binding) {
        if (binding.functionLeftLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams leftLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.functionLeftLayout.getLayoutParams();
            leftLayoutParams.setMarginStart(DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp));
            binding.functionLeftLayout.setLayoutParams(leftLayoutParams);
        }
        if (binding.verticalLeftLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams leftLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.verticalLeftLayout.getLayoutParams();
            leftLayoutParams.setMarginStart(DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp));
            binding.verticalLeftLayout.setLayoutParams(leftLayoutParams);
        }
        if (binding.verticalLeftBottomLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams leftLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.verticalLeftBottomLayout.getLayoutParams();
            leftLayoutParams.setMarginStart(DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp));
            binding.verticalLeftBottomLayout.setLayoutParams(leftLayoutParams);
        }
        if (binding.functionRightLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams rightLayoutParams = (ConstraintLayout.LayoutParams) binding.functionRightLayout
                    .getLayoutParams();
            rightLayoutParams.setMarginEnd(DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp));
            binding.functionRightLayout.setLayoutParams(rightLayoutParams);
        }
    }

    /**
     * Status 4 mirrors mode 2, with 24dp end margins on the left views.
     */
    private void applySideBarLayoutMode4(ActivityWorkBinding binding) {
        if (binding.functionLeftLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams leftLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.functionLeftLayout.getLayoutParams();
            leftLayoutParams.setMarginEnd(DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp));
            binding.functionLeftLayout.setLayoutParams(leftLayoutParams);
        }
        if (binding.verticalLeftLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams leftLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.verticalLeftLayout.getLayoutParams();
            leftLayoutParams.setMarginEnd(DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp));
            binding.verticalLeftLayout.setLayoutParams(leftLayoutParams);
        }
        if (binding.verticalLeftBottomLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams leftLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.verticalLeftBottomLayout.getLayoutParams();
            leftLayoutParams.setMarginEnd(DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp));
            binding.verticalLeftBottomLayout.setLayoutParams(leftLayoutParams);
        }
        if (binding.functionRightLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            MarginLayoutParams rightLayoutParams = (ConstraintLayout.LayoutParams) binding.functionRightLayout
                    .getLayoutParams();
            // The right menu's start margin stays 12dp here, unlike the 24dp used on the left
            // views.
            rightLayoutParams.setMarginStart(DimenUtils.getDimenPixelSize(R.dimen.dimen_12dp));
            binding.functionRightLayout.setLayoutParams(rightLayoutParams);
        }
    }

    /**
     * Gets the layout status from the screen orientation and the right page setting.
     *
     * @param context Activity context
     * @param isRightPage right_page
     * @return 1 to 4, or -1 if the context is null
     */
    public int getInterfaceStatus(Context context, boolean isRightPage) {

        // -1 reaches the default case in both init methods, so no margin changes.
        if (context == null) {
            Logger.logError(TAG, "getInterfaceStatus context is null");
            return -1;
        }
        // Any orientation other than landscape, including undefined, counts as portrait and gives
        // status 3 or 4.
        boolean isLandscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        // Traced: landscape with the setting off gives 1. Landscape with it on fails this test but
        // passes isSeparateMode, giving 2. Portrait gives 3 when the setting is off and 4 when it
        // is on.
        boolean isOneHandMode = isLandscape && !isRightPage;
        // Equal to isLandscape, but reached only after isOneHandMode is false, so in effect it
        // means landscape with the right page setting on.
        boolean isSeparateMode = isLandscape;
        if (isOneHandMode) {
            return 1;
        } else if (isSeparateMode) {
            return 2;
        } else if (!isRightPage) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Adaptive bangs.
     *
     * @param activity Activity context
     * @param binding activity binding.
     */
    public void initAdaptNotch(Activity activity, ActivityWorkBinding binding) {
        // Null arguments are logged and leave every margin as it is.
        if (activity == null || binding == null) {
            Logger.logError(TAG, "initAdaptNotch activity is null");
            return;
        }
        // Reads the right_page flag from settings_page_db, defaulting to false, then passes it to
        // the overload below.
        boolean isRightPage = SpUtils.getInstance().query("settings_page_db").getBoolean("right_page", false);
        initAdaptNotch(activity, binding, isRightPage);
    }

    /**
     * Adaptive bangs.
     *
     * @param activity Activity context
     * @param binding activity binding.
     * @param isRightPage is Right Page
     */
    public void initAdaptNotch(Activity activity, ActivityWorkBinding binding, boolean isRightPage) {
        // Repeats the null check because this overload is public and can be called directly with a
        // known flag.
        if (activity == null || binding == null) {
            Logger.logError(TAG, "initAdaptNotch activity is null");
            return;
        }
        // The status is taken and the height stored before the switch, because modes 1 to 3 read
        // statusBarHeight while the switch runs.
        int status = AdaptNotchUtils.getInstance().getInterfaceStatus(activity, isRightPage);
        // Notch height
        statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        switch (status) {
            case 1:
                applyLayoutMode1(binding);
                break;
            case 2:
                applyLayoutMode2(binding);
                break;
            case 3:
                applyLayoutMode3(binding);
                break;
            case 4:
                applyLayoutMode4(binding);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the bottom margin of the bottom operation view by screen orientation.
     *
     * @param context Activity context
     * @param binding activity binding.
     */
    public void initBottomMarginAdaptBangs(Context context, BottomOperationViewParentBinding binding) {
        // Null arguments are logged, and the bottom view keeps its margin.
        if (context == null || binding == null) {
            Logger.logError(TAG, "initBottomMarginAdaptBangs context is null");
            return;
        }
        boolean isLandscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        // The margin is set only when the root view has FrameLayout params; otherwise nothing
        // changes.
        if (binding.getRoot().getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.getRoot()
                    .getLayoutParams();
            // Landscape gets a 24dp bottom margin and any other orientation 12dp.
            if (isLandscape) {
                layoutParams.bottomMargin = DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp);
            } else {
                layoutParams.bottomMargin = DimenUtils.getDimenPixelSize(R.dimen.dimen_12dp);
            }
            binding.getRoot().setLayoutParams(layoutParams);
        }
    }

    /**
     * Adapts the side bar margins to the layout status, reading the right page setting.
     *
     * @param activity Activity context
     * @param binding activity binding.
     */
    public void initSideBarAdaptBangs(Activity activity, ActivityWorkBinding binding) {
        if (activity == null || binding == null) {
            Logger.logError(TAG, "initSideBarAdaptBangs activity is null");
            return;
        }
        // Same flag read as initAdaptNotch: right_page from settings_page_db, false when missing.
        boolean isRightPage = SpUtils.getInstance().query("settings_page_db").getBoolean("right_page", false);
        initSideBarAdaptBangs(activity, binding, isRightPage);
    }

    /**
     * Adapts the side bar margins to the layout status.
     *
     * @param activity Activity context
     * @param binding activity binding.
     * @param isRightPage is Right Page
     */
    public void initSideBarAdaptBangs(Activity activity, ActivityWorkBinding binding, boolean isRightPage) {
        if (activity == null || binding == null) {
            Logger.logError(TAG, "initSideBarAdaptBangs activity is null");
            return;
        }
        // Uses the same status as the notch margins but never reads statusBarHeight, so it does
        // not need initAdaptNotch to have run.
        int status = AdaptNotchUtils.getInstance().getInterfaceStatus(activity, isRightPage);
        switch (status) {
            case 1:
                applySideBarLayoutMode1(binding);
                break;
            case 2:
                applySideBarLayoutMode2(binding);
                break;
            case 3:
                applySideBarLayoutMode3(binding);
                break;
            case 4:
                applySideBarLayoutMode4(binding);
                break;
            default:
                break;
        }
    }

    /**
     * Adapts the time-lapse popup padding to the screen orientation.
     *
     * @param context Activity context
     * @param baseBinding activity binding.
     */
    public void initTimeLapseVideoAdaptNotch(Context context, LayoutTimeLapsePopupBinding baseBinding) {
        // Null arguments are logged, and both layouts keep their padding.
        if (context == null || baseBinding == null) {
            Logger.logError(TAG, "initTimeLapseVideoAdaptNotch context is null");
            return;
        }
        boolean isLandscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        // setPadding sets all four sides at once, so each call zeroes the sides passed as 0 and
        // replaces any padding set elsewhere.
        if (isLandscape) {
            // Landscape puts 16dp on the controls' left and 16dp on the root's right. Portrait
            // flips this to 16dp on the controls' right and 12dp on the root's left. These are
            // absolute left and right sides, not start and end.
            baseBinding.controlsLayout.setPadding(
                    DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp),
                    0,
                    0,
                    0);
            baseBinding.rootLayout.setPadding(
                    0, 0, DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp), 0);
        } else {
            baseBinding.controlsLayout.setPadding(
                    0,
                    0,
                    DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp),
                    0);
            baseBinding.rootLayout.setPadding(
                    DimenUtils.getDimenPixelSize(R.dimen.dimen_12dp), 0, 0, 0);
        }
    }

    /**
     * Both board checks go through this method rather than reading Build.BOARD themselves.
     */
    public String getBoard() {
        return Build.BOARD;
    }

    /**
     * True only when the board name exactly equals one entry in sideBarBoards.
     */
    public boolean isSideBarBoard() {
        return sideBarBoards.contains(getBoard());
    }

    public boolean isNotchBoard() {
        return notchBoards.contains(getBoard());
    }
}
