// Stand-in for the system build-brand API: the OS brand, read from the system properties.
package com.huawei.system;

import android.os.SystemProperties;

public final class BuildEx {
    private BuildEx() {
    }

    public static String getOsBrand() {
        return SystemProperties.get("ro.build.os.brand", "android");
    }
}
