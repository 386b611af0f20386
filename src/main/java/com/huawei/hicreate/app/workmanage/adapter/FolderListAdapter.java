/*
 * Lists folders with one row highlighted at a time. selectedView and selectedFolderId are shared
 * by all holders and updated on every row click. When a row is bound, it is clicked in code if its
 * id equals selectedFolderId, or if it is row 0 and no id is set yet; that notifies the listener
 * and moves the highlight to it. Any other row is bound unselected. Row 0 gets the app icon and no
 * start margin, and the other rows get the folder icon and the horizontal list margin.
 */
package com.huawei.hicreate.app.workmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.LayoutMoveFolderListItemBinding;

import java.util.List;

/**
 * 文件夹适配器
 *
 */
public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.FolderListViewHolder> {
    /**
     * The view highlighted last, kept so the next click can unselect it without a rebind.
     */
    private View selectedView;

    private final List<WorksItem> items;

    private OnItemClickListener itemClickListener;

    /**
     * A null or empty id makes row 0 count as selected when it is bound.
     */
    private String selectedFolderId;

    class FolderListViewHolder extends RecyclerView.ViewHolder {
        LayoutMoveFolderListItemBinding binding;

        FolderListViewHolder(LayoutMoveFolderListItemBinding layoutBinding) {
            super(layoutBinding.getRoot());
            binding = layoutBinding;
        }

        private void onViewClick(int position, WorksItem worksItem, View view) {
            if (itemClickListener != null) {
                // The listener runs before the selection fields change, so during onItemClick
                // selectedFolderId still holds the previous id.
                itemClickListener.onItemClick(position, worksItem);
            }
            clearSelection();
            itemView.setSelected(true);
            selectedView = itemView;
            // The id is kept so the row is highlighted again when it is rebound after scrolling.
            selectedFolderId = worksItem.getId();
        }

        /**
         * 绑定数据
         *
         * @param position 位置
         * @param worksItem 文件数据
         */
        protected void bindData(int position, WorksItem worksItem) {
            if (worksItem == null) {
                Logger.logError("FolderListAdapter", "bindData worksItem is null");
                return;
            }
            binding.folderImage.setImageResource(position == 0 ? R.drawable.ic_public_app : R.drawable.ic_folder);
            binding.folderName.setText(worksItem.getName());
            setStartMargin(binding.folderImage,
                    (position != 0) ? DimenUtils.getDimenPixelSize(R.dimen.works_list_margin_horizontal) : 0);
            itemView.setOnClickListener(view -> onViewClick(position, worksItem, view));
            // callOnClick goes through onViewClick, so the item listener also fires during bind.
            // For example, row 0 reports itself on first layout, and a matching row reports again
            // each time it is rebound.
            if ((StringUtils.isNullOrEmpty(selectedFolderId) && position == 0)
                    || (!StringUtils.isNullOrEmpty(selectedFolderId) && selectedFolderId.equals(worksItem.getId()))) {
                itemView.callOnClick();
            } else {
                itemView.setSelected(false);
            }
        }
    }

    /**
     * 清除选中状态
     */
    private void clearSelection() {
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
    }

    private void setStartMargin(View view, int marginStart) {
        // The margin is applied only when the icon sits in a RelativeLayout; otherwise the call
        // changes nothing.
        if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams)view.getLayoutParams()).setMarginStart(marginStart);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FolderListViewHolder holder, int position) {
        if (!CollectionUtils.isCollectionIndexValid(items, position)) {
            Logger.logError("FolderListAdapter", "onBindViewHolder index is not valid");
            return;
        }
        holder.bindData(position, items.get(position));
    }

    @NonNull
    @Override
    public FolderListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderListViewHolder(
                LayoutMoveFolderListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(items);
    }

    /**
     * 点击监听器
     *
     */
    public interface OnItemClickListener {
        /**
         * 点击条目的回调
         *
         * @param position 位置信息
         * @param item 文件夹信息
         */
        void onItemClick(int position, WorksItem item);
    }

    /**
     * 设置点击监听器
     *
     * @param listener 监听回调
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 文件夹适配器
     *
     * @param context 上下文
     * @param allFiles 文件信息
     */
    public FolderListAdapter(@NonNull Context context, List<WorksItem> allFiles) {
        // The caller's list is kept as given, so later changes to it show once the adapter is
        // notified.
        items = allFiles;
    }
}
