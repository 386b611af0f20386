/*
 * Provides a 64-character device key for complaint data. The key is generated once, saved in the
 * common shared preferences and cached in memory with double-checked locking.
 */
package com.huawei.hicreate.app.complain;

import android.text.TextUtils;

import com.huawei.hicreate.app.common.utils.SecureRandomUtil;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.data.sp.SpUtils;

/**
 * 投诉使用的设备主键
 *
 */
public class PrimaryKey {
    private static final String TAG = "PrimaryKey";
    private static final String PRIMARY_KEY_DB_KEY = "primaryKey";

    // 缓存的主键，volatile保证多线程可见性
    private static volatile String cachedKey = null;
    private final static Object lock = new Object();

    private PrimaryKey() {
    }

    /**
     * The random hex part and the separator are sized so the total is 64 characters when
     * generateRandomHex(n) yields n characters. A 13-digit millisecond value gives 50 + "-" + 13;
     * a 14-digit one gives 48 + "--" + 14.
     */
    private static String generateKey() {
        String dateTime = String.valueOf(System.currentTimeMillis());
        int datetimeLength = dateTime.length();
        int randomTimesHex;
        String secondSplitter = "-";
        if ((datetimeLength & 1) == 1) { // 奇数
            randomTimesHex = 64 - datetimeLength - 2 + 1;
        } else { // 偶数
            randomTimesHex = 64 - datetimeLength - 2;
            secondSplitter = "--";
        }
        return SecureRandomUtil.generateRandomHex(randomTimesHex) + secondSplitter + dateTime;
    }

    /**
     * 取主键，目的是进行数据的分组，没有其它安全意义
     *
     * @return 主键字符串，固定64个字符长度
     */
    public static String getKey() {
        // The volatile cachedKey plus the re-check inside the lock make only one thread load or
        // create the key; later calls skip the lock.
        if (TextUtils.isEmpty(cachedKey)){
            synchronized (lock) {
                if (TextUtils.isEmpty(cachedKey)) {
                    cachedKey = loadOrCreateKey();
                }
            }
        }
        return cachedKey;
    }

    private static String loadOrCreateKey() {
        String key = SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .getString(PRIMARY_KEY_DB_KEY, "");
        if (TextUtils.isEmpty(key)) {
            key = generateKey();
            // apply writes in the background; the caller uses the returned key from memory at
            // once.
            SpUtils.getCommonPreferences(AppGlobalContext.getApplication()).edit()
                    .putString(PRIMARY_KEY_DB_KEY, key).apply();
            Logger.logInfoFormatted(TAG, "primary key");
        } else {
            Logger.logInfoFormatted(TAG, "db primary key");
        }
        return key;
    }

}
