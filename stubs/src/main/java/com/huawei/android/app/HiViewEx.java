// Stand-in for the EMUI HiView reporting API: events are written to the Android log.
package com.huawei.android.app;

import android.util.Log;

public final class HiViewEx {
    private static final String TAG = "HiView";

    private HiViewEx() {
    }

    public static HiEventEx byJson(int eventId, String json) {
        return new HiEventEx(eventId, json);
    }

    public static void report(HiEventEx event) {
        Log.i(TAG, event.toString());
    }
}
