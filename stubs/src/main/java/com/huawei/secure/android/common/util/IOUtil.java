// Stand-in for the secure SDK's IOUtil: quiet close.
package com.huawei.secure.android.common.util;

import android.database.Cursor;

public final class IOUtil {
    private IOUtil() {
    }

    public static void a(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (RuntimeException e) {
                // nothing more to release
            }
        }
    }
}
