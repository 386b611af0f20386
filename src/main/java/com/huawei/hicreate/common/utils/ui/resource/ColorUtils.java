/*
 * Resolves colors and color spaces: resource colors with a white fallback, mapping between the
 * profile names "P3" and "sRGB" and ColorSpace values, a cached settings check for color picker
 * support, and conversions between packed color ints, hex strings and RGB arrays. All methods are
 * static, and the cached picker flag is the only state they share.
 */
package com.huawei.hicreate.common.utils.ui.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.ColorSpace.Named;
import android.provider.Settings;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;

/**
 * 颜色相关公共方法
 *
 */
public class ColorUtils {
    private static final String TAG = "ColorUtils";

    /**
     * -2 means not yet read. After the first read this holds the settings value, or -1 when the
     * key is absent.
     */
    private static int cachedColorPickerSupport = -2;

    private ColorUtils() { }

    /**
     * 安全地获取颜色
     *
     * 如果找不到颜色，返回白色
     */
    public static int getColorSafely(Context context, int id) {
        // A missing context and a missing resource both give Color.WHITE, so the result cannot be
        // told apart from a real white resource.
        if (context == null) {
            Logger.debug(TAG, "context is null, return the default color white");
            return Color.WHITE;
        }
        try {
            return context.getColor(id);
        } catch (Resources.NotFoundException e) {
            Logger.logError(TAG, "not found error, return the default color white");
        }
        return Color.WHITE;
    }

    /**
     * 根据 colorSpace 的 name 获取 color-space 的name
     *
     * @param profileName 大写
     * @return ColorSpace.Named
     */
    public static Named getColorSpaceByName(String profileName) {
        Named named = Named.SRGB;
        // Matching is exact and case-sensitive: only "P3" gives DISPLAY_P3, and every other
        // string, including null, gives SRGB.
        if ("P3".equals(profileName)) {
            named = Named.DISPLAY_P3;
        } else if ("sRGB".equals(profileName)) {
            named = Named.SRGB;
        } else {
            Logger.logInfoFormatted(TAG, "getColorSpaceNamedByName: profileName not support. use sRGB");
        }
        return named;
    }

    /**
     * 是否支持取色器功能，结果会被缓存
     *
     * @return 是否支持取色器功能
     */
    public static boolean isColorPickerSupported() {
        // The setting is read once per process, so later changes to it are not seen.
        if (cachedColorPickerSupport == -2) {
            cachedColorPickerSupport = Settings.Global.getInt(
                    AppGlobalContext.getApplication().getContentResolver(),
                    "hw_support_color_picker", -1);
        }
        return cachedColorPickerSupport == 1;
    }

    /**
     * 根据 colorSpace 的 name 获取 colorSpace
     *
     * @param profileName 大写
     * @return ColorSpace
     */
    public static ColorSpace matchColorSpace(String profileName) {
        // Follows the same name rules as getColorSpaceByName but returns the ColorSpace instance
        // itself.
        ColorSpace colorSpace = ColorSpace.get(Named.SRGB);
        if ("P3".equals(profileName)) {
            colorSpace = ColorSpace.get(Named.DISPLAY_P3);
        } else if ("sRGB".equals(profileName)) {
            colorSpace = ColorSpace.get(Named.SRGB);
        } else {
            Logger.logInfoFormatted(TAG, "matchColorSpace: profileName not support. use sRGB");
        }
        return colorSpace;
    }

    /**
     * 根据 ColorSpace.Named 获取 color-space 的name
     *
     * @param named ColorSpace.Named
     * @return color-space 的name
     */
    public static String getColorSpaceName(Named named) {
        // The inverse of getColorSpaceByName for the two supported names; any other Named, or
        // null, maps to "sRGB".
        if (named == Named.DISPLAY_P3) {
            return "P3";
        } else {
            return "sRGB";
        }
    }

    /**
     * 把十六进制颜色字符串转换为颜色整形数据
     *
     * @param colorValue 表示16进制颜色数据
     * @return 返回颜色整形数据
     */
    public static int parseColor(String colorValue) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, and that
        // exception is not caught here.
        return Color.parseColor(colorValue);
    }

    /**
     * 根据颜色值（整形）转换16进制字符串，需考虑 #FF001122 这种带透明度的值，返回 001122
     *
     * @param pixel 颜色值
     * @return 返回十六进制颜色
     */
    public static String formatColorHex(int pixel) {
        // Alpha is masked off and the rest is zero-padded to six uppercase digits, so 0xFF001122
        // gives "001122" and 0x0000FF gives "0000FF".
        return String.format("%06X", (0xFFFFFF & pixel));
    }

    /**
     * 颜色值（整形）转换为 RGB 值（整形数组），返回0-255的整形数值
     *
     * @param pixel 颜色值
     * @return 返回颜色的RGB值
     */
    public static int[] colorToRgbInts(int pixel) {
        // Masking before shifting keeps a set alpha sign bit out of the result, so 0x80FF8000
        // gives 255, 128, 0.
        int red = (pixel & 0xFF0000) >> 16;
        int green = (pixel & 0xFF00) >> 8;
        int blue = (pixel & 0xFF);
        return new int[] {red, green, blue};
    }

    /**
     * 颜色值（整形）转换为 RGB 值（浮点数组），返回0-1的浮点型数值
     *
     * @param pixel 颜色值
     * @return 返回颜色的RGB值
     */
    public static float[] colorToFloatArray(int pixel) {
        // Uses the same channels as colorToRgbInts, divided by 255, so 0xFFFF8000 gives 1.0, about
        // 0.502 and 0.0.
        float red = ((pixel & 0xFF0000) >> 16) / 255f;
        float green = ((pixel & 0xFF00) >> 8) / 255f;
        float blue = (pixel & 0xFF) / 255f;
        return new float[] {red, green, blue};
    }
}
