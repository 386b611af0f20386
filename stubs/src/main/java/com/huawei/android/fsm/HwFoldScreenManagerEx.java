// Stand-in for the EMUI fold-screen manager: a device is foldable when it has a hinge-angle sensor.
package com.huawei.android.fsm;

import android.app.ActivityThread;
import android.content.pm.PackageManager;

public final class HwFoldScreenManagerEx {
    private HwFoldScreenManagerEx() {
    }

    public static boolean isFoldable() {
        return ActivityThread.currentApplication().getPackageManager()
            .hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }
}
