// Stand-in for the UI kit's widget instantiator: builds a widget class by name, one variant for
// every device.
package com.huawei.uikit.hwresources.utils;

import android.content.Context;
import android.util.Log;

public final class HwWidgetInstantiator {
    private static final String TAG = "HwWidgetInstantiator";

    private HwWidgetInstantiator() {
    }

    /**
     * Every device uses the same widget variant here, so the caller's default type applies.
     */
    public static int getCurrentType(Context context, int widgetTypeId, int defaultType) {
        return defaultType;
    }

    public static String getDeviceClassName(Context context, Class<?> widgetClass, int type) {
        return widgetClass.getName();
    }

    /**
     * Builds className through its (Context) constructor; null when it is missing or not a
     * widgetClass.
     */
    public static Object instantiate(Context context, String className, Class<?> widgetClass) {
        try {
            return Class.forName(className).asSubclass(widgetClass).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.e(TAG, "instantiate " + className + " failed: " + e);
            return null;
        }
    }
}
