/*
 * Extends the platform popup window so that each shown window registers with its activity's
 * HiCreatePopupManager and unregisters when dismissed, which lets manager-wide requests reach it.
 * A window is always shown without focus first. Focus and system UI visibility flags are applied
 * afterwards, and only when focusable was requested. The OnDismissRequestListener decides how the
 * window answers each manager request, and every constructor installs a default listener that
 * refuses type requests for the window's own function type.
 */
package com.huawei.hicreate.app.common.view.pop;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.utils.Logger;

public class HiCreatePopupWindow extends PopupWindow {
    private OnDismissRequestListener dismissRequestListener;
    /**
     * When true, dismiss() postpones the real dismissal by 100 ms; the manager's
     * clearAllDismissFlags resets it.
     */
    private boolean dismissDelayed = false;
    /**
     * Records the caller's focus request separately, because showing temporarily turns platform
     * focus off.
     */
    private boolean focusable = false;
    /**
     * Used as the manager's map key, so windows shown at the same time need distinct types to be
     * tracked together.
     */
    private FunctionType functionType = FunctionType.NONE;
    private OnShowListener onShowListener;
    private boolean immersive = true;
    /**
     * A single Runnable instance is posted for every delayed dismissal.
     */
    private final Runnable dismissRunnable = () -> dismissInternal();

    /**
     * Every method has a default, so a listener overrides only the requests it wants to change.
     */
    public interface OnDismissRequestListener {
        default boolean allowDismissForType(HiCreatePopupWindow hiCreatePopupWindow, FunctionType functionType) {
            return true;
        }

        default boolean allowDismissOnRequest(HiCreatePopupWindow hiCreatePopupWindow) {
            return true;
        }

        default boolean allowDismissWithIndex(HiCreatePopupWindow hiCreatePopupWindow, int index) {
            return true;
        }

        /**
         * Returns false by default, so requestDismissByCode leaves a popup open unless this is
         * overridden.
         */
        default boolean forceDismiss(HiCreatePopupWindow hiCreatePopupWindow, int code) {
            return false;
        }

        default boolean isDismissAllowed(HiCreatePopupWindow hiCreatePopupWindow) {
            return true;
        }

        default boolean isDismissBlocked() {
            return false;
        }

        /**
         * When true, dismissAll asks shouldDismiss again 100 ms later instead of right away.
         */
        default boolean isDismissDeferred() {
            return false;
        }

        default boolean shouldDismiss(HiCreatePopupWindow hiCreatePopupWindow, int code) {
            return true;
        }
    }

    public interface OnShowListener {
        void onShow();
    }

    /**
     * Creates a window with no content view and zero size; showAsDropDown refuses to show it until
     * a content view is set.
     */
    public HiCreatePopupWindow() {
        this(null, 0, 0);
    }

    public HiCreatePopupWindow(View contentView, int width, int height) {
        this(contentView, width, height, false);
    }

    public HiCreatePopupWindow(Context context) {
        super(context);
        setDefaultDismissListener();
    }

    public HiCreatePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.focusable = focusable;
        setDefaultDismissListener();
    }

    /**
     * The default listener closes on a toolbar request for any other type; for example, a
     * UNDO-typed window stays open on an UNDO request and closes on a REDO request.
     */
    private void setDefaultDismissListener() {
        setOnDismissRequestListener(new OnDismissRequestListener() {
            @Override
            public boolean allowDismissForType(HiCreatePopupWindow popupWindow, FunctionType type) {
                return type != popupWindow.getFunctionType();
            }
        });
    }

    @Override // android.widget.PopupWindow
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Calling the superclass setter bypasses the override below, so the recorded focus request
        // survives the show.
        super.setFocusable(false);
        super.showAtLocation(parent, gravity, x, y);
        // Registration uses the content view's context; if no manager is found for it, the window
        // is simply not tracked.
        registerWithManager();
        applyFocusFlags();
        OnShowListener onShowListener = this.onShowListener;
        if (onShowListener != null) {
            onShowListener.onShow();
        }
    }

    @Override // android.widget.PopupWindow
    public void showAsDropDown(View anchor) {
        // Both shorter overloads route to the four-argument version, which carries the guard and
        // the registration.
        showAsDropDown(anchor, 0, 0);
    }

    @Override // android.widget.PopupWindow
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        showAsDropDown(anchor, xoff, yoff, 8388659);
    }

    @Override // android.widget.PopupWindow
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Showing twice or showing with no content is refused and only logged, so registration and
        // the show listener run once per show.
        if (!isShowing() && getContentView() != null) {
            super.setFocusable(false);
            super.showAsDropDown(anchor, xoff, yoff, gravity);
            registerWithManager();
            applyFocusFlags();
            OnShowListener onShowListener = this.onShowListener;
            if (onShowListener != null) {
                onShowListener.onShow();
                return;
            }
            return;
        }
        Logger.logInfoFormatted("HiCreatePopupWindow", "pop window already show, or pop content view is null");
    }

    @Override // android.widget.PopupWindow
    public void dismiss() {
        // A delayed dismissal posts to the content view and returns without unregistering;
        // dismissInternal does both later.
        if (getContentView() != null && this.dismissDelayed) {
            getContentView().postDelayed(this.dismissRunnable, 100L);
            return;
        }
        super.dismiss();
        unregisterFromManager();
    }

    public FunctionType getFunctionType() {
        return this.functionType;
    }

    public OnDismissRequestListener getDismissRequestListener() {
        return this.dismissRequestListener;
    }

    public boolean isUndoOrRedo(FunctionType type) {
        return type == FunctionType.UNDO || type == FunctionType.REDO;
    }

    /**
     * Takes effect on the next show, since applyFocusFlags reads both values only then.
     */
    public void setFocusableAndImmersive(boolean focusable, boolean immersive) {
        setFocusable(focusable);
        this.immersive = immersive;
    }

    public void setDismissDelayed(boolean delayed) {
        this.dismissDelayed = delayed;
    }

    /**
     * Keeps the recorded flag in step with the platform state for callers outside the show path.
     */
    @Override
    public void setFocusable(boolean focus) {
        super.setFocusable(focus);
        this.focusable = focus;
    }

    public void setFunctionType(FunctionType type) {
        this.functionType = type;
    }

    public void setOnDismissRequestListener(OnDismissRequestListener listener) {
        this.dismissRequestListener = listener;
    }

    public void setOnShownListener(OnShowListener listener) {
        this.onShowListener = listener;
    }

    private void registerWithManager() {
        if (getContentView() != null) {
            HiCreatePopupManager.getManager(getContentView().getContext()).ifPresent(m -> m.addPopup(this));
        }
    }

    private void unregisterFromManager() {
        if (getContentView() != null) {
            HiCreatePopupManager.getManager(getContentView().getContext()).ifPresent(m -> m.removePopup(this));
        }
    }

    /**
     * Assumes a content view when focusable is set. The immersive flag picks which visibility
     * flags the content view gets, then focus is restored and update() applies it to the
     * already-shown window.
     */
    private void applyFocusFlags() {
        if (this.focusable) {
            if (this.immersive) {
                getContentView().setSystemUiVisibility(4870);
            } else {
                getContentView().setSystemUiVisibility(4866);
            }
            super.setFocusable(true);
            update();
        }
    }

    /**
     * Unregisters before the platform dismissal, the reverse of the order in dismiss().
     */
    private void dismissInternal() {
        unregisterFromManager();
        super.dismiss();
    }
}
