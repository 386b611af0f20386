/*
 * RecyclerView for detail grids with item animations off and an RcItemDecoration added at
 * construction. No layout manager is set until updateSpanCount is called, which installs a
 * GridLayoutManager with 5 or 3 columns.
 */
package com.huawei.hicreate.app.resourcescenter.activity.brushdetail;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.app.resourcescenter.base.RcItemDecoration;
import com.huawei.hicreate.common.utils.Logger;

public class RcBrushDetailRecycleView extends RecyclerView {
    public RcBrushDetailRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setItemAnimator(null);
        addItemDecoration(new RcItemDecoration());
    }

    public void updateSpanCount() {
        // Each call replaces the layout manager with a new one, so it can be called again, for
        // example after the column count changes.
        int columns = getSpanCount();
        setLayoutManager(new GridLayoutManager(getContext(), columns));
        Logger.logInfoFormatted("RcBrushDetailRecycleView", "changeLayout {0}", columns);
    }

    public int getSpanCount() {
        // Example: ColumnUtil.getTotalColumnCount2() returning 12 gives 5 columns; any other
        // value, such as 8, gives 3.
        return ColumnUtil.getTotalColumnCount2() == 12 ? 5 : 3;
    }
}
