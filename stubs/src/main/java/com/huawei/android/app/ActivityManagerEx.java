// Stand-in for the EMUI activity-manager extension: answers window-mode questions from the
// activities' own multi-window and picture-in-picture state.
package com.huawei.android.app;

import android.app.Activity;
import android.app.ActivityThread;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Map;

public final class ActivityManagerEx {
    private static final String TAG = "ActivityManagerEx";

    private static final int MODE_FULLSCREEN = 1;

    private static final int MODE_SPLIT = 100;

    private static final int MODE_FLOATING = 102;

    private ActivityManagerEx() {
    }

    /**
     * 100 in split screen, 102 in a floating (picture-in-picture) window, else 1 for full screen.
     */
    public static int getActivityWindowMode(Activity activity) {
        if (activity.isInPictureInPictureMode()) {
            return MODE_FLOATING;
        }
        return activity.isInMultiWindowMode() ? MODE_SPLIT : MODE_FULLSCREEN;
    }

    /**
     * The screen rectangle ("ime_target_rect") and scale ("stackScale", 1: windows are not scaled
     * here) of this app's multi-window activity; null when none is in multi-window mode.
     */
    public static Bundle getHwMultiWindowState() {
        Activity activity = findMultiWindowActivity();
        if (activity == null) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        int[] location = new int[2];
        decor.getLocationOnScreen(location);
        Bundle state = new Bundle();
        state.putParcelable("ime_target_rect",
            new Rect(location[0], location[1], location[0] + decor.getWidth(), location[1] + decor.getHeight()));
        state.putFloat("stackScale", 1.0f);
        return state;
    }

    /**
     * The first of the process's running activities in multi-window mode, from the activity
     * thread's records.
     */
    static Activity findMultiWindowActivity() {
        try {
            Field recordsField = ActivityThread.class.getDeclaredField("mActivities");
            recordsField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) recordsField.get(ActivityThread.currentActivityThread());
            for (Object record : records.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity != null && !activity.isFinishing() && activity.isInMultiWindowMode()) {
                    return activity;
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "running activities unreadable: " + e);
        }
        return null;
    }
}
