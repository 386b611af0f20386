/*
 * Sets the gap around each item of a RecyclerView from a fixed spacing and span count. A span
 * count of 1 only pads the right side. Otherwise, when LayerCommonUtil.isUseLayerCache() is true,
 * items are placed in groups of four, and each gap is split evenly between the two items beside
 * it. When it is false, items get leading and trailing margins in a single line. Right-to-left
 * layouts swap left and right in both cases.
 */
package com.huawei.hicreate.app.workmanage.adapter.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

public class CanvasItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    private int spanCount;

    public CanvasItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
        @NonNull RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        if (spanCount == 1) {
            outRect.right = spacing;
        } else {
            if (LayerCommonUtil.isUseLayerCache()) {
                // position / 4 is the row, and every row after the first gets spacing above it.
                if (position / 4 > 0) {
                    outRect.top = spacing;
                }
                // Each column's share of spacing is split so that neighbours add up to spacing.
                // With spacing 16, columns 0 to 3 get left 0, 4, 8, 12 and right 12, 8, 4, 0, so
                // the gaps are 12+4, 8+8 and 4+12.
                int chapter = position % 4;
                if (LanguageUtils.isRtlLayout()) {
                    outRect.right = spacing * chapter / 4;
                    outRect.left = spacing - spacing * (chapter + 1) / 4;
                } else {
                    outRect.left = spacing * chapter / 4;
                    outRect.right = spacing - (chapter + 1) * spacing / 4;
                }
            } else {
                // countNum stays 0 when there is no adapter. The first item gets elementsMarginL
                // on its leading side, later items get spacing there, and the last item gets
                // elementsMarginL on its trailing side, so a lone item gets the margin on both
                // sides.
                int countNum = 0;
                if (parent.getAdapter() != null) {
                    countNum = parent.getAdapter().getItemCount();
                }
                if (LanguageUtils.isRtlLayout()) {
                    if (position == 0) {
                        outRect.right = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL);
                    }
                    if (position > 0) {
                        outRect.right = spacing;
                    }
                    if (position == countNum - 1) {
                        outRect.left = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL);
                    }
                } else {
                    if (position == 0) {
                        outRect.left = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL);
                    }
                    if (position > 0) {
                        outRect.left = spacing;
                    }
                    if (position == countNum - 1) {
                        outRect.right = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL);
                    }
                }
            }
        }
    }
}
