/*
 * Suppresses repeated clicks by comparing the elapsed-realtime clock against the last accepted
 * click, using either one time shared by the whole app or one time per integer key. A single
 * instance comes from the lazy holder class. The keyed check starts a background HandlerThread on
 * first use, and for each accepted click it posts a delayed task that drops that key's record once
 * its interval has passed, so the map holds only keys clicked recently.
 */
package com.huawei.hicreate.common.aop.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 处理AppClick的类，提供防止重复点击的功能，实现了前后两次点击不能短于间隔时间
 */
public final class AppClickManager {
    /**
     * Last accepted time for each click key; the delayed task removes each entry once its interval
     * has passed.
     */
    private final Map<Integer, Long> clickTimeMap = new ConcurrentHashMap<>();

    private Handler handler;

    private HandlerThread handlerThread;

    /**
     * Time of the last accepted click; both check methods write it, so a keyed click also restarts
     * the app-wide window.
     */
    private long lastClickTime;

    private AppClickManager() {
    }

    private boolean initHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("HandlerThread-AppClickManager");
            handlerThread.start();
            // getLooper waits for the started thread to prepare its looper, and returns null if
            // the thread is not alive.
            if (handlerThread.getLooper() == null) {
                Log.w("AppClickManager", "HandlerThread-AppClickManager get looper failed");
                return false;
            }
            handler = new Handler(handlerThread.getLooper());
        }
        return true;
    }

    /**
     * 判断是否在一定间隔时间内，连续多次触发指定操作，比如点击操作<br>
     * 该方法属于整个应用
     *
     * @param timeInterval 防止重复点击的时间间隔
     * @return true, 连续点击; false, 两次点击有足够的间隔
     */
    public boolean isRepeatClick(int timeInterval) {
        int minTimeInterval = timeInterval;
        // A zero or negative interval falls back to 200 ms; e.g. with the last accepted click at
        // 1000 and now 1150, 150 < 200, so the click is repeated and lastClickTime stays 1000.
        if (timeInterval <= 0) {
            minTimeInterval = 200;
        }
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime < minTimeInterval) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 判断是否在一定间隔时间内，连续多次触发指定操作，比如点击操作<br>
     * 该方法每个控件都有独立的防连点时间间隔
     *
     * @param clickKey     控件唯一标识
     * @param timeInterval 间隔时间
     * @return true, 连续点击; false, 两次点击有足够的间隔
     */
    public boolean isRepeatClickWithKey(int clickKey, int timeInterval) {
        // If no looper is available, the click is reported as not repeated and nothing is
        // recorded.
        if (!initHandlerThread()) {
            Log.w("AppClickManager", "init handler failed");
            return false;
        }

        // A key never seen, or already removed, reads as 0, so its first click passes.
        long lastClickTimeByKey = clickTimeMap.getOrDefault(clickKey, 0L);
        int minTimeInterval = timeInterval;
        if (timeInterval <= 0) {
            minTimeInterval = 200;
        }

        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTimeByKey < minTimeInterval) {
            return true;
        }
        clickTimeMap.put(clickKey, currentTime);
        lastClickTime = currentTime;
        handler.postDelayed(() -> removeClickRecord(clickKey), minTimeInterval);
        return false;
    }

    /**
     * 删除记录
     *
     * @param clickKey 控件唯一标识
     */
    private void removeClickRecord(int clickKey) {
        clickTimeMap.remove(clickKey);
    }

    /**
     * 获取实例
     *
     * @return AppClickManager实例
     */
    public static AppClickManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        static final AppClickManager instance = new AppClickManager();
    }
}
