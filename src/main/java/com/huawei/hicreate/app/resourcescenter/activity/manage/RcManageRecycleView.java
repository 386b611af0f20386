/*
 * A grid RecyclerView sized from the app's column grid. updateLayoutManager sets its width from
 * ColumnUtil.getSuggestWidth2 and installs a GridLayoutManager. The grid has four spans when the
 * total column count is 12 and two otherwise. The item animator is removed and item spacing is
 * added at construction.
 */
package com.huawei.hicreate.app.resourcescenter.activity.manage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.app.resourcescenter.base.RcItemDecoration;
import com.huawei.hicreate.common.utils.Logger;

public class RcManageRecycleView extends RecyclerView {
    private static final String TAG = "RcManageRecycleView";

    /**
     * RcManageRecycleView
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public RcManageRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);

        // 刷新时防闪烁
        this.setItemAnimator(null);
        // 设置item间距
        this.addItemDecoration(new RcItemDecoration());
    }

    /**
     * 更新 LayoutManager
     */
    public void updateLayoutManager() {
        // 计算列数和item宽度
        int totalWidth = getTotalWidth();
        // getLayoutParams has to return existing params, so this must run after the view is
        // inflated into a parent, as the fragment does.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = totalWidth;
        this.setLayoutParams(layoutParams);
        int spanCount = getSpanCount();
        this.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        Logger.logInfoFormatted(TAG, "changeLayout {0} {1}", totalWidth, spanCount);
    }

    /**
     * getSpanCount()
     *
     * @return 列数
     */
    public static int getSpanCount() {
        // Four spans when the reported total column count is 12, two for any other count.
        return ColumnUtil.getTotalColumnCount2() == 12 ? 4 : 2;
    }

    /**
     * getTotalWidth()
     *
     * @return RcManageRecycleView 宽度
     */
    public static int getTotalWidth() {
        return ColumnUtil.getSuggestWidth2(4, 8, 12);
    }
}
