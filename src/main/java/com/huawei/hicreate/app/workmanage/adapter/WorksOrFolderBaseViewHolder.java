package com.huawei.hicreate.app.workmanage.adapter;

import android.view.View;

import com.huawei.hicreate.app.workmanage.adapter.item.ItemClickCallback;
import com.huawei.hicreate.app.workmanage.data.WorksItem;

import java.util.Set;

/**
 * The binding contract the grid adapter uses for every cell. A full bind calls setItemWidth,
 * setShowCheckBox, bindData and then bindClickContentView, in that order.
 */
public interface WorksOrFolderBaseViewHolder {
    /**
     * 设置item宽度
     *
     * @param width width
     */
    void setItemWidth(int width);

    /**
     * 设置数据
     *
     * @param data data
     */
    void bindData(WorksItem data);

    /**
     * get showData
     *
     * @return WorksItem
     */
    WorksItem getItem();

    /**
     * setShowCheckBox
     *
     * @param worksItem worksItem
     * @param flag flag
     * @param selectedKeys selectedKeys
     */
    void setShowCheckBox(WorksItem worksItem, boolean flag, Set<String> selectedKeys);

    /**
     * 设置点击item事件
     *
     * @param data data
     * @param showCheckBox showCheckBox
     * @param itemClickCallback 作品点击事件
     */
    void bindClickContentView(WorksItem data, boolean showCheckBox,
        ItemClickCallback itemClickCallback);

    /**
     * 获得内容view
     *
     * @return 内容view
     */
    View getContentView();
}
