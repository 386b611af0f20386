package com.huawei.hicreate.app.common.utils;

import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;

/**
 * Random number utility class
 */
public class SecureRandomUtil {
    private SecureRandomUtil() {

    }

    /**
     * Generates a random string from length / 2 random bytes via EncryptUtil
     * @param length requested length, halved to get the byte count
     * @return the random string, or an empty string if the byte count is not positive
     */
    public static String generateRandomHex(int length) {
        // Integer division rounds odd lengths down: 7 gives 3 bytes, and 0 or 1 gives an empty
        // string.
        int byteLen = length / 2;
        if (byteLen <= 0) {
            return "";
        }
        return EncryptUtil.e(byteLen);
    }
}
