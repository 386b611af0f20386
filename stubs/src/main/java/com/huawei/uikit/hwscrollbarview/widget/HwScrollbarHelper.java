// Stand-in for the UI kit's scroll bar helper: binds a scroll bar view to a recycler view.
package com.huawei.uikit.hwscrollbarview.widget;

import androidx.recyclerview.widget.RecyclerView;

public final class HwScrollbarHelper {
    private HwScrollbarHelper() {
    }

    /**
     * The scroll bar then follows the list and replaces its own vertical scroll bar.
     */
    public static void bindRecyclerView(RecyclerView recyclerView, HwScrollbarView scrollbarView) {
        scrollbarView.bind(recyclerView);
    }
}
