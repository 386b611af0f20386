/*
 * Static helpers for screen facts and unit conversions. The size and density getters fetch the
 * WindowManager from the application context through getWindowManager, and fall back to an empty
 * DisplayMetrics, whose fields are zero, when none is available. isFoldScreenFullMode and
 * applyFullScreenIfNeeded build on those getters and on the tablet, orientation and multi-window
 * checks. The conversions relate pixels to inches, millimetres and centimetres through a
 * dots-per-inch value, mostly treating near-zero input as zero. Two flags are static: the e-ink
 * flag is read once from a system property at class load, and the wide-gamut flag changes only
 * through setIsP3Color.
 */
package com.huawei.hicreate.common.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.huawei.android.app.ActivityManagerEx;
import com.huawei.android.fsm.HwFoldScreenManagerEx;
import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.NumberUtils;

import java.util.Optional;

/**
 * 屏幕相关的操作工具类
 *
 */
public class ScreenUtils {
    private static final float INCH_CM = 2.54f;
    private static final float INCH_MM = 25.4f;
    /**
     * Read once when the class loads; any positive property value counts as support, and 0 is
     * assumed when the property is absent.
     */
    private static final boolean einkSupported = SystemPropertiesEx.getInt("hw_sc.eink.support.mode", 0) > 0;
    /**
     * Stays false until setIsP3Color receives a non-null context.
     */
    private static boolean wideColorGamut = false;

    /**
     * 调整全屏绘制的设置：非平板横屏、非多窗口且非折叠屏全屏态时全屏绘制，否则取消全屏
     *
     * @param activity activity
     */
    public static void applyFullScreenIfNeeded(Activity activity) {
        if (activity == null) {
            Logger.logError("ScreenUtils-", "setActivityFullScreenIfNeeded-> activity is null.");
            return;
        }

        // A tablet is never treated as a landscape phone, so it always ends up without the
        // fullscreen flag.
        boolean isLandscapePhone = isTablet() ? false : isLandscape();
        // Fullscreen is added only when all three conditions hold and is cleared otherwise, so
        // calling this again after a configuration change undoes an earlier fullscreen.
        if (!DisplayUtils.isMultiWindowMode(activity) && isLandscapePhone && !isFoldScreenFullMode()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 厘米转像素
     *
     * @param cm 厘米值
     * @param picture picture
     * @param isCeil 是否向上取整
     * @return 像素
     */
    public static int cmToPx(float cm, int picture, boolean isCeil) {
        // Values within 1e-6 of zero return 0. Otherwise pixels = cm / 2.54 × picture, so 2.54 cm
        // at 300 gives 300; isCeil rounds any fraction up, and without it the cast truncates.
        if (Math.abs(cm - 0f) < 1e-06) {
            return 0;
        }
        if (isCeil) {
            return (int) Math.ceil(cm / INCH_CM * picture);
        }
        return (int) (cm / INCH_CM * picture);
    }

    /**
     * 毫米转像素
     *
     * @param mm 毫米
     * @param picture picture
     * @param isCeil 是否向上取整
     * @return 像素
     */
    public static int mmToPx(float mm, int picture, boolean isCeil) {
        // Works like cmToPx with 25.4 mm per inch, so 10 mm at 254 gives 100.
        if (Math.abs(mm - 0f) < 1e-06) {
            return 0;
        }
        if (isCeil) {
            return (int) Math.ceil(mm / INCH_MM * picture);
        }
        return (int) (mm / INCH_MM * picture);
    }

    /**
     * 获取底部导航条高度
     *
     * @param context 上下文
     * @return 高度
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // The framework dimension is looked up by name; an id of 0 means it was not found, and the
        // height stays 0.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 像素密度
     *
     * @return 像素密度
     */
    public static int getScreenDensityDpi() {
        // Without a WindowManager the metrics keep their zero defaults, so 0 is returned.
        WindowManager manager = getWindowManager(AppGlobalContext.getApplication()).orElse(null);
        DisplayMetrics dm = new DisplayMetrics();
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(dm);
        }
        return dm.densityDpi;
    }

    /**
     * 将指定单位（英寸、毫米、厘米）的大小转换为像素大小
     *
     * @param size 原始大小
     * @param unit 单位
     * @param dpi 屏幕密度
     * @return 像素大小
     */
    public static int convertToPx(float size, String unit, int dpi) {
        float floatSize = size;
        // Only "in", "mm" and "cm" are converted, each truncated to int. Any other unit, including
        // null, returns size truncated as though it were already in pixels.
        if ("in".equals(unit)) {
            floatSize = size * (float) dpi;
        } else if ("mm".equals(unit)) {
            return ScreenUtils.mmToPx(size, dpi, false);
        } else if ("cm".equals(unit)) {
            return cmToPx(size, dpi, false);
        }
        return (int) floatSize;
    }

    /**
     * 获取实际屏幕高度
     *
     * @return 屏幕高度
     */
    public static int getRealScreenHeight() {
        WindowManager manager = getWindowManager(AppGlobalContext.getApplication()).orElse(null);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the whole display including system bars, unlike the getMetrics
        // call in getScreenHeight.
        if (manager != null) {
            manager.getDefaultDisplay().getRealMetrics(dm);
        }
        return dm.heightPixels;
    }

    /**
     * 获取实际屏幕宽度
     *
     * @return 屏幕宽度
     */
    public static int getRealScreenWidth() {
        WindowManager manager = getWindowManager(AppGlobalContext.getApplication()).orElse(null);
        DisplayMetrics dm = new DisplayMetrics();
        if (manager != null) {
            manager.getDefaultDisplay().getRealMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    public static int getScreenHeight() {
        WindowManager manager = getWindowManager(AppGlobalContext.getApplication()).orElse(null);
        DisplayMetrics dm = new DisplayMetrics();
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth() {
        WindowManager manager = getWindowManager(AppGlobalContext.getApplication()).orElse(null);
        DisplayMetrics dm = new DisplayMetrics();
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(dm);
        }
        // On e-ink devices the reported width is cut to 89%, so 1600 becomes 1424.
        if (ScreenUtils.isEinkSupported()) {
            return (int) (dm.widthPixels * 0.89f);
        } else {
            return dm.widthPixels;
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     * @return 高度
     */
    public static int getStatusBarHeight(Context context) {
        // A null context yields a height of 0.
        if (context == null) {
            return 0;
        } else {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        }
    }

    /**
     * 安全获取WindowManager
     *
     * @param context 上下文
     * @return 窗口管理器
     */
    private static Optional<WindowManager> getWindowManager(Context context) {
        // Returns empty for a null context or when the service is not a WindowManager, so callers
        // never cast a value of the wrong type.
        if (context == null) {
            return Optional.empty();
        }
        Object object = context.getSystemService(Context.WINDOW_SERVICE);
        if (!(object instanceof WindowManager)) {
            Logger.logError("ScreenUtils-", "context getSystemService is not WindowManager");
            return Optional.empty();
        }
        return Optional.of((WindowManager) object);
    }

    /**
     * 折叠屏全屏态
     *
     * @return 是否折叠屏全屏态
     */
    public static boolean isFoldScreenFullMode() {
        // Non-foldable devices never report the full mode.
        if (!isFoldable()) {
            Logger.logInfoFormatted("ScreenUtils-", "isFoldScreenFullMode,not folder screen.");
            return false;
        }

        int height = getScreenHeight();
        int width = getScreenWidth();
        // A zero width, as produced by the zero-metrics fallback, returns false before any
        // division.
        if (width == 0) {
            Logger.logInfoFormatted("ScreenUtils-", "width can not be zero.");
            return false;
        }
        // Full mode means neither side is more than twice the other, so both ratios must exceed
        // 0.5. A 2200×2480 screen passes, while 1080×2400 fails because 1080 / 2400 = 0.45.
        double ration = height * 1.0 / width;
        return Double.compare(ration, 1 / 2.000000) > 0
                && Double.compare(width * 1.0 / height, 1 / 2.000000) > 0;
    }

    /**
     * 是否支持P3色域
     *
     * @param context 上下文
     */
    public static void setIsP3Color(Context context) {
        // A null context leaves the previous value unchanged.
        if (context != null) {
            // CHECKSTYLE:OFF
            wideColorGamut = context.getResources().getConfiguration().isScreenWideColorGamut();
            // CHECKSTYLE:ON
            Logger.logInfoFormatted("ScreenUtils-", "isP3Color = {0}" , wideColorGamut);
        }
    }

    /**
     * Prevents instantiation, since every member is static.
     */
    private ScreenUtils() {
    }

    /**
     * 像素转毫米
     *
     * @param picture picture
     * @param dpi 屏幕密度
     * @return 毫米
     */
    public static float pxToMm(float picture, int dpi) {
        // Computes pixels / dpi × 25.4, so 300 px at 300 dpi gives 25.4 mm.
        if (NumberUtils.isFloatEqual(picture, 0f)) {
            return 0f;
        }
        return picture / dpi * INCH_MM;
    }

    /**
     * 厘米转像素
     *
     * @param cm 厘米
     * @param picture picture
     * @return 像素
     */
    public static float cmToPxExact(float cm, int picture) {
        // Unlike cmToPx, the result keeps its fraction; 1 cm at 254 gives 100.0.
        if (Math.abs(cm - 0f) < 1e-06) {
            return 0f;
        }
        return cm / INCH_CM * picture;
    }

    /**
     * dp转像素
     *
     * @param dp dp值
     * @return int 像素
     */
    public static int dpToPx(float dp) {
        // CHECKSTYLE:OFF
        // 四舍五入
        return (int) (dp * DisplayUtils.getAdaptedDensity() + 0.5f);
        // CHECKSTYLE:ON
    }

    /**
     * Alias of dpToPx with the same half-up rounding.
     */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /**
     * 获取全面屏手势导航的设置值
     *
     * @param context 上下文
     * @return 手势导航设置值，context为空时返回0
     */
    public static int getGestureNavigationFlag(Context context) {
        // A null context returns 0, the same value the lookup returns when the setting is absent.
        if (context == null) {
            return 0;
        }
        // CHECKSTYLE:OFF
        return Settings.Secure.getInt(context.getContentResolver(), "secure_gesture_navigation", 0);
        // CHECKSTYLE:ON
    }

    /**
     * 像素转毫米
     *
     * @param picture picture
     * @param electronics 像素密度
     * @return 毫米
     */
    public static float pxToMmRatio(int picture, int electronics) {
        // The int is turned into float before dividing, so 127 px at 127 dpi gives 25.4 mm rather
        // than going through an integer quotient.
        if (picture == 0) {
            return 0f;
        }
        return picture * 1f / electronics * INCH_MM;
    }

    /**
     * 按像素密度放大
     *
     * @param electronics 原始值
     * @param density 像素密度
     * @return 放大后的值
     */
    public static float scaleByDensity(float electronics, int density) {
        // Near-zero input returns 0; otherwise the result is a plain product with the density.
        if (Math.abs(electronics - 0f) < 1e-06) {
            return 0f;
        }
        return electronics * density;
    }

    /**
     * 判断是否为可折叠屏
     *
     * @return 是否可折叠
     */
    public static boolean isFoldable() {
        return HwFoldScreenManagerEx.isFoldable();
    }

    /**
     * 判断水墨屏
     *
     * @return 是否水墨屏
     */
    public static boolean isEinkSupported() {
        return einkSupported;
    }

    /**
     * 判断是否为横屏
     *
     * @return 是否横屏
     */
    public static boolean isLandscape() {
        Resources resources = AppGlobalContext.getApplication()
                .getResources();
        // Reads the application's current configuration, not that of a particular activity.
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 当前设备是否支持P3色域
     *
     * @return 是否支持广色域
     */
    public static boolean isWideColorGamut() {
        return wideColorGamut;
    }

    /**
     * 判断当前是否为多窗口
     *
     * @param activity activity
     * @return 是否多窗口
     */
    public static boolean isInMultiWindowMode(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Only the window mode values 100 and 101 count; every other mode, and a null activity,
        // give false.
        int windowsMode = ActivityManagerEx.getActivityWindowMode(activity);
        return windowsMode == 100
                || windowsMode == 101;
    }

    /**
     * 判断是否为平板
     *
     * @return 是否平板
     */
    public static boolean isTablet() {
        // The property must equal exactly "tablet"; a value that lists further characteristics
        // does not match.
        return "tablet".equals(SystemPropertiesEx.get("ro.build.characteristics"));
    }

    /**
     * 毫米转像素
     *
     * @param mm 毫米值
     * @param dpi 像素密度
     * @return 像素
     */
    public static float mmToPxExact(float mm, int dpi) {
        // Computes mm / 25.4 × dpi without truncation, so 25.4 mm at 300 gives 300.0.
        if (Math.abs(mm - 0f) < 1e-06) {
            return 0f;
        }
        return mm / INCH_MM * dpi;
    }

    /**
     * 像素转厘米
     *
     * @param picture picture
     * @param dpi 像素密度
     * @return 厘米
     */
    public static float pxToCm(float picture, int dpi) {
        if (NumberUtils.isFloatEqual(picture, 0f)) {
            return 0f;
        }
        // Computes pixels / dpi × 2.54, so 300 px at 300 dpi gives 2.54 cm.
        return picture / dpi * INCH_CM;
    }

    /**
     * 英寸转像素
     *
     * @param inch 英寸
     * @param dpi 像素密度
     * @return 像素
     */
    public static float inchToPx(float inch, int dpi) {
        // There is no zero check; the result is a plain product.
        return inch * dpi;
    }

    /**
     * 像素转英寸
     *
     * @param picture picture
     * @param dpi 像素密度
     * @return 英寸
     */
    public static float pxToInch(float picture, int dpi) {
        // Through safeDivide, a dpi of 0 returns 0 instead of dividing.
        return safeDivide(picture, dpi);
    }

    /**
     * 安全除法
     *
     * @param divisor 被除数
     * @param base 除数
     * @return 商
     */
    public static float safeDivide(float divisor, int base) {
        // Either a zero dividend or a zero base returns 0, so a zero base never reaches the
        // division.
        if (NumberUtils.isFloatEqual(divisor, 0f) || base == 0) {
            return 0f;
        }
        return divisor / base;
    }
}
