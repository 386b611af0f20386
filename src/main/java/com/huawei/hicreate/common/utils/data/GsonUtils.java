/*
 * Wraps one shared Gson instance to turn JSON strings into objects and objects back into JSON,
 * returning null or an empty string instead of throwing when the input is empty or malformed. Both
 * parsing paths use the same pattern: guard against empty text, parse, then log and return null on
 * a syntax or cast error. The Type overload of fromJson only delegates to fromJsonType, so a
 * caller holding a generic Type gets the same behavior.
 */
package com.huawei.hicreate.common.utils.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.huawei.hicreate.common.utils.Logger;

import java.lang.reflect.Type;

/**
 * Gson转换工具
 */
public final class GsonUtils {
    /**
     * Built with default settings and shared by every call; Gson instances keep no per-call state,
     * so one instance serves all threads.
     */
    private static final Gson gson = new GsonBuilder().create();

    private GsonUtils() {
    }

    /**
     * 根据Gson字符串解析对象
     *
     * @param gsonString json 字符串
     * @param clazz Type对象
     * @param <T> 对象类型
     * @return 返回解析的对象
     */
    public static <T> T fromJson(String gsonString, Class<T> clazz) {
        // A null or empty string returns null before Gson sees it, so callers must null-check the
        // result.
        if (TextUtils.isEmpty(gsonString)) {
            return null;
        }
        try {
            return gson.fromJson(gsonString, clazz);
        } catch (JsonSyntaxException | ClassCastException JsonException) {
            Logger.logError("GsonUtils", "fromJson->fromJson exception");
            return null;
        }
    }

    /**
     * 根据Gson字符串解析对象
     *
     * @param gsonString json 字符串
     * @param classOfObject Type对象
     * @param <T> 对象类型
     * @return 返回解析的对象
     */
    public static <T> T fromJsonType(String gsonString, Type classOfObject) {
        if (TextUtils.isEmpty(gsonString)) {
            return null;
        }
        try {
            return gson.fromJson(gsonString, classOfObject);
        } catch (JsonSyntaxException | ClassCastException JsonException) {
            Logger.logError("GsonUtils", "fromJson->fromJson exception");
            return null;
        }
    }

    /**
     * Same as fromJsonType; lets callers pass a generic Type, such as a parameterized list type,
     * under the fromJson name.
     */
    public static <T> T fromJson(String gsonString, Type classOfObject) {
        return fromJsonType(gsonString, classOfObject);
    }

    /**
     * 将对象转为json字符串
     *
     * @param object 需转为字符串的对象
     * @return string json字符串
     */
    public static String toJson(Object object) {
        // A null object yields an empty string rather than Gson's JSON literal null.
        if (object == null) {
            return "";
        }
        try {
            return gson.toJson(object);
        } catch (JsonSyntaxException exception) {
            Logger.logError("GsonUtils", "toJson-> exception");
        }
        return "";
    }
}
