/*
 * Rescales the display density of an Activity's resources to a value derived from the screen's
 * vertical dpi, and keeps the last adapted values in static fields for later reads. The class also
 * measures real screen size and multi-window scale, detects whether an Activity window is
 * overlapped, and reads navigation bar and night mode state. Overlap detection reads
 * WindowManagerGlobal's private mViews and mParams lists by reflection and treats them as
 * parallel: the index of the decor view in the views list selects the params at the same index.
 * The three static fields are shared by all callers and overwritten by each adaptDensity call.
 */
package com.huawei.hicreate.common.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.huawei.android.app.ActivityManagerEx;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示工具类
 *
 * @description 对android样式中的dp，sp等做转换适配
 */
public class DisplayUtils {
    /**
     * The default 320 dpi (DENSITY_XHIGH) matches the default density of 2, since 2 × 160 = 320.
     */
    private static int adaptedDensityDpi = DisplayMetrics.DENSITY_XHIGH;

    private static float adaptedDensity = 2;

    /**
     * This is evaluated when the class loads, so the application from AppGlobalContext must
     * already be available the first time any member of this class is used.
     */
    private static DisplayMetrics adaptedMetrics =
        AppGlobalContext.getApplication().getResources().getDisplayMetrics();

    /**
     * 设置dpi
     *
     * @param activity activity
     */
    public static void adaptDensity(Activity activity) {
        if (activity == null) {
            Logger.logError("DisplayUtils", "adaptDensity activity is null!");
            return;
        }
        // 更新
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Density scales linearly with ydpi. Example: ydpi 262.22 gives density 2.0 and densityDpi
        // 320; ydpi 393.33 gives density 3.0 and densityDpi 480.
        float targetDensity = 2 * dm.ydpi / 262.22f;
        // The activity's own DisplayMetrics object is changed in place, so that Resources uses the
        // new density in later conversions. scaledDensity is set equal to density, so the user's
        // font scale no longer affects sp sizes.
        dm.density = targetDensity;
        dm.scaledDensity = dm.density;
        dm.densityDpi = Math.round(160 * dm.density);
        adaptedDensity = dm.density;
        adaptedDensityDpi = dm.densityDpi;
        // A reference to the activity's metrics is stored, not a copy. Later changes to that
        // object show up through getAdaptedMetrics.
        adaptedMetrics = dm;

        Logger.logInfo("DisplayUtils", "adaptDensity dm.density: {0}, dm.scaledDensity: {1}, dm.densityDpi: {2}",
            adaptedDensity, dm.scaledDensity, dm.densityDpi);
    }

    /**
     * getAdaptedDensity
     *
     * @return getAdaptedDensity
     */
    public static float getAdaptedDensity() {
        return adaptedDensity;
    }

    /**
     * getAdaptedDensityDpi
     *
     * @return getAdaptedDensityDpi
     */
    public static int getAdaptedDensityDpi() {
        return adaptedDensityDpi;
    }

    /**
     * getAdaptedMetrics
     *
     * @return getAdaptedMetrics
     */
    public static DisplayMetrics getAdaptedMetrics() {
        return adaptedMetrics;
    }

    /**
     * 获取屏幕宽度缩放率
     * 形如多窗或悬浮窗模式下，缩放后的窗口宽度与物理屏幕宽度的比值
     * 范围值为0~1
     *
     * @param activity Activity
     * @return 缩放率
     */
    public static float getCurrentScreenWidthScale(@NonNull Activity activity) {
        // Outside multi-window mode the scale is 1 and nothing is measured.
        if (!DisplayUtils.isMultiWindowMode(activity)) {
            return 1;
        }

        int deviceWidthDip = DimenUtils.pxToDp(DisplayUtils.getDeviceWidthPx(activity));
        int deviceHeightDip = DimenUtils.pxToDp(DisplayUtils.getDeviceHeightPx(activity));
        Logger.logInfo("DisplayUtils", "getCurrentScreenWidthScale->deviceWidthDip:{0},deviceHeightDip:{1}",
            deviceWidthDip, deviceHeightDip);
        int screenWidthDp = activity.getResources().getConfiguration().screenWidthDp;
        int screenHeightDp = activity.getResources().getConfiguration().screenHeightDp;
        Logger.debug("DisplayUtils",
            "getCurrentScreenWidthScale->isLandScape:{0},"
                + "mDeviceWidthDip:{1},mDeviceHeightDip:{2},screenWidthDp:{3},screenHeightDp:{4}",
            ScreenUtils.isLandscape(), deviceWidthDip, deviceHeightDip, screenWidthDp, screenHeightDp);
        // 放缩比例
        float scale = (float) screenWidthDp / deviceWidthDip;
        Logger.logInfo("DisplayUtils", "getCurrentScreenWidthScale->scale:{0}", scale);
        return scale;
    }

    /**
     * 获取设备宽度,含虚拟键高度,实际宽度
     *
     * @param activity Activity
     * @return 设备实际宽度
     */
    public static int getDeviceWidthPx(@NonNull Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes areas such as the navigation bar, and its width and height
        // follow the current rotation.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取设备高度,含虚拟键高度,实际高度
     *
     * @param activity Activity
     * @return 设备实际高度
     */
    public static int getDeviceHeightPx(@NonNull Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * WindowManagerGlobal.getInstance WindowManagerGlobal.mParams
     *
     * @return 列表
     */
    private static List<WindowManager.LayoutParams> getWindowGlobalParams() {
        // Any of the listed reflection failures is logged and turns into an empty list.
        try {
            Class<?> windowManagerGlobalClazz = Class.forName("android.view.WindowManagerGlobal");
            Object globalManager = windowManagerGlobalClazz.getMethod("getInstance").invoke(null);
            Field paramsField = windowManagerGlobalClazz.getDeclaredField("mParams");
            paramsField.setAccessible(true);
            Object paramsObj = paramsField.get(globalManager);
            return castToList(paramsObj, WindowManager.LayoutParams.class);
        } catch (NoSuchFieldException | ClassNotFoundException | InvocationTargetException
            | NoSuchMethodException | IllegalAccessException | ClassCastException e) {
            Logger.logError("DisplayUtils", "getWindowGlobalParams fail");
        }
        return CollectionUtils.createEmptyList();
    }

    /**
     * WindowManagerGlobal.getInstance WindowManagerGlobal.mViews
     *
     * @return 列表
     */
    private static List<View> getWindowGlobalViews() {
        try {
            Class<?> windowManagerGlobalClazz = Class.forName("android.view.WindowManagerGlobal");
            Object globalManager = windowManagerGlobalClazz.getMethod("getInstance").invoke(null);
            Field viewsField = windowManagerGlobalClazz.getDeclaredField("mViews");
            viewsField.setAccessible(true);
            Object paramsObj = viewsField.get(globalManager);
            return castToList(paramsObj, View.class);
        } catch (NoSuchFieldException | ClassNotFoundException | InvocationTargetException | NoSuchMethodException
            | IllegalAccessException | ClassCastException e) {
            Logger.logError("DisplayUtils", "getWindowGlobalView fail");
        }
        return CollectionUtils.createEmptyList();
    }

    /**
     * 当前activity是否被覆盖
     *
     * @param activity activity
     * @return 是否被覆盖
     */
    public static boolean isActivityWindowOverlapped(Activity activity) {
        if (activity == null) {
            return false;
        }

        final View decorView = activity.getWindow().getDecorView();

        // These are the root views of the windows attached in this process.
        List<View> length = getWindowGlobalViews();

        if (length == null) {
            return false;
        }
        int layoutIndex = -1;
        // The loop does not stop at a match, so the last matching index is kept.
        for (int i = 0; i < length.size(); i++) {
            if (length.get(i) == decorView) {
                layoutIndex = i;
            }
        }

        if (layoutIndex == -1) {
            return false;
        }

        List<WindowManager.LayoutParams> globalParams = getWindowGlobalParams();

        if (globalParams == null) {
            return false;
        }

        // This relies on mParams being in the same order as mViews.
        final IBinder token = globalParams.get(layoutIndex).token;

        // Each params token is wrapped in a one-element array and compared by reference with this
        // window's token. If this window's token is null, nothing matches and the method returns
        // false.
        long sameTokenWindowCount = globalParams.stream().map(DisplayUtils::toTokenArray)
            .filter(params -> DisplayUtils.isSameToken(token, params)).count();

        // 只有一个说明 只有自己被挂载，当前没有覆盖
        return sameTokenWindowCount > 1;
    }

    private static boolean isSameToken(IBinder token, Object[] params) {
        // A null token fails the instanceof test, so windows without a token are never counted.
        return params[0] instanceof IBinder && (IBinder) params[0] == token;
    }

    private static Object[] toTokenArray(WindowManager.LayoutParams params) {
        Object[] temp = new Object[1];
        temp[0] = params.token;
        return temp;
    }

    /**
     * 是否是多窗口模式
     *
     * @param activity 当前Activity
     * @return 是否是多窗口模式
     */
    public static boolean isMultiWindowMode(Activity activity) {
        if (activity == null) {
            Logger.logWarning("DisplayUtils", "activity is null");
            return false;
        }
        int windowMode = ActivityManagerEx.getActivityWindowMode(activity);
        // Only window modes 100, 101 and 102 count as multi-window; any other value returns false.
        return windowMode == 102
            || windowMode == 100
            || windowMode == 101;
    }

    /**
     * 判断当前是否显示虚拟导航键，true显示，false隐藏
     *
     * @param context context
     * @return 是否显示虚拟导航键
     */
    public static boolean isNavigationBarShowing(Context context) {
        if (context == null) {
            Logger.logError("DisplayUtils", "context is null");
            return false;
        }
        // If the global setting is absent it defaults to 0, which counts as showing; any nonzero
        // value means hidden.
        boolean showing = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0) == 0;
        Logger.logInfo("DisplayUtils", "isNavigationBarShowing: {0}", showing);
        return showing;
    }

    /**
     * castToList
     *
     * @param obj obj
     * @param ty  ty
     * @param <T> 类型
     * @return 列表
     */
    public static <T> List<T> castToList(Object obj, Class<T> ty) {
        // A null class or a non-List object gives an empty list. An element of the wrong type
        // makes ty.cast throw ClassCastException, which both reflective callers catch. Null
        // elements are kept, because Class.cast accepts null.
        List<T> result = new ArrayList<>();
        if (ty == null) {
            return result;
        } else {
            // CHECKSTYLE:OFF
            if (obj instanceof List<?>) {
                // CHECKSTYLE:ON
                for (Object o : (List<?>) obj) {
                    // CHECKSTYLE:OFF
                    result.add(ty.cast(o));
                    // CHECKSTYLE:ON
                }
            }
            return result;
        }
    }

    /**
     * 判断是否为暗黑模式
     *
     * @param newConfig newConfig
     * @return 是否为暗黑模式
     */
    public static boolean isNightMode(Configuration newConfig) {
        if (newConfig == null) {
            Logger.logError("DisplayUtils", "configuration is null.");
            return false;
        }
        // Only the night bits of uiMode are compared, so UI_MODE_NIGHT_UNDEFINED counts as not
        // night.
        return (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    private DisplayUtils() {
    }
}
