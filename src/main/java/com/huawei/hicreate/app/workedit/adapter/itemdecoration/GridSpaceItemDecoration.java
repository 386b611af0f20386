/*
 * Item decoration that spaces a grid evenly: each column's share of the horizontal gap is split
 * between its left and right offsets, and each row after the first gets the vertical spacing above
 * it.
 */
package com.huawei.hicreate.app.workedit.adapter.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.common.utils.Logger;

/**
 * 网格间距
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int verticalSpacing;
    private final int horizontalSpacing;

    public GridSpaceItemDecoration(int spanCount, int verticalSpacing, int horizontalSpacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Zero columns would cause a division by zero below, so no offsets are set.
        if (spanCount == 0) {
            Logger.logError("GridSpaceItemDecoration", "mSpanCount can not be zero");
            return;
        }
        int itemPosition = parent.getChildAdapterPosition(view);
        // With 3 columns and a spacing of 30, column 0 gets 0 left and 20 right, column 1 gets 10
        // and 10, and column 2 gets 20 and 0, so each gap between neighbours adds up to 30.
        int itemColumn = itemPosition % spanCount;
        outRect.left = itemColumn * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (itemColumn + 1) * horizontalSpacing / spanCount;
        if (itemPosition >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
