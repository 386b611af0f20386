/*
 * A RecyclerView for the paper detail grid with item animations turned off and a spacing
 * decoration added. changeLayout installs a new GridLayoutManager whose column count comes from
 * getSpanCount, which reads the app's total column count.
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

public class RcPaperDetailRecycleView extends RecyclerView {
    public RcPaperDetailRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With no item animator, notifyItemRangeChanged rebinds rows without a change animation.
        setItemAnimator(null);
        addItemDecoration(new RcItemDecoration());
    }

    /**
     * Replaces the layout manager on every call, so call it again after the window's column count
     * changes for the grid to take the new span.
     */
    public void changeLayout() {
        int spanCount = getSpanCount();
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        Logger.logInfoFormatted("RcPaperDetailRecycleView", "changeLayout {0}", spanCount);
    }

    public int getSpanCount() {
        // A total of 12 columns gives 4 grid columns, and any other total, such as 8 or 4, gives
        // 2.
        return ColumnUtil.getTotalColumnCount2() == 12 ? 4 : 2;
    }
}
