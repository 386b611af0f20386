/*
 * Sizes views: getAdaptWidth measures a list of strings and returns a width wide enough for the
 * longest one, and the other two methods write margins, or width and height, into a view's layout
 * parameters. Each method logs and returns early on null input; getAdaptWidth then returns
 * minWidth.
 */
package com.huawei.hicreate.app.workmanage.utils;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

import java.util.List;

/**
 * view工具类
 */
public class ViewUtils {

    private static final String TAG = "ViewUtils";

    private ViewUtils(){

    }

    /**
     * 获取最合适的宽度
     *
     * @param context  context
     * @param minWidth 最小宽度
     * @param margin   单边间距
     * @param textSize 文字大小，-1 时使用默认大小
     * @param measures 文字数组
     * @return int
     */
    public static int getAdaptWidth(Context context, int minWidth, int margin, int textSize, List<String> measures) {
        if (context == null || CollectionUtils.isCollectionEmpty(measures)) {
            Logger.error(TAG, "getAdaptWidth , params is null!");
            return minWidth;
        }
        float maxWidth = 0;
        float spValue;
        Paint paint = new Paint();
        // -1 selects the textSizeBody1 dimension; any other value is used directly as the Paint's
        // text size in pixels.
        spValue = textSize == -1 ? DimenUtils.getDimenPixelSize(R.dimen.textSizeBody1) : textSize;
        paint.setTextSize(spValue);
        for (String dropItem : measures) {
            float tmpWidth = paint.measureText(dropItem);
            if (tmpWidth > maxWidth) {
                maxWidth = tmpWidth;
            }
        }
        // A margin of 0 means twice elementsMarginM, one for each side. For example, with a
        // longest text of 120.7 px, margin 0 and elementsMarginM 16 px, the width is 120 + 32 =
        // 152, and it is raised to minWidth if that is larger.
        float defaultMargin = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM) * 2;
        int dropSpace = margin == 0 ? (int) defaultMargin : margin;
        int tmpMeasure = (int) maxWidth + dropSpace;
        return Math.max(minWidth, tmpMeasure);
    }

    /**
     * 设置layoutParams中的参数
     *
     * @param view view
     * @param left left
     * @param top top
     * @param right right
     * @param bottom bottom
     */
    public static void setViewLayoutMargin(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            Logger.error(TAG, "setViewLayoutMargin, view is null");
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            Logger.error(TAG, "setViewLayoutMargin, view params is null");
            return;
        }
        // Existing MarginLayoutParams are changed in place; any other params are copied into new
        // MarginLayoutParams before the margins are set.
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginLayoutParams.setMargins(left, top, right, bottom);
    }

    /**
     * 设置view的布局参数.
     *
     * @param view   view
     * @param width  width
     * @param height height
     */
    public static void setViewLayoutParams(View view, int width, int height) {
        if (view == null) {
            Logger.error(TAG, "setViewLayoutParams, view is null");
            return;
        }
        // Existing params keep their type and other fields, and only width and height change; a
        // view with no params gets plain ViewGroup.LayoutParams. setLayoutParams is called in both
        // cases, so the view requests a new layout.
        ViewGroup.LayoutParams viewParams = view.getLayoutParams();
        if (viewParams == null) {
            viewParams = new ViewGroup.LayoutParams(width, height);
        } else {
            viewParams.width = width;
            viewParams.height = height;
        }
        view.setLayoutParams(viewParams);
    }
}
