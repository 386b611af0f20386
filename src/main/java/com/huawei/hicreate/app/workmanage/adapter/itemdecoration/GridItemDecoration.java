/*
 * Spaces the items of a grid RecyclerView so every column keeps the same width and each gap
 * between columns equals works_list_item_margin, which is read once in the constructor. Every item
 * also gets works_list_margin_top above it. spanCount can be changed later through setSpanCount.
 * It must stay at least 1, since it is a divisor.
 */
package com.huawei.hicreate.app.workmanage.adapter.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    private int spanCount;

    private Context context;

    public GridItemDecoration(@NonNull Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.works_list_item_margin);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
        @NonNull RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // Each item gives up leftRight pixels in total, and its left part grows with the column
        // index. With spacing 12 and 3 columns, leftRight is 8, and columns 0, 1, 2 get left 0, 4,
        // 8 and right 8, 4, 0, so every gap is 12.
        int leftRight = spacing * (spanCount - 1) / spanCount;
        outRect.left = position % spanCount * (spacing - leftRight);
        outRect.right = leftRight - outRect.left;
        outRect.top = DimenUtils.getDimenPixelSize(R.dimen.works_list_margin_top);
    }

    /**
     * Only stores the value; the new offsets apply the next time RecyclerView asks for them.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}
