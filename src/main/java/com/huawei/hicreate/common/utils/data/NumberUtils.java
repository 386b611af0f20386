package com.huawei.hicreate.common.utils.data;

import com.huawei.common.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number Utils
 */
public final class NumberUtils {
    /**
     * 气泡箭头宽度的一半
     */
    public static final int BUBBLE_ARROW_HALF_WIDTH =
            DimenUtils.getDimensionPixelSize(R.dimen.bubble_layout_arrow_width) / 2;

    private static final int K_NUMBER = 1000;
    private static final int WAN_NUMBER = 10000;
    private static final float F_ZERO = 0;
    private static final int I_ZERO = 0;
    private static final long L_ZERO = 0L;
    private static final float FLOAT_OFFSET = 1E-6F;
    private static final int FLOAT_SCALE = 3;

    private NumberUtils() {
    }

    /**
     * 两个整数求比值，并四舍五入保留两位小数点
     *
     * @param dividend 被除数
     * @param divisor 除数
     * @return 商
     */
    public static BigDecimal intRatio(int dividend, int divisor) {
        // The result has two decimals, rounded half up, so 2/3 gives 0.67. A zero divisor makes
        // BigDecimal.divide throw ArithmeticException.
        return new BigDecimal(dividend).divide(new BigDecimal(divisor), 2, RoundingMode.HALF_UP);
    }

    /**
     * 两个Long求比值，并四舍五入保留三位小数
     *
     * @param dividend 被除数
     * @param divisor 除数
     * @return 商
     */
    public static BigDecimal longRatio(long dividend, long divisor) {
        // A zero divisor returns Long.MAX_VALUE instead of throwing. Otherwise the result has
        // three decimals, half up, so 1/3 gives 0.333.
        return divisor == L_ZERO ? new BigDecimal(Long.MAX_VALUE)
                : new BigDecimal(dividend).divide(
                        new BigDecimal(divisor), FLOAT_SCALE, RoundingMode.HALF_UP);
    }

    /**
     * 比较两个float是否近似相等
     *
     * @param targetA A
     * @param targetB B
     * @return 是否近似相等
     */
    public static boolean isFloatEqual(float targetA, float targetB) {
        // The tolerance is absolute. From 16 upward adjacent floats differ by more than 1E-6, so
        // only identical values count as equal. NaN never does.
        return Math.abs(targetA - targetB) <= FLOAT_OFFSET;
    }

    /**
     * 数字的格式化，例： 800 -> 800 1500 -> 1.50K 130000 -> 130K
     *
     * @param number long
     * @return String
     */
    public static String formatCount(Long number) {
        // number must not be null, because the comparisons below unbox it.
        String maxCountText = String.valueOf(number);
        // Above 10000 the thousands are truncated with no decimals, so 15999 gives 15K. Exactly
        // 10000 falls to the next branch and gives 10.00K.
        if (number > WAN_NUMBER) {
            maxCountText = new BigDecimal(number).divide(
                    new BigDecimal(K_NUMBER), 0, RoundingMode.DOWN).toPlainString() + "K";
        } else if (number > K_NUMBER) {
            // Values from 1001 to 10000 keep two decimals, half up, so 1500 gives 1.50K. Values of
            // 1000 and below stay plain digits.
            maxCountText = new BigDecimal(number)
                    .divide(new BigDecimal(K_NUMBER), 2, RoundingMode.HALF_UP)
                    .toString() + "K";
        }
        return maxCountText;
    }

    /**
     * 将0-1的float值转换为255对应的alpha byte
     *
     * @param floatAlpha float alpha
     * @return Alpha Byte
     */
    public static int toAlphaByte(float floatAlpha) {
        // intValue truncates, so 0.5 gives 127.5, returned as 127. Input outside 0 to 1 is not
        // clamped.
        return BigDecimal.valueOf(255L)
                .multiply(BigDecimal.valueOf(floatAlpha)).intValue();
    }

    /**
     * String 转换为Int
     *
     * @param text String
     * @return Int
     */
    public static int parseIntOrZero(String text) {
        int targetValue = 0;
        try {
            // Null, empty or decimal text such as "3.5" fails to parse and yields 0.
            targetValue = Integer.parseInt(text);
        } catch (NumberFormatException exception) {
            Logger.logErrorObject(" int parse exception ");
        }
        return targetValue;
    }

    /**
     * 输入值按照指定的精度四舍五入数据
     *
     * @param input 原数据
     * @param scale 精度
     * @return float float
     */
    public static float roundFloat(float input, int scale) {
        // Scales below 1 are raised to 1, so rounding never reaches whole numbers: 2.46 with scale
        // 0 gives 2.5.
        int roundScale = Math.max(scale, 1);
        return new BigDecimal(input).setScale(roundScale, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * 输入值按照指定的精度向上取整
     *
     * @param input 原数据
     * @param scale 精度
     * @return float float
     */
    public static float ceilFloat(float input, int scale) {
        // Uses the same minimum scale of 1. For example, 1.21 with scale 1 becomes ceil(12.1) / 10
        // = 1.3.
        int roundScale = Math.max(scale, 1);
        float scaleNum = 1.0F;
        for (int i = 0; i < roundScale; i++) {
            scaleNum *= 10.0F;
        }
        return (float) Math.ceil(input * scaleNum) / scaleNum;
    }

    /**
     * 输入值按照指定的精度向下取整
     *
     * @param input 原数据
     * @param scale 精度
     * @return float float
     */
    public static float floorFloat(float input, int scale) {
        // 1.29 with scale 1 becomes floor(12.9) / 10 = 1.2. Negative values move down, so -1.21
        // gives -1.3.
        int roundScale = Math.max(scale, 1);
        float scaleNum = 1.0F;
        for (int i = 0; i < roundScale; i++) {
            scaleNum *= 10.0F;
        }
        return (float) Math.floor(input * scaleNum) / scaleNum;
    }

    /**
     * String 转换为float
     *
     * @param text String
     * @return float
     */
    public static float parseFloatOrZero(Object text) {
        return parseFloatOrDefault(text, F_ZERO);
    }

    public static float parseFloat(Object text) {
        return parseFloatOrZero(text);
    }

    /**
     * String 转换为float
     *
     * @param text String
     * @param defaultValue String转换失败时，默认值会被返回
     * @return float
     */
    public static float parseFloatOrDefault(Object text, float defaultValue) {
        float targetValue;
        try {
            // String.valueOf turns null into "null", which fails to parse, so null input yields
            // the default.
            targetValue = Float.parseFloat(String.valueOf(text));
        } catch (NumberFormatException exception) {
            targetValue = defaultValue;
            logFormatError();
        }

        return targetValue;
    }

    /**
     * String 转换为Int
     *
     * @param text String
     * @return Int
     */
    public static int parseIntObjectOrZero(Object text) {
        return parseIntOrDefault(text, I_ZERO);
    }

    /**
     * String 转换为Int
     *
     * @param text String
     * @param defaultValue String转换失败时，默认值会被返回
     * @return Int
     */
    public static int parseIntOrDefault(Object text, int defaultValue) {
        int targetValue;
        try {
            // Parsing through double accepts "3.9" and "1e3", giving 3 and 1000. Fractions
            // truncate toward zero, and values beyond the int range clamp to its limits.
            targetValue = (int) Double.parseDouble(String.valueOf(text));
        } catch (NumberFormatException exception) {
            targetValue = defaultValue;
            logFormatError();
        }

        return targetValue;
    }

    /**
     * String 转换为long
     *
     * @param text String
     * @return Long
     */
    public static long parseLongOrZero(Object text) {
        return parseLongOrDefault(text, L_ZERO);
    }

    /**
     * String 转换为 long
     *
     * @param text String
     * @param defaultValue String转换失败时，默认值会被返回
     * @return long
     */
    public static long parseLongOrDefault(Object text, long defaultValue) {
        long targetValue;
        try {
            // Unlike parseIntOrDefault, text with a fraction or exponent such as "3.0" fails here
            // and yields the default.
            targetValue = Long.parseLong(String.valueOf(text));
        } catch (NumberFormatException exception) {
            targetValue = defaultValue;
            logFormatError();
        }

        return targetValue;
    }

    /**
     * 单位阶梯化的参考级别
     *
     * @param dataSize 原数据大小
     * @return 阶梯级别
     */
    public static int getUnitLevel(double dataSize) {
        // Zero and negative sizes return level 1, not 0.
        if (dataSize <= 0) {
            return 1;
        }
        // This is a truncated log base 1024: 2,000,000 gives 2, and 1,000,000 gives 1 (about
        // 1.99). Sizes between 0 and 1 give 0.
        return (int) (Math.log10(dataSize) / Math.log10(1024));
    }

    /**
     * 原数据按照指定的单位级别进行转换
     *
     * @param dataSizeByte 原数据
     * @param unitLevel 单位等级
     * @return 转换后的数据
     */
    public static double bytesToUnit(double dataSizeByte, int unitLevel) {
        if (dataSizeByte <= 0) {
            return 0;
        }

        // At level 2, 2,097,152 gives 2.0.
        return dataSizeByte / Math.pow(1024, unitLevel);
    }

    /**
     * 按照特殊的间距放大数字
     *
     * @param gap 间距原值
     * @return 放大后的数值
     */
    public static int scaleByRootTwoGap(int gap) {
        // The factor (2 - sqrt 2) * 2 is about 1.1716 and the result truncates, so a gap of 10
        // gives 11.
        return (int) ((2D - Math.sqrt(2D)) * 2D * gap);
    }

    private static void logFormatError() {
        Logger.logErrorObject("number format exception");
    }
}
