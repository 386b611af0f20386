/*
 * Draws one horizontal divider across a RecyclerView to mark a selected adapter position, and
 * reserves room above the first item. Callers set or clear the selection, and each change
 * invalidates the decorations. onDraw then turns the adapter position into a child index by
 * subtracting the layout manager's first visible position. It places the drawable just above that
 * child, or below the last child when the index is one past the visible children.
 */
package com.huawei.hicreate.app.brush.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

public class BrushItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    private final int margin;

    private final RecyclerView recyclerView;

    private final LinearLayoutManager layoutManager;

    private final int dividerHeight;

    /**
     * Pixel gap kept between the divider and the child edge it sits against.
     */
    private final int space;

    /**
     * -1 means no selection. Only clearSelection restores it, because setSelectedPosition ignores
     * negative values.
     */
    private int selectedPosition = -1;

    /**
     * Refreshed on every draw, so onDraw maps the selection to a child index using the current
     * scroll state.
     */
    private int firstVisiblePosition;

    public BrushItemDecoration(@NonNull Context context, @NonNull RecyclerView recyclerView,
        @NonNull LinearLayoutManager layoutManager) {
        divider = ContextCompat.getDrawable(context, R.drawable.brush_divider);
        margin = DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp);
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.dividerHeight = DimenUtils.getDimenPixelSize(R.dimen.dimen_layer_divider_height);
        this.space = DimenUtils.getDimenPixelSize(R.dimen.dimen_3dp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
        @NonNull RecyclerView.State state) {
        outRect.top = 0;
        outRect.bottom = 0;
        // Only the item at adapter position 0 gets extra room above it, twice the divider height;
        // every other item gets zero offsets.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 2 * dividerHeight;
        }
    }

    public void clearSelection() {
        selectedPosition = -1;
        recyclerView.invalidateItemDecorations();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        // Example: selected 7 with first visible 5 gives child index 2, while the unselected value
        // -1 gives a negative index and nothing is drawn.
        int position = selectedPosition - firstVisiblePosition;
        if (position < 0 || position > parent.getChildCount() + 1) {
            return;
        }
        View child = parent.getChildAt(position);
        // getChildAt gives null for an index past the children, and a null child leaves childTop
        // at 0.
        int childTop = child == null ? 0 : child.getTop();
        // The divider takes its intrinsic height and ends space pixels above the child's top edge.
        int top = childTop - space - divider.getIntrinsicHeight();
        int bottom = childTop - space;
        int right = parent.getWidth();
        // Past the last visible child: draw the divider below the last child instead
        if (position != 0 && position == parent.getChildCount()) {
            child = parent.getChildAt(position - 1);
            int childBottom = child.getBottom();
            top = childBottom + space;
            bottom = top + divider.getIntrinsicHeight();
        }
        // The divider spans the full parent width, starting at x 0.
        divider.setBounds(0, top, right, bottom);
        divider.draw(canvas);
    }

    public void setSelectedPosition(int position) {
        // Repeating the current position or passing a negative one returns early, so no redraw is
        // requested.
        if (selectedPosition == position || position < 0) {
            return;
        }
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        selectedPosition = position;
        // Invalidating re-runs item offsets and redraws, so onDraw runs again with the new
        // selection.
        recyclerView.invalidateItemDecorations();
    }
}
