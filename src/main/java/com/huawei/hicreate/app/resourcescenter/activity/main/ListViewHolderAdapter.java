/*
 * Supplies the grid's cards from an internal list that callers change only through replaceData and
 * addData. Each bound card forwards its clicks, with its position and item, to the single
 * registered ItemClickListener. The card layout is fixed for the adapter's lifetime by the
 * cardType given at construction.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.resourcescenter.activity.main.cardlistviewholder.HomeRcCardListViewHolder;
import com.huawei.hicreate.app.resourcescenter.activity.main.cardlistviewholder.RcCardListViewHolder;
import com.huawei.hicreate.app.resourcescenter.activity.main.cardlistviewholder.RcCardViewHolder;
import com.huawei.hicreate.app.resourcescenter.bean.SimpleContentListBean;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.databinding.RcMainHomeCardViewBinding;
import com.huawei.hicreate.databinding.RcMainListItemViewBinding;

import java.util.List;

public class ListViewHolderAdapter extends RecyclerView.Adapter<RcCardViewHolder<SimpleContentListBean>> {
    private Context context;

    private List<SimpleContentListBean> contentList;

    private ItemClickListener itemClickListener;

    /**
     * "-1" selects the home card layout. Every other value, listed or not, uses the list card
     * layout.
     */
    private String cardType = "draw_brush";

    /**
     * 构造方法
     *
     * @param context 上下文信息
     */
    public ListViewHolderAdapter(Context context) {
        // The list from CollectionUtils.createEmptyList must accept changes, because addData and
        // replaceData modify it in place.
        contentList = CollectionUtils.createEmptyList();
        this.context = context;
    }

    public ListViewHolderAdapter(Context context, String cardType) {
        contentList = CollectionUtils.createEmptyList();
        this.context = context;
        this.cardType = cardType;
    }

    private void dispatchItemClick(int position, SimpleContentListBean simpleContentData, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, simpleContentData);
        }
    }

    /**
     * Appends the items and notifies only the inserted range, so existing cards are not rebound.
     * For example, 24 items plus 8 gives an insertion of 8 at position 24. Empty or null input
     * changes nothing.
     */
    public void addData(List<SimpleContentListBean> dataList) {
        if (!CollectionUtils.isCollectionEmpty(dataList)
                && contentList != null) {
            int oldSize = contentList.size();
            contentList.addAll(dataList);
            notifyItemRangeInserted(oldSize, dataList.size());
        } else {
            Logger.logError("ListViewHolderAdapter", "addData empty");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RcCardViewHolder<SimpleContentListBean> holder, int position) {
        // Guards against a position outside the list; such a card keeps its old content and
        // listener.
        if (!CollectionUtils.isListIndexValid(contentList, position)) {
            Logger.logError("ListViewHolderAdapter", "position is invalid");
            return;
        }
        SimpleContentListBean simpleContentData = contentList.get(position);

        if (simpleContentData == null) {
            Logger.logError("ListViewHolderAdapter", "simpleContentData is null");
            return;
        }

        holder.bind(context, simpleContentData);

        // Set on every bind, so the click carries this bind's position and item.
        holder.itemView.setOnClickListener(view -> dispatchItemClick(position, simpleContentData,
                view));
    }

    @NonNull
    @Override
    @SuppressWarnings("squid:S2095")
    public RcCardViewHolder<SimpleContentListBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (cardType) {
            case "-1":
                return new HomeRcCardListViewHolder(RcMainHomeCardViewBinding.inflate(
                        LayoutInflater.from(context),
                        parent, false));
            case "draw_brush":
            case "draw_paper":
            case "draw_line":
            default:
                return new RcCardListViewHolder(RcMainListItemViewBinding.inflate(
                        LayoutInflater.from(context),
                        parent, false));
        }
    }

    @Override
    public int getItemCount() {
        return contentList == null ? 0 : contentList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public void clearItemClickListener() {
        itemClickListener = null;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Copies the given items into the adapter's own list and rebinds every card. A null list
     * leaves the content unchanged, while an empty list clears it.
     */
    public void replaceData(List<SimpleContentListBean> dataList) {
        if (dataList == null || contentList == null) {
            Logger.logError("ListViewHolderAdapter", "setDataList is null");
            return;
        }
        contentList.clear();
        contentList.addAll(dataList);
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(int position, SimpleContentListBean simpleContentData);
    }
}
