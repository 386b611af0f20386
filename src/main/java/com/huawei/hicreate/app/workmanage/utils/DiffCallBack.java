/*
 * Tells DiffUtil how two lists of WorksItem differ, so a RecyclerView adapter updates only the
 * changed rows. Identity comes from WorksItem.equals and content equality from isContentSame;
 * DiffUtil asks about contents only for pairs whose items matched.
 */
package com.huawei.hicreate.app.workmanage.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.huawei.hicreate.app.workmanage.data.WorksItem;

import java.util.List;

/**
 * diff
 */
public class DiffCallBack extends DiffUtil.Callback {

    private List<WorksItem> oldItems;
    private List<WorksItem> newItems;

    /**
     * Both lists are kept by reference, so neither should change while the diff is being
     * calculated.
     */
    public DiffCallBack(List<WorksItem> oldItems, List<WorksItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).isContentSame(newItems.get(newItemPosition));
    }

}
