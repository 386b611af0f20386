/*
 * Keeps an in-memory, process-wide setup-wizard completion flag that starts false; synchronized
 * access makes writes on one thread visible to later reads on others.
 */
package com.huawei.hicreate.common.utils;

public class OobeUtils {
    private static boolean oobeCompleted = false;

    /**
     * 设置开机向导完成状态
     *
     * @param completed 开机向导完成状态
     */
    public static synchronized void setOobeCompleted(boolean completed) {
        OobeUtils.oobeCompleted = completed;
    }

    public static synchronized boolean getOobeCompleted() {
        return oobeCompleted;
    }

    public static boolean isOobeRunning() {
        return getOobeCompleted();
    }

    private OobeUtils() {
    }
}
