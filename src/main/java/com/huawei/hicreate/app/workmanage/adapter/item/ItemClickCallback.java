package com.huawei.hicreate.app.workmanage.adapter.item;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.workmanage.data.WorksItem;

import java.util.List;

/**
 * item点击回调
 *
 */
public interface ItemClickCallback {

    /**
     * 点击menu后关闭
     */
    void dismissPopupMenu();

    /**
     * 复选框点击
     *
     * @param item 作品项
     * @param select 是否选取
     */
    void onDrawItemCheckBoxClick(WorksItem item, boolean select);

    /**
     * 点击menu
     *
     * @param anchorView menu所需显示位置
     * @param locationOnScreen 手指按下屏幕位置坐标x, y
     * @param item 工程
     * @param menuList menu列表
     * @param viewHolder 回收控件
     */
    void onMenuClick(View anchorView, int[] locationOnScreen, WorksItem item, List<String> menuList,
        RecyclerView.ViewHolder viewHolder);

    /**
     * 点击作品本体内容
     *
     * @param viewHolder 内容控件
     * @param item 作品
     * @param isNewWork 是否为新作品
     */
    void onItemContentClick(RecyclerView.ViewHolder viewHolder, WorksItem item, boolean isNewWork);

    /**
     * 点击作品名称
     *
     * @param item 作品
     */
    void onWorkTitleClick(WorksItem item);

    /**
     * 开始拖拽
     *
     * @param event 事件
     * @param item 作品
     * @param holder holder
     */
    void startDrag(MotionEvent event, WorksItem item, RecyclerView.ViewHolder holder);
}
