/*
 * Base class for rows of the resource-center home list. Each subclass fills its views for one
 * column bean in bind, which the adapter calls with the bean and its position.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.resourcescenter.bean.ColumnListBean;

/**
 * 资源中心首页的ViewHolder
 */
public abstract class RcMainPagerRecycleViewHolder<T extends ColumnListBean> extends RecyclerView.ViewHolder {
    /**
     * 真实填充数据的方法
     *
     * @param data 数据
     * @param position ViewHolder的下标
     */
    public abstract void bind(T data, int position);

    public RcMainPagerRecycleViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
