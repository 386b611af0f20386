/*
 * Runs a confirmed delete of a single works item or folder. deleteWork opens a confirmation dialog
 * whose text depends on permanence and on whether the item is a folder, then closes the long-click
 * menu without waiting for the answer. Only the positive button reports the event and asks
 * HomeModel to delete. HomeModel receives a callback; when the delete is confirmed, the callback
 * logs and clears the item's selection in the fragment proxy, and on cancel it only logs.
 */
package com.huawei.hicreate.app.workmanage.helper.processor;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.workmanage.adapter.item.DeleteWorksCallback;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.app.workmanage.fragment.WorkShelfFragmentProxy;
import com.huawei.hicreate.app.workmanage.view.WorkLongClickMenu;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;

/**
 * 项目点击菜单项处理抽象类
 */
public abstract class BaseWorkClickMenuProcessor extends BaseClickMenuProcessor {
    public BaseWorkClickMenuProcessor(WorkShelfFragmentProxy fragmentProxy) {
        super(fragmentProxy);
    }

    /**
     * Four cases map to four messages; for example, permanently=true with isFolder=false selects
     * dialog_message_permanently_delete_single_works.
     */
    private int getDeleteMessageRes(boolean permanently, boolean isFolder) {
        if (permanently) {
            return isFolder
                    ? R.string.dialog_message_permanently_delete_single_folder
                    : R.string.dialog_message_permanently_delete_single_works;
        }
        return isFolder
                ? R.string.dialog_message_delete_single_folder
                : R.string.dialog_message_delete_single_works;
    }

    private void showDeleteDialog(
            WorksItem item, boolean permanently, DeleteWorksCallback callback) {
        if (fragmentProxy == null || item == null) {
            Logger.logError("BaseWorkClickMenuProcessor", "Delete error, context or item is invalid");
            return;
        }
        // The positive button uses the error color and the delete label; the negative button uses
        // the primary activated text color.
        new SimpleDialog.Builder(fragmentProxy.getActivity())
                .setMessageRes(getDeleteMessageRes(permanently, item.isFolder()))
                .setPositiveColor(ColorUtils.getColorSafely(
                        AppGlobalContext.getApplication(), R.color.colorError))
                .setNegativeColor(ColorUtils.getColorSafely(
                        AppGlobalContext.getApplication(), R.color.textColorPrimaryActivated))
                .setPositiveTextRes(R.string.hicreate_dialog_delete)
                .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                    @Override
                    public void onPositive() {
                        // The three ints fill the JSON placeholders in order; a non-permanent
                        // delete yields {"isBatch":1,"isRecycle":1,"isClearRecycle":1}, and a
                        // permanent one sets isRecycle to 0.
                        int isDeleteWork = 1;
                        int isRecycle = permanently ? 0 : 1;
                        HiCreateReportManager.getInstance().reportFaultWithArgs(
                            208,
                            "{\"isBatch\":%d,\"isRecycle\":%d,\"isClearRecycle\":%d}",
                            isDeleteWork, isRecycle, 1);
                        // The delete runs only from the positive button; closing the dialog any
                        // other way leaves the item untouched.
                        HomeModel.getInstance().deleteWorkItem(item, permanently, callback);
                    }
                })
                .show2();
    }

    /**
     * 删除用户作品
     *
     * @param item 作品项
     * @param permanently 是否永久删除
     */
    protected void deleteWork(WorksItem item, boolean permanently) {
        if (item == null) {
            Logger.logError("BaseWorkClickMenuProcessor", "Delete error, item is null");
            return;
        }
        // The menu is dismissed right after the dialog is shown, whatever the user later chooses.
        showDeleteDialog(item, permanently, new DeleteWorkCallbackImpl(permanently));
        WorkLongClickMenu.getInstance().dismissPopup();
    }

    /**
     * 删除作品回调函数类
     */
    private class DeleteWorkCallbackImpl implements DeleteWorksCallback {
        /**
         * Captured at creation so the log message matches the kind of delete that was requested.
         */
        private boolean permanently;

        DeleteWorkCallbackImpl(boolean permanently) {
            this.permanently = permanently;
        }

        @Override
        public void onDeleteConfirmed(WorksItem item) {
            Logger.logInfoFormatted("BaseWorkClickMenuProcessor",
                    "deleteWork, {0}",
                    permanently ? "permanently delete works" : "moveIntoRecycleBin");
            // Deselecting keeps a deleted item out of the proxy's selection state.
            fragmentProxy.setItemSelected(item, false);
        }

        @Override
        public void cancel() {
            // Cancelling only logs; the selection is left as it was.
            Logger.logInfoFormatted("BaseWorkClickMenuProcessor", "delete canceled.");
        }

    }
}
