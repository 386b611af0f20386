// Stand-in for the EMUI intent extension: the EMUI-only intent flags travel as an int extra.
package com.huawei.android.content;

import android.content.Intent;

public final class IntentExEx {
    private static final String EXTRA_HW_FLAGS = "hw_flags";

    private IntentExEx() {
    }

    public static void addHwFlags(Intent intent, int flags) {
        intent.putExtra(EXTRA_HW_FLAGS, intent.getIntExtra(EXTRA_HW_FLAGS, 0) | flags);
    }
}
