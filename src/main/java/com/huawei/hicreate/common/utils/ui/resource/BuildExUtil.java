/*
 * Reports whether the device brand system property equals one fixed brand string, with an empty
 * default.
 */
package com.huawei.hicreate.common.utils.ui.resource;

import com.huawei.android.os.SystemPropertiesEx;

public class BuildExUtil {
    private BuildExUtil() { }

    public static boolean isVendorBrandDevice() {
        return "HUAWEI".equals(SystemPropertiesEx.get("ro.product.brand", ""));
    }
}
