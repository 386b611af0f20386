/*
 * Shows a small tip popup beside a hovered or long-pressed item, with one shared instance that
 * manages a single popup at a time. Hover enter records the anchor view, position and context,
 * then schedules the popup after 600 ms. Hover exit for the same position cancels the pending show
 * and dismisses the popup. Long press shows the popup at once and schedules its dismissal after 3
 * s. Shared fields carry the anchor, text resource and side flag from the event handlers to the
 * delayed showTip, so they must be set before that runnable fires.
 */
package com.huawei.hicreate.app.common.hover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.BasePopupWindowManager;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.LayoutTipPopupBinding;

/**
 * HoverTipPopupWindowManager
 */
public class HoverTipPopupWindowManager extends BasePopupWindowManager {
    private static volatile HoverTipPopupWindowManager instance;
    private HiCreatePopupWindow popupWindow;
    private View anchorView;
    private Context context;
    private boolean pendingRightAlign = false;
    private int hoverPosition;
    /**
     * Fixed runnable instances, so that the same objects can later be removed from the main thread
     * queue.
     */
    private final Runnable showTipRunnable = this::showTip;
    private final Runnable dismissRunnable = this::dismissTipPopup;
    private HoverTipPopupWindowManager() {
    }

    /**
     * 获取HoverTipPopupWindowManager对象
     *
     * @return HoverTipPopupWindowManager对象
     */
    public static HoverTipPopupWindowManager getInstance() {
        // Double-checked locking; the volatile field makes other threads see a fully constructed
        // instance.
        if (instance == null) {
            synchronized (HoverTipPopupWindowManager.class) {
                if (instance == null) {
                    instance = new HoverTipPopupWindowManager();
                }
            }
        }
        return instance;
    }

    private void dismissTipPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void showTipPopupWindow(View view) {
        if (context == null || view == null) {
            Logger.logError("HoverTipPopupWindowManager", "showTipPopupWindow, mContext or view is null");
            return;
        }
        LayoutTipPopupBinding binding = LayoutTipPopupBinding.inflate(LayoutInflater.from(context));
        // The context is needed only for inflation and is cleared right after. Each show therefore
        // needs a new context set by an event handler.
        context = null;
        popupWindow = new HiCreatePopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Boolean.FALSE);
        popupWindow.setOutsideTouchable(Boolean.TRUE);
        // hoverPosition is passed to setText as a string resource ID, so callers' position values
        // must be tip text resources.
        binding.tipExplain.setText(hoverPosition);
        // Measuring with unspecified specs gives the popup's natural width, which the offset math
        // needs before the popup is shown.
        popupWindow.getContentView().measure(0, 0);
        int verticalOffset = DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp);
        int horizontalOffset = DimenUtils.getDimenPixelSize(R.dimen.dimen_10dp);
        // Side placement raises the tip by the offset plus half the anchor height, for example 16
        // and a 60 px anchor give -46. It then places the tip left or right of the anchor by the
        // stored right-page setting and the layout direction. For example, left to right, not in
        // right mode, with a 10 px offset and a 100 px anchor, x is 110, just past the anchor's
        // right edge.
        if (pendingRightAlign) {
            boolean rightMode = SpUtils.getInstance()
                                       .query("settings_page_db")
                                       .getBoolean("right_page", Boolean.FALSE);
            verticalOffset = -verticalOffset - view.getHeight() / 2;
            if (LanguageUtils.isRtlLayout()) {
                horizontalOffset = rightMode ? horizontalOffset : -horizontalOffset
                    - popupWindow.getContentView().getMeasuredWidth() - view.getWidth();
            } else {
                horizontalOffset = rightMode
                    ? (-horizontalOffset - popupWindow.getContentView().getMeasuredWidth())
                    : (horizontalOffset + view.getWidth());
            }
            // The side flag is used once; the next show centres the tip unless an event sets the
            // flag again.
            pendingRightAlign = false;
        } else {
            // Centred under the anchor: an anchor of 100 and a popup of 60 give x 20 in
            // left-to-right layout, and -80 in RTL.
            horizontalOffset = LanguageUtils.isRtlLayout()
                ? (-view.getWidth() - popupWindow.getContentView().getMeasuredWidth()) / 2
                : (view.getWidth() - popupWindow.getContentView().getMeasuredWidth()) / 2;
        }
        popupWindow.showAsDropDown(view, horizontalOffset, verticalOffset);
    }

    /**
     * 悬停文本TIP更新
     *
     * @param view view
     * @param position position
     * @param event motionEvent
     * @param context context
     */
    public void onItemHoverChanged(View view, int position, MotionEvent event, Context context, boolean isRightPage) {
        if (view == null || event == null || context == null) {
            Logger.logError("HoverTipPopupWindowManager", "onItemHoverChanged view is null");
            return;
        }
        // Set before the move check, so even a move event changes the side used by a show that is
        // still pending.
        pendingRightAlign = isRightPage;
        // Any hover event cancels a pending long-press dismissal, so the tip stays open while the
        // pointer is over items.
        ThreadUtils.removeMainThreadCallbacks(dismissRunnable, null);
        if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            view.setPressed(true);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                pendingRightAlign = false;
            }
            // Restarting the delay means only the last item entered gets a tip.
            ThreadUtils.removeMainThreadCallbacks(showTipRunnable, null);
            anchorView = view;
            hoverPosition = position;
            this.context = context;
            ThreadUtils.runOnMainThreadDelay(showTipRunnable, 600L);
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            view.setPressed(false);
            // An exit from an item that is not the current one is ignored, so leaving the old item
            // after entering a new one does not cancel the new tip.
            if (hoverPosition == position) {
                ThreadUtils.removeMainThreadCallbacks(showTipRunnable, null);
                PopupWindow currentWindow = popupWindow;
                if (currentWindow != null && currentWindow.isShowing()) {
                    popupWindow.dismiss();
                    pendingRightAlign = false;
                }
                hoverPosition = 0;
            }
        }
    }

    /**
     * 长按事件tip展示
     *
     * @param view view
     * @param position position
     * @param context context
     */
    public void onItemLongClick(View view, int position, Context context, boolean isRightPage) {
        if (view == null || context == null) {
            Logger.logError("HoverTipPopupWindowManager", "onItemLongClick view is null");
            return;
        }
        pendingRightAlign = isRightPage;
        ThreadUtils.removeMainThreadCallbacks(dismissRunnable, null);
        // Unlike hover enter, this keeps the side flag, so the show below uses it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        anchorView = view;
        hoverPosition = position;
        this.context = context;
        // Shown at once, with no hover delay.
        showTipPopupWindow(view);
        ThreadUtils.runOnMainThreadDelay(dismissRunnable, 3000L);
    }

    @Override
    public void onDestroy() {
        // Drops the view references; a delayed show that still runs after this finds a null anchor
        // or context and only logs an error.
        super.onDestroy();
        anchorView = null;
        popupWindow = null;
    }

    private void showTip() {
        showTipPopupWindow(anchorView);
    }
}
