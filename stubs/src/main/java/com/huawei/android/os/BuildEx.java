// Stand-in for the EMUI build-information API: the EMUI version fields, read from the system
// properties (empty and 0 on a system that is not EMUI).
package com.huawei.android.os;

import android.os.SystemProperties;

public final class BuildEx {
    public static final String EMUI_VERSION = SystemProperties.get("ro.build.version.emui", "");

    private BuildEx() {
    }

    /**
     * The EMUI API level.
     */
    public static final class VERSION {
        public static final int EMUI_SDK_INT = SystemProperties.getInt("ro.build.hw_emui_api_level", 0);

        private VERSION() {
        }
    }
}
