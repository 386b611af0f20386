// Stand-in for the HiAI SDK's log helper, writing to the Android log.
package com.huawei.hiai.pdk.utils;

import android.util.Log;

public final class HiAILog {
    private HiAILog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
