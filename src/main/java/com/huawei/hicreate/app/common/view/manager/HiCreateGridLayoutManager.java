/*
 * Lays out a RecyclerView as a vertical-only grid, using 3 columns when the constructor flag is
 * true and 4 when it is false. Layout is skipped, with a warning logged, whenever the span count
 * is below 1.
 */
package com.huawei.hicreate.app.common.view.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.common.utils.Logger;

public class HiCreateGridLayoutManager extends GridLayoutManager {
    public HiCreateGridLayoutManager(Context context, boolean desc) {
        super(context, desc ? 3 : 4);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int spanCount = getSpanCount();
        // A span count below 1 would make the grid layout fail, so the children are left as they
        // are instead.
        if (spanCount < 1) {
            Logger.logWarning("HiCreateGridLayoutManager", "onLayoutChildren -> spanCount is error");
        } else {
            super.onLayoutChildren(recycler, state);
        }
    }
}
