package com.huawei.hicreate.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.utils.data.StringUtils;

import java.util.Optional;

/**
 * sp查询器
 */
public class SpQuery {
    /**
     * sharedPreferences
     */
    private final SharedPreferences preferences;

    /**
     * 构造
     *
     * @param context 上下文
     * @param spName sp名
     */
    SpQuery(Context context, String spName) {
        // Always private mode; the constructor that takes a mode is private.
        this(context, spName, Context.MODE_PRIVATE);
    }

    /**
     * 解注册spChangerListener
     *
     * @param listener SP改变监听器
     */
    public void unregisterChangeListener(final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Does nothing when preferences could not be opened.
        Optional.ofNullable(preferences).ifPresent(spf -> removeListener(listener, spf));
    }

    /**
     * 构造
     *
     * @param context 上下文
     * @param spName sp名
     * @param mode 访问模式
     */
    private SpQuery(Context context, String spName, int mode) {
        // A null context or a null or empty name leaves preferences null, and every read then
        // returns its default.
        if (context == null || StringUtils.isNullOrEmpty(spName)) {
            this.preferences = null;
            return;
        }
        this.preferences = context.getSharedPreferences(spName, mode);
    }

    /**
     * 读取bool类型数据
     *
     * @param key 键名
     * @param defValue 默认值
     * @param spf SharedPreferences
     * @return bool值/默认值
     */
    private static Boolean readBoolean(String key, boolean defValue, final SharedPreferences spf) {
        // The boxed return lets the value pass through Optional.map. Reading a key stored under
        // another type throws ClassCastException from SharedPreferences.
        return spf.getBoolean(key, defValue);
    }

    /**
     * 读取float类型数据
     *
     * @param key 键名
     * @param defValue 默认值
     * @param spf SharedPreferences
     * @return float值/默认值
     */
    private static Float readFloat(String key, float defValue, final SharedPreferences spf) {
        return spf.getFloat(key, defValue);
    }

    /**
     * 读取int类型数据
     *
     * @param key 键名
     * @param defValue 默认值
     * @param spf SharedPreferences
     * @return int值/默认值
     */
    private static Integer readInt(String key, int defValue, final SharedPreferences spf) {
        return spf.getInt(key, defValue);
    }

    /**
     * 读取string类型数据
     *
     * @param key 键名
     * @param defValue 默认值
     * @param spf SharedPreferences
     * @return string值/默认值
     */
    private static String readString(String key, String defValue, final SharedPreferences spf) {
        return spf.getString(key, defValue);
    }

    /**
     * addListener
     *
     * @param listener 监听器
     * @param spf spf
     */
    private static void addListener(final SharedPreferences.OnSharedPreferenceChangeListener listener,
                                    final SharedPreferences spf) {
        // SharedPreferences keeps listeners only weakly, so the caller must hold a strong
        // reference or the listener may stop receiving calls.
        spf.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * removeListener
     *
     * @param listener 监听器
     * @param spf spf
     */
    private static void removeListener(final SharedPreferences.OnSharedPreferenceChangeListener listener,
                                       final SharedPreferences spf) {
        spf.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * 读取boolean类型数据
     *
     * @param key 键名
     * @return bool值
     */
    public boolean getBoolean(@NonNull String key) {
        // A missing key reads as false.
        return getBooleanOrDefault(key, false);
    }

    /**
     * 读取bool类型数据或默认值
     *
     * @param key 键
     * @param defValue 默认值
     * @return bool值/默认值
     */
    public boolean getBooleanOrDefault(String key, boolean defValue) {
        // A null key returns the default instead of reaching SharedPreferences.
        if (key == null) {
            return defValue;
        }
        return Optional.ofNullable(preferences).map(spf -> readBoolean(key, defValue, spf)).orElse(defValue);
    }

    /**
     * 读取float类型数据
     *
     * @param key 键名
     * @param defValue 默认值
     * @return float值/默认值
     */
    public float getFloat(String key, float defValue) {
        if (key == null) {
            return defValue;
        }
        return Optional.ofNullable(preferences).map(spf -> readFloat(key, defValue, spf)).orElse(defValue);
    }

    /**
     * 读取int类型数据
     *
     * @param key 键名
     * @return int值/默认值
     */
    public int getInt(@NonNull String key) {
        // A missing key reads as 0, which cannot be told apart from a stored 0.
        return getIntOrDefault(key, 0);
    }

    /**
     * 读取int类型数据或默认值
     *
     * @param key 键名
     * @param defValue 默认值
     * @return int值/默认值
     */
    public int getIntOrDefault(String key, int defValue) {
        if (key == null) {
            return defValue;
        }
        return Optional.ofNullable(preferences).map(spf -> readInt(key, defValue, spf)).orElse(defValue);
    }

    /**
     * 读取string类型数据
     *
     * @param key 键名
     * @return string值
     */
    public String getString(@NonNull String key) {
        // A missing key reads as StringUtils.emptyString(); use getStringOrDefault with a distinct
        // default to detect absence.
        return getStringOrDefault(key, StringUtils.emptyString());
    }

    /**
     * registerChangeListener
     *
     * @param listener 监听器
     */
    public void registerChangeListener(final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Registration is skipped silently when preferences are null.
        Optional.ofNullable(preferences).ifPresent(spf -> addListener(listener, spf));
    }

    /**
     * 读取string类型数据或默认值
     *
     * @param key 键
     * @param defValue 默认值
     * @return string值/默认值
     */
    public String getStringOrDefault(String key, String defValue) {
        if (key == null) {
            return defValue;
        }
        return Optional.ofNullable(preferences).map(spf -> readString(key, defValue, spf)).orElse(defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getBooleanOrDefault(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return getIntOrDefault(key, defValue);
    }

    public String getString(String key, String defValue) {
        return getStringOrDefault(key, defValue);
    }
}
