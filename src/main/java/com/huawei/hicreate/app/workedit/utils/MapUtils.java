package com.huawei.hicreate.app.workedit.utils;

import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.util.Map;

/**
 * Map utils.
 *
 */
public class MapUtils {
    /**
     * Created lazily, so whichever of getMap or putValue runs first creates it.
     */
    private Map<String, Object> map;

    /**
     * Get the map.
     *
     * @return the map
     */
    public Map<String, Object> getMap() {
        if (map == null) {
            map = CollectionUtils.createMap();
        }
        return map;
    }

    /**
     * Put value into map.
     *
     * @param key map key
     * @param object value
     * @return this instance
     */
    public MapUtils putValue(String key, Object object) {
        // putValue returns this so calls can be chained. Putting the same key again overwrites the
        // earlier value.
        if (map == null) {
            map = CollectionUtils.createMap();
        }
        map.put(key, object);
        return this;
    }

    /**
     * Private, so instances come only from create().
     */
    private MapUtils() {
    }

    public static MapUtils create() {
        return new MapUtils();
    }
}
