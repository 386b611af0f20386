// Stand-in for the feedback SDK's logger, writing to the Android log.
package com.huawei.phoneservice.faq.base.util;

import android.util.Log;

public final class FaqLogger {
    private FaqLogger() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
