/*
 * Adds vertical spacing under the first row of the layer list and, during a drag, draws one
 * divider line below the row where the dragged layers would land. The drag controller calls
 * updateDragPosition with a position and an offset between the two numbering schemes, and
 * resetDraggedPosition when the drag ends. Both calls invalidate the decorations so onDraw
 * repaints the line at its new place or drops it.
 */
package com.huawei.hicreate.app.layer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

/**
 * layer list item decoration
 */
public class LayerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable dividerDrawable;

    private final int dividerMarginStart;

    private final int dividerHeight;

    private final int dividerThickness;

    private final RecyclerView recyclerView;

    // 排序图层中的 position
    private int draggedPosition = -1;

    // recyclerview 的 pos 和 排序图层的 pos 的差值
    private int positionOffset;

    /**
     * constructor
     *
     * @param context context
     * @param recyclerView recyclerView
     */
    public LayerItemDecoration(@NonNull Context context, @NonNull RecyclerView recyclerView) {
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.layer_divider);
        dividerMarginStart = DimenUtils.getDimenPixelSize(R.dimen.dimen_16dp);
        this.recyclerView = recyclerView;
        dividerHeight = DimenUtils.getDimenPixelSize(R.dimen.dimen_layer_divider_height);
        dividerThickness = DimenUtils.getDimenPixelSize(R.dimen.dimen_1dp);
    }

    /**
     * Only adapter position 0 gets extra space, twice the divider height below it; every other
     * row, and any view without an adapter position, gets none.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = 0;
        outRect.bottom = 0;
        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == 0) {
            outRect.bottom = dividerHeight * 2;
        }
    }

    /**
     * 重置选中的index
     */
    public void resetDraggedPosition() {
        // -1 makes onDraw's computed index non-positive (when the offset is not negative), so the
        // next redraw shows no divider.
        draggedPosition = -1;
        recyclerView.invalidateItemDecorations();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The line is inset by the same margin on both sides.
        final int dividerRight = parent.getWidth() - dividerMarginStart;
        // Turns the stored position into an index among the visible children; e.g. position 5 with
        // offset 2 draws under child 3. Index 0 and anything beyond the child count draw nothing.
        int draggedIndex = draggedPosition - positionOffset;
        if (draggedIndex <= 0 || draggedIndex > parent.getChildCount()) {
            return;
        }
        // An index one past the last child is moved onto the last child, but the line is skipped
        // when that child's top has scrolled above the list.
        if (draggedIndex == parent.getChildCount()) {
            draggedIndex = parent.getChildCount() - 1;
            if (parent.getChildAt(draggedIndex).getTop() < 0) {
                return;
            }
        }
        View firstChild = parent.getChildAt(draggedIndex);
        // The line starts one thickness below the child's bottom and is as tall as the drawable;
        // e.g. bottom 300 with a 3px thickness puts it from 303 down.
        final int top = (firstChild == null ? 0 : firstChild.getBottom()) + dividerThickness;
        final int bottom = top + dividerDrawable.getIntrinsicHeight();
        dividerDrawable.setBounds(dividerMarginStart, top, dividerRight, bottom);
        dividerDrawable.draw(canvas);
    }

    /**
     * 更新拖动位置并刷新分割线
     *
     * @param draggedIndex draggedIndex
     * @param index index
     */
    public void updateDragPosition(int draggedIndex, int index) {
        // Repeated or non-positive positions are ignored, so the offset is only updated together
        // with a new position, and no redraw is asked for.
        if (draggedPosition == draggedIndex || draggedIndex <= 0) {
            return;
        }
        // pos 和 index 的差值
        positionOffset = index;
        draggedPosition = draggedIndex;
        recyclerView.invalidateItemDecorations();
    }
}
