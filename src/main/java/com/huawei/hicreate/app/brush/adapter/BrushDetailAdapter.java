/*
 * Shows a row of brush choices, one item per brush name, and tracks which one is selected. Each
 * bound item builds resource names from the brush name to find its title string and icon, falling
 * back to defaults when none exists. A click on an unselected item moves selectedPosition,
 * refreshes the old and new items and reports the new index through OnItemClickListener.
 * getSelectedBrushName reads the same index back.
 */
package com.huawei.hicreate.app.brush.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.databinding.BrushRecyclerHeaderLayoutBinding;

import java.util.List;

/**
 * 画笔详情布局RecyclerView适配器类
 *
 */
public class BrushDetailAdapter extends RecyclerView.Adapter<DetailViewHolder> {
    /**
     * The prefixes are joined to the brush name to form resource names; a brush named x gives
     * brush_detail_x for the title and ic_brushbank_x for the icon.
     */
    private String brushTitlePrefix = "brush_detail_";
    private String brushIconPrefix = "ic_brushbank_";
    /**
     * Index of the highlighted item. It starts at 0 and is checked against the list only in
     * getSelectedBrushName.
     */
    private int selectedPosition = 0;

    private final List<String> brushNames;
    private int itemMargin;
    private OnItemClickListener itemClickListener;
    private String packageName;
    private Resources resources;

    public BrushDetailAdapter(List<String> brushTypes) {
        this.brushNames = brushTypes;
        // The application package is used as the package for both identifier lookups.
        packageName = AppGlobalContext.getApplication().getPackageName();
    }

    @Override
    @NonNull
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BrushRecyclerHeaderLayoutBinding binding = BrushRecyclerHeaderLayoutBinding.inflate(LayoutInflater.from(parent
            .getContext()), parent, false);
        // Resources are taken from each newly created view and reused by onBindViewHolder, which
        // relies on a holder having been created first.
        resources = binding.getRoot().getResources();
        return new DetailViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {
        if (!CollectionUtils.isListIndexValid(brushNames, position)) {
            Logger.logError("BrushDetailAdapter", "position is invalid");
            return;
        }
        // 设置标题
        int titleId = resources.getIdentifier(brushTitlePrefix + brushNames
            .get(position), "string", packageName);
        // getIdentifier returns 0 when no resource matches, so a missing title falls back to the
        // untitled string.
        holder.setTitle(titleId != 0 ? resources.getString(titleId) : resources.getString(R.string.untitled));
        // 设置画笔图标
        int iconId = resources.getIdentifier(brushIconPrefix + brushNames
            .get(position), "drawable", packageName);
        // Icons follow the same rule, falling back to the grain brush drawable.
        holder.setIcon(iconId != 0 ? iconId : R.drawable.ic_brushbank_grain);
        // 设置item的间距
        holder.getBinding().setIndex(itemMargin);
        // The click reads the holder's current adapter position, not the bound position, so it
        // stays right after items move. The listener is called without a null check and must be
        // set before any click.
        holder.itemView.setOnClickListener(view -> {
            // 判断是否重复点击
            if (selectedPosition == holder.getBindingAdapterPosition()) {
                return;
            }
            // 选中新的画笔
            int unselectedPosition = selectedPosition;
            int newPosition = holder.getBindingAdapterPosition();
            // For example, with 2 selected and 5 clicked, selectedPosition becomes 5 and item 2 is
            // redrawn with the unselected background. The listener then gets 5, and item 5 is
            // redrawn as selected.
            selectedPosition = newPosition;
            // 更新RecyclerView
            notifyItemChanged(unselectedPosition);
            // 设置画笔选中
            itemClickListener.onItemClick(newPosition);
            notifyItemChanged(newPosition);
        });
        // 设置背景框
        if (selectedPosition == holder.getBindingAdapterPosition()) {
            holder.getBinding().rootLayout.setBackgroundResource(R.drawable.ok_button_bg);
        } else {
            holder.getBinding().rootLayout.setBackgroundResource(R.drawable.cancle_button_bg);
        }
    }

    public String getSelectedBrushName() {
        if (!CollectionUtils.isListIndexValid(brushNames, selectedPosition)) {
            // Returns an empty string when the selection is out of range, for example on an empty
            // list.
            return "";
        }
        return brushNames.get(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(brushNames);
    }

    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
    }

    public void setSelectedPosition(int selectedPosition) {
        // The adapter is not notified, so the highlight moves only when items are rebound.
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * item点击的接口
     *
     */
    public interface OnItemClickListener {
        /**
         * item点击事件
         *
         * @param position item索引
         */
        void onItemClick(int position);
    }
}
