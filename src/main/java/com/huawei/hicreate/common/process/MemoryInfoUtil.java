/*
 * Reads device memory figures from ActivityManager and converts them from bytes to whole
 * megabytes. Available memory is queried on every call, while total memory is fetched once and
 * cached in a static field, with zero meaning not yet cached. When the ActivityManager service is
 * absent, both methods return 0.
 */
package com.huawei.hicreate.common.process;

import android.app.ActivityManager;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;

import java.util.Optional;

public class MemoryInfoUtil {
    /**
     * Holds megabytes, e.g. 8192 for a device reporting 8,589,934,592 bytes, since that value >>
     * 20 is 8192.
     */
    private static long systemTotalMemory;

    private MemoryInfoUtil() {
    }

    private static Optional<ActivityManager> getActivityManager() {
        return Optional.ofNullable(
                AppGlobalContext.getApplication().getSystemService(ActivityManager.class));
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(ActivityManager am) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /**
     * 获取可用内存
     *
     * @return 可用内存(MB)
     */
    public static long getAvailableMemory() {
        long availableMemory = 0;
        ActivityManager activityManager =
                AppGlobalContext.getApplication().getSystemService(ActivityManager.class);
        if (activityManager != null) {
            // Shifting by 20 divides by 1,048,576 and truncates, e.g. 3,221,225,472 bytes gives
            // 3072 MB.
            availableMemory = getMemoryInfo(activityManager).availMem >> 20;
            Logger.logInfoFormatted("MemoryInfoUtil", "availMem:{0} MB", availableMemory);
        }
        return availableMemory;
    }

    /**
     * 获取系统的总内存
     *
     * @return 系统的总内存(MB)
     */
    public static long getSystemTotalMemory() {
        if (systemTotalMemory == 0) {
            // When the service is missing, ifPresent does nothing, so the lookup repeats on each
            // later call until it succeeds.
            getActivityManager().ifPresent(MemoryInfoUtil::cacheSystemTotalMemory);
        }
        return systemTotalMemory;
    }

    private static void cacheSystemTotalMemory(ActivityManager activityManager) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(activityManager);
        // >>1024 * 1024 表示toMB
        systemTotalMemory = memoryInfo.totalMem >> 20;
        Logger.logInfoFormatted("MemoryInfoUtil", "sSystemTotalMemory:{0} MB", systemTotalMemory);
    }
}
