/*
 * Builds gradient color arrays as static helpers. One is a fixed black-to-white pair. The other is
 * a hue ring whose length comes from an integer resource, with at least 3 entries, spaced evenly
 * from 0 to 360 degrees inclusive at full saturation and value. The private constructor keeps the
 * class from being instantiated.
 */
package com.huawei.hicreate.app.colorpicker.data;

import android.graphics.Color;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;

/**
 * 常量文件
 *
 */
public class HsvConstants {
    /**
     * 黑到白的双色渐变色阶
     *
     * @return 黑到白的双色渐变色阶
     */
    public static int[] getBlackWhiteColors() {
        // Returns a new array each call, so callers may change it.
        return new int[]{Color.BLACK, Color.WHITE};
    }

    /**
     * 计算并返回色轮的色值
     *
     * @return 色轮的色值
     */
    public static int[] buildHueColors() {
        int sizeFromConfig = ResourceUtils.getIntegerRes(AppGlobalContext.getApplication(),
            R.integer.hue_array_size);
        // A configured size below 3 is raised to 3.
        int size = Math.max(sizeFromConfig, 3);
        int[] hueColors = new int[size];

        float[] hsv = new float[3];
        hsv[1] = 1;
        hsv[2] = 1;
        for (int i = 0; i < size; i++) {
            // With size 7 the step is 60, giving hues 0, 60, …, 360. The first and last entries
            // are both red, so the ring closes.
            hsv[0] = (360.0f / (size - 1)) * i;
            hueColors[i] = Color.HSVToColor(hsv);
        }
        return hueColors;
    }

    private HsvConstants() {
    }
}
