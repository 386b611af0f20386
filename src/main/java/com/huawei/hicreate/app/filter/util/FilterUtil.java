/*
 * Converts points between screen and canvas coordinates through the WorkViewModel found on the
 * context, and computes a clockwise, compass-style angle between two points. Both transforms
 * mirror x across the screen width in right-to-left layouts: before mapping when going to the
 * canvas, after mapping when going to the screen. When the context is not a ViewModelStoreOwner or
 * no works data is loaded, the transforms and getCanvasCenter return a new (0, 0) point rather
 * than null.
 */
package com.huawei.hicreate.app.filter.util;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.nativelib.paintengine.Point;

/**
 * 滤镜部分工具
 * 1. 角度计算
 * 2. 坐标系转换
 *
 */
public class FilterUtil {
    /**
     * 计算角度
     *
     * @param x1 指向点x轴
     * @param y1 指向点y轴
     * @param x2 被指向点x轴
     * @param y2 被指向点y轴
     * @return 角度
     */
    public static int calculateAngle(float x1, float y1, float x2, float y2) {
        // The angle is measured clockwise in screen space, where y grows downward, starting from
        // straight up. It gives the direction of the first point as seen from the second: above is
        // 0, right is 90, below is 180 and left is 270.
        float angle = 0;
        // Identical points take this branch and yield 90.
        if (NumberUtils.isFloatEqual(y1, y2)) {
            if (Float.compare(x1, x2) >= 0) {
                angle = 90;
            } else {
                angle = 270;
            }
        } else if (NumberUtils.isFloatEqual(x1, x2)) {
            // With the same x, a first point below the second (larger y) gives 180, and one above
            // leaves the angle at 0.
            if (Float.compare(y1, y2) > 0) {
                angle = 180;
            }
        } else {
            // atan only returns -90..90, so the branches below rebuild the quadrant from its
            // magnitude. Example: first point (-1, 1) from (0, 0) gives atan(-1 / 1) = -45, and
            // the lower-left branch turns that into 180 + 45 = 225.
            angle = (float) Math.toDegrees(Math.atan((x1 - x2) / (y1 - y2)));
            if (Float.compare(y1, y2) < 0 && Float.compare(x1, x2) > 0) {
                // 右上
                angle = Math.abs(angle);
            } else if (Float.compare(y1, y2) < 0 && Float.compare(x1, x2) < 0) {
                // 左上
                angle = 360 - Math.abs(angle);
            } else if (Float.compare(y1, y2) > 0 && Float.compare(x1, x2) < 0) {
                // 左下
                angle = 180 + Math.abs(angle);
            } else if (Float.compare(y1, y2) > 0 && Float.compare(x1, x2) > 0) {
                // 右下
                angle = 180 - Math.abs(angle);
            }
        }
        // The cast truncates the fraction, so 359.7 becomes 359.
        return (int) angle;
    }

    /**
     * 获取canvas中心点
     *
     * @param context 上下文
     * @return canvas中心点
     */
    public static Point getCanvasCenter(Context context) {
        // ViewModelProvider returns the owner's existing WorkViewModel or creates one, so every
        // caller sharing that owner sees the same canvas data.
        if (context instanceof ViewModelStoreOwner) {
            WorkViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(WorkViewModel.class);
            return viewModel.getCanvasCenter();
        } else {
            return new Point(0, 0);
        }
    }

    /**
     * 滤镜点转换为canvas坐标系
     *
     * @param screenPoint 以屏幕为坐标系的点
     * @param context     上下文
     * @return canvas坐标系里的点
     */
    public static Point transformToCanvasCoordinate(Point screenPoint, Context context) {
        if (screenPoint == null || context == null) {
            Logger.logError("FilterUtil", "transformToCanvasCoordinate is Failed!");
            return new Point(0, 0);
        }
        if (context instanceof ViewModelStoreOwner) {
            WorkViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(WorkViewModel.class);
            if (viewModel.getWorksData().getValue() == null) {
                return new Point(0, 0);
            }
            // The caller's Point is mirrored in place, so in right-to-left layouts the object
            // passed in comes back with its x changed.
            if (LanguageUtils.isRtlLayout()) {
                screenPoint.setX(ScreenUtils.getScreenWidth() - screenPoint.getX());
            }
            return viewModel.getWorksData().getValue().transformToCanvasCoordinate(screenPoint);
        } else {
            return new Point(0, 0);
        }
    }

    /**
     * canvas点转换为屏幕坐标系
     *
     * @param canvasPoint 在canvas坐标系的点
     * @param context     上下文
     * @return 屏幕坐标系里的点
     */
    public static Point transformToScreenCoordinate(Point canvasPoint, Context context) {
        if (context instanceof ViewModelStoreOwner) {
            WorkViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(WorkViewModel.class);
            if (viewModel.getWorksData().getValue() == null) {
                return new Point(0, 0);
            }
            Point point = viewModel.getWorksData().getValue().transformToScreenCoordinate(canvasPoint);
            // Mirroring happens after the transform here, the reverse order of
            // transformToCanvasCoordinate.
            if (LanguageUtils.isRtlLayout()) {
                point.setX(ScreenUtils.getScreenWidth() - point.getX());
            }
            return point;
        } else {
            return new Point(0, 0);
        }
    }

    private FilterUtil() {
    }
}
