package com.huawei.hicreate.app.common.utils;

import android.content.Intent;

import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Intent extra data utility class
 */
public class SafeIntentUtils {
    private SafeIntentUtils() {

    }

    /**
     * Reads a String extra through a SafeIntent wrapping the given intent.
     *
     * @param intent {@code android.content.Intent.get} object
     * @param key    get value key
     * @return The value of the string
     */
    public static String getStringExtra(Intent intent, String key) {
        // A new wrapper is made on each call, and nothing is kept between reads.
        SafeIntent vSafeIntent = new SafeIntent(intent);
        return vSafeIntent.b(key);
    }

    /**
     * Reads an int extra through a SafeIntent wrapping the given intent.
     *
     * @param intent {@code android.content.Intent.get} object
     * @param key    get value key
     * @param value  deafult value
     * @return the int value of the extra, or the default value
     */
    public static int getIntExtra(Intent intent, String key, int value) {
        SafeIntent vSafeIntent = new SafeIntent(intent);
        // Returns value when the extra is absent.
        return vSafeIntent.getIntExtra(key, value);
    }
}
