/*
 * A process-wide singleton map from a shadow key string to its bitmap, filled and read by
 * ShadowLayout when it builds backgrounds. It holds at most five entries and empties itself
 * entirely when full.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.graphics.Bitmap;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.util.Map;
import java.util.Optional;

/**
 * Process-wide store of shadow bitmaps, keyed by a string of the shadow's rect and attributes.
 */
public class ShadowLayoutCache {
    private static final String LOG_TAG = "ShadowLayoutCache";

    private Map<String, Bitmap> cache;

    private ShadowLayoutCache() {
        cache = CollectionUtils.createMap();
    }

    private static class SingletonHolder {
        /**
         * Built once, on the first getInstance call, by class initialization of this holder.
         */
        static final ShadowLayoutCache INSTANCE = new ShadowLayoutCache();
    }

    public static ShadowLayoutCache getInstance() { return SingletonHolder.INSTANCE; }

    public Optional<Bitmap> getBitmap(String key) {
        if (key == null) {
            Logger.logWarning(LOG_TAG, "the key is null");
            return Optional.empty();
        }
        // A key that was never stored gives an empty Optional rather than null.
        return Optional.ofNullable(cache.get(key));
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (key == null) {
            Logger.logWarning(LOG_TAG, "the key is null");
            return;
        }
        // When five entries exist, every one is dropped before the new one goes in, so the map
        // never grows past five.
        if (cache.size() >= 5) {
            cache.clear();
        }
        cache.put(key, bitmap);
    }
}
