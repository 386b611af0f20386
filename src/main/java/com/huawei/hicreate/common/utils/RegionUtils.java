/*
 * Answers region questions by reading the default locale's country on every call, upper-casing it
 * with an English locale and testing it against fixed sets. Several public methods are aliases of
 * one another and always return the same result. Nothing is cached, so a change of the default
 * locale is seen by the next call.
 */
package com.huawei.hicreate.common.utils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;

/**
 * Region of the device (upper-case ISO 3166 code of the default locale) and the region groups
 * the app's services and agreements depend on.
 */
public final class RegionUtils {
    /**
     * 中国大陆
     */
    public static final Collection<String> MAINLAND_REGIONS = new HashSet<>(Arrays.asList("CN"));

    /**
     * Regions where the online services (resource center, feedback, AI sketch, log collection)
     * are offered.
     */
    public static final Collection<String> SUPPORTED_REGIONS = MAINLAND_REGIONS;

    private static final Collection<String> ARABIC_REGIONS = new HashSet<>(Arrays.asList("AE", "BH", "DJ", "DZ",
        "EG", "IQ", "JO", "KM", "KW", "LB", "LY", "MA", "MR", "OM", "PS", "QA", "SA", "SD", "SO", "SY", "TN", "YE"));

    private RegionUtils() {
    }

    /**
     * Agreement areas: each region belongs to at most one of them.
     */
    public static final class RegionArea {
        /**
         * The same set object as MAINLAND_REGIONS and SUPPORTED_REGIONS, so the China and
         * supported checks always agree.
         */
        public static final Collection<String> CHINA_REGIONS = MAINLAND_REGIONS;

        public static final Collection<String> HONG_KONG_REGIONS = new HashSet<>(Arrays.asList("HK", "MO"));

        public static final Collection<String> EUROPE_REGIONS = new HashSet<>(Arrays.asList("AT", "BE", "BG", "CH",
            "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GR", "HR", "HU", "IE", "IS", "IT", "LI", "LT", "LU",
            "LV", "MT", "NL", "NO", "PL", "PT", "RO", "SE", "SI", "SK"));

        public static final Collection<String> RUSSIA_REGIONS = new HashSet<>(Arrays.asList("RU"));

        private RegionArea() {
        }
    }

    public static String getRegionCode() {
        // Locale.ENGLISH keeps upper-casing independent of the device language; a default-locale
        // country of "cn" becomes "CN".
        return Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH);
    }

    public static boolean isChinaRegion() {
        return RegionArea.CHINA_REGIONS.contains(getRegionCode());
    }

    /**
     * Alias of isChinaRegion.
     */
    public static boolean isDomesticRegion() {
        return isChinaRegion();
    }

    public static boolean isRegionSupported() {
        return SUPPORTED_REGIONS.contains(getRegionCode());
    }

    /**
     * This method and isSupportedRegion are aliases of isRegionSupported and always return the
     * same value.
     */
    public static boolean isSupportRegion() {
        return isRegionSupported();
    }

    public static boolean isSupportedRegion() {
        return isRegionSupported();
    }

    /**
     * Membership test against ARABIC_REGIONS; for example, "SA" gives true and "CN" gives false.
     */
    public static boolean isArabicRegion() {
        return ARABIC_REGIONS.contains(getRegionCode());
    }

    public static boolean isRussianRegion() {
        return RegionArea.RUSSIA_REGIONS.contains(getRegionCode());
    }
}
