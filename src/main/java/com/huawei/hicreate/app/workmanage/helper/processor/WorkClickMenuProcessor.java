/*
 * Fills the long-press popup menu for a work or folder on the home or folder screen and carries
 * out the chosen action. showPopupMenu opens the menu through the WorkLongClickMenu singleton and
 * passes the returned binding to the inherited handleMenuOperations. Each overridden item method
 * calls its base version, then, when the binding is a HicreateWorkPopupMenuLayoutBinding, shows or
 * hides rows and attaches click listeners. A click logs a report event with a type code and a
 * folder flag and starts the action through HomeModel, the share manager or an activity; favorite,
 * restore and rename results are posted to the main thread before they touch the shared
 * fragmentProxy.
 */
package com.huawei.hicreate.app.workmanage.helper.processor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.dialog.SharePopupWindowManager;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.app.workmanage.MoveWorksActivity;
import com.huawei.hicreate.app.workmanage.adapter.WorkRecyclerGridViewAdapter;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.app.workmanage.fragment.FolderFragment;
import com.huawei.hicreate.app.workmanage.fragment.HomeBaseFragment;
import com.huawei.hicreate.app.workmanage.fragment.HomeFragment;
import com.huawei.hicreate.app.workmanage.fragment.WorkShelfFragmentProxy;
import com.huawei.hicreate.app.workmanage.utils.ObjectCache;
import com.huawei.hicreate.app.workmanage.utils.WorkManageUtil;
import com.huawei.hicreate.app.workmanage.view.WorkLongClickMenu;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.databinding.HicreateWorkPopupMenuLayoutBinding;
import com.huawei.hicreate.nativelib.dataengine.FolderModel;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * WorkClickMenuProcessor 说明 点击菜单功能处理类
 *
 */
public class WorkClickMenuProcessor extends BaseWorkClickMenuProcessor implements ClickMenuProcessor {
    private static final String TAG = "WorkClickMenuProcessor";

    /**
     * The proxy is handed to the base class; fragmentProxy and homeActivity, used throughout, are
     * not declared here and act as inherited shared state.
     */
    public WorkClickMenuProcessor(WorkShelfFragmentProxy workShelfFragmentProxy) {
        super(workShelfFragmentProxy);
    }

    /**
     * Finds the item's index in the adapter list of the RecyclerView on the current screen. A null
     * item, view or list returns NO_POSITION (-1), and indexOf also returns -1 for an item not in
     * the list, so callers see one sentinel for every miss.
     */
    private int getPosition(WorksItem worksItem) {
        if (worksItem == null) {
            Logger.logError(TAG, "getPosition: worksItem is null");
            return RecyclerView.NO_POSITION;
        }
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            Logger.logError(TAG, "getPosition: recyclerView is null");
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        List<WorksItem> currentList = CollectionUtils.createEmptyList();
        // Any other adapter type leaves the empty list in place, so the search below yields -1.
        if (adapter instanceof WorkRecyclerGridViewAdapter) {
            currentList = ((WorkRecyclerGridViewAdapter) adapter).getDataList();
        }
        if (currentList == null) {
            Logger.logError(TAG, "getPosition: mCurrentPageWorksList is null");
            return RecyclerView.NO_POSITION;
        }
        return currentList.indexOf(worksItem);
    }

    /**
     * Only FolderFragment and HomeFragment supply a RecyclerView; their optional result is
     * unwrapped with orElse(null), so another fragment type or an absent view gives null, which
     * getPosition turns into NO_POSITION.
     */
    private RecyclerView getRecyclerView() {
        HomeBaseFragment homeBaseFragment = homeActivity.getCurrentFragmentView();
        if (homeBaseFragment instanceof FolderFragment) {
            return (RecyclerView) ((FolderFragment) homeBaseFragment).getRecyclerView().orElse(null);
        } else if (homeBaseFragment instanceof HomeFragment) {
            return (RecyclerView) ((HomeFragment) homeBaseFragment).getRecyclerView().orElse(null);
        } else {
            Logger.logError(TAG, "getRecyclerView: type is error!");
            return null;
        }
    }

    /**
     * isFavorite is the state before the click; the item is flipped and the opposite value is
     * stored.
     */
    private void setFavorite(WorksItem worksItem, boolean isFavorite, RecyclerView.ViewHolder viewHolder) {
        WorkLongClickMenu.getInstance().dismissPopup();
        if (fragmentProxy != null && worksItem != null) {
            // The in-memory item is flipped before the write so that the later rebind shows the
            // new state. Example: isFavorite true sets the item to false and stores "0" under
            // "isFavorite".
            worksItem.setFavorite(!isFavorite);
            Map<String, String> workChanges = new HashMap<>();
            workChanges.put("isFavorite", isFavorite ? "0" : "1");
            // The update result goes through postFavoriteResult, which moves it onto the main
            // thread before any dialog or rebind.
            HomeModel.getInstance().updateWorksItem(worksItem, workChanges, WorksDao.ModifyTimeOption.ADD_ONE_MS,
                    result -> postFavoriteResult(isFavorite, viewHolder, worksItem, result));

            // Report event 102 with type 10, object 1 for a folder and 0 for a single work; it is
            // sent once the update is requested, before its result is known.
            HiCreateReportManager.getInstance().reportFaultWithArgs(102, "{\"type\":%d,\"object\":%d}",
                    10, worksItem.isFolder() ? 1 : 0);
            return;
        }

        Logger.logError(TAG, "mFragment or worksItem is null!");
    }

    /**
     * Shares one work, or every work inside a folder, through the SharePopupWindowManager tied to
     * the activity.
     */
    private void share(WorksItem worksItem) {
        dismissPopupMenu();
        // The popup is dismissed before any check, so it closes even when sharing stops early.
        if (worksItem == null || fragmentProxy == null || !(fragmentProxy.getActivity() instanceof HomeActivity)) {
            Logger.logError(TAG, "handleShareOperation mFragment or activity is null");
            return;
        }
        SharePopupWindowManager manager = SharePopupWindowManager.getInstance(fragmentProxy.getActivity());
        if (manager == null) {
            Logger.logError(TAG, "handleShareOperation manager is null");
            return;
        }
        String worksId = worksItem.getId();
        if (TextUtils.isEmpty(worksId)) {
            Logger.logError(TAG, "handleShareOperation worksId is empty");
            return;
        }

        List<String> shareWorks = CollectionUtils.createEmptyList();
        // For a folder the ids of its contained works are shared; the folder's own id only has to
        // pass the emptiness check above.
        if (worksItem.isFolder()) {
            shareWorks.addAll(
                worksItem.getWorksModels()
                    .stream()
                    .map(WorksModel::getId)
                    .collect(Collectors.toList()));
        } else {
            shareWorks.add(worksId);
        }

        // Folders are capped at 100 works: a folder with 101 works shows the plural toast and
        // shares nothing, one with 100 goes through; a single work is never capped.
        if (worksItem.isFolder() && shareWorks.size() > 100) {
            ToastUtils.showToast(fragmentProxy.getActivity(), fragmentProxy.getActivity().getResources().getQuantityString(
                R.plurals.file_export_max_tips, 100,
                100));
            return;
        }

        manager.share(fragmentProxy.getActivity(), shareWorks, false);
    }

    /**
     * Completion callback of the copy LoadingTask built in createCopyTask.
     */
    private void onCopyResult(Boolean result) {
        Logger.logInfoFormatted(TAG, "copyWorks result {0}", result);
        if (!result) {
            new SimpleDialog.Builder(fragmentProxy.getActivity()).setMessageRes(R.string.copy_fail)
                .setType(2)
                .setPositiveTextRes(R.string.dialog_confirm_got_it)
                .setPositiveColor(ColorUtils.getColorSafely(AppGlobalContext.getApplication(),
                    R.color.textColorPrimaryActivated))
                .show2();
        }
        // Runs on both outcomes, so the batch count change with code 5 is signalled even after a
        // failed copy.
        fragmentProxy.onBatchCountChanged(5);
    }

    /**
     * favoriteState is the state before the toggle: true means the user was removing the favorite,
     * so the cancel-failure message is chosen.
     */
    private void onFavoriteResult(Boolean result, boolean favoriteState, RecyclerView.ViewHolder viewHolder,
        WorksItem worksItem) {
        if (!result) {
            Logger.logError(TAG, "Favorite fail!");
            new SimpleDialog.Builder(fragmentProxy.getActivity()).setMessageRes(
                    favoriteState ? R.string.favorite_cancel_fail : R.string.favorite_fail)
                .setType(2)
                .setPositiveTextRes(R.string.dialog_confirm_got_it)
                .setPositiveColor(ColorUtils.getColorSafely(AppGlobalContext.getApplication(),
                    R.color.textColorPrimaryActivated))
                .show2();
            return;
        }
        // Rebinds the row with the item that setFavorite already flipped, so the holder shows the
        // new state.
        fragmentProxy.bindItem(viewHolder, worksItem);
    }

    /**
     * enableIntercept is called before the copy starts; the report uses type 2.
     */
    private void onCopyClick(WorksItem worksItem, View view) {
        homeActivity.enableIntercept();
        copyWorks(worksItem);
        HiCreateReportManager.getInstance().reportFaultWithArgs(102, "{\"type\":%d,\"object\":%d}",
            2, worksItem.isFolder() ? 1 : 0);
    }

    /**
     * The report type is 7 when the menu offered permanent deletion (isFolderDeleted true) and 4
     * otherwise.
     */
    private void onDeleteClick(WorksItem worksItem, boolean isFolderDeleted, View view) {
        homeActivity.enableIntercept();
        deleteWork(worksItem, isFolderDeleted);
        HiCreateReportManager.getInstance().reportFaultWithArgs(102, "{\"type\":%d,\"object\":%d}",
            isFolderDeleted ? 7 : 4,
            worksItem.isFolder() ? 1 : 0);
    }

    /**
     * The log records the target state, the negation of the state captured when the menu was
     * built.
     */
    private void onFavoriteClick(WorksItem worksItem, boolean isFavorite, RecyclerView.ViewHolder viewHolder,
        View view) {
        setFavorite(worksItem, isFavorite, viewHolder);
        Logger.infoAndToAppLog(TAG, "set works {0} isFavorite to {1}", WorkManageUtil.getWorksItemLogString(worksItem),
            !isFavorite);
        HiCreateReportManager.getInstance().reportFaultWithArgs(102, "{\"type\":%d,\"object\":%d}",
            5, worksItem.isFolder() ? 1 : 0);
    }

    /**
     * The move report always sends object 0, whether or not the item is a folder.
     */
    private void onMoveClick(WorksItem worksItem, View view) {
        moveWorks(worksItem);
        HiCreateReportManager.getInstance().reportFaultWithArgs(102, "{\"type\":%d,\"object\":%d}",
            6, 0);
    }

    private void onRestoreClick(WorksItem worksItem, View view) {
        restoreWorks(worksItem);
        HiCreateReportManager.getInstance().reportFaultWithArgs(102, "{\"type\":%d,\"object\":%d}",
            8, worksItem.isFolder() ? 1 : 0);
    }

    private void onShareClick(WorksItem worksItem, View view) {
        share(worksItem);
        HiCreateReportManager.getInstance().reportFaultWithArgs(102, "{\"type\":%d,\"object\":%d}",
            3, worksItem.isFolder() ? 1 : 0);
    }

    /**
     * Only a successful restore marks the item as selected in the proxy; a failure is just logged.
     */
    private void onRestoreResult(Boolean result, WorksItem worksItem) {
        if (!result) {
            Logger.logError(TAG, "restoreWorks fail!");
        } else {
            fragmentProxy.setItemSelected(worksItem, true);
        }
    }

    /**
     * A successful rename opens the renamed item; a failure is logged and nothing is opened.
     */
    private void onRenameResult(WorksItem worksItem, Boolean result) {
        if (!result) {
            Logger.logError(TAG, "rename fail");
            return;
        }
        fragmentProxy.openItem(worksItem);
    }

    /**
     * Starts MoveWorksActivity for a single item.
     */
    private void moveWorks(WorksItem worksItem) {
        // 移动
        WorkLongClickMenu.getInstance().dismissPopup();
        Intent moveWorksIntent =
            new Intent(fragmentProxy.getActivity(), MoveWorksActivity.class);
        moveWorksIntent.putExtra("is_move_batch", false);
        // The works model is not put into the intent; ObjectCache.store returns an int key that
        // travels as move_works_index, with is_move_batch false marking a single move.
        int targetMoveWorksId = ObjectCache.store(worksItem.getWorksModel());
        moveWorksIntent.putExtra("move_works_index", targetMoveWorksId);
        // The result comes back to the activity with request code 256.
        ActivityUtils.startActivityForResultSafely(fragmentProxy.getActivity(), moveWorksIntent, 256);
    }

    /**
     * Checks free storage and the works count limit, then starts a folder or single-work copy
     * whose result reaches onCopyResult.
     */
    private void copyWorks(WorksItem worksItem) {
        WorkLongClickMenu.getInstance().dismissPopup();
        if (fragmentProxy == null || worksItem == null) {
            Logger.logError(TAG, "mFragment or item is null!");
            return;
        }
        // With no storage available a dialog is shown and no copy is started.
        if (!FileUtils.hasStorageAvailable()) {
            new SimpleDialog.Builder(fragmentProxy.getActivity()).setMessageRes(R.string.message_not_enough_space)
                .setType(2)
                .setPositiveTextRes(R.string.dialog_confirm_got_it)
                .setPositiveColor(ColorUtils.getColorSafely(AppGlobalContext.getApplication(),
                    R.color.textColorPrimaryActivated))
                .show2();
            Logger.logWarning(TAG, "CopyWorks fail by storage is full");
            return;
        }
        // A folder counts as its number of works, a single work as 1; example: a folder of 3 works
        // checks the limit with 3 before anything is copied.
        int amount = worksItem.isFolder() ? worksItem.getWorksModels().size() : 1;
        if (WorkManageUtil.isWorksCountOverLimit(fragmentProxy.getActivity(), amount)) {
            Logger.logInfoFormatted(TAG, "onCopyWorksClick the work limit has been reached");
            return;
        }
        // The works flag is cleared just before the copy call and set again right after it
        // returns, then the view state gets the item's position, which may be -1.
        homeActivity.setWorksFlag(false);
        if (worksItem.isFolder()) {
            // copy folder
            HomeModel.getInstance().copyFolderAsync(0, worksItem, createCopyTask());
        } else {
            HomeModel.getInstance().copyWorksAsync(worksItem, createCopyTask());
        }
        homeActivity.setWorksFlag(true);
        homeActivity.setViewState(getPosition(worksItem));
    }

    /**
     * Restores one folder or one work through the batch restore API.
     */
    private void restoreWorks(WorksItem worksItem) {
        WorkLongClickMenu.getInstance().dismissPopup();
        if (fragmentProxy == null || worksItem == null) {
            Logger.logError(TAG, "restoreWorks, mFragment or item is null!");
            return;
        }
        // At most one list receives an id; if the folder or works model is null, both lists stay
        // empty and the batch call is still made.
        List<String> foldId = new ArrayList<>();
        List<String> workId = new ArrayList<>();
        if (worksItem.isFolder()) {
            FolderModel folderModel = worksItem.getFolderModel();
            if (folderModel != null) {
                foldId.add(folderModel.getId());
            }
        } else {
            WorksModel worksModel = worksItem.getWorksModel();
            if (worksModel != null) {
                workId.add(worksModel.getId());
            }
        }
        HomeModel.getInstance().restoreBatchWorks(foldId, workId, result -> postRestoreResult(worksItem, result));
    }

    /**
     * Opens an input dialog for the new name; persistence happens only when the input is
     * confirmed.
     */
    private void showRenameDialog(WorksItem worksItem) {
        WorkLongClickMenu.getInstance().dismissPopup();
        if (fragmentProxy == null) {
            Logger.logError(TAG, "mFragment is null!");
            return;
        }
        // Type 1 is the input dialog, prefilled with the current name.
        new SimpleDialog.Builder(fragmentProxy.getActivity()).setType(1)
            .setInputDefault(worksItem.getName())
            .setTitleRes(R.string.rename)
            .setNegativeColor(fragmentProxy.getActivity().getColor(R.color.emui_activated_dark))
            .setPositiveColor(
                fragmentProxy.getActivity().getColor(R.color.emui_activated_dark))
            .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                @Override
                public void onInputConfirmed(String newName) {
                    // The in-memory name is set before the write so that the item opened on
                    // success carries it.
                    worksItem.setName(newName);
                    Map<String, String> workChanges = new HashMap<>();
                    workChanges.put("name", newName);
                    renameWorks(worksItem, workChanges);
                    if (worksItem.isFolder()) {
                        // Id and new name are anonymized before logging, with the folder's work
                        // count or the work's layer count.
                        Logger.infoAndToAppLog(TAG, "rename folder({0},{1},{2})",
                            Logger.anonymize(worksItem.getId()), Logger.anonymize(newName),
                            worksItem.getWorksModels().size());
                    } else {
                        Logger.infoAndToAppLog(TAG, "rename works({0},{1}，{2})",
                            Logger.anonymize(worksItem.getId()), Logger.anonymize(newName),
                            worksItem.getWorksModel().getLayersNum());
                    }
                }
            })
            .show2();
    }

    /**
     * Writes the changed name; the result is reposted to the main thread because onRenameResult
     * opens the item.
     */
    private void renameWorks(WorksItem worksItem, Map<String, String> workChanges) {
        HomeModel.getInstance().updateWorksItem(worksItem, workChanges, WorksDao.ModifyTimeOption.ADD_ONE_MS,
            result -> ThreadUtils.runOnMainThread(() -> onRenameResult(worksItem, result)));
    }

    /**
     * Like the other item overrides, the base version runs first and the row is wired only for
     * HicreateWorkPopupMenuLayoutBinding; other bindings get only the base behavior.
     */
    @Override
    public <T> void moveItem(WorksItem worksItem, T binding) {
        super.moveItem(worksItem, binding);
        if (binding instanceof HicreateWorkPopupMenuLayoutBinding) {
            HicreateWorkPopupMenuLayoutBinding workPopupMenuBinding =
                (HicreateWorkPopupMenuLayoutBinding) binding;
            // Shows the move row and its divider with a handler bound to this item.
            workPopupMenuBinding.moveItem.setOnClickListener(view -> onMoveClick(worksItem, view));
            workPopupMenuBinding.moveItem.setVisibility(View.VISIBLE);
            workPopupMenuBinding.moveDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The export row is hidden for every item in this menu.
     */
    @Override
    public <T> void exportItem(WorksItem worksItem, T binding) {
        super.exportItem(worksItem, binding);
        if (binding instanceof HicreateWorkPopupMenuLayoutBinding) {
            HicreateWorkPopupMenuLayoutBinding workPopupMenuBinding =
                (HicreateWorkPopupMenuLayoutBinding) binding;
            workPopupMenuBinding.exportItem.setVisibility(View.GONE);
        }
    }

    /**
     * The label and the report type both follow isFolderDeleted, so they always agree.
     */
    @Override
    public <T> void deleteItem(WorksItem worksItem, T binding, boolean isFolderDeleted) {
        super.deleteItem(worksItem, binding, isFolderDeleted);
        if (binding instanceof HicreateWorkPopupMenuLayoutBinding) {
            HicreateWorkPopupMenuLayoutBinding workPopupMenuLayoutBinding =
                (HicreateWorkPopupMenuLayoutBinding) binding;
            workPopupMenuLayoutBinding.deleteText.setText(
                isFolderDeleted ? R.string.menu_permanently_delete : R.string.menu_delete);
            workPopupMenuLayoutBinding.deleteItem.setOnClickListener(
                view -> onDeleteClick(worksItem, isFolderDeleted, view));
            workPopupMenuLayoutBinding.deleteItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rename uses an anonymous listener carrying the RepeatClickEvent annotation with a 200
     * interval instead of a lambda.
     */
    @Override
    public <T> void renameItem(WorksItem worksItem, T binding) {
        super.renameItem(worksItem, binding);
        if (binding instanceof HicreateWorkPopupMenuLayoutBinding) {
            HicreateWorkPopupMenuLayoutBinding workPopupMenuLayoutBinding =
                (HicreateWorkPopupMenuLayoutBinding) binding;
            workPopupMenuLayoutBinding.renameItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @RepeatClickEvent(timeInterval = 200)
                public void onClick(View view) {
                    showRenameDialog(worksItem);
                    // Report type 1 is sent when the dialog opens, before any name is confirmed.
                    HiCreateReportManager.getInstance().reportFaultWithArgs(102, "{\"type\":%d,\"object\":%d}",
                        1, worksItem.isFolder() ? 1 : 0);
                }
            });
            workPopupMenuLayoutBinding.renameItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the share row with a handler bound to this item.
     */
    @Override
    public <T> void shareItem(WorksItem worksItem, T binding) {
        super.shareItem(worksItem, binding);
        if (binding instanceof HicreateWorkPopupMenuLayoutBinding) {
            HicreateWorkPopupMenuLayoutBinding workPopupMenuLayoutBinding =
                (HicreateWorkPopupMenuLayoutBinding) binding;
            workPopupMenuLayoutBinding.shareItem.setOnClickListener(view -> onShareClick(worksItem, view));
            workPopupMenuLayoutBinding.shareItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the restore row and its divider with a handler bound to this item.
     */
    @Override
    public <T> void restoreItem(WorksItem worksItem, T binding) {
        super.restoreItem(worksItem, binding);
        if (binding instanceof HicreateWorkPopupMenuLayoutBinding) {
            HicreateWorkPopupMenuLayoutBinding workPopupMenuLayoutBinding =
                (HicreateWorkPopupMenuLayoutBinding) binding;
            workPopupMenuLayoutBinding.restoreItem.setOnClickListener(view -> onRestoreClick(worksItem, view));
            workPopupMenuLayoutBinding.restoreItem.setVisibility(View.VISIBLE);
            workPopupMenuLayoutBinding.restoreDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The folder menu row is hidden for every item in this menu.
     */
    @Override
    public <T> void showProperty(WorksItem worksItem, T binding) {
        super.showProperty(worksItem, binding);
        if (binding instanceof HicreateWorkPopupMenuLayoutBinding) {
            HicreateWorkPopupMenuLayoutBinding workPopupMenuLayoutBinding =
                (HicreateWorkPopupMenuLayoutBinding) binding;
            workPopupMenuLayoutBinding.folderMenuItem.setVisibility(View.GONE);
        }
    }

    /**
     * Without an activity the menu is not shown; otherwise the new binding, the names in
     * displayFunctions and the holder go to handleMenuOperations.
     */
    @Override
    public void showPopupMenu(View view, int[] location, WorksItem worksItem, List<String> displayFunctions,
        RecyclerView.ViewHolder viewHolder) {
        Activity activity = fragmentProxy.getActivity();
        if (activity == null) {
            Logger.logError(TAG, "handlerMenuClick activity is null");
            return;
        }
        HicreateWorkPopupMenuLayoutBinding bindingPopupMenu = WorkLongClickMenu
            .getInstance()
            .showMenu(activity, view, location);
        handleMenuOperations(worksItem, bindingPopupMenu, displayFunctions, viewHolder);
    }

    /**
     * Shows the copy row with a handler bound to this item.
     */
    @Override
    public <T> void copyItem(WorksItem worksItem, T binding) {
        super.copyItem(worksItem, binding);
        if (binding instanceof HicreateWorkPopupMenuLayoutBinding) {
            HicreateWorkPopupMenuLayoutBinding workPopupMenuLayoutBinding =
                (HicreateWorkPopupMenuLayoutBinding) binding;
            workPopupMenuLayoutBinding.copyItem.setVisibility(View.VISIBLE);
            workPopupMenuLayoutBinding.copyItem.setOnClickListener(view -> onCopyClick(worksItem, view));
        }
    }

    /**
     * Unlike its siblings this override does not call the base version.
     */
    @Override
    public <T> void toggleFavorite(WorksItem worksItem, T binding, RecyclerView.ViewHolder viewHolder) {
        if (binding instanceof HicreateWorkPopupMenuLayoutBinding) {
            HicreateWorkPopupMenuLayoutBinding workPopupMenuLayoutBinding =
                (HicreateWorkPopupMenuLayoutBinding) binding;
            // The favorite state is captured when the menu is built, so the click toggles from
            // that snapshot and the label matches it.
            boolean isFavorite = worksItem.isFavorite();
            workPopupMenuLayoutBinding.favoriteItem.setVisibility(View.VISIBLE);
            workPopupMenuLayoutBinding.favoriteText
                .setText(isFavorite ? R.string.menu_favorite_cancel : R.string.menu_favorite);
            workPopupMenuLayoutBinding.favoriteItem.setOnClickListener(
                view -> onFavoriteClick(worksItem, isFavorite, viewHolder, view));
        }
    }

    /**
     * Each copy gets a new LoadingTask showing the waiting message; its result is forwarded to
     * onCopyResult.
     */
    @NonNull
    private LoadingTask<Boolean> createCopyTask() {
        return new LoadingTask<>(fragmentProxy.getActivity(), R.string.wating_copy_works,
            copyResult -> onCopyResult(copyResult));
    }

    /**
     * Reposts the favorite result to the main thread, where dialogs and rebinding are done.
     */
    private void postFavoriteResult(boolean currentFavoriteState, RecyclerView.ViewHolder viewHolder,
        WorksItem worksItem, Boolean result) {
        ThreadUtils.runOnMainThread(() -> onFavoriteResult(result, currentFavoriteState, viewHolder, worksItem));
    }

    /**
     * Reposts the restore result to the main thread before the selection changes.
     */
    private void postRestoreResult(WorksItem worksItem, Boolean result) {
        ThreadUtils.runOnMainThread(() -> onRestoreResult(result, worksItem));
    }

    /**
     * Closes the popup held by the WorkLongClickMenu singleton; share calls this before its
     * checks.
     */
    @Override
    public void dismissPopupMenu() {
        WorkLongClickMenu.getInstance().dismissPopup();
    }
}
