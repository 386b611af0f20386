package com.huawei.hicreate.app.workmanage.helper.processor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.workmanage.data.WorksItem;

import java.util.List;

/**
 * 项目点击菜单处理接口
 */
public interface ClickMenuProcessor {
    /**
     * 打开popup菜单
     *
     * @param pos      view列表中位置
     * @param items    列表数据
     * @param clickedItem 选中项目
     * @param operations    子菜单id列表
     */
    void showPopupMenu(View pos, int[] items, WorksItem clickedItem, List<String> operations,
        RecyclerView.ViewHolder viewHolder);

    /**
     * 关闭popup菜单
     */
    void dismissPopupMenu();
}
