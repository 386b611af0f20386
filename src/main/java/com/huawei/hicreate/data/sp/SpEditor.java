/*
 * Writes typed values into a named SharedPreferences file. Each put method stores its value in the
 * pendingValues map and at once calls commitPending, which builds an Editor from every pending
 * entry, commits it synchronously and empties the map, so a chain of calls writes one key per
 * commit. The boxed class of each value picks the Editor put method used for it. When the context
 * or file name is missing, preferences stays null and nothing reaches disk.
 */
package com.huawei.hicreate.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * SharedPreferences编辑器
 */
public class SpEditor {
    /**
     * SP
     */
    private final SharedPreferences preferences;
    /**
     * 未提交项
     */
    private final Map<String, Object> pendingValues = CollectionUtils.createMap();

    /**
     * 构造
     *
     * @param mContext 上下文
     * @param spName sp名
     */
    SpEditor(@NonNull Context mContext, String spName) {
        // A null context or a null or empty name leaves preferences null; commitPending and clear
        // check for this before touching it.
        if (mContext == null || StringUtils.isNullOrEmpty(spName)) {
            this.preferences = null;
            return;
        }
        // MODE_PRIVATE keeps the file readable only by this app's own uid.
        this.preferences = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 提交未提交项
     *
     * @return 是否存储到sp的结果
     */
    private boolean commitPending() {
        // Returns false without writing when there is no file or nothing pending; in the no-file
        // case the pending entries are not cleared and stay in the map.
        if (Objects.isNull(preferences) || CollectionUtils.isMapEmpty(pendingValues)) {
            return false;
        }
        // commit blocks until the write finishes and reports success; the map is cleared
        // afterwards even when commit returns false, so a failed value is not tried again.
        final boolean result = buildEditor().commit();
        pendingValues.clear();
        return result;
    }

    /**
     * 构建SharedPreferences编辑器
     *
     * @return SharedPreferences编辑器
     */
    private SharedPreferences.Editor buildEditor() {
        final SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, Object> entry : pendingValues.entrySet()) {
            final Object value = entry.getValue();
            // Null entries are skipped, so they neither write nor remove their key.
            if (Objects.isNull(value)) {
                continue;
            }
            final String key = entry.getKey();
            final Class<?> clazz = value.getClass();
            // Comparison is by exact runtime class, so for example putInt("k", 5) boxes 5 to
            // Integer, matches here and reaches Editor.putInt.
            if (clazz == Integer.class) {
                editor.putInt(key, NumberUtils.parseIntObjectOrZero(value));
            } else if (clazz == Float.class) {
                editor.putFloat(key, NumberUtils.parseFloatOrZero(value));
            } else if (clazz == Long.class) {
                editor.putLong(key, NumberUtils.parseLongOrZero(value));
            } else if (clazz == Boolean.class) {
                editor.putBoolean(key, Boolean.parseBoolean(String.valueOf(value)));
            } else if (value instanceof Set) {
                putStringSetValue(clazz, editor, key, value);
            } else {
                // Every remaining type, String included, is stored as its String.valueOf text.
                editor.putString(key, String.valueOf(value));
            }
        }
        return editor;
    }

    /**
     * putStringSet
     *
     * @param clazz 类
     * @param editor sp编辑工具
     * @param key key
     * @param value 值
     */
    private void putStringSetValue(Class<?> clazz, SharedPreferences.Editor editor, String key, Object value) {
        // Writes only when the set's class has a parameterized generic superclass whose first type
        // argument reports the name java.lang.String; in every other case the key is left
        // untouched.
        if (!(clazz.getGenericSuperclass() instanceof ParameterizedType)) {
            return;
        }
        final Type[] types = ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments();
        if (types.length > 0 && "java.lang.String".equals(types[0].getTypeName())) {
            editor.putStringSet(key, (Set<String>) value);
        }
    }

    /**
     * 清除
     */
    public void clear() {
        if (Objects.isNull(preferences)) {
            return;
        }
        // Unlike the synchronous commit in the put methods, apply schedules the wipe
        // asynchronously; pending entries are dropped as well.
        preferences.edit().clear().apply();
        pendingValues.clear();
    }

    /**
     * 写入float类型数据
     *
     * @param key 键名
     * @param value float类型值
     * @return sp编辑器
     */
    public SpEditor putFloat(@NonNull String key, float value) {
        // Like the other put methods, this queues the value and commits at once; the commit result
        // is discarded and this editor is returned for chaining.
        pendingValues.put(key, value);
        commitPending();
        return this;
    }

    /**
     * 写入int类型数据
     *
     * @param key 键名
     * @param value int类型值
     * @return sp编辑器
     */
    public SpEditor putInt(@NonNull String key, int value) {
        pendingValues.put(key, value);
        commitPending();
        return this;
    }

    /**
     * 写入long类型数据
     *
     * @param key 键名
     * @param value long类型值
     * @return sp编辑器
     */
    public SpEditor putLong(@NonNull String key, long value) {
        pendingValues.put(key, value);
        commitPending();
        return this;
    }

    /**
     * 写入string类型数据
     *
     * @param key 键名
     * @param value string类型值
     * @return sp编辑器
     */
    public SpEditor putString(@NonNull String key, String value) {
        pendingValues.put(key, value);
        commitPending();
        return this;
    }

    /**
     * 写入boolean类型数据
     *
     * @param key 键名
     * @param value boolean类型值
     * @return sp编辑器
     */
    public SpEditor putBoolean(@NonNull String key, boolean value) {
        pendingValues.put(key, value);
        commitPending();
        return this;
    }
}
