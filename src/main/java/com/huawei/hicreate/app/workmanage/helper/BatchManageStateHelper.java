/*
 * Holds the multi-select state for the works shelf: a batch-mode flag, a select-all flag, and
 * paired lists of selected folders and works, each kept as both items and ids. updateSelect adds
 * an item to, or removes it from, the id list and the item list for its kind. restoreSelection
 * reloads those lists from given items while batch mode is on, and reset clears the flags and all
 * lists. Totals and id lists are built by combining the folder and work selections, and
 * getSelectedCount and getSelectedWorkIds expand each selected folder into its works. The lists
 * are copy-on-write, so a loop over one is not disturbed by adds or removes during it.
 */
package com.huawei.hicreate.app.workmanage.helper;

import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class BatchManageStateHelper {
    //多选状态
    private boolean mBatchMode;

    //全选
    private boolean mSelectAll;
    // 在选中的作品id列表
    private List<String> mSelectedId = new CopyOnWriteArrayList<>();
    // 选中的作品列表
    private List<WorksItem> mSelectedItems = new CopyOnWriteArrayList<>();
    // 在选中的文件夹id列表
    private List<String> mSelectedGroupId = new CopyOnWriteArrayList<>();
    // 选中的文件夹列表
    private List<WorksItem> mSelectedGroupItems = new CopyOnWriteArrayList<>();

    /**
     * Empties all four selection lists but leaves the flags alone, so reset clears those
     * separately.
     */
    private void restoreSelectedItem() {
        if (!CollectionUtils.isEmpty(mSelectedId)) {
            mSelectedId.clear();
        }
        if (!CollectionUtils.isEmpty(mSelectedGroupId)) {
            mSelectedGroupId.clear();
        }
        if (!CollectionUtils.isEmpty(mSelectedGroupItems)) {
            mSelectedGroupItems.clear();
        }
        if (!CollectionUtils.isEmpty(mSelectedItems)) {
            mSelectedItems.clear();
        }
    }

    // 总选中数量
    public int getSelectedTotal() {
        // Counts each selected folder as one, however many works it holds; for example, 2 folders
        // and 3 works give 5, while getSelectedCount expands the folders.
        return CollectionUtils.size(mSelectedGroupId) + CollectionUtils.size(mSelectedId);
    }

    public List<String> getSelectedIdList() {
        // Builds a new list with folder ids first and then work ids, so changes to the result do
        // not touch this helper.
        List<String> selectedIdList = new ArrayList<>(mSelectedGroupId);
        selectedIdList.addAll(mSelectedId);

        return selectedIdList;
    }

    public List<WorksItem> getSelectedItems() {
        // Returns the stored list itself, so a caller that modifies it changes the selection
        // directly; the other three getters below behave the same way.
        return mSelectedItems;
    }

    public List<String> getSelectedItemIds() {
        return mSelectedId;
    }

    public List<WorksItem> getSelectedGroups() {
        return mSelectedGroupItems;
    }

    public List<String> getSelectedGroupIds() {
        return mSelectedGroupId;
    }

    public List<String> getSelectedWorkIds() {
        List<String> ids = new ArrayList<>(mSelectedId);
        for (WorksItem item : mSelectedGroupItems) {
            // Each selected folder adds the ids of every work it contains after the directly
            // selected ids, so a folder holding 4 works adds 4 ids.
            ids.addAll(item.getWorksModels().stream().map(WorksModel::getId).collect(Collectors.toList()));
        }
        return ids;
    }

    public int getSelectedCount() {
        int count = 0;
        // For example, folders holding 2 and 3 works plus 1 directly selected work give a count of
        // 6.
        for (WorksItem item : mSelectedGroupItems) {
            count += CollectionUtils.size(item.getWorksModels());
        }
        count += CollectionUtils.size(mSelectedId);
        return count;
    }

    public boolean isBatchMode() {
        return mBatchMode;
    }

    public boolean isSelectAll() {
        return mSelectAll;
    }

    public void setBatchMode(boolean batchMode) {
        mBatchMode = batchMode;
    }

    public void setSelectAll(boolean selectAll) {
        mSelectAll = selectAll;
    }

    public void reset() {
        mBatchMode = false;
        mSelectAll = false;
        restoreSelectedItem();
    }

    public void restoreSelection(List<WorksItem> groupList, List<WorksItem> itemList, boolean isBatchMode) {
        // Outside batch mode the given lists are ignored and the whole selection is emptied.
        if (isBatchMode) {
            if (!CollectionUtils.isEmpty(groupList)) {
                mSelectedGroupId.clear();
                mSelectedGroupId.addAll(groupList.stream().map(WorksItem::getId).collect(Collectors.toList()));
                // The passed list becomes the stored list, so later updateSelect calls change the
                // caller's list too; a null or empty list leaves that kind's earlier selection in
                // place.
                mSelectedGroupItems = groupList;
            }
            if (!CollectionUtils.isEmpty(itemList)) {
                mSelectedId.clear();
                mSelectedId.addAll(itemList.stream().map(WorksItem::getId).collect(Collectors.toList()));
                mSelectedItems = itemList;
            }
        } else {
            restoreSelectedItem();
        }
    }

    public void updateSelect(WorksItem worksItem, boolean isSelected) {
        if (worksItem == null) {
            Logger.logError("BatchManageStateHelper", "updateSelectList, worksItem is null.");
            return;
        }
        String worksItemId = worksItem.getId();
        if (isSelected) {
            // A folder is checked for duplicates by item only and its id is added together with
            // it, while a work checks its id and its item separately so neither list gets a
            // duplicate.
            if (worksItem.isFolder()) {
                if (!mSelectedGroupItems.contains(worksItem)) {
                    mSelectedGroupItems.add(worksItem);
                    mSelectedGroupId.add(worksItemId);
                }
            } else {
                if (!mSelectedId.contains(worksItemId)) {
                    mSelectedId.add(worksItemId);
                }
                if (!mSelectedItems.contains(worksItem)) {
                    mSelectedItems.add(worksItem);
                }
            }
        } else {
            // Deselecting an item that is not selected changes nothing, because List.remove just
            // returns false.
            if (worksItem.isFolder()) {
                mSelectedGroupItems.remove(worksItem);
                mSelectedGroupId.remove(worksItemId);
            } else {
                mSelectedItems.remove(worksItem);
                mSelectedId.remove(worksItemId);
            }
        }
    }
}
