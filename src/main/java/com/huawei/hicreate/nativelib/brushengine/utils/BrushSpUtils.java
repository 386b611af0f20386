/*
 * Stores install markers for brushes and brush libraries in the "brush_engine" preference store,
 * each as a JSON string array under its own key. Every update reads the stored array into a fresh
 * list, changes it in memory, and writes the whole list back as JSON; the checks read it the same
 * way. Empty ids, and ids without the "id_" prefix, count as installed without any lookup. The
 * class also offers plain int, String and boolean access to the same store and a setter for the
 * default selected brush ids.
 */
package com.huawei.hicreate.nativelib.brushengine.utils;

import android.text.TextUtils;

import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.data.sp.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 画笔引擎缓存信息读取工具
 */
public class BrushSpUtils {
    /**
     * Shared SpUtils instance; every access names the "brush_engine" store.
     */
    private static final SpUtils SP_UTILS = SpUtils.getInstance();

    /**
     * 获取笔迹集合
     */
    public static List<String> getInstalledBrushList() {
        String strJson = getStringSpValue("installed_brush_list", "");
        // When the parse yields null, an empty list is returned. The returned list is always a new
        // mutable ArrayList, so callers may change it.
        String[] strArr = GsonUtils.fromJson(strJson, String[].class);

        List<String> installedBrushList = new ArrayList<>();
        if (strArr != null) {
            installedBrushList.addAll(Arrays.asList(strArr));
        }

        return installedBrushList;
    }

    /**
     * 获取笔迹库集合
     */
    private static List<String> getInstalledLibraryList() {
        String strJson = getStringSpValue("installed_group_list", "");
        String[] strArr = GsonUtils.fromJson(strJson, String[].class);

        List<String> installedLibraryList = new ArrayList<>();
        if (strArr != null) {
            installedLibraryList.addAll(Arrays.asList(strArr));
        }

        return installedLibraryList;
    }

    /**
     * 笔迹是否安装
     *
     * @param brushId 笔迹id
     *
     * @return true-已安装；false-未安装
     */
    public static boolean isBrushEntitiesInstalled(String brushId) {
        if (TextUtils.isEmpty(brushId)) {
            return true;
        }

        // Ids outside the "id_" scheme are reported as installed and never looked up.
        if (!brushId.startsWith("id_")) {
            return true;
        }

        List<String> list = getInstalledBrushList();
        // An empty stored list means no prefixed brush is installed.
        if (CollectionUtils.isCollectionEmpty(list)) {
            return false;
        }

        return list.contains(brushId);
    }

    /**
     * 系列是否安装
     *
     * @param seriesId 系列id
     *
     * @return true-已安装
     *         false-未安装
     */
    public static boolean isLibraryBrushesInstalled(String seriesId) {
        // Same prefix rule as isBrushEntitiesInstalled, applied to library ids.
        if (TextUtils.isEmpty(seriesId)) {
            return true;
        }

        if (!seriesId.startsWith("id_")) {
            return true;
        }

        List<String> list = getInstalledLibraryList();
        if (CollectionUtils.isCollectionEmpty(list)) {
            return false;
        }

        return list.contains(seriesId);
    }

    /**
     * 批量移除笔迹是否安装标记
     *
     * @param seriesIdList 待删除笔迹id集合
     */
    public static void removeBrushEntitiesInstalled(List<String> seriesIdList) {
        if (CollectionUtils.isCollectionEmpty(seriesIdList)) {
            return;
        }

        List<String> installedBrushList = getInstalledBrushList();
        // Removes every stored id found in the argument; ids not in the store are ignored.
        installedBrushList.removeIf(seriesIdList::contains);

        SP_UTILS.editor("brush_engine").putString("installed_brush_list", GsonUtils.toJson(installedBrushList));
    }

    /**
     * 批量移除系列是否安装
     *
     * @param seriesIdList 待删除系列id集合
     */
    public static void removeLibraryBrushesInstalled(List<String> seriesIdList) {
        if (CollectionUtils.isCollectionEmpty(seriesIdList)) {
            return;
        }

        List<String> installedLibraryList = getInstalledLibraryList();
        installedLibraryList.removeIf(seriesIdList::contains);

        // Writes back even when nothing matched.
        SP_UTILS.editor("brush_engine").putString("installed_group_list", GsonUtils.toJson(installedLibraryList));
    }

    /**
     * 当笔迹安装成功后，添加笔迹作为标记，此接口用于单个笔迹的安装下载
     *
     * @param installedId 已安装的笔迹Id
     */
    public static void setBrushEntitiesInstalled(String installedId) {
        if (TextUtils.isEmpty(installedId)) {
            return;
        }

        List<String> list = getInstalledBrushList();
        // Writes only when the id is new, so repeated calls leave the stored list unchanged.
        if (!list.contains(installedId)) {
            list.add(installedId);

            SP_UTILS.editor("brush_engine").putString("installed_brush_list", GsonUtils.toJson(list));
        }
    }

    /**
     * 设置默认选中笔迹
     */
    public static void setDefaultSelectedBrush() {
        // Overwrites all four selected-brush keys at once, one per drawing mode key.
        SP_UTILS.editor("brush_engine")
            .putString("draw_brush_id", "id_painting_pen")
            .putString("doodle_brush_id", "id_pressure_soft_edge_circle")
            .putString("erasure_brush_id", "id_round_brush")
            .putString("fluid_brush_id", "id_flat_coating_diffusion");
    }

    /**
     * 当笔迹安装成功后，添加笔迹作为标记，此接口用于以系列为单位的安装下载
     *
     * @param seriesId 已安装的笔迹系列Id
     */
    public static void setLibraryBrushesInstalled(String seriesId) {
        if (TextUtils.isEmpty(seriesId)) {
            return;
        }

        List<String> list = getInstalledLibraryList();
        if (!list.contains(seriesId)) {
            list.add(seriesId);

            SP_UTILS.editor("brush_engine").putString("installed_group_list", GsonUtils.toJson(list));
        }
    }

    /**
     * 笔迹批量安装标记
     *
     * @param installedIdList 已安装的笔迹Id集合
     * @param forceUpdate true 添加安装标记；false 移除安装标记
     */
    public static void setBrushEntitiesInstalled(List<String> installedIdList, boolean forceUpdate) {
        if (CollectionUtils.isCollectionEmpty(installedIdList)) {
            return;
        }

        List<String> list = getInstalledBrushList();
        if (forceUpdate) {
            // Null ids are skipped and ids already stored are not added again. The filter checks
            // only the stored list, so an id repeated inside installedIdList is added each time it
            // appears. Example: stored [a] with argument [a, b, b] gives [a, b, b].
            List<String> filterList = installedIdList.stream().filter(s -> s != null).filter(s -> !list.contains(s)).collect(Collectors.toList());
            list.addAll(filterList);
        } else {
            // Besides the given ids, this also drops any empty entries already stored.
            list.removeIf(listId -> TextUtils.isEmpty(listId) || installedIdList.contains(listId));
        }

        // Written in both branches, even when nothing changed.
        SP_UTILS.editor("brush_engine").putString("installed_brush_list", GsonUtils.toJson(list));
    }

    /**
     * 系列批量安装标记
     *
     * @param seriesIdList 已安装的系列Id集合
     * @param forceUpdate true 添加安装标记；false 移除安装标记
     */
    public static void setLibraryBrushesInstalled(List<String> seriesIdList, boolean forceUpdate) {
        if (CollectionUtils.isCollectionEmpty(seriesIdList)) {
            return;
        }

        List<String> list = getInstalledLibraryList();
        if (forceUpdate) {
            // Same rules as the brush batch setter, applied to the library list.
            List<String> filterList = seriesIdList.stream().filter(s -> s != null).filter(s -> !list.contains(s)).collect(Collectors.toList());
            list.addAll(filterList);
        } else {
            list.removeIf(listId -> TextUtils.isEmpty(listId) || seriesIdList.contains(listId));
        }

        SP_UTILS.editor("brush_engine").putString("installed_group_list", GsonUtils.toJson(list));
    }

    /**
     * 从SP获取int数据
     *
     * @param key key
     *
     * @return int数据
     */
    public static int getIntSpValue(String key, int defaultValue) {
        // Reads from the same store as the install markers, so keys here share one namespace with
        // them.
        return SP_UTILS.query("brush_engine").getInt(key, defaultValue);
    }

    /**
     * 从SP获取String数据
     *
     * @param key key
     *
     * @return String数据
     */
    public static String getStringSpValue(String key, String defaultValue) {
        return SP_UTILS.query("brush_engine").getString(key, defaultValue);
    }

    /**
     * 获取标记字段：所有笔迹系列是否安装
     *
     * @return true 所有笔迹系列已安装
     */
    public static boolean isAllLibrariesInstalled() {
        // Defaults to false when the flag has never been written.
        return SP_UTILS.query("brush_engine").getBoolean("all_libraries_installed", false);
    }

    /**
     * 向SP缓存int数据
     *
     * @param key key
     * @param value value
     */
    public static void putIntSpValue(String key, int value) {
        SP_UTILS.editor("brush_engine").putInt(key, value);
    }

    /**
     * 向SP缓存String数据
     *
     * @param key key
     * @param value value
     */
    public static void putStringSpValue(String key, String value) {
        SP_UTILS.editor("brush_engine").putString(key, value);
    }

    /**
     * 设置标记：所有笔迹系列是否安装
     *
     * @param isInstalled true 所有笔迹系列已安装
     */
    public static void setAllLibrariesInstalled(boolean isInstalled) {
        // Read back by isAllLibrariesInstalled.
        SP_UTILS.editor("brush_engine").putBoolean("all_libraries_installed", isInstalled);
    }
}
