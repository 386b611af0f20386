package com.huawei.hicreate.common.utils.data;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Objects;

/**
 * 字符串公共方法类<br>
 *
 */
public final class StringUtils {
    /**
     * copy uri to clipboard if necessary
     *
     * @param context context
     * @param uri     file uri
     */
    public static void copyUriToClipboard(Context context, Uri uri) {
        // A null context or uri is logged and nothing is copied.
        if (context == null || uri == null) {
            Logger.logError("StringUtils-", "context or uri is null!");
            return;
        }
        Object systemObject = context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (systemObject instanceof ClipboardManager) {
            ClipboardManager manager = (ClipboardManager) systemObject;
            // The content resolver lets ClipData look up the uri's MIME types; "text/uri-list" is
            // only the clip label.
            ClipData clip = ClipData.newUri(
                    AppGlobalContext.getApplication().getContentResolver(),
                "text/uri-list", uri);
            manager.setPrimaryClip(clip);
        }
    }

    private StringUtils() {
    }

    /**
     * 返回一个空字符串
     *
     * @return 空字符串
     */
    public static String emptyString() {
        return "";
    }

    /**
     * 判断两个字符串是否相等
     *
     * @param str 字符串1
     * @param str1 字符串2
     * @return 是否相等
     */
    public static boolean isEqual(CharSequence str, CharSequence str1) {
        // Uses CharSequence.equals, so a String and a StringBuilder with the same text are not
        // equal. Two nulls are equal.
        return str != null ? str.equals(str1) : Objects.isNull(str1);
    }

    /**
     * 判断两个字符串是否相同（不区分大小写）
     *
     * @param str 字符串1
     * @param str1 字符串2
     * @return 是否相等
     */
    public static boolean isEqualIgnoreCase(String str, String str1) {
        return str != null ? str.equalsIgnoreCase(str1) : Objects.isNull(str1);
    }

    /**
     * 检查字符串是否为空串或为"null"
     *
     * @param str 字符串
     * @return 是否为空
     */
    public static boolean isNullOrNullString(String str) {
        // The word "null" in any letter case, such as "NULL", counts as empty.
        return isNullOrEmpty(str) || "null".equalsIgnoreCase(str);
    }

    /**
     * 检查字符串是否为空串
     *
     * @param str 字符串
     * @return 是否为空
     */
    public static boolean isNullOrEmpty(CharSequence str) {
        return Objects.isNull(str) || "".contentEquals(str);
    }

    public static boolean isEmpty(CharSequence str) {
        return isNullOrEmpty(str);
    }

    /**
     * 对String.format函数进行的封装，固定使用Locale.ENGLISH
     *
     * @param format 字符串格式
     * @param args 格式
     * @return 格式化得到字符串
     */
    public static String formatLocale(String format, Object... args) {
        // A null, empty or "null" format gives an empty string, as does a format that does not fit
        // its arguments.
        if (isNullOrNullString(format)) {
            return emptyString();
        }
        try {
            // Locale.ENGLISH keeps number output the same on every device, so "%.1f" of 1.5 gives
            // "1.5" and never "1,5".
            return String.format(Locale.ENGLISH, format, args);
        } catch (IllegalFormatException e) {
            Logger.logErrorObject("string format error.");
            return emptyString();
        }
    }

    /**
     * 根据码点位置安全截取子字符串
     *
     * @param text 字符串
     * @param startIndex 起始位置
     * @param endIndex 结束位置
     * @return 子字符串
     */
    public static String substringByCodePoints(String text, int startIndex, int endIndex) {
        String result = "";
        // Indexes count code points, not chars. In a string of 'a', one emoji and 'b', the range 1
        // to 2 returns the emoji, which spans two chars.
        if (endIndex >= startIndex && startIndex >= 0) {
            try {
                if (endIndex <= text.length()) {
                    result = text.substring(
                            text.offsetByCodePoints(0, startIndex),
                            text.offsetByCodePoints(0, endIndex));
                }
            } catch (IndexOutOfBoundsException e) {
                // If the text has fewer code points than endIndex, offsetByCodePoints throws and
                // the result stays empty.
                Logger.logError("StringUtils-", "sub string index out");
            }
        }
        return result;
    }
}
