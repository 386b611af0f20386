/*
 * Backs the paper detail grid. setDataList fills an internal list and rebinds everything, and each
 * cell is inflated from the paper preview item layout using the parent's context. Unlike the brush
 * adapter, it hands the whole list and the position to RcPaperDetailRecycleViewHolder, which keeps
 * them so a tapped cell can open a full-screen preview and swipe through neighbouring items.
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

public class RcPaperDetailRecycleViewAdapter extends RecyclerView.Adapter<RcPaperDetailRecycleViewHolder> {
    private final List<BrushDetailItemBean> items = new ArrayList<>();

    public RcPaperDetailRecycleViewAdapter() {
    }

    public void refresh() {
        // Rebinds every current row without replacing data. An empty list gives a zero range.
        Logger.logInfoFormatted("RcBrushDetailRecycleViewAdapter", "notifyRefresh {0}", items.size());
        notifyItemRangeChanged(0, items.size());
    }

    @NonNull
    @Override
    public RcPaperDetailRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.rc_paper_detail_preview_item, parent, false);
        // The holder gets a reference to this adapter's own list, not a copy, so a later
        // setDataList changes what an open preview dialog swipes through.
        return new RcPaperDetailRecycleViewHolder(inflate, context, items);
    }

    @Override
    public void onBindViewHolder(@NonNull RcPaperDetailRecycleViewHolder holder, int position) {
        holder.bindData(items, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setDataList(List<BrushDetailItemBean> list) {
        // Clears and refills the same list object the holders point to, instead of swapping in a
        // new list. A null list throws at the size call.
        Logger.logInfoFormatted("RcBrushDetailRecycleViewAdapter", "notify setDataList {0}", list.size());
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }
}
