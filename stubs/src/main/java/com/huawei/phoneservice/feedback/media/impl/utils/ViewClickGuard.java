// Stand-in for the feedback SDK's double-tap guard: a second click on the same view within 500 ms is too fast.
package com.huawei.phoneservice.feedback.media.impl.utils;

import android.os.SystemClock;
import android.view.View;

public final class ViewClickGuard {
    private static final long MIN_INTERVAL_MS = 500L;

    private static int lastViewId = View.NO_ID;

    private static long lastClickTime;

    private ViewClickGuard() {
    }

    public static synchronized boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        boolean isFast = view.getId() == lastViewId && now - lastClickTime < MIN_INTERVAL_MS;
        lastViewId = view.getId();
        lastClickTime = now;
        return isFast;
    }
}
