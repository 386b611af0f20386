/*
 * Holds a single ClickMenuProcessor and forwards popup show and dismiss requests to it.
 * setProcessor replaces the current one. Until a processor is set, both dismissPopupMenu and
 * dispatchMenuClick do nothing.
 */
package com.huawei.hicreate.app.workmanage.adapter.item;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.helper.processor.ClickMenuProcessor;

import java.util.List;

/**
 * 导演类
 *
 */
public class MenuClickDirector {
    /**
     * Set by setProcessor; it stays null until the first call.
     */
    private ClickMenuProcessor processor;

    public MenuClickDirector() {
    }

    /**
     * 点击menu后关闭
     */
    public void dismissPopupMenu() {
        if (this.processor != null) {
            this.processor.dismissPopupMenu();
        }
    }

    /**
     * 分派menu的点击事件去处理
     *
     * @param anchorView anchorView
     * @param locationOnScreen locationOnScreen
     * @param item item
     * @param menuList menuList
     * @param viewHolder viewHolder
     */
    public void dispatchMenuClick(View anchorView, int[] locationOnScreen, WorksItem item, List<String> menuList,
        RecyclerView.ViewHolder viewHolder) {
        if (this.processor != null) {
            this.processor.showPopupMenu(anchorView, locationOnScreen, item, menuList, viewHolder);
        }
    }

    /**
     * Overwrites any earlier processor without dismissing its popup.
     */
    public void setProcessor(@NonNull ClickMenuProcessor processor) {
        this.processor = processor;
    }
}
