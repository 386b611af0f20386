/*
 * Turns item events on the work shelf into actions. A checkbox click updates the batch selection
 * helper, then pushes the selected ids to the fragment and refreshes the shelf. A menu click
 * installs a new WorkClickMenuProcessor on the director, which shows the popup, and
 * dismissPopupMenu goes through the same director. A content click checks the activity, fragment
 * and recycle-bin state, then starts a preset download, opens a folder, or runs storage, model,
 * pixel-size and holder checks before launching WorkActivity. A title click opens a rename dialog;
 * its listener saves the new name and, on the main thread, reopens the item in the fragment.
 */
package com.huawei.hicreate.app.workmanage.adapter.item;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.presetcontent.PresetWorksDownloadManager;
import com.huawei.hicreate.app.presetcontent.utils.PresetWorksUtils;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.utils.OpenWorkTransitionUtils;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.app.workmanage.adapter.WorksOrFolderBaseViewHolder;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.app.workmanage.fragment.WorkShelfFragmentProxy;
import com.huawei.hicreate.app.workmanage.helper.BatchManageStateHelper;
import com.huawei.hicreate.app.workmanage.helper.processor.WorkClickMenuProcessor;
import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import java.util.HashMap;
import java.util.List;

/**
 * 处理选项中点击回调
 *
 */
@NotObfuscationPointCut
public class ItemClickCallbackImpl implements ItemClickCallback {
    private static final String TAG = "ItemClickCallbackImpl";

    /**
     * Sent as the type value of the rename report made in onWorkTitleClick.
     */
    private static final int MENU_CLICK_TYPE_RENAME = 1;

    private final WorkShelfFragmentProxy mFragment;

    private final BatchManageStateHelper mBatchManageStateHelper;

    /**
     * Shared by onMenuClick and dismissPopupMenu, so dismissing reaches whichever processor was
     * installed last.
     */
    private MenuClickDirector mMenuClickDirector = new MenuClickDirector();

    /**
     * 工程项点击事件实现
     *
     * @param fragment 片段
     * @param batchManageStateHelper 批量处理帮助者
     */
    public ItemClickCallbackImpl(WorkShelfFragmentProxy fragment, BatchManageStateHelper batchManageStateHelper) {
        this.mFragment = fragment;
        this.mBatchManageStateHelper = batchManageStateHelper;
    }

    @Override
    public void dismissPopupMenu() {
        if (this.mMenuClickDirector == null) {
            Logger.logError(TAG, "dismissPopupMenu, mMenuClickDirector is null");
            return;
        }
        this.mMenuClickDirector.dismissPopupMenu();
    }

    @Override
    public void onDrawItemCheckBoxClick(WorksItem item, boolean isSelect) {
        // The helper is updated first so that getSelectedIdList already includes this click when
        // it is passed to the fragment.
        this.mBatchManageStateHelper.updateSelect(item, isSelect);
        this.mFragment.updateSelectedIds(true, mBatchManageStateHelper.getSelectedIdList(), false);
        this.mFragment.refreshShelf();
    }

    @Override
    public void onMenuClick(View anchorView, int[] locationOnScreen, WorksItem item, List<String> menuList,
        RecyclerView.ViewHolder viewHolder) {
        // A new processor is created on every menu click and replaces the previous one in the
        // director.
        WorkClickMenuProcessor processor = new WorkClickMenuProcessor(this.mFragment);
        this.mMenuClickDirector.setProcessor(processor);
        this.mMenuClickDirector.dispatchMenuClick(anchorView, locationOnScreen, item, menuList, viewHolder);
    }

    @RepeatClickEvent(timeInterval = 200)
    @Override
    public void onItemContentClick(RecyclerView.ViewHolder viewHolder, WorksItem item, boolean isNewWork) {
        // The instanceof check also rejects a null activity, because instanceof is false for null.
        if (!(this.mFragment.getActivity() instanceof HomeActivity)) {
            Logger.logError(TAG, "item click, activity Illegal");
            return;
        }
        if (!this.mFragment.isResumed()) {
            Logger.logError(TAG, "item click Fragment not Resumed");
            return;
        }
        HomeActivity activity = (HomeActivity) this.mFragment.getActivity();
        // Nothing opens while the recycle bin is showing.
        if (item == null || activity.isRecycleBinShowing()) {
            Logger.logInfo(TAG, "No selection or in recycle bin cannot be opened.");
            return;
        }
        startOpenWork(viewHolder, item, isNewWork, activity);
    }

    @RepeatClickEvent(timeInterval = 200)
    @Override
    public void onWorkTitleClick(WorksItem item) {
        // Renaming is refused while an open transition is running, and also when no item is given.
        if (OpenWorkTransitionUtils.getInstance().isRunning() || (item == null)) {
            Logger.logInfo(TAG, "onWorkTitleClick: Renaming is not allowed when opening a work");
            return;
        }

        // The input dialog starts with the current name; confirming it calls
        // SimpleDialogClickListener.onInputConfirmed with the entered text.
        new SimpleDialog.Builder(this.mFragment.getActivity())
            .setType(1)
            .setInputDefault(item.getName())
            .setTitleRes(R.string.rename)
            .setNegativeColor(this.mFragment.getActivity().getColor(R.color.emui_activated_dark))
            .setPositiveColor(this.mFragment.getActivity().getColor(R.color.emui_activated_dark))
            .setOnClickListener(new SimpleDialogClickListener(item))
            .show2();
        // The object argument is 1 for a folder and 0 for a work.
        HiCreateReportManager.getInstance().reportFaultWithArgs(102, "{\"type\":%d,\"object\":%d}", MENU_CLICK_TYPE_RENAME, item.isFolder() ? 1 : 0);
    }

    private void showOpenFailDialog(int messagerRes, HomeActivity activity) {
        new SimpleDialog.Builder(activity).setMessageRes(messagerRes).setType(2)
            .setPositiveTextRes(R.string.dialog_confirm_got_it).setPositiveColor(
            ColorUtils.getColorSafely(activity, R.color.textColorPrimaryActivated)).show2();
    }

    /**
     * Preset items are handled first and never reach the folder or work paths. After that, the
     * create-works dialog is dismissed before a folder or work is opened.
     */
    private void startOpenWork(RecyclerView.ViewHolder viewHolder, WorksItem item, boolean isNewWork,
        HomeActivity activity) {
        if (item.isPreset()) {
            Logger.logInfo(TAG, "item is preset and start to download preset works and import works.");
            int presetWorksDownloadState = PresetWorksUtils.getPresetWorksDownloadState();
            // Download states 1, 2 and 5 only show a downloading toast; any other state starts a
            // new preset download.
            if (presetWorksDownloadState == 1 || presetWorksDownloadState == 2
                || presetWorksDownloadState == 5) {
                Logger.logWarning(TAG, "preset works is downloading ");
                ToastUtils.showShortById(activity, R.string.downloading);
            } else {
                PresetWorksDownloadManager.getInstance().startDownload(activity, false);
            }
            return;
        }
        activity.dismissCreateWorksDialog();
        if (item.isFolder()) {
            // The nested-folder flag is reset before opening, so the folder opens as a top-level
            // one.
            activity.setNestedFolderOpened(false);
            activity.openFolder(viewHolder, item);
            return;
        }
        // The storage check runs before the model and size checks, so low space is reported even
        // for works that would fail later.
        if (!FileUtils.hasStorageAvailable()) {
            showOpenFailDialog(R.string.message_not_enough_space, activity);
            Logger.logInfo(TAG, "not enough storage space");
            return;
        }
        WorksModel worksModel = item.getWorksModel();
        if (worksModel == null) {
            Logger.logWarning(TAG, "item works model is null");
            return;
        }
        if (LayerCommonUtil.isOverMaxPixel(worksModel.getPixelWidth(), worksModel.getPixelHeight())) {
            showOpenFailDialog(R.string.clone_work_open_fail_resolution, activity);
            return;
        }
        // The transition needs a WorksOrFolderBaseViewHolder to animate from, so other holders are
        // only logged.
        if (!(viewHolder instanceof WorksOrFolderBaseViewHolder)) {
            Logger.logError(TAG, "itemView is not a works");
            return;
        }
        Intent intent = new Intent(activity, WorkActivity.class);
        intent.putExtra("worksId", item.getId());
        intent.putExtra("isNewWork", isNewWork);
        // isPreviewBrushes is taken from the activity's isResultHandled state.
        intent.putExtra("isPreviewBrushes", activity.isResultHandled());
        OpenWorkTransitionUtils.getInstance()
            .openWork((WorksOrFolderBaseViewHolder) viewHolder, item, intent);
    }

    @Override
    public void startDrag(MotionEvent event, WorksItem item, RecyclerView.ViewHolder holder) {
        // Rejects a missing or non-HomeActivity host; the item and holder are passed through
        // without checks.
        if (!(this.mFragment.getActivity() instanceof HomeActivity)) {
            Logger.logError(TAG, "item start drag, activity Illegal");
            return;
        }
        HomeActivity activity = (HomeActivity) this.mFragment.getActivity();
        activity.startDragWorks(item, holder);
    }

    /**
     * Rename handler that keeps the item being renamed between the dialog and the store result.
     */
    private class SimpleDialogClickListener implements SimpleDialog.OnSimpleDialogClickListener {
        private WorksItem worksItem;

        public SimpleDialogClickListener(WorksItem worksItem) {
            this.worksItem = worksItem;
        }

        @Override
        public void onInputConfirmed(String name) {
            // The new name is set on the in-memory item before the store update, and a failed
            // update does not set it back.
            this.worksItem.setName(name);
            HashMap<String, String> modifyInfo = new HashMap<String, String>(1);
            modifyInfo.put("name", name);
            // Only the name key is saved; the result is sent to the main thread before
            // onRenameResult runs.
            HomeModel.getInstance().updateWorksItem(this.worksItem, modifyInfo, WorksDao.ModifyTimeOption.ADD_ONE_MS,
                ret -> ThreadUtils.runOnMainThread(() -> onRenameResult(name, ret)));
        }

        /**
         * A failure is only logged. On success the fragment reopens the item, and the log shows
         * the id and name anonymized, plus the count of works models for a folder.
         */
        private void onRenameResult(String name, Boolean ret) {
            if (!ret) {
                Logger.logError(TAG, "rename fail!");
                return;
            }

            mFragment.openItem(this.worksItem);
            if (this.worksItem.isFolder()) {
                Logger.infoAndToAppLog(TAG, "rename folder({0},{1},{2})", Logger.anonymize(this.worksItem.getId()),
                    Logger.anonymize(name), this.worksItem.getWorksModels().size());
            } else {
                Logger
                    .infoAndToAppLog(TAG, "rename works({0},{1})", Logger.anonymize(this.worksItem.getId()),
                        Logger.anonymize(name));
            }
        }
    }
}
