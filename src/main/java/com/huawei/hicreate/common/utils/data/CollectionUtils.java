package com.huawei.hicreate.common.utils.data;

import android.net.Uri;

import com.huawei.hicreate.common.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 集合公共方法类<br>
 *
 */
public class CollectionUtils {
    /**
     * The capacity is only a starting size; the list still grows past 16 entries.
     */
    private static final int DEFAULT_INITIAL_CAPACITY = 16;
    private static final int MAX_URI_LIST_SIZE = 100;

    private CollectionUtils() {
    }

    /**
     * 集合是否为空或者大小为0
     *
     * @param collection 集合
     * @return 集合为空或者大小为0返回true
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 传入的map是否为空或者大小为0
     *
     * @param map map
     * @return map为空或者大小为0返回true
     */
    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * 集合是否存在索引
     *
     * @param collection 对象
     * @param index 索引
     * @return 是否存在 true 存在
     */
    public static boolean isCollectionIndexValid(Collection<?> collection, int index) {
        // A null or empty collection has no valid index, so this returns false before size() is
        // called.
        if (isCollectionEmpty(collection)) {
            return false;
        }
        return (index >= 0 && index < collection.size());
    }

    /**
     * 截取传入的uriList
     *
     * @param list 集合
     * @return uri最大长度100，如果原list大于100则进行截取。
     */
    public static ArrayList<Uri> truncateUriList(ArrayList<Uri> list) {
        if (isCollectionEmpty(list)) {
            Logger.logError("CollectionUtils", "params is null.");
            return new ArrayList<>();
        }
        // At or under the limit the caller's own list is returned, not a copy, so changes to the
        // result also change the input.
        if (list.size() <= MAX_URI_LIST_SIZE) {
            return list;
        }
        // Keeps the first MAX_URI_LIST_SIZE entries in order: a list of 150 yields its first 100
        // and drops the last 50.
        ArrayList<Uri> resultList = new ArrayList<>();
        for (int i = 0; i < MAX_URI_LIST_SIZE; i++) {
            resultList.add(list.get(i));
        }
        return resultList;
    }

    /**
     * 获取集合大小
     *
     * @param collection 集合
     * @return 集合大小
     */
    public static int getSize(Collection<?> collection) {
        return isCollectionEmpty(collection) ? 0 : collection.size();
    }

    /**
     * 集合是否存在索引
     *
     * @param list 集合
     * @param index 索引
     * @return 是否存在 true 存在
     */
    public static boolean isListIndexValid(List<?> list, int index) {
        // Gives the same result as isCollectionIndexValid; a null list gives false.
        return list != null && index >= 0 && index < list.size();
    }

    /**
     * 创建List，设置默认大小
     *
     * @param <E> 数据类型
     * @return 新的List
     */
    public static <E> List<E> createList() {
        return new ArrayList<>(DEFAULT_INITIAL_CAPACITY);
    }

    /**
     * 创建List,容量为0
     *
     * @param <E> 数据类型
     * @return 新的List
     */
    public static <E> List<E> createEmptyList() {
        // Zero capacity delays the backing array until the first add.
        return new ArrayList<>(0);
    }

    /**
     * 创建Map，设置默认大小
     *
     * @param <K> 数据类型
     * @param <V> 数据类型
     * @return 新的Map
     */
    public static <K, V> Map<K, V> createMap() {
        return new HashMap<>(DEFAULT_INITIAL_CAPACITY);
    }

    /*
     * Other names the callers use.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return isCollectionEmpty(collection);
    }

    public static int size(Collection<?> collection) {
        return getSize(collection);
    }

    public static boolean isValidIndex(List<?> list, int index) {
        return isListIndexValid(list, index);
    }

    public static boolean isValidPosition(List<?> list, int index) {
        return isListIndexValid(list, index);
    }

    public static <E> List<E> newArrayList() {
        return createList();
    }

    public static <E> List<E> newList() {
        return createEmptyList();
    }
}
