package com.huawei.hicreate.app.workmanage.helper.processor;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.common.utils.Logger;

/**
 * 项目点击菜单子事件处理默认行为
 */
public interface ClickMenuItemProcessor {
    /**
     * 移动事件
     *
     * @param view 作品项
     * @param data 菜单数据
     * @param <T>  菜单类型
     */
    default <T> void moveItem(WorksItem view, T data) {
        // Every default here only logs; a processor must override a method for the operation to
        // have any effect.
        Logger.logInfoFormatted("ClickMenuItemProcessor", "initMoveOperation");
    }

    /**
     * 导出事件
     *
     * @param view 作品项
     * @param data 菜单数据
     * @param <T>  菜单类型
     */
    default <T> void exportItem(WorksItem view, T data) {
        Logger.logInfoFormatted("ClickMenuItemProcessor", "initExportOperation");
    }

    /**
     * 删除事件
     *
     * @param view          作品项
     * @param data          菜单数据
     * @param permanentToggle 是否是永久删除
     * @param <T>           菜单类型
     */
    default <T> void deleteItem(WorksItem view, T data, boolean permanentToggle) {
        // The default ignores permanentToggle; only overrides act on it.
        Logger.logInfoFormatted("ClickMenuItemProcessor", "initDeleteOperation");
    }

    /**
     * 重命名事件
     *
     * @param view 作品项
     * @param data 菜单数据
     * @param <T>  菜单类型
     */
    default <T> void renameItem(WorksItem view, T data) {
        Logger.logInfoFormatted("ClickMenuItemProcessor", "initRenameOperation");
    }

    /**
     * 分享事件
     *
     * @param view 作品项
     * @param data 菜单数据
     * @param <T>  菜单类型
     */
    default <T> void shareItem(WorksItem view, T data) {
        Logger.logInfoFormatted("ClickMenuItemProcessor", "initShareOperation");
    }

    /**
     * 恢复事件
     *
     * @param view 作品项
     * @param data 菜单数据
     * @param <T>  菜单类型
     */
    default <T> void restoreItem(WorksItem view, T data) {
        Logger.logInfoFormatted("ClickMenuItemProcessor", "initRestoreOperation");
    }

    /**
     * 属性事件
     *
     * @param view 作品项
     * @param data 菜单数据
     * @param <T>  菜单类型
     */
    default <T> void showProperty(WorksItem view, T data) {
        Logger.logInfoFormatted("ClickMenuItemProcessor", "initPropertyOperation");
    }

    /**
     * 复制事件
     *
     * @param view 作品项
     * @param data 菜单数据
     * @param <T>  菜单类型
     */
    default <T> void copyItem(WorksItem view, T data) {
        Logger.logInfoFormatted("ClickMenuItemProcessor", "initCopyOperation");
    }

    /**
     * 收藏事件
     *
     * @param view 作品项
     * @param data 菜单数据
     * @param <T>  菜单类型
     */
    default <T> void toggleFavorite(WorksItem view, T data, RecyclerView.ViewHolder viewHolder) {
        // Only this operation receives the view holder, so an override can update the clicked row
        // directly.
        Logger.logInfoFormatted("ClickMenuItemProcessor", "initFavoriteOperation");
    }
}
