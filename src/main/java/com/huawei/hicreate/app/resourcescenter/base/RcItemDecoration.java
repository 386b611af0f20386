/*
 * Spaces the cells of a grid RecyclerView so that neighbouring columns share the horizontal gap
 * evenly and every row after the first gets a top gap. Default gaps come from dimension resources
 * unless the two-argument constructor supplies them. Right-to-left layout swaps the left and right
 * insets. Any other layout manager gets a fixed right and bottom inset plus a logged warning.
 */
package com.huawei.hicreate.app.resourcescenter.base;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

/**
 * 间隔
 * 注意：
 * 1.仅支持GridLayoutManager
 *
 */
public class RcItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing = DimenUtils.getDimenPixelSize(R.dimen.dimen_12dp);

    private int verticalSpacing = DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp);

    /**
     * Read once when the decoration is created, so this instance keeps the direction it saw at
     * that time.
     */
    private final boolean isRtl = LanguageUtils.isRtlLayout();

    public RcItemDecoration() {
    }

    public RcItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
        @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            // Returning early keeps the modulo and divisions below from dividing by zero.
            if (spanCount <= 0) {
                return;
            }
            // The column comes from the adapter position alone, which matches the grid only while
            // each item takes one span.
            int column = position % spanCount;
            // Each cell gets the same total inset, horizontalSpacing*(spanCount-1)/spanCount,
            // split so that facing edges add up to horizontalSpacing. With spacing 12 and 3 spans
            // the total is 8 and the step is 4, so columns 0, 1 and 2 get 0/8, 4/4 and 8/0. That
            // gives gaps of 12 between columns and no outer margin.
            int spacesInLeft = column * (horizontalSpacing - (horizontalSpacing * (spanCount - 1)) / spanCount);
            int spacesInRight = horizontalSpacing * (spanCount - 1) / spanCount - spacesInLeft;
            outRect.left = isRtl ? spacesInRight : spacesInLeft;
            outRect.right = isRtl ? spacesInLeft : spacesInRight;
            // Positions below spanCount form the first row and get no top inset, so the grid
            // starts flush with the top.
            if (position >= spanCount) {
                // 上下间隔
                outRect.top = verticalSpacing;
            }
        } else {
            // The fallback keeps spacing visible, but cells are not balanced across columns.
            Logger.logWarningFormatted("RcItemDecoration", "not support layout manager {0} {1}", horizontalSpacing,
                verticalSpacing);
            outRect.right = horizontalSpacing;
            outRect.bottom = verticalSpacing;
        }
    }
}
