/*
 * Shows a popup menu for a long-pressed work from one shared instance. showMenu creates a new
 * popup, inflates the menu layout through data binding, sets the popup width from the menu label
 * texts and makes the main items visible. It then places the popup relative to the anchor and
 * returns the binding so the caller can reach the item views. Only the latest popup is kept, so
 * dismissPopup closes that one alone.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.workmanage.utils.ViewUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.HicreateWorkPopupMenuLayoutBinding;

import java.util.List;

/**
 * WorkLongClickMenu
 *
 */
public class WorkLongClickMenu {
    private static final String TAG = "WorkLongClickMenu";

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile WorkLongClickMenu instance;

    /**
     * Holds only the most recent popup, and is null until the first showMenu.
     */
    private HiCreatePopupWindow popupWindow;

    /**
     * get Instance
     *
     * @return WorkLongClickMenu
     */
    public static WorkLongClickMenu getInstance() {
        if (instance == null) {
            synchronized (WorkLongClickMenu.class) {
                if (instance == null) {
                    instance = new WorkLongClickMenu();
                }
            }
        }

        return instance;
    }

    /**
     * These labels are used only to compute the popup width; none of them is placed into a view
     * here.
     */
    private List<String> buildMenuItems(Activity activity) {
        List<String> mMenuItems = CollectionUtils.createList();
        mMenuItems.add(activity.getString(R.string.menu_restore));
        mMenuItems.add(activity.getString(R.string.rename));
        mMenuItems.add(activity.getString(R.string.menu_copy));
        mMenuItems.add(activity.getString(R.string.menu_move));
        mMenuItems.add(activity.getString(R.string.menu_share));
        mMenuItems.add(activity.getString(R.string.menu_delete));
        mMenuItems.add(activity.getString(R.string.menu_permanently_delete));
        mMenuItems.add(activity.getString(R.string.menu_favorite));
        mMenuItems.add(activity.getString(R.string.menu_favorite_cancel));

        return mMenuItems;
    }

    private void setupPopupWindow(View anchorView, int[] pos, Activity activity,
        HicreateWorkPopupMenuLayoutBinding popupWindowBinding) {
        popupWindow.setElevation(10f);
        popupWindow.setFocusableAndImmersive(true, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        // setIsLaidOutInScreen is applied after showing. If showAtAnchor returns early, these
        // settings still land on a popup that never appears.
        showAtAnchor(anchorView, pos, popupWindowBinding.getRoot(), activity);
        popupWindow.setIsLaidOutInScreen(true);
    }

    private void showAtAnchor(View anchorView, int[] pos, View rootView, Activity activity) {
        // Showing a window for a finishing or destroyed activity would fail, so those cases only
        // log.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Logger.logError(TAG, "showPopupWindow activity is not alive");
            return;
        }
        // pos must be non-null and hold exactly an x offset and a y offset, which are added to the
        // anchor's screen position.
        if (anchorView == null || rootView == null || pos.length != 2) {
            Logger.logError(TAG, "Some parameters are empty, Please check.");
            return;
        }

        int[] locations = new int[2];
        anchorView.getLocationOnScreen(locations);

        // Measuring with spec 0 (UNSPECIFIED) gives the content's natural height, which the
        // bottom-overflow check needs.
        rootView.measure(0,0);
        int measuredHeight = rootView.getMeasuredHeight();
        int y = locations[1] + pos[1];
        int screenHeight = ScreenUtils.getScreenHeight();
        // A menu that would run past the bottom is moved up to end 16 dp above the screen bottom.
        // For a screen height of 2400, a menu height of 600 and a density of 3, y becomes 2400 -
        // 600 - 48 = 1752.
        if (measuredHeight > (screenHeight - y)) {
            y = screenHeight - measuredHeight - DimenUtils.dpToPxInt(16.0f);
        }
        int x = locations[0] + pos[0];
        popupWindow.showAtLocation(anchorView, 0, x, y);
    }

    /**
     * dismiss popup
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * show menu
     *
     * @param activity activity
     * @param v v
     * @param pos pos
     * @return HicreateWorkPopupMenuLayoutBinding
     */
    public HicreateWorkPopupMenuLayoutBinding showMenu(Activity activity, View v, int[] pos) {
        // A new popup is made on every call; a previous one that is still showing is not dismissed
        // here and loses its reference.
        popupWindow = new HiCreatePopupWindow(activity);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        HicreateWorkPopupMenuLayoutBinding popupWindowBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.hicreate_work_popup_menu_layout, null, false);
        popupWindow.setContentView(popupWindowBinding.getRoot());
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        List<String> menuItems = buildMenuItems(activity);
        // 四个间隔 + 一个图标宽
        int paddingWidth = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM) * 4
            + DimenUtils.getDimenPixelSize(R.dimen.icon_width_standard);
        // getAdaptWidth receives the 184 dp dimension, the padding for four gaps and one icon, the
        // body text size and the labels, and its result becomes the popup width.
        int adaptWidth = ViewUtils.getAdaptWidth(activity, DimenUtils.getDimenPixelSize(R.dimen.dimen_184dp),
            paddingWidth, DimenUtils.getDimenPixelSize(R.dimen.textSizeBody1), menuItems);

        popupWindow.setWidth(adaptWidth);

        // Only rename, move, share and delete are forced visible; every other item keeps the
        // visibility that the layout or the caller gives it.
        popupWindowBinding.renameItem.setVisibility(View.VISIBLE);
        popupWindowBinding.moveItem.setVisibility(View.VISIBLE);
        popupWindowBinding.shareItem.setVisibility(View.VISIBLE);
        popupWindowBinding.deleteItem.setVisibility(View.VISIBLE);
        popupWindowBinding.getRoot().setVisibility(View.VISIBLE);
        popupWindowBinding.menuList.requestLayout();

        setupPopupWindow(v, pos, activity, popupWindowBinding);

        // Returned so that the caller can reach and configure each item view of the menu being
        // shown.
        return popupWindowBinding;
    }
}
