// Stand-in for the EMUI multi-window API: whether one of this app's activities is in multi-window
// mode.
package com.huawei.android.app;

public final class HwMultiWindowEx {
    private HwMultiWindowEx() {
    }

    public static boolean isInMultiWindowMode() {
        return ActivityManagerEx.findMultiWindowActivity() != null;
    }
}
