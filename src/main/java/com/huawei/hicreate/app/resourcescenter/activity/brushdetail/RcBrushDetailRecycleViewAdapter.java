/*
 * Backs a RecyclerView list of brush preview rows. setDataList copies the given items into the
 * adapter's own list and rebinds everything, and refresh rebinds every current row without
 * changing the data. Each row is inflated from the brush preview item layout and filled by
 * RcBrushDetailRecycleViewHolder.bindData with the item at its position.
 */
package com.huawei.hicreate.app.resourcescenter.activity.brushdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.bean.BrushDetailItemBean;
import com.huawei.hicreate.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class RcBrushDetailRecycleViewAdapter extends RecyclerView.Adapter<RcBrushDetailRecycleViewHolder> {
    private final Context context;
    private final List<BrushDetailItemBean> items = new ArrayList<>();

    public RcBrushDetailRecycleViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Marks every row from 0 to items.size() as changed so the visible holders bind again. With an
     * empty list the range is zero and nothing rebinds.
     */
    public void refresh() {
        Logger.logInfoFormatted("RcBrushDetailRecycleViewAdapter", "notifyRefresh {0}", items.size());
        notifyItemRangeChanged(0, items.size());
    }

    @NonNull
    @Override
    public RcBrushDetailRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.rc_brush_detail_preview_item, parent, false);
        return new RcBrushDetailRecycleViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RcBrushDetailRecycleViewHolder holder, int position) {
        holder.bindData(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears the adapter's list and copies the elements in, so later edits to the caller's list do
     * not show until the next setDataList call. A null list throws at the size call.
     */
    public void setDataList(List<BrushDetailItemBean> list) {
        Logger.logInfoFormatted("RcBrushDetailRecycleViewAdapter", "notify setDataList {0}", list.size());
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }
}
