package com.huawei.hicreate.app.workmanage.adapter.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.workmanage.data.WorksItem;

/**
 * 画廊点击回调
 *
 */
public interface GalleryItemClickCallback {
    /**
     * 长按事件响应
     *
     * @param view view
     * @param worksItem 作品
     * @param locationOnScreen 视图坐标
     */
    void onItemLongClick(View view, WorksItem worksItem, int[] locationOnScreen);

    /**
     * 单击事件响应
     *
     * @param folderHolder 文件夹ViewHolder
     * @param worksItem 作品
     */
    void onItemClick(RecyclerView.ViewHolder folderHolder, WorksItem worksItem);
}
