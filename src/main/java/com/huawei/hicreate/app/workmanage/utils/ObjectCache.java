/*
 * Passes objects through places that can carry only an int: store puts a non-null object in a
 * concurrent map under a new id, and take removes and returns it, so each id can be taken once.
 */
package com.huawei.hicreate.app.workmanage.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 对象工具
 */
public final class ObjectCache {

    /**
     * Starts at 1 and rises by one per store, so the first two stores return 1 and 2, distinct
     * from the -1 returned for null.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    private static final Map<Integer, Object> objectMap = new ConcurrentHashMap<>();

    private ObjectCache() {

    }

    /**
     * 缓存数据
     *
     * @param value object
     * @return int
     */
    public static int store(Object value) {
        if (value == null) {
            return -1;
        }
        final int id = idCounter.getAndIncrement();
        objectMap.put(id, value);
        return id;
    }

    /**
     * 获取数据
     *
     * @param id 对应id
     * @return object
     */
    public static Object take(int id) {
        // Returns null for an unknown or already-taken id.
        return objectMap.remove(id);
    }
}
