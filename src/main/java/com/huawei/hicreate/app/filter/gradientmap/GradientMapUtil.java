/*
 * Computes the color at a point along a gradient bean by blending linearly between the two stops
 * around that point. A fixed fallback color is returned when the bean is missing or its colors or
 * positions are empty.
 */
package com.huawei.hicreate.app.filter.gradientmap;

import android.graphics.Color;

import com.huawei.hicreate.app.filter.bean.GradientBean;
import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.util.List;

public class GradientMapUtil {
    public static int interpolateColor(GradientBean gradientMapInfo, float translatePosition) {
        if (gradientMapInfo == null) {
            return Color.parseColor("#808080");
        }

        List<Integer> colors = gradientMapInfo.getColors();
        List<Float> positions = gradientMapInfo.getPositions();

        if (CollectionUtils.isCollectionEmpty(colors) || CollectionUtils.isCollectionEmpty(positions)) {
            return Color.parseColor("#808080");
        }

        // Stops are taken as ascending: the first and last positions bound the range, and values
        // outside it clamp to the end colors. The end color is indexed by the positions size, so
        // colors needs at least as many entries as positions.
        float startPosition = positions.get(0);
        float endPosition = positions.get(positions.size() - 1);

        // 如果translatePosition小于等于startPosition，返回起始颜色
        if (translatePosition <= startPosition) {
            return colors.get(0);
        }

        // 如果translatePosition大于等于endPosition，返回结束颜色
        if (translatePosition >= endPosition) {
            return colors.get(positions.size() - 1);
        }

        // After the clamps the point lies strictly between the first and last stops, so the loop
        // stops at the first stop above it and pos is at least 1.
        int pos = 0;
        // 找到translatePosition所在的位置区间
        while (pos < gradientMapInfo.getPositions().size() && translatePosition >= positions.get(pos)) {
            pos++;
        }

        if (pos >= 0) {
            // Fraction across the span, with the span floored at 0.1. For positions [0, 0.5, 1]
            // starting black then white and a point of 0.25: pos = 1, step = 0.25 / 0.5 = 0.5, and
            // each channel is (int)(255 * 0.5 + 0 * 0.5) = 127.
            float translatePositionStep =
                (translatePosition - gradientMapInfo.getPositions().get(pos - 1)) /
                Math.max(0.1f, gradientMapInfo.getPositions().get(pos) - gradientMapInfo.getPositions().get(pos - 1));
            int[] rgb0 = new int[]{Color.red(gradientMapInfo.getColors().get(pos - 1)),
                Color.green(gradientMapInfo.getColors().get(pos - 1)),
                Color.blue(gradientMapInfo.getColors().get(pos - 1))};
            int[] rgb1 = new int[]{Color.red(gradientMapInfo.getColors().get(pos)),
                Color.green(gradientMapInfo.getColors().get(pos)),
                Color.blue(gradientMapInfo.getColors().get(pos))};
            // Alpha is forced to 255, so the stop colors' own alpha is dropped.
            return Color.argb(255,
                (int) (rgb1[0] * translatePositionStep + rgb0[0] * (1 - translatePositionStep)),
                (int) (rgb1[1] * translatePositionStep + rgb0[1] * (1 - translatePositionStep)),
                (int) (rgb1[2] * translatePositionStep + rgb0[2] * (1 - translatePositionStep)));
        }
        return Color.parseColor("#808080");
    }

    private GradientMapUtil() {}
}
