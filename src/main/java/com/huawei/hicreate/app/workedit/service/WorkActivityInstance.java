/*
 * Lazily created singleton that keeps the context last passed to setWorkActivity. It hands touch
 * events to that context on the main thread, and only when the context is a WorkActivity.
 */
package com.huawei.hicreate.app.workedit.service;

import android.content.Context;
import android.view.MotionEvent;

import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.common.thread.ThreadUtils;

/**
 * Work instance.
 *
 */
public class WorkActivityInstance {

    /**
     * Volatile, so the double-checked lock in getInstance makes the finished object visible to
     * every thread.
     */
    private static volatile WorkActivityInstance instance;

    private Context context;

    /**
     * Get instance for singleton.
     *
     * @return the instance.
     */
    public static WorkActivityInstance getInstance() {
        if (instance == null) {
            synchronized (WorkActivityInstance.class) {
                if (instance == null) {
                    instance = new WorkActivityInstance();
                }
            }
        }
        return instance;
    }

    /**
     * Set work activity.
     *
     * @param context the context.
     */
    public void setWorkActivity(Context context) {
        this.context = context;
    }

    /**
     * Touch work activity.
     *
     * @param motionEvent the motionEvent.
     */
    public void touchWorkActivity(MotionEvent motionEvent) {
        // The runnable reads context when it runs, not when it is posted. A context replaced in
        // between gets the event instead, and a null or non-WorkActivity context fails the
        // instanceof test, so the event is ignored.
        ThreadUtils.runOnMainThread(() -> {
            if (context instanceof WorkActivity) {
                ((WorkActivity) context).onTouchMotionEvent(motionEvent);
            }
        });
    }
}
