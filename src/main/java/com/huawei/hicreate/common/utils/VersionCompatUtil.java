/*
 * Reports platform details: whether the device runs HarmonyOS, a version name built from that
 * answer, and the default locale's country.
 */
package com.huawei.hicreate.common.utils;

import android.text.TextUtils;

import com.huawei.android.os.BuildEx;
import com.huawei.android.os.SystemPropertiesEx;

import java.util.Locale;

public class VersionCompatUtil {
    public static String getVersionName() {
        // Harmony devices give "HarmonyOS_" followed by the platform version property, with
        // nothing after the underscore if the property is unset; other devices give EMUI_VERSION.
        if (isHarmonyOs()) {
            return "HarmonyOS_" + SystemPropertiesEx.get("hw_sc.build.platform.version", "");
        } else {
            return BuildEx.EMUI_VERSION;
        }
    }

    public static boolean isHarmonyOs() {
        // SDK levels below 25 return false without calling the hidden method.
        if (25 > BuildEx.VERSION.EMUI_SDK_INT) {
            return false;
        }
        // com.huawei.system.BuildEx.getOsBrand 为隐藏接口，系统中可能不存在该方法
        try {
            return TextUtils.equals("harmony", com.huawei.system.BuildEx.getOsBrand());
        } catch (NoSuchMethodError e) {
            Logger.logError("VersionCompatUtil", "isHarmonyOs get exception");
            return false;
        }
    }

    /**
     * 获取国家码
     *
     * @return 返回国家码，country code
     */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    private VersionCompatUtil() {
    }
}
