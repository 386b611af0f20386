// Stand-in for the EMUI window-manager extension: private window flags on the platform's layout
// params.
package com.huawei.android.view;

import android.view.WindowManager;

public final class WindowManagerEx {
    private WindowManagerEx() {
    }

    /**
     * Wraps layout params to set their private flags.
     */
    public static class LayoutParamsEx {
        private final WindowManager.LayoutParams params;

        public LayoutParamsEx(WindowManager.LayoutParams params) {
            this.params = params;
        }

        public static int getPrivateFlagShowForAllUsers() {
            return WindowManager.LayoutParams.SYSTEM_FLAG_SHOW_FOR_ALL_USERS;
        }

        public void addPrivateFlags(int flags) {
            params.privateFlags |= flags;
        }
    }
}
