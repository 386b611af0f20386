/*
 * Linear layout manager whose scrolling can be switched off. While it is disabled, both directions
 * report no scrolling; otherwise the orientation decides as usual.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class GalleryLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public GalleryLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        scrollEnabled = flag;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
