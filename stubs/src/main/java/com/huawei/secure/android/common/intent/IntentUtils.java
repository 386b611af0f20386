// Stand-in for the secure SDK's IntentUtils: guarded extra reads and a guarded activity start.
package com.huawei.secure.android.common.intent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class IntentUtils {
    private static final String TAG = "IntentUtils";

    private IntentUtils() {
    }

    // The int extra, or defaultValue.
    public static int b(Intent intent, String name, int defaultValue) {
        return intent == null ? defaultValue : new SafeIntent(intent).getIntExtra(name, defaultValue);
    }

    // The String extra, or null.
    public static String c(Intent intent, String name) {
        return intent == null ? null : new SafeIntent(intent).getStringExtra(name);
    }

    // Starts the activity through startActivity(Intent, Bundle), which an override of
    // startActivity(Intent) does not see; a missing target is only logged.
    public static void d(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            context.startActivity(intent, null);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, "start activity failed: " + e.getMessage());
        }
    }
}
