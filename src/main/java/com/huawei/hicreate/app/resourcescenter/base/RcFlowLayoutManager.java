/*
 * Flow layout manager that places items left to right in rows, or right to left in RTL, wrapping
 * to a new row when the next item would pass the RecyclerView width. Every item is laid out on
 * each pass, starting from position 0. A row's height is that of its tallest item, and the next
 * row starts below it. Auto-measure is enabled so the RecyclerView can size itself from the bounds
 * of the laid-out children.
 */
package com.huawei.hicreate.app.resourcescenter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.common.utils.resource.LanguageUtils;

public class RcFlowLayoutManager extends RecyclerView.LayoutManager {
    public RcFlowLayoutManager() {
        // empty constructor
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Items without layout params of their own get wrap-content width and height.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All current children are scrapped, and every adapter position is laid out again from the
        // top.
        detachAndScrapAttachedViews(recycler);

        // currentLineIndex is the top y of the current row, not a row number; currentLineWidth is
        // the running row width including the item being placed.
        int currentLineMaxHeight = 0;
        int currentLineIndex = 0;
        int currentLineWidth = 0;
        int currentViewWidth;
        int currentViewHeight;
        int childCount = getItemCount();
        RecyclerView.LayoutParams layoutParams;
        for (int childIndex = 0; childIndex < childCount; childIndex += 1) {
            View child = recycler.getViewForPosition(childIndex);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // An item whose params are not RecyclerView params is neither added nor laid out.
            if (!(params instanceof RecyclerView.LayoutParams)) {
                continue;
            }
            layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int leftMargin = layoutParams.getMarginStart();
            int rightMargin = layoutParams.getMarginEnd();
            // Widths and heights include decorations and margins; the margins are taken back out
            // when computing the bounds passed to layoutDecorated.
            currentViewWidth = getDecoratedMeasuredWidth(child) + leftMargin + rightMargin;
            currentViewHeight = getDecoratedMeasuredHeight(child) + layoutParams.topMargin + layoutParams.bottomMargin;
            currentLineWidth += currentViewWidth;
            // The item still fits in the row. With width 300 and items 120, 120 and 100 wide (no
            // margins), the first two end at 120 and 240 and stay, the third reaches 340 and
            // wraps.
            if (currentLineWidth <= getWidth()) {
                if (LanguageUtils.isRtlLayout()) {
                    // RTL mirrors the x positions: in a 300-wide view the first 120-wide item
                    // spans 180 to 300.
                    layoutDecorated(child, getWidth() - currentLineWidth + rightMargin,
                            currentLineIndex + layoutParams.topMargin,
                            getWidth() - currentLineWidth + currentViewWidth - leftMargin,
                            currentLineIndex + currentViewHeight - layoutParams.bottomMargin);
                } else {
                    layoutDecorated(child, currentLineWidth - currentViewWidth + leftMargin,
                            currentLineIndex + layoutParams.topMargin,
                            currentLineWidth - rightMargin,
                            currentLineIndex + currentViewHeight - layoutParams.bottomMargin);
                }
                currentLineMaxHeight = Math.max(currentLineMaxHeight, currentViewHeight);
            } else {
                // When the very first item is already wider than the view, no row height has been
                // recorded yet, so the item's own height is used as the step down.
                if (currentLineMaxHeight == 0) {
                    currentLineMaxHeight = currentViewHeight;
                }

                // The new row starts below the tallest item of the previous row.
                currentLineIndex += currentLineMaxHeight;
                if (LanguageUtils.isRtlLayout()) {
                    layoutDecorated(child, getWidth() - currentViewWidth + rightMargin,
                            currentLineIndex + layoutParams.topMargin,
                            getWidth() - leftMargin,
                            currentLineIndex + currentViewHeight - layoutParams.bottomMargin);
                } else {
                    layoutDecorated(child, leftMargin,
                            currentLineIndex + layoutParams.topMargin,
                            currentViewWidth - rightMargin,
                            currentLineIndex + currentViewHeight - layoutParams.bottomMargin);
                }
                // The wrapped item opens the new row, so its width and height become the row's
                // starting totals.
                currentLineWidth = currentViewWidth;
                currentLineMaxHeight = currentViewHeight;
            }
        }
    }
}
