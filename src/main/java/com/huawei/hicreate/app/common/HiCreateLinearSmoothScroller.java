/*
 * Smoothly scrolls a RecyclerView so that the target item ends up centred in the list instead of
 * just becoming visible. When the target view is laid out, onTargetFound builds an orientation
 * helper from the stored layout manager. It measures how far the child's centre is from the
 * container's centre, and passes that offset, with a deceleration time, to the scroll action.
 */
package com.huawei.hicreate.app.common;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.common.utils.Logger;

/**
 * HiCreateLinearSmoothScroller
 */
public class HiCreateLinearSmoothScroller extends LinearSmoothScroller {
    /**
     * Held so that the centring math uses the same layout manager that was given at construction.
     */
    private RecyclerView.LayoutManager layoutManager;

    /**
     * 构造函数
     *
     * @param context Context
     * @param layoutManager layoutManager
     */
    public HiCreateLinearSmoothScroller(@NonNull Context context,
        @NonNull RecyclerView.LayoutManager layoutManager) {
        super(context);
        this.layoutManager = layoutManager;
    }

    /**
     * 用于滚动的View居中
     *
     * @param layoutManager layoutManager
     * @param targetView targetView
     * @param helper helper
     * @return 居中的像素距离
     */
    private int distanceToCenter(RecyclerView.LayoutManager layoutManager, View targetView,
        OrientationHelper helper) {
        if (targetView == null) {
            Logger.logError("MyLinearSmoothScroller", "MyLinearSmoothScroller distanceToCenter targetView is null!");
            return 0;
        }
        // Centre of the child along the scroll axis, including decorations; for example, a start
        // of 300 and a measured size of 200 give 400.
        int childCenter = helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2;
        int containerCenter;
        // With clip-to-padding the visible area excludes padding, so the centre is taken inside
        // it: start padding 20 and total space 1000 give 520. Otherwise the centre is half the end
        // coordinate, so an end of 1040 also gives 520.
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            containerCenter = helper.getEnd() / 2;
        }
        // A negative result scrolls toward the start; with the numbers above, 400 minus 520 moves
        // the list back by 120 pixels.
        return childCenter - containerCenter;
    }

    /**
     * Returns null when the layout manager cannot scroll either way, and onTargetFound then logs
     * and leaves the action unchanged.
     */
    private OrientationHelper createOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null) {
            return null;
        }
        return layoutManager.canScrollVertically() ? OrientationHelper.createVerticalHelper(layoutManager) :
            layoutManager.canScrollHorizontally() ? OrientationHelper.createHorizontalHelper(layoutManager) : null;
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        if (layoutManager == null) {
            Logger.logError("MyLinearSmoothScroller", "onTargetFound mLayoutManager is null!");
            return;
        }
        OrientationHelper helper = createOrientationHelper(layoutManager);
        if (helper == null) {
            Logger.logError("MyLinearSmoothScroller", "onTargetFound helper is null!");
            return;
        }
        int dx = distanceToCenter(layoutManager, targetView, helper);
        // An item already centred gives dx 0 and a time of 0, so no update is made and the item is
        // not scrolled again.
        int time = calculateTimeForDeceleration(dx);
        if (time > 0) {
            // The single offset goes only on the scrolling axis, and the other axis gets 0.
            if (layoutManager.canScrollHorizontally()) {
                action.update(dx, 0, time, mDecelerateInterpolator);
            } else if (layoutManager.canScrollVertically()) {
                action.update(0, dx, time, mDecelerateInterpolator);
            } else {
                Logger.logError("MyLinearSmoothScroller", "can not scroll vertically or horizontally");
            }
        }
    }
}
