package com.huawei.hicreate.common.utils.ui.resource;

import android.util.TypedValue;

import androidx.annotation.DimenRes;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.ui.DisplayUtils;

/**
 * 尺寸相关计算类
 *
 */
public class DimenUtils {
    /**
     * This one instance is reused by every getDimenPixelSize call, so each call overwrites its
     * contents.
     */
    private static TypedValue typedValue = new TypedValue();

    private DimenUtils() {

    }

    /**
     * get DimensionPixelSize for customed resource.
     *
     * @param dimenId dimenId
     * @return the dimen in pixel
     */
    public static int getDimenPixelSize(@DimenRes int dimenId) {
        // The value is resolved for the adapted density rather than the device density, and then
        // converted with the adapted metrics.
        AppGlobalContext.getApplication().getResources().getValueForDensity(
            dimenId, DisplayUtils.getAdaptedDensityDpi(), typedValue, false);
        // Adding 0.5 before truncating rounds half up for positive values, for example 10.5 gives
        // 11.
        return (int) (typedValue.getDimension(DisplayUtils.getAdaptedMetrics()) + 0.5f);
    }

    /**
     * Get theme representation unified size..
     *
     * @param dimenRefId the dimen reference Id defined in attr.xml
     * @return dimension pixel size
     */
    public static int getThemeDimenPixelSize(int dimenRefId) {
        // This local instance hides the shared static one, so the shared one is not overwritten
        // here.
        TypedValue typedValue = new TypedValue();
        AppGlobalContext.getApplication().getTheme().resolveAttribute(dimenRefId, typedValue, true);
        int actualId = typedValue.resourceId;
        // resourceId is 0 when the attribute is missing or holds an inline value rather than a
        // reference. Both cases return 0.
        if (actualId > 0) {
            return getDimenPixelSize(actualId);
        }
        return 0;
    }

    /**
     * dp 转换成 px float
     *
     * @param dp dp值
     * @return px
     */
    public static float dpToPx(float dp) {
        return dp * DisplayUtils.getAdaptedDensity();
    }

    /**
     * dp 转换成 px int
     *
     * @param dp dp值
     * @return px
     */
    public static int dpToPxInt(float dp) {
        // For example, 10 dp at a density of 2.75 is 27.5, which rounds to 28.
        return (int) ((dp * DisplayUtils.getAdaptedDensity()) + 0.5f);
    }

    /**
     * px转换dp
     *
     * @param px px值
     * @return dp
     */
    public static int pxToDp(int px) {
        // For example, 100 px at a density of 2.75 is 36.36, which truncates to 36 after adding
        // 0.5.
        return (int) ((px / DisplayUtils.getAdaptedDensity()) + 0.5f);
    }

    /*
     * Other names the callers use for getDimenPixelSize.
     */
    public static int getDimensionPixelSize(@DimenRes int dimenId) {
        return getDimenPixelSize(dimenId);
    }

    public static int getDimension(@DimenRes int dimenId) {
        return getDimenPixelSize(dimenId);
    }

    public static int c(@DimenRes int dimenId) {
        return getDimenPixelSize(dimenId);
    }
}
