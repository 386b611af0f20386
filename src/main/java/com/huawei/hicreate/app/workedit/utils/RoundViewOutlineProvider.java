/*
 * Gives a view a rounded-rectangle outline with a fixed corner radius. The rectangle is the view's
 * own bounds until setClipRect supplies one. Passing null to setClipRect returns to the view
 * bounds.
 */
package com.huawei.hicreate.app.workedit.utils;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.huawei.hicreate.common.utils.Logger;

/**
 * 为View提供圆角轮廓，未指定范围时大小跟随View
 */
public class RoundViewOutlineProvider extends ViewOutlineProvider {
    // 圆角遮蔽层范围
    private Rect clipRect;

    // 圆角半径
    private final int cornerRadius;

    /**
     * 构造方法
     *
     * @param cornerRadius 角半径
     */
    public RoundViewOutlineProvider(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (view == null) {
            Logger.logError("RoundViewOutlineProvider", "view is null");
            return;
        }
        // 默认用View大小
        if (clipRect == null) {
            // Coordinates are relative to the view, so the outline covers exactly its current
            // width and height.
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                    cornerRadius);
        } else {
            outline.setRoundRect(clipRect, cornerRadius);
        }
    }

    /**
     * 圆角遮蔽层范围
     *
     * @param clipRect clip rect
     */
    public void setClipRect(Rect clipRect) {
        // Stored only. The new rectangle takes effect the next time the view recomputes its
        // outline, for example after invalidateOutline.
        this.clipRect = clipRect;
    }
}
