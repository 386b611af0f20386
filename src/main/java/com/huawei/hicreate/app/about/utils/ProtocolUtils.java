/*
 * Keeps the user's consent to the user agreement and privacy statement in the common shared
 * preferences, and builds the URL pieces for those pages. Version keys depend on region:
 * getRegionCode reads the region saved at agreement time (or the current one), getRegionAreaId
 * maps it to an area id, and the key getters map that id to a cn, eu or hk key. saveAgreeContract
 * sets the agreed flag and clears the stop-service record; stopService writes that record and
 * clears the flag. saveAgreedVersions copies the last shown versions into the region keys once the
 * user accepts, and preference edits are committed with apply().
 */
package com.huawei.hicreate.app.about.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hicreate.app.common.utils.AppCommonUtils;
import com.huawei.hicreate.app.common.utils.GRSClientWrapper;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.RegionUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.data.sp.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 协议控制
 *
 */
public class ProtocolUtils {
    private ProtocolUtils() {
    }

    /**
     * 设置是否需要签署协议.
     *
     * @param needSign 签署状态
     */
    public static void setNeedSignAgreement(String needSign) {
        // Stored as a string; isNeedSignAgreement parses it with Boolean.parseBoolean, so any
        // value other than a case-insensitive "true" reads back as false.
        SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .edit()
                .putString("need_sign_agreement", needSign)
                .apply();
    }

    /**
     * 获取协议是否需要更新
     *
     * @return Boolean 是否需要更新.
     */
    public static boolean isNeedVersionUpdated() {
        return SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .getBoolean("need_version_updated", false);
    }

    /**
     * 获取应用版本名称.
     *
     * @return String 应用版本名称.
     */
    private static String getAppVersionName() {
        // A fixed string, separate from AppCommonUtils.getVersionName, which supplies the version
        // saved with the agreement; this one feeds the clientVersion fragment and the stop-service
        // record.
        return "hicreate 12.4.2.120";
    }

    /**
     * 获取应用版本Url参数值.
     *
     * @return Url 应用版本Url参数值.
     */
    public static String getClientVersionParam() {
        return "&clientVersion=" + getAppVersionName();
    }

    /**
     * 获取应用语言代码Url参数.
     *
     * @param context 上下文.
     * @return String 语言代码Url参数.
     */
    public static String getLanguageParam(Context context) {
        // The context argument is unused; the code comes from LanguageUtils alone.
        return "&language=" + LanguageUtils.getAppLanguageCode();
    }

    /**
     * 获取上次显示的隐私声明版本.
     *
     * @return String 上次显示的隐私声明版本.
     */
    public static String getLastPrivacyVersionUpdated() {
        return SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .getString("last_privacy_version_updated", "");
    }

    /**
     * 获取上次更新显示的协议版本.
     *
     * @return String 上次更新显示的协议版本.
     */
    public static String getLastVersionUpdated() {
        return SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .getString("last_version_updated", "");
    }

    /**
     * 获取隐私声明版本.
     *
     * @return String 隐私声明版本.
     */
    public static String getPrivacyVersion() {
        // The key follows the current region area, so a change in the stored region reads a
        // different slot and can return "".
        return SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .getString(getPrivacyVersionKey(), "");
    }

    /**
     * 获取地区代码Url参数.
     *
     * @return String 地区代码Url参数.
     */
    public static String getRegionCodeParam() {
        // Uses the region saved when the contract was agreed, which can differ from the device's
        // current region.
        return "&code=" + getRegionCode();
    }

    /**
     * 获取普通版本隐私声明的版本号的Url参数.
     *
     * @param privacyVersion 隐私声明版本号
     * @return String 普通版本隐私声明的版本号的Url参数.
     */
    public static String getPrivacyVersionParam(String privacyVersion) {
        // No empty or null handling: null becomes "&version=null" through string concatenation.
        return "&version=" + privacyVersion;
    }

    /**
     * 获取普通版本协议的版本号的Url参数.
     *
     * @param protocolVersion 用户协议版本号
     * @return String 普通版本协议的版本号的Url参数.
     */
    public static String getAgreementVersionParam(String protocolVersion) {
        return "&version=" + protocolVersion;
    }

    /**
     * 获取协议的版本号.
     *
     * @return String 协议的版本号.
     */
    public static String getProtocolVersion() {
        return SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .getString(getProtocolVersionKey(), "");
    }

    /**
     * 是否同意合约.
     *
     * @return boolean 同意合约返回true，未同意返回false.
     */
    public static boolean isAgreeContract() {
        return SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .getBoolean("is_agree_contract", false);
    }

    /**
     * 同意合约.
     *
     * @param isAgree 同意合约
     */
    public static void saveAgreeContract(boolean isAgree) {
        // Saves the time, app version and region of the agreement together; the saved region then
        // drives getRegionCode and so every version key choice.
        SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .edit()
                .putBoolean("is_agree_contract", isAgree)
                .putString("agree_contract_time", getCurrentDateTime())
                .putString("agree_contract_application_version",
                        AppCommonUtils.getVersionName())
                .putString("agree_contract_region_code", RegionUtils.getRegionCode())
                .apply();

        // 清除本地停止服务记录
        SpUtils.getInstance().editor("sp_stop_service_local").clear();
    }

    /**
     * 设置上次显示的隐私声明版本.
     *
     * @param needSign 上次显示的隐私声明版本号
     */
    public static void setLastPrivacyVersionUpdated(String needSign) {
        SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .edit()
                .putString("last_privacy_version_updated", needSign)
                .apply();
    }

    /**
     * 设置上次显示的协议的版本号.
     *
     * @param LastVersionUpdated 上次显示的协议的版本号
     */
    public static void setLastVersionUpdated(String LastVersionUpdated) {
        SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .edit()
                .putString("last_version_updated", LastVersionUpdated)
                .apply();
    }

    /**
     * 设置是否需要更新隐私协议.
     *
     * @param needPrivacyVersionUpdated 是否需要更新隐私协议
     */
    public static void setNeedPrivacyVersionUpdated(boolean needPrivacyVersionUpdated) {
        SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .edit()
                .putBoolean("need_privacy_version_updated", needPrivacyVersionUpdated)
                .apply();
    }

    /**
     * 设置是否需要更新用户协议.
     *
     * @param needVersionUpdated 是否需要更新用户协议
     */
    public static void setNeedVersionUpdated(boolean needVersionUpdated) {
        SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .edit()
                .putBoolean("need_version_updated", needVersionUpdated)
                .apply();
    }

    /**
     * 设置普通版本隐私声明的版本号.
     *
     * @param privacyVersion 普通版本隐私声明的版本号
     */
    public static void setPrivacyVersion(String privacyVersion) {
        SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .edit()
                .putString(getPrivacyVersionKey(), privacyVersion)
                .apply();
    }

    /**
     * 设置是否需要签署隐私协议.
     *
     * @param needSign 是否需要签署隐私协议
     */
    public static void setNeedSignProtocol(String needSign) {
        SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .edit()
                .putString("need_sign_protocol", needSign)
                .apply();
    }

    /**
     * 设置普通版本协议的版本号.
     *
     * @param protocolVersion 普通版本协议的版本号
     */
    public static void setProtocolVersion(String protocolVersion) {
        SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .edit()
                .putString(getProtocolVersionKey(), protocolVersion)
                .apply();
    }

    /**
     * 停止服务.
     */
    public static void stopService() {
        // Written before the block below because it reads the last shown versions, which that
        // block removes; in the other order both would read back as "".
        SpUtils.getInstance()
                .editor("sp_stop_service_local")
                .putBoolean("stop_service_result", true)
                .putLong("stop_service_time", System.currentTimeMillis())
                .putString("stop_service_protocol_version", getLastVersionUpdated())
                .putString("stop_service_privacy_version", getLastPrivacyVersionUpdated())
                .putString("stop_service_client_version", getAppVersionName());
        // Removing the agreed region makes getRegionCode fall back to the current region, and the
        // version keys removed are those of the region in force before the removal.
        SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .edit()
                .putBoolean("is_agree_contract", false)
                .remove("last_version_updated")
                .remove("last_privacy_version_updated")
                .remove("agree_contract_region_code")
                .remove(getProtocolVersionKey())
                .remove(getPrivacyVersionKey())
                .apply();
    }

    /**
     * 获取同意合约时的地区代码.
     *
     * @return String 地区代码.
     */
    public static String getRegionCode() {
        // Falls back to the current RegionUtils region when nothing is stored, as before the first
        // agreement or after stopService.
        return SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .getString("agree_contract_region_code", RegionUtils.getRegionCode());
    }

    /**
     * 是否需要更新隐私协议.
     *
     * @return Boolean true需要更新隐私协议
     */
    public static boolean isNeedPrivacyVersionUpdated() {
        return SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .getBoolean("need_privacy_version_updated", false);
    }

    /**
     * 是否需要签署协议.
     *
     * @return boolean
     */
    public static boolean isNeedSignAgreement() {
        // The default "false" makes an unset flag read as no signing needed.
        return Boolean.parseBoolean(
                SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                        .getString("need_sign_agreement", "false"));
    }

    /**
     * 是否需要签署隐私协议.
     *
     * @return Boolean true是需要签署更新隐私协议.
     */
    public static boolean isNeedSignProtocol() {
        return Boolean.parseBoolean(
                SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                        .getString("need_sign_protocol", "false"));
    }

    /**
     * 隐私声明地址.
     *
     * @return String 隐私声明地址.
     */
    public static String getPrivacyStatementUrl() {
        // A null GRS base leaves only the relative path; the three positional slots in the query
        // are filled by callers with region, language and version fragments.
        String url = GRSClientWrapper.getInstance().refreshGrsUrl("UserPrivacy", true);
        if (url == null) {
            url = "";
        }
        return new StringBuilder(url)
                .append("/terms/scope/examplevendor/hicreate/privacy-statement.htm"
                        + "?branchid=0&contenttag=default%1$s%2$s%3$s")
                .toString();
    }

    /**
     * 隐私声明地址.
     *
     * @return String 隐私声明地址.
     */
    public static String getPrivacyStatementPath() {
        // Same base and path as getPrivacyStatementUrl, but with no query string or format slots.
        String url = GRSClientWrapper.getInstance().refreshGrsUrl("UserPrivacy", true);
        if (url == null) {
            url = "";
        }
        return new StringBuilder(url)
                .append("/terms/scope/examplevendor/hicreate/privacy-statement.htm").toString();
    }

    /**
     * 用户协议拼装地址.
     *
     * @return String 用户协议拼装地址
     */
    public static String getUserAgreementUrl() {
        String url = GRSClientWrapper.getInstance().refreshGrsUrl("UserPrivacy", true);
        if (url == null) {
            url = "";
        }
        return new StringBuilder(url)
                .append("/terms/scope/examplevendor/hicreate/terms.htm"
                        + "?branchid=0&contenttag=default%1$s%2$s%3$s").toString();
    }

    /**
     * 版本信息.
     *
     * @param version 版本
     * @return boolean 是否需要显示版本信息.
     */
    public static boolean isVersionSupported(String version) {
        // Null or empty is unsupported; cn and hk compare the parsed integer against their own
        // threshold, and the eu and ru areas always return false.
        if (StringUtils.isNullOrEmpty(version)) {
            return false;
        }

        String versionKey = getRegionAreaId();
        if (versionKey.equals("area_id_cn")) {
            return NumberUtils.parseIntOrZero(version)
                    >= 20240710;
        } else if (versionKey.equals("area_id_hk")) {
            return NumberUtils.parseIntOrZero(version)
                    >= 20240930;
        }
        return false;
    }

    /**
     * 获取shared preference key.
     *
     * @return String key值.
     */
    public static String getProtocolVersionKey() {
        final String versionValue = getRegionAreaId();
        // Only cn and eu have their own keys; hk, ru and any other area id share the hk key.
        return switch (versionValue) {
            case "area_id_cn" -> {
                yield "protocol_version";
            }
            case "area_id_eu" -> {
                yield "protocol_version_eu";
            }
            default -> {
                yield "protocol_version_hk";
            }
        };
    }

    /**
     * 获取shared preference key.
     *
     * @return String key值.
     */
    public static String getPrivacyVersionKey() {
        // The same mapping as getProtocolVersionKey, so the protocol and privacy keys always come
        // from the same area.
        final String versionValue = getRegionAreaId();
        String sharedPreferenceKey;
        switch (versionValue) {
            case "area_id_cn":
                sharedPreferenceKey = "privacy_version";
                break;
            case "area_id_eu":
                sharedPreferenceKey = "privacy_version_eu";
                break;
            default:
                sharedPreferenceKey = "privacy_version_hk";
                break;
        }
        return sharedPreferenceKey;
    }

    /**
     * 获取地区所属的协议区域.
     *
     * @return String 区域标识.
     */
    public static String getRegionAreaId() {
        // Checks run in the order cn, hk, eu, ru, and the first match wins; upper-casing with the
        // English locale lets "cn" match "CN" on any device locale.
        final String region = getRegionCode();
        if (RegionUtils.RegionArea.CHINA_REGIONS.contains(region.toUpperCase(Locale.ENGLISH))) {
            return "area_id_cn";
        }
        if (RegionUtils.RegionArea.HONG_KONG_REGIONS.contains(region.toUpperCase(Locale.ENGLISH))) {
            return "area_id_hk";
        }
        if (RegionUtils.RegionArea.EUROPE_REGIONS.contains(region.toUpperCase(Locale.ENGLISH))) {
            return "area_id_eu";
        }
        if (RegionUtils.RegionArea.RUSSIA_REGIONS.contains(region.toUpperCase(Locale.ENGLISH))) {
            return "area_id_ru";
        }
        // 其他地区采用香港版协议、声明
        return "area_id_hk";
    }

    /**
     * 获取当前时间.
     *
     * @return String 格式化的当前时间.
     */
    public static String getCurrentDateTime() {
        Date currentTime = new Date();
        // A new formatter is made on every call, since SimpleDateFormat instances are not
        // thread-safe; Locale.ROOT keeps the digits and layout fixed as year-month-day followed by
        // 24-hour time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        return formatter.format(currentTime);
    }

    /**
     * 获取同意合约时的应用版本.
     *
     * @return String 应用版本.
     */
    public static String getAgreeContractAppVersion() {
        // Falls back to the running app's version name when no agreement has been saved.
        return SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .getString("agree_contract_application_version",
                        AppCommonUtils.getVersionName());
    }

    /**
     * 中国大陆地区.
     *
     * @return Boolean true为中国大陆地区
     */
    public static boolean isMainlandRegion() {
        String region = getRegionCode();
        // The stored region is matched as it is, with no case change, unlike getRegionAreaId.
        return RegionUtils.MAINLAND_REGIONS.contains(region);
    }

    /**
     * 保存已授权过的隐私协议与用户协议的版本信息.
     *
     * @param needProtocol 是否显示协议
     * @param needPrivacy  是否显示隐私协议
     */
    public static void saveAgreedVersions(boolean needProtocol, boolean needPrivacy) {
        // One editor gathers every change, so a single apply() commits them together.
        SharedPreferences.Editor editor = SpUtils
                .getCommonPreferences(AppGlobalContext.getApplication()).edit();
        if (needProtocol) {
            // Each accepted document copies its last shown version into the current region key and
            // clears both of its need flags; for example, needProtocol true and needPrivacy false
            // change only the agreement keys.
            String protocolVersion = ProtocolUtils.getLastVersionUpdated();
            editor.putString(ProtocolUtils.getProtocolVersionKey(), protocolVersion)
                    .putBoolean("need_version_updated", false)
                    .putString("need_sign_agreement", String.valueOf(false));
        }
        if (needPrivacy) {
            String privacyVersion = ProtocolUtils.getLastPrivacyVersionUpdated();
            editor.putString(getPrivacyVersionKey(), privacyVersion)
                    .putBoolean("need_privacy_version_updated", false)
                    .putString("need_sign_protocol", String.valueOf(false));
        }
        // The time and app version are refreshed even when both flags are false.
        editor.putString("agree_contract_time", getCurrentDateTime())
                .putString("agree_contract_application_version",
                        AppCommonUtils.getVersionName());
        editor.apply();
    }
}
