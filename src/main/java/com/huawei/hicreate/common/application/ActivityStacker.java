/*
 * Tracks the app's activities through registered lifecycle callbacks. It keeps them in a list
 * ordered by most recent create, start or resume, counts started activities, and forwards create,
 * start, stop and destroy events to listener lists. init registers the single instance with the
 * Application once, and after that the platform drives the lifecycle methods. Only the activity
 * list is guarded by LOCK; the listener lists and the counter are used without it.
 */
package com.huawei.hicreate.common.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理栈，包含起始状态的统计和回调管理能力。用于记录前台进程的Activity生命周期。
 */
public class ActivityStacker implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared monitor for the activities list only; moveToTop and removeActivity take it.
     */
    private static final Object LOCK = new Object();

    /**
     * Activity列表，最近活动的Activity位于末尾
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * startCallbacks。用于activity启动时需要做的动作
     */
    private final List<IActivityStartCallback> startCallbacks = new ArrayList<>();

    /**
     * stopCallbacks。用于activity停止后需要做的动作
     */
    private final List<IActivityStopCallback> stopCallbacks = new ArrayList<>();

    /**
     * createCallbacks。用于activity创建
     */
    private final List<IActivityCreateCallback> createCallbacks = new ArrayList<>();

    /**
     * destroyCallbacks。用于activity销毁
     */
    private final List<IActivityDestroyCallback> destroyCallbacks = new ArrayList<>();

    /**
     * Set after the first registration, so later init calls do not register the same callbacks
     * twice.
     */
    private boolean initialized;

    /**
     * 前台进程的可见Activity的数量
     */
    private int startedCount = 0;

    private ActivityStacker() {
    }

    /**
     * 确保当前实例在列表的最后面
     *
     * @param activity activity对象
     */
    public void moveToTop(Activity activity) {
        synchronized (LOCK) {
            // e.g. for [A, B, C], moveToTop(A) gives [B, C, A], moveToTop(C) leaves the list
            // unchanged, and an unknown D is appended.
            int index = activities.indexOf(activity);
            if (index == -1) {
                activities.add(activity);
                return;
            }
            // The activity is moved only when it is not already last, which avoids a needless
            // remove and add.
            if (index < activities.size() - 1) {
                activities.remove(activity);
                activities.add(activity);
            }
        }
    }

    /**
     * 移除Activity实例
     *
     * @param activity Activity
     */
    public void removeActivity(Activity activity) {
        synchronized (LOCK) {
            activities.remove(activity);
        }
    }

    /**
     * 初始化目标进程栈，注册Activity监听事件
     *
     * @param application 应用的上下文
     */
    public void init(@NonNull Application application) {
        // @NonNull is only an annotation hint, so null is still checked at runtime.
        if (application == null) {
            Logger.logError("CommonActivityStacker", "parameter is null.");
            return;
        }
        if (initialized) {
            Logger.logWarning("CommonActivityStacker", "ActivityStacker has init");
            return;
        }
        // From here on the platform calls the lifecycle methods below for every activity of this
        // application.
        application.registerActivityLifecycleCallbacks(this);
        initialized = true;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Logger.debug("CommonActivityStacker", "onActivityCreated: {0}", ActivityUtils.getActivityDebugName(activity));
        moveToTop(activity);
        for (IActivityCreateCallback callback : createCallbacks) {
            // Registration accepts null, so each listener is checked before it is called.
            if (callback != null) {
                callback.onCreate(activity);
            }
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Logger.debug("CommonActivityStacker", "onActivityDestroyed: {0}", ActivityUtils.getActivityDebugName(activity));
        // The activity is removed from the list before the listeners run, so the list no longer
        // holds it while they are notified.
        removeActivity(activity);
        for (IActivityDestroyCallback callback : destroyCallbacks) {
            if (callback != null) {
                callback.onDestroy(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Logger.debug("CommonActivityStacker", "onActivityPaused: {0}", ActivityUtils.getActivityDebugName(activity));
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Logger.debug("CommonActivityStacker", "onActivityResumed: {0}", ActivityUtils.getActivityDebugName(activity));
        moveToTop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        Logger.debug("CommonActivityStacker", "onActivitySaveInstanceState: {0}",
            ActivityUtils.getActivityDebugName(activity));
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Logger.debug("CommonActivityStacker", "onActivityStarted: {0}", ActivityUtils.getActivityDebugName(activity));
        // Counts activities between onStart and onStop; it is never reset, so its value relies on
        // each start being paired with a stop.
        startedCount++;
        moveToTop(activity);
        // callback start
        for (IActivityStartCallback callback : startCallbacks) {
            if (callback != null) {
                callback.onStart(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Logger.debug("CommonActivityStacker", "onActivityStopped: {0}", ActivityUtils.getActivityDebugName(activity));
        // Pre-decrement: the message is logged when the last started activity stops, e.g. when the
        // count goes from 1 to 0.
        if (--startedCount == 0) {
            Logger.logInfoFormatted("CommonActivityStacker", "report foreground activity count is 0");
        }
        for (IActivityStopCallback callback : stopCallbacks) {
            if (callback != null) {
                callback.onStop(activity);
            }
        }
    }

    /**
     * 注册Activity创建的回调
     *
     * @param activityCreateCallback 创建Activity的回调
     */
    public void registerActivityCreateEvent(IActivityCreateCallback activityCreateCallback) {
        Logger.logInfoFormatted("CommonActivityStacker", "registerOnCreate: {0}",
            describeObject(activityCreateCallback));
        // Duplicates are not filtered, so a listener registered twice is called twice for each
        // event.
        createCallbacks.add(activityCreateCallback);
    }

    /**
     * 注册Activity销毁的回调
     *
     * @param activityDestroyCallback 销毁Activity的回调
     */
    public void registerActivityDestroyEvent(IActivityDestroyCallback activityDestroyCallback) {
        Logger.logInfoFormatted("CommonActivityStacker", "registerOnDestroy: {0}",
            describeObject(activityDestroyCallback));
        destroyCallbacks.add(activityDestroyCallback);
    }

    public static ActivityStacker getInstance() {
        return InstanceHolder.getInstance();
    }

    private <T> String describeObject(T object) {
        // Gives the class name, then "@", then the hash code in hex, or "null" for a null object.
        return object == null ? "null" : object.getClass().getName() + "@" + Integer.toHexString(object.hashCode());
    }

    /**
     * Lazy holder: the instance is built when getInstance first touches this class, and class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static final ActivityStacker instance = new ActivityStacker();

        static ActivityStacker getInstance() {
            return instance;
        }
    }
}
