/*
 * Keeps the resource-centre search history in the private preferences file
 * "ResCenterSearchHistory", one string per entry keyed by its list index. saveSearchHistory clears
 * the file and writes each item under keys "0", "1" and so on. getSearchHistory reads every entry
 * back, orders the entries by numeric key and keeps only string values, so the saved order comes
 * back unchanged. getEditor checks the context and name before opening a file.
 */
package com.huawei.hicreate.app.resourcescenter.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * sp util
 */
public class SharedPreferencesUtil {

    /**
     * 获取全部搜索记录
     *
     * @param context 上下文
     * @return 全部搜索记录list
     */
    public static List<String> getSearchHistory(Context context) {
        List<String> res = new ArrayList<>();
        SharedPreferences preferences = getPreferences(context, "ResCenterSearchHistory");
        Map<String, ?> searchHistoryMap = preferences.getAll();
        // getAll returns a map with no defined order, so the entries are sorted by key; numeric
        // comparison puts "2" before "10", where string order would not.
        searchHistoryMap.entrySet()
            .stream()
            .sorted(Map.Entry.comparingByKey(SharedPreferencesUtil::compareSearchKeys))
            .forEachOrdered(entry -> addStringValue(res, entry));
        return res;
    }

    /**
     * A key that is not a number compares equal to every other key, so its place in the result is
     * not fixed.
     */
    private static int compareSearchKeys(String key1, String key2) {
        try {
            return Integer.parseInt(key1) - Integer.parseInt(key2);
        } catch (NumberFormatException e) {
            Logger.logError("SpUtil", "search key is not number");
            return 0;
        }
    }

    private static void addStringValue(List<String> res, Map.Entry<String, ?> entry) {
        Object sortV = entry.getValue();
        // Values of other types stored in the same file are skipped.
        if (sortV instanceof String) {
            res.add((String) sortV);
        }
    }

    /**
     * 保存全部搜索记录
     *
     * @param context 上下文
     * @param list 全部搜索记录list
     */
    public static void saveSearchHistory(Context context, List<String> list) {
        SharedPreferences.Editor editor = getEditor(context, "ResCenterSearchHistory");
        if (editor == null) {
            Logger.logWarning("SpUtil", "editor is null");
            return;
        }
        // Clearing first drops stale keys; saving two items after five would otherwise leave "2"
        // to "4" behind. A null list just empties the history.
        editor.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                editor.putString(Integer.toString(i), list.get(i));
            }
        }
        editor.apply();
    }

    public static SharedPreferences.Editor getEditor(Context context, String name) {
        // Returns null instead of throwing, so callers must check the result, as saveSearchHistory
        // does.
        if (context == null || StringUtils.isNullOrEmpty(name)) {
            Logger.logWarningFormatted("SpUtil", "get editor context or name is null,{0}", name);
            return null;
        }
        SharedPreferences preferences = getPreferences(context, name);
        if (preferences != null) {
            return preferences.edit();
        }
        return null;
    }

    private static SharedPreferences getPreferences(@NonNull Context context, @NonNull String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

}
