package com.huawei.hicreate.app.common.utils;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;

/**
 * Resolves resource references wrapped in '@' characters.
 */
public class PaperGrainUtils {
    private PaperGrainUtils() {
    }

    /**
     * Resolve resource ref to value
     *
     * @param value raw value or resource name wrapped in '@'
     * @return Value raw value if no resource ref
     */

    public static String resolveResourceRef(String value) {
        // Strings of length 0 or 1 are returned unchanged, so a lone "@" is not treated as a
        // reference.
        if (StringUtils.isNullOrEmpty(value) || value.length() <= 1) {
            return value;
        }
        if (!value.startsWith("@") || !value.endsWith("@")) {
            return value;
        }
        // One '@' is stripped from each end, so "@title@" looks up "title" and "@@" looks up an
        // empty name.
        String resourceName = value.substring(1, value.length() - 1);
        return ResourceUtils.getFormattedStringByName(
            AppGlobalContext.getApplication(), resourceName, 1);
    }
}
