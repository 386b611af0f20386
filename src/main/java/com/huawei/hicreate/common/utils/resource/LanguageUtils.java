/*
 * Reads the process default Locale, and the system locale, to produce language codes, locale keys,
 * layout direction and locale-aware measurement strings, and picks a bundled privacy statement
 * asset. getPrivacyStatementUrl combines a folder chosen by area id with the lower-case
 * "language-country" code from getAppLanguageCode. It checks through isAssetFileExists whether
 * that localized file is present and otherwise falls back to a generic file name. Several public
 * methods are aliases that delegate to getLanguage2 or isRtlLayout, so their results cannot
 * differ.
 */
package com.huawei.hicreate.common.utils.resource;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.icu.text.DecimalFormat;
import android.icu.text.MeasureFormat;
import android.icu.util.Measure;
import android.icu.util.MeasureUnit;
import android.icu.util.ULocale;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.huawei.hicreate.common.utils.Logger;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * 语言工具类
 *
 */
public class LanguageUtils {
    /**
     * The static block below fills this map once when the class loads. Its keys use the same
     * lower-case "language-country" form that getAppLanguageCode returns, for example "zh-cn".
     */
    private static final Map<String, String> privacyStatementFiles = new HashMap<>();

    // The key of the Map is language-country, and the value is filename of the corresponding privacy statement.
    static {
        privacyStatementFiles.put("zh-cn", "privacy-statement-zh-cn.htm"); // 中国大陆
        privacyStatementFiles.put("en-us", "privacy-statement-en-us.htm");
        privacyStatementFiles.put("zh-tw", "privacy-statement-zh-tw.htm"); // 中国台湾
        privacyStatementFiles.put("zh-hk", "privacy-statement-zh-hk.htm"); // 中国香港
        privacyStatementFiles.put("bo-cn", "privacy-statement-bo-cn.htm"); // 西藏自治区
        privacyStatementFiles.put("ug-cn", "privacy-statement-ug-cn.htm"); // 新疆维吾尔自治区
    }

    /**
     * getDataSizeUnit
     *
     * @param i i
     * @return MeasureUnit
     */
    public static MeasureUnit getDataSizeUnit(int i) {
        // The index selects from byte up to terabyte: 0 is BYTE and 2 is MEGABYTE. Any index
        // outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        MeasureUnit[] measureUnitArr = {
            MeasureUnit.BYTE, MeasureUnit.KILOBYTE, MeasureUnit.MEGABYTE, MeasureUnit.GIGABYTE, MeasureUnit.TERABYTE
        };
        return measureUnitArr[i];
    }

    /**
     * get App Language Code
     *
     * @return String
     */
    public static String getAppLanguageCode() {
        // This uses the process default locale, not the system locale from getSystemLocale.
        // Example: en_US gives "en" plus "-" plus "us", so "en-us". A locale with no country, such
        // as "en", gives "en-".
        Locale locale = Locale.getDefault();
        String language = Optional.of(locale).get().getLanguage();
        String country = Optional.of(locale).get().getCountry();
        country = normalizeCountry(country);
        String langCountry = language + "-" + country;
        String langTag = locale.toLanguageTag();
        // toLanguageTag includes a script subtag only when the locale has one, as in "zh-Hans-CN".
        // Hans maps to zh-cn whatever the country. Hant maps to zh-tw for country tw and to zh-hk
        // for any other country, including an empty one.
        if (Optional.of(langTag).get().contains("zh-Hans")) {
            langCountry = "zh-cn";
        }
        if (Optional.of(langTag).get().contains("zh-Hant")) {
            if (TextUtils.equals(country, "tw")) {
                langCountry = "zh-tw";
            } else {
                langCountry = "zh-hk";
            }
        }
        return langCountry;
    }

    private static String normalizeCountry(String country) {
        // A null or empty country gives "". Lower-casing with Locale.ENGLISH keeps the result
        // independent of the default locale's case rules.
        if (TextUtils.isEmpty(country)) {
            return "";
        }
        return country.toLowerCase(Locale.ENGLISH);
    }

    /**
     * 获取语言
     *
     * @return 语言
     */
    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLanguage() {
        return getLanguage2();
    }

    /**
     * 获取语言国家信息
     *
     * @return 语言国家信息
     */
    public static String getLocaleString() {
        // Locale.toString uses the underscore form, for example "pt_BR", which
        // isSupportedLatinLanguage compares against.
        return Locale.getDefault().toString();
    }

    /**
     * 获取语言区域key
     *
     * @param locale 本地化对象
     * @return 本地化对象对应的key
     */
    public static String getLocaleKey(Locale locale) {
        // Example: Locale.US gives "en_US". A locale without a country gives "en_", and a null
        // locale throws NullPointerException.
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * 判断当前rom用的语言支不支持复数
     *
     * @return 值
     */
    public static boolean isSupportedLatinLanguage() {
        // && binds tighter than ||, so the pt_BR exclusion applies only to Portuguese, and es, en
        // and fr return true for every country. For example, pt_PT gives true and pt_BR gives
        // false.
        return "es".equals(getLanguage2()) || "en".equals(getLanguage2()) || "fr".equals(getLanguage2())
            || "pt".equals(getLanguage2()) && !"pt_BR".equals(getLocaleString());
    }

    /**
     * 获取语言Tag
     *
     * @return 语言Tag
     */
    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * 判断当前语言是否为从右到左布局
     *
     * @return 值
     */
    public static boolean isRtlLayout() {
        int layoutDirectionFromLocale = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        // 1 is View.LAYOUT_DIRECTION_RTL, so right-to-left locales such as Arabic give true.
        return layoutDirectionFromLocale == 1;
    }

    public static boolean isRtl() {
        return isRtlLayout();
    }

    public static boolean isRtlLanguage() {
        return isRtlLayout();
    }

    /**
     * 根据多单位格式化字符串
     *
     * @param value            value
     * @param unit             unit
     * @param fractionDigit fractionDigit
     * @return String
     */
    public static String formatMeasure(double value, MeasureUnit unit, int fractionDigit) {
        DecimalFormat decimalFormat;
        // The percent pattern is used only on API 30 and higher when the unit is PERCENT; every
        // other case uses "#.00". ICU's percent pattern multiplies the value by 100 when
        // formatting.
        if (Build.VERSION.SDK_INT < 30 || !MeasureUnit.PERCENT.equals(unit)) {
            decimalFormat = new DecimalFormat("#.00");
        } else {
            decimalFormat = new DecimalFormat("##0.00%");
        }
        // Setting the maximum fraction digits below the pattern's two also lowers the minimum, so
        // fractionDigit limits the decimals shown. The minimum of one integer digit keeps a
        // leading zero for values below one.
        decimalFormat.setMaximumFractionDigits(fractionDigit);
        decimalFormat.setMinimumIntegerDigits(1);
        MeasureFormat instance = MeasureFormat
            .getInstance(new ULocale(getLanguage2()), MeasureFormat.FormatWidth.SHORT, decimalFormat);
        return instance.format(new Measure(value, unit));
    }

    public static Locale getSystemLocale() {
        LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
        // The first entry of the system configuration's locale list is the user's top preference.
        // The older single locale field is used only when the list is null.
        return localeList == null ? Resources.getSystem().getConfiguration().locale : localeList.get(0);
    }

    /**
     * 获取隐私声明存放路径
     *
     * @param areaId 区域id
     * @param context context
     * @return 隐私声明展示的url地址，返回结果示例：file:///android_asset/privacyStatement/xxx.htm
     */
    public static String getPrivacyStatementUrl(String areaId, Context context) {
        String folder;
        // A null areaId throws NullPointerException in this switch. "area_id_ru" and every unknown
        // id share the HongKong folder, and "area_id_cn" uses the asset root.
        switch (areaId) {
            case "area_id_eu":
                folder = "privacyStatementEurope/";
                break;
            case "area_id_hk":
                folder = "privacyStatementHongKong/";
                break;
            case "area_id_ru":
                folder = "privacyStatementHongKong/";
                break;
            case "area_id_cn":
                folder = "";
                break;
            default:
                folder = "privacyStatementHongKong/";
                break;
        }

        String langCountry = LanguageUtils.getAppLanguageCode();
        StringBuilder privacyHtmlPathAndName = new StringBuilder("file:///android_asset/").append(folder);
        String privacyFileName = "privacy-statement-" + langCountry + ".htm";
        boolean isExistFile = isAssetFileExists(folder, privacyFileName, context);
        if (isExistFile) {
            return privacyHtmlPathAndName.append(privacyFileName).toString();
        } else {
            return privacyHtmlPathAndName.append("privacy-statement.htm").toString();
        }
    }

    /**
     * 指定路径下asset文件的存在性检查
     *
     * @param filePath  文件路径
     * @param fileName  文件名
     * @param context context
     * @return true:文件存在
     */
    public static boolean isAssetFileExists(String filePath, String fileName, Context context) {
        // A null path or context gives false. An empty path lists the asset root, which is what
        // the "area_id_cn" case passes.
        if (filePath == null || context == null) {
            Logger.logError("LanguageUtils", "isAssertFileExists - path or context is null");
            return false;
        } else {
            AssetManager assetManager = context.getAssets();

            try {
                // AssetManager.list returns the entry names directly inside filePath. The match is
                // therefore exact on the file name only, and files in subfolders are not found.
                List<String> names = Arrays.asList(assetManager.list(filePath));
                return names.contains(fileName);
            } catch (IOException e) {
                Logger.logError("LanguageUtils", "isAssertFileExists - file not exist");
                return false;
            }
        }
    }

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private LanguageUtils() {
    }
}
