/*
 * Sets the gaps between items in a RecyclerView grid. Items from position spanCount onward get a
 * spacing gap on their start side (left, or right in RTL). The gap is split between top and bottom
 * by the item's index within its span.
 */
package com.huawei.hicreate.app.colorpicker.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;

/**
 * 颜色选择器控件中gridLayoutManager的间距控制器
 */
public class PaperGridItemDecoration extends RecyclerView.ItemDecoration {
    // 行数
    private final int spanCount;

    // 列与列之间间距
    private final int spacing;

    // 按行均分到上下的间距
    private final int gap;

    public PaperGridItemDecoration(int spanCount, int spacing, int gap) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.gap = gap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        // A non-positive spanCount would break the modulo and division below, so the item gets no
        // offsets.
        if (spanCount <= 0) {
            Logger.logError("PaperGridItemDecoration", "mSpanCount can not be zero");
            return;
        }
        int childItem = parent.getChildAdapterPosition(view);
        int columns = childItem % spanCount;
        // Positions 0 to spanCount-1 get no start gap.
        if (childItem >= spanCount) {
            if (LanguageUtils.isRtlLayout()) {
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
            }
        }
        // Integer division; with spanCount 4 and gap 12, index 0 gets top 0 and bottom 12, and
        // index 2 gets top 6 and bottom 6.
        outRect.top = columns * gap / spanCount;
        outRect.bottom = gap - columns * gap / spanCount;
    }
}
