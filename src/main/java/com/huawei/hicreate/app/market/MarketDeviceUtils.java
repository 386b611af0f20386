package com.huawei.hicreate.app.market;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.hicreate.common.utils.data.StringUtils;

/**
 * Determine if it is a demo device or product
 *
 */
public class MarketDeviceUtils {
    private static final String COMMERCIAL = "demo"; // demo machine

    private MarketDeviceUtils() {
    }

    /**
     * Determine if you are a demo device
     *
     * @return true if is demo device
     */
    public static boolean isDemoDevice() {
        // Either property equal to "demo", ignoring case, marks a demo device; the vendor is
        // checked first.
        if (StringUtils.isEqualIgnoreCase(getVendorName(), COMMERCIAL)) {
            return true;
        }
        return StringUtils.isEqualIgnoreCase(getCountryCode(), COMMERCIAL);
    }

    /**
     * Get vendor name
     *
     * @return vendor name
     */
    public static String getVendorName() {
        return SystemPropertiesEx.get("ro.hw.vendor", StringUtils.emptyString());
    }

    /**
     * Get country code
     *
     * @return country code
     */
    public static String getCountryCode() {
        return SystemPropertiesEx.get("ro.hw.country", StringUtils.emptyString());
    }
}
