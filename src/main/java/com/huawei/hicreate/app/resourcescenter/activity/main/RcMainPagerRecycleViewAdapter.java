/*
 * Adapter for the resource-center home page list: each ColumnListBean in dataList becomes one row,
 * and the row's view type comes from the bean's column type string. getItemViewType maps that
 * string to an int, onCreateViewHolder turns the int into a banner holder or a list holder, and
 * onBindViewHolder hands the row's bean to the holder's bind. setDataList replaces the whole list
 * and redraws every row. The payload overload lets callers update a row partially, such as pausing
 * banner auto-scroll, without a full rebind.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.bean.ColumnListBean;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源中心首页RecyclerView的adapter
 */
public class RcMainPagerRecycleViewAdapter extends RecyclerView.Adapter<RcMainPagerRecycleViewHolder<ColumnListBean>> {
    // 保存着整个首页的数据
    private List<ColumnListBean> dataList = new ArrayList<>();

    // 列表加载类型的管理
    private LoadTypeManager loadTypeManager;

    /**
     * Used only to get a LayoutInflater when view holders are created.
     */
    private Context context;

    public RcMainPagerRecycleViewAdapter(Context context, @NonNull LoadTypeManager loadTypeManager) {
        this.context = context;
        this.loadTypeManager = loadTypeManager;
    }

    /**
     * 获取当前item的viewType
     *
     * @param position 当前item的位置
     * @return 获取当前item的viewType
     */
    @Override
    public int getItemViewType(int position) {
        // A null bean is treated as an empty type string, so it falls through to the default view
        // type 0. The codes returned here must match the cases in onCreateViewHolder.
        ColumnListBean cardListBean = dataList.get(position);
        String type = cardListBean == null ? StringUtils.emptyString() : cardListBean.getColumnType();
        switch (type) {
            case "draw_banner": return 1;
            case "draw_brush": return 2;
            case "draw_paper": return 3;
            case "draw_line": return 4;
            case "-1": return 5;
            default: return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RcMainPagerRecycleViewHolder<ColumnListBean> holder, int position) {
        // A position outside dataList is logged and the row is left unbound, instead of throwing.
        if (!CollectionUtils.isListIndexValid(dataList, position)) {
            Logger.logError("RcMainPagerRecycleViewAdapter", "position is invalid");
            return;
        }
        holder.bind(dataList.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull RcMainPagerRecycleViewHolder<ColumnListBean> holder, int position,
            @NonNull List<Object> payloads) {
        // With no payload the change is a full update, so the row is bound from scratch.
        if (CollectionUtils.isCollectionEmpty(payloads)) {
            onBindViewHolder(holder, position);
            return;
        }
        // Each payload is handled in turn, and a string the holder does not recognise falls back
        // to a full bind of the row.
        for (Object payload : payloads) {
            if (holder instanceof ListViewHolder) {
                ListViewHolder listViewHolder = (ListViewHolder) holder;
                if ("notify_data_add".equals(String.valueOf(payload))) {
                    listViewHolder.loadMore();
                } else if ("notify_configure_changed".equals(String.valueOf(payload))) {
                    listViewHolder.initRecyclerView();
                } else {
                    onBindViewHolder(holder, position);
                }
            } else if (holder instanceof BannerViewHolder) {
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                if ("notify_banner_stop".equals(String.valueOf(payload))) {
                    bannerViewHolder.setAutoScroll(false);
                } else if ("notify_banner_starte".equals(String.valueOf(payload))) {
                    bannerViewHolder.setAutoScroll(true);
                } else {
                    onBindViewHolder(holder, position);
                }
            } else {
                Logger.logInfoFormatted("RcMainPagerRecycleViewAdapter", "unreached case");
            }
        }
    }

    /**
     * 获取当前item的数量
     *
     * @return 获取当前item的数量
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 创建viewholder
     *
     * @param parent 父布局
     * @param viewType viewType
     * @return viewholder
     */
    @NonNull
    @Override
    public RcMainPagerRecycleViewHolder<ColumnListBean> onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
        // Only codes 1 and 5 get their own holders. Codes 0, 2, 3 and 4 all build a list holder
        // for "draw_brush", so a "draw_paper" column (type 3) is shown with that same holder.
        switch (viewType) {
            case 1:
                return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_main_banner, parent, false));
            case 5:
                return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_main_list_view, parent,
                    false), loadTypeManager, "-1");
            default:
                return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_main_list_view, parent,
                    false), loadTypeManager, "draw_brush");
        }
    }

    public void setDataList(List<ColumnListBean> cardListBeanList) {
        if (cardListBeanList == null) {
            Logger.logError("RcMainPagerRecycleViewAdapter", "setDataList is null");
            return;
        }
        // The caller's list is copied into the adapter's own list, so later changes to the
        // caller's list don't alter the rows until setDataList is called again. A null argument
        // leaves the current rows as they are.
        dataList.clear();
        dataList.addAll(cardListBeanList);
        notifyDataSetChanged();
    }
}
