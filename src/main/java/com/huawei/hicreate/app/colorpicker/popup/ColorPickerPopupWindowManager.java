/*
 * Keeps one colour picker popup per ColorPickerType in a process-wide singleton, creating each one
 * lazily with the manager's context and reusing it until onDestroy releases and drops them all.
 * The two show methods configure a window from ShowColorPickerParamsExt and show it. If the window
 * is already up, they leave a MINI window alone and dismiss any other, returning false in both
 * cases. The dismissal hooks tell the base manager which windows may be closed, and MINI windows
 * are kept except in one gradient-map case. Lifecycle calls fan out to every created window, and a
 * BackupObserver registered in onCreate refreshes their cards when it fires.
 */
package com.huawei.hicreate.app.colorpicker.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.hicreate.app.clone.BackupObserver;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.ColorModel;
import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt;
import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt.ColorPickerMode;
import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt.ColorPickerType;
import com.huawei.hicreate.app.common.BasePopupWindowManager;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow.OnDismissRequestListener;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.utils.Logger;

import java.util.EnumMap;
import java.util.Map;

/**
 * 调色板弹窗管理器
 */
public class ColorPickerPopupWindowManager extends BasePopupWindowManager implements OnDismissRequestListener {
    private static final String TAG = ColorPickerPopupWindowManager.class.getSimpleName();

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ColorPickerPopupWindowManager colorPickerPopupWindowManager;

    /**
     * Holds at most one window per type; entries stay until onDestroy clears the map.
     */
    private final Map<ColorPickerType, ColorPickerPopupWindow> popupWindows = new EnumMap<>(ColorPickerType.class);

    /**
     * Created and registered in onCreate and unregistered in onDestroy; it is null before onCreate
     * runs.
     */
    private BackupObserver backupObserver;

    private ColorPickerPopupWindowManager() {}

    /**
     * 单例
     */
    public static ColorPickerPopupWindowManager getInstance() {
        if (colorPickerPopupWindowManager == null) {
            synchronized (ColorPickerPopupWindowManager.class) {
                if (colorPickerPopupWindowManager == null) {
                    colorPickerPopupWindowManager = new ColorPickerPopupWindowManager();
                }
            }
        }
        return colorPickerPopupWindowManager;
    }

    /**
     * showColorPickerAsDropDown
     *
     * @param anchor anchor
     * @param xOff xOff
     * @param yOff yOff
     * @param framePadding framePadding
     * @param params params
     * @return boolean
     */
    public boolean showColorPickerAsDropDown(View anchor, int xOff, int yOff, int framePadding,
            ShowColorPickerParamsExt params) {
        // params must be non-null here, because it is read before any check.
        ColorPickerPopupWindow popupWindow = getOrCreatePopupWindow(params.getColorPickerType());
        if (popupWindow == null) {
            Logger.logError(TAG, "showAsDropDown error popupWindow is null");
            return false;
        }
        // A second show request while the window is visible acts as a toggle for non-MINI windows,
        // which are dismissed; a MINI window stays up. Both cases return false.
        if (popupWindow.isShowing()) {
            if (popupWindow.getColorPickerMode() == ShowColorPickerParamsExt.ColorPickerMode.MINI) {
                Logger.logInfoFormatted(TAG, "showAsDropDown popupWindow is Mini");
                return false;
            }
            Logger.logInfoFormatted(TAG, "showAsDropDown popupWindow is already shown,need dismiss");
            popupWindow.dismiss();
            return false;
        }
        // All setup happens before the window is shown. The current colour is copied from params,
        // while the original colour comes from ColorModel's second colour.
        popupWindow.setFunctionType(FunctionType.COLOR_PICKER);
        popupWindow.setPickerMode(params.getColorPickerMode());
        popupWindow.copyToCurrentColor(params.getColorEntity());
        popupWindow.setOriginalColor(ColorModel.getInstance().getSecondColor());
        popupWindow.setOnDismissRequestListener(this);
        popupWindow.setColorChangeListener(params.getColorChangeListener());
        popupWindow.showAsDropDown(anchor, xOff, yOff, framePadding);
        return true;
    }

    /**
     * showColorPickerAtLocation
     *
     * @param mainEditCapcutContent mainEditCapcutContent
     * @param gravity gravity
     * @param xOffset xOffset
     * @param yOffset yOffset
     * @param params params
     * @return boolean
     */
    public boolean showColorPickerAtLocation(View mainEditCapcutContent, int gravity, int xOffset, int yOffset,
            ShowColorPickerParamsExt params) {
        // Unlike the drop-down variant, a null params is rejected here with false.
        if (params == null) {
            Logger.logError(TAG, "showAtLocation error params is null");
            return false;
        }
        ColorPickerPopupWindow popupWindow = getOrCreatePopupWindow(params.getColorPickerType());
        if (popupWindow == null) {
            Logger.logError(TAG, "showAtLocation error popupWindow is null");
            return false;
        }
        // Same toggle rule as in showColorPickerAsDropDown: MINI stays, any other mode is
        // dismissed, and both return false.
        if (popupWindow.isShowing()) {
            if (popupWindow.getColorPickerMode() == ShowColorPickerParamsExt.ColorPickerMode.MINI) {
                Logger.logInfoFormatted(TAG, "showAtLocation popupWindow is Mini");
                return false;
            }
            Logger.logInfoFormatted(TAG, "showAtLocation popupWindow is already shown,need dismiss");
            popupWindow.dismiss();
            return false;
        }
        popupWindow.setFunctionType(FunctionType.COLOR_PICKER);
        popupWindow.setPickerMode(params.getColorPickerMode());
        popupWindow.copyToCurrentColor(params.getColorEntity());
        popupWindow.setOriginalColor(ColorModel.getInstance().getSecondColor());
        popupWindow.setOnDismissRequestListener(this);
        popupWindow.setColorChangeListener(params.getColorChangeListener());
        popupWindow.showAtLocation(mainEditCapcutContent, gravity, xOffset, yOffset);
        return true;
    }

    @Override
    public boolean isDismissAllowed(HiCreatePopupWindow keep) {
        // Only colour picker windows outside MINI mode may be dismissed; every other window type
        // answers false.
        return keep instanceof ColorPickerPopupWindow
                && ((ColorPickerPopupWindow) keep).getColorPickerMode() != ShowColorPickerParamsExt.ColorPickerMode.MINI;
    }

    @Override
    public boolean allowDismissForType(HiCreatePopupWindow createPopupWindow, FunctionType functionType) {
        // A null or hidden window needs no dismissal, so it returns false before any type check.
        if (createPopupWindow == null || !createPopupWindow.isShowing()) {
            return false;
        }
        if (!(createPopupWindow instanceof ColorPickerPopupWindow)) {
            return false;
        }
        ColorPickerPopupWindow colorPickerPopupWindow = (ColorPickerPopupWindow) createPopupWindow;
        // Worked cases for COLOR_PICKER: a GRADIENT_MAP picker returns true even in MINI mode, a
        // TOOLBAR picker returns false, and any other type returns true unless it is MINI. For any
        // other function type, only MINI mode returns false.
        if (functionType == FunctionType.COLOR_PICKER) {
            if (colorPickerPopupWindow.getColorPickerType() == ShowColorPickerParamsExt.ColorPickerType.GRADIENT_MAP) {
                return true;
            }
            return colorPickerPopupWindow.getColorPickerType() != ShowColorPickerParamsExt.ColorPickerType.TOOLBAR
                    && colorPickerPopupWindow.getColorPickerMode() != ShowColorPickerParamsExt.ColorPickerMode.MINI;
        }
        return colorPickerPopupWindow.getColorPickerMode() != ShowColorPickerParamsExt.ColorPickerMode.MINI;
    }

    /**
     * onConfigurationChanged
     *
     * @param configuration configuration
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Passes the configuration to every window created so far, whether shown or not.
        popupWindows.values().forEach(popupWindow -> {
            if (popupWindow != null) {
                popupWindow.onConfigurationChanged(configuration);
            }
        });
    }

    /**
     * onStop
     */
    @Override
    public void onStop() {
        super.onStop();
        popupWindows.values().forEach(popupWindow -> {
            if (popupWindow != null) {
                // Every created window saves its current tab on stop, visible or not.
                popupWindow.saveCurrentTab();
            }
        });
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        popupWindows.values().forEach(popupWindow -> {
            if (popupWindow != null) {
                // Windows are released before the map is cleared, so the next show call builds a
                // fresh window for that type.
                popupWindow.releaseResources();
            }
        });
        popupWindows.clear();
        if (backupObserver != null) {
            backupObserver.unregister();
        }
    }

    /**
     * onCreate
     *
     * @param context context
     */
    @Override
    public void onCreate(@NonNull Context context) {
        super.onCreate(context);
        // The observer gets refreshAllWindows as its callback and is registered right away;
        // onDestroy unregisters it.
        backupObserver = new BackupObserver(this::refreshAllWindows);
        backupObserver.register();
    }

    /**
     * setColorPickerEntity
     *
     * @param type colorPickerType
     * @param colorEntity 预设颜色值
     */
    public void setColorPickerEntity(ColorPickerType type, ColorEntity colorEntity) {
        // Only an existing window is updated. No window is created here, so a colour set before
        // the first show of that type is dropped.
        if (popupWindows.containsKey(type)) {
            popupWindows.get(type).setCurrentColor(colorEntity);
        }
    }

    @Override
    public boolean shouldDismiss(HiCreatePopupWindow keep, int functionType) {
        // shouldDismiss, allowDismissWithIndex and allowDismissOnRequest all ignore functionType
        // and give the same answer as isDismissAllowed.
        return keep instanceof ColorPickerPopupWindow
                && ((ColorPickerPopupWindow) keep).getColorPickerMode() != ColorPickerMode.MINI;
    }

    @Override
    public boolean allowDismissWithIndex(HiCreatePopupWindow keep, int functionType) {
        return keep instanceof ColorPickerPopupWindow
                && ((ColorPickerPopupWindow) keep).getColorPickerMode() != ColorPickerMode.MINI;
    }

    @Override
    public boolean allowDismissOnRequest(HiCreatePopupWindow keep) {
        return keep instanceof ColorPickerPopupWindow
                && ((ColorPickerPopupWindow) keep).getColorPickerMode() != ColorPickerMode.MINI;
    }

    /**
     * isColorPickerShowing
     *
     * @param colorPickerType 调色板类型
     * @return 是否showing
     */
    public boolean isColorPickerShowing(ColorPickerType colorPickerType) {
        // A type that was never shown or created counts as not showing.
        if (popupWindows.containsKey(colorPickerType)) {
            return popupWindows.get(colorPickerType).isShowing();
        }
        return false;
    }

    /**
     * Only windows that are showing are re-fitted to the toolbar's side; hidden ones are left as they are.
     */
    public void fitMiniWindowsToSide(boolean rightPage) {
        popupWindows.values().forEach(popupWindow -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.clampMiniWindowX(rightPage);
            }
        });
    }

    /**
     * isNonStandardMode
     *
     * @param colorPickerType colorPickerType
     * @return boolean
     */
    public boolean isNonStandardMode(ColorPickerType colorPickerType) {
        // The window for this type must already exist, because the map lookup is used without a
        // containsKey check. Any mode other than STANDARD, MINI included, returns true.
        return popupWindows.get(colorPickerType).getColorPickerMode() != ColorPickerMode.STANDARD;
    }

    /**
     * updateFocusWhenTouchOutside
     *
     * @param ev ev
     */
    public void updateFocusWhenTouchOutside(MotionEvent ev) {
        // Only ACTION_DOWN counts, so one touch clears focus once instead of again on every move
        // or up event.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        popupWindows.values().forEach(popupWindow -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                // Only showing windows lose drag focus; hidden ones are skipped.
                popupWindow.clearDragFocus();
            }
        });
    }

    /**
     * getExistingPopupWindow
     *
     * @param colorPickerType 调色板类型
     * @return 弹窗
     */
    private ColorPickerPopupWindow getExistingPopupWindow(ColorPickerType colorPickerType) {
        // Lookup only, never creating anything: null means no window of this type has been made
        // since the last onDestroy.
        return popupWindows.containsKey(colorPickerType) ? popupWindows.get(colorPickerType) : null;
    }

    /**
     * 获取或创建弹窗
     *
     * @param popupWindowType 弹窗类型
     * @return 弹窗
     */
    private ColorPickerPopupWindow getOrCreatePopupWindow(ColorPickerType popupWindowType) {
        ColorPickerPopupWindow colorPickerPopupWindow;
        if (popupWindows.containsKey(popupWindowType)) {
            colorPickerPopupWindow = popupWindows.get(popupWindowType);
        } else {
            // Built once per type with the base manager's context and cached until onDestroy
            // clears the map.
            colorPickerPopupWindow = new ColorPickerPopupWindow(getContext(), popupWindowType);
            popupWindows.put(popupWindowType, colorPickerPopupWindow);
        }
        return colorPickerPopupWindow;
    }

    /**
     * dismissColorPickerPopupWindow
     *
     * @param colorPickerType 调色板类型
     */
    public void dismissColorPickerPopupWindow(ColorPickerType colorPickerType) {
        ColorPickerPopupWindow popupWindow = getExistingPopupWindow(colorPickerType);
        // If no window of this type was ever created, a warning is logged and nothing else
        // happens.
        if (popupWindow == null) {
            Logger.logWarning(TAG, "dismissColorPickerPopupWindow: popupWindow is null");
            return;
        }
        // The window is dismissed only when visible, so calling this on a hidden window does
        // nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 刷新弹窗
     */
    private void refreshAllWindows() {
        popupWindows.values().forEach(popupWindow -> {
            if (popupWindow != null) {
                // Every created window reloads its cards, whether shown or hidden.
                popupWindow.refreshCardsAfterBackup();
            }
        });
    }
}
