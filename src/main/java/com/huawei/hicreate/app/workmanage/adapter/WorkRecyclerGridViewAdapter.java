/*
 * Drives a RecyclerView grid of works items and picks one of three holder layouts per item:
 * folder, type-2 exercise, or the default work cell. Each holder is bound through the
 * WorksOrFolderBaseViewHolder interface. The adapter keeps the item list, checkbox mode, selected
 * key set and item width as shared state, and every bind hands that state to the holder. Its
 * setters change that state without notifying, so a change shows only on the next bind.
 * refreshDataList swaps whole lists with a diff, and updateDataItem patches a single item. Partial
 * binds carrying "refresh_checkbox" redo only the checkbox and click wiring.
 */
package com.huawei.hicreate.app.workmanage.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.workmanage.adapter.holder.WorkExerciseViewHolder;
import com.huawei.hicreate.app.workmanage.adapter.holder.WorkGridViewHolder;
import com.huawei.hicreate.app.workmanage.adapter.holder.WorksFolderViewHolder;
import com.huawei.hicreate.app.workmanage.adapter.item.ItemClickCallback;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.utils.DiffCallBack;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.databinding.HicreateLayoutWorkRecycleviewItemBinding;
import com.huawei.hicreate.databinding.LayoutHomeRecyclerviewItemFolderBinding;
import com.huawei.hicreate.databinding.WorkRecycleviewItemExerciseBinding;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WorkRecyclerGridViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to each holder on every full bind; it stays 0 until setItemWidth is called.
     */
    private int itemWidth;

    /**
     * Held by reference. updateDataItem writes into this same list, and refreshDataList and
     * setDataList replace the reference.
     */
    private List<WorksItem> dataList;

    private boolean showCheckBox;

    /**
     * Keys of the selected items, replaced as a whole by setSelectedKeys and handed to holders on
     * each bind.
     */
    private Set<String> selectedKeys = new HashSet<>();

    private ItemClickCallback itemClickCallback;

    /**
     * constructor
     *
     * @param dataList          dataList
     * @param showCheckBox      showCheckBox
     * @param itemClickCallback itemClickCallback
     */
    public WorkRecyclerGridViewAdapter(List<WorksItem> dataList, boolean showCheckBox,
        ItemClickCallback itemClickCallback) {
        this.dataList = dataList;
        this.showCheckBox = showCheckBox;
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position or a null list falls back to the default type 0, which
        // onCreateViewHolder turns into a work grid holder.
        if (!CollectionUtils.isValidIndex(dataList, position)) {
            return super.getItemViewType(position);
        }
        WorksItem item = dataList.get(position);
        // The folder check comes first, so a folder whose type is 2 still gets the folder layout.
        // The values 1, 2 and 0 must match the cases in onCreateViewHolder.
        if (item.isFolder()) {
            return 1;
        }
        if (item.getType() == 2) {
            return 2;
        }
        return 0;
    }

    /**
     * setSelectedKeys
     *
     * @param keys selected
     */
    public void setSelectedKeys(List<String> keys) {
        // A null list keeps the previous selection. An empty list clears it.
        if (keys == null) {
            return;
        }
        selectedKeys.clear();
        selectedKeys.addAll(keys);
    }

    /**
     * update dataList
     *
     * @param item item
     */
    public void updateDataItem(WorksItem item) {
        if (CollectionUtils.isEmpty(dataList) || item == null) {
            Logger.warn("WorkRecyclerGridViewAdapter",
                "updateDataItem, mDataList is empty or item is null ");
            return;
        }
        // Items are matched by id with TextUtils.equals, so two null ids also match. The break
        // means only the first match is replaced.
        for (WorksItem targetItem : dataList) {
            if (!TextUtils.equals(targetItem.getId(), item.getId())) {
                continue;
            }
            int pos = dataList.indexOf(targetItem);
            // The bounds check also covers indexOf returning -1.
            if (pos >= 0 && pos < dataList.size()) {
                dataList.set(pos, item);
                notifyItemChanged(pos);
            }
            break;
        }
    }

    /**
     * refreshDataList
     *
     * @param list list
     */
    public void refreshDataList(List<WorksItem> list) {
        if (list == null) {
            return;
        }
        // A one-item list skips the diff and does a full refresh. Any other size is diffed with
        // move detection against the old list, e.g. old [a,b,c] to new [a,c] dispatches one
        // removal.
        if (list.size() == 1) {
            dataList = list;
            notifyDataSetChanged();
        } else {
            DiffUtil.DiffResult result = DiffUtil
                .calculateDiff(new DiffCallBack(dataList, list), true);
            // The list must be swapped before dispatchUpdatesTo, because the rebinds it triggers
            // read items from dataList.
            dataList = list;
            result.dispatchUpdatesTo(this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders that do not implement the shared interface are left unbound.
        if (!(holder instanceof WorksOrFolderBaseViewHolder)) {
            return;
        }
        if (!CollectionUtils.isValidPosition(dataList, position)) {
            Logger.warn("WorkRecyclerGridViewAdapter", "position is invalid");
            return;
        }
        WorksItem item = dataList.get(position);

        WorksOrFolderBaseViewHolder worksViewHolder = (WorksOrFolderBaseViewHolder) holder;
        // The width and the checkbox state are set before the data is bound, and the click
        // handlers last, using the same showCheckBox flag.
        worksViewHolder.setItemWidth(itemWidth);
        worksViewHolder.setShowCheckBox(item, showCheckBox, selectedKeys);
        worksViewHolder.bindData(item);
        worksViewHolder.bindClickContentView(item, showCheckBox, itemClickCallback);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                return new WorksFolderViewHolder(
                    LayoutHomeRecyclerviewItemFolderBinding.inflate(inflater, parent, false));
            case 2:
                return new WorkExerciseViewHolder(
                    WorkRecycleviewItemExerciseBinding.inflate(inflater, parent, false));
            default:
                return new WorkGridViewHolder(
                    HicreateLayoutWorkRecycleviewItemBinding.inflate(inflater, parent, false));
        }
    }

    /**
     * 处理Item的选中状态的改变
     *
     * @param adapterPosition 要操作的位置
     * @param newValue        未使用
     */
    public void toggleItemSelection(int adapterPosition, boolean newValue) {
        // Flips the selection flag on the model itself, using the folder toggle for folders. It
        // neither updates selectedKeys nor notifies, so the cell changes only on a later rebind.
        if (!CollectionUtils.isValidIndex(dataList, adapterPosition)) {
            Logger.error("WorkRecyclerGridViewAdapter", "position is invalid");
            return;
        }
        WorksItem itemModel = dataList.get(adapterPosition);

        if (itemModel != null) {
            if (itemModel.isFolder()) {
                itemModel.toggleFolderSelected();
            } else {
                itemModel.toggleSelected();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
        @NonNull List<Object> payloads) {
        // An empty payload list means a full bind.
        if (CollectionUtils.isEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            if (!(holder instanceof WorksOrFolderBaseViewHolder)) {
                return;
            }
            if (!CollectionUtils.isValidPosition(dataList, position)) {
                Logger.warn("WorkRecyclerGridViewAdapter", "position is invalid");
                return;
            }
            WorksOrFolderBaseViewHolder worksViewHolder = (WorksOrFolderBaseViewHolder) holder;
            WorksItem item = dataList.get(position);
            // Each payload is handled in turn. Anything other than "refresh_checkbox", including a
            // null payload ("null" via String.valueOf), triggers a full bind, so two such payloads
            // bind the cell fully twice.
            for (Object obj : payloads) {
                if ("refresh_checkbox".equals(String.valueOf(obj))) {
                    worksViewHolder.setShowCheckBox(item, showCheckBox, selectedKeys);
                    worksViewHolder.bindClickContentView(item, showCheckBox, itemClickCallback);
                }else {
                    onBindViewHolder(holder, position);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    public List<WorksItem> getDataList() {
        return dataList;
    }

    /**
     * Swaps the list without notifying; the caller must refresh the view.
     */
    public void setDataList(List<WorksItem> dataList) {
        this.dataList = dataList;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
}
