/*
 * Turns a list of menu operation ids for one works item into calls on the per-operation hooks of
 * ClickMenuItemProcessor, which subclasses override and which by default only log. The constructor
 * keeps the fragment proxy and caches its activity when that activity is a HomeActivity.
 * handleMenuOperations walks the ids in order and resolves each through
 * MenuOperationEnum.fromValue. Blank and unrecognised ids are skipped; every other id invokes one
 * hook with the item and the shared data object.
 */
package com.huawei.hicreate.app.workmanage.helper.processor;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.constants.MenuOperationEnum;
import com.huawei.hicreate.app.workmanage.fragment.WorkShelfFragmentProxy;
import com.huawei.hicreate.common.utils.Logger;

import java.util.List;

/**
 * 项目点击菜单项处理基类
 */
public class BaseClickMenuProcessor implements ClickMenuItemProcessor {
    /**
     * 列表fragment代理类
     */
    protected final WorkShelfFragmentProxy fragmentProxy;

    /**
     * application基础页面
     */
    protected HomeActivity homeActivity;

    public BaseClickMenuProcessor(WorkShelfFragmentProxy fragmentProxy) {
        this.fragmentProxy = fragmentProxy;
        // When the proxy's activity is not a HomeActivity (or is null), homeActivity stays null.
        if (fragmentProxy.getActivity() instanceof HomeActivity) {
            this.homeActivity = (HomeActivity) fragmentProxy.getActivity();
        }
    }

    /**
     * 处理各个菜单项显示和触发事件设置
     *
     * @param item 菜单数据
     * @param data 菜单数据列表
     * @param operations 菜单项id列表
     * @param <T> popWindow 类型
     */
    protected <T> void handleMenuOperations(WorksItem item, T data, List<String> operations,
        RecyclerView.ViewHolder viewHolder) {
        Logger.logInfoFormatted("BaseClickMenuProcessor", "initMenuPopupView");
        // Ids are handled in list order, and a duplicated id invokes its hook again.
        for (String operation : operations) {
            if (TextUtils.isEmpty(operation)) {
                continue;
            }
            MenuOperationEnum matchEnum = MenuOperationEnum.fromValue(operation);
            // A null item makes every id fall into this branch, so each is logged and no hook
            // runs.
            if (item == null || matchEnum == null) {
                Logger.logWarningFormatted("BaseClickMenuProcessor",
                    "initPopupView::can not find enum of {0}.",
                    operation);
                continue;
            }
            switch (matchEnum) {
                case OPERATION_COPY:
                    copyItem(item, data);
                    break;
                case OPERATION_RENAME:
                    renameItem(item, data);
                    break;
                case OPERATION_EXPORT:
                    exportItem(item, data);
                    break;
                case OPERATION_SHARE:
                    shareItem(item, data);
                    break;
                case OPERATION_PROPERTY:
                    showProperty(item, data);
                    break;
                case OPERATION_RESTORE:
                    restoreItem(item, data);
                    break;
                case OPERATION_FAVORITE:
                    // Only the favorite hook receives the view holder, so it can update that row
                    // directly.
                    toggleFavorite(item, data,viewHolder);
                    break;
                case OPERATION_MOVE:
                    moveItem(item, data);
                    break;
                // Normal and permanent delete share one hook; permanence is taken from whether the
                // recycle bin is currently showing, not from which id matched.
                case OPERATION_DELETE:
                case OPERATION_PERMANENTLY_DELETE:
                    deleteItem(item, data, homeActivity.isRecycleBinShowing());
                    break;
                default:
                    Logger.logWarning("BaseClickMenuProcessor",
                        "initNotePopupView, wrong operation id.");
                    break;
            }
        }
    }
}
