/*
 * Handles taps and long presses on gallery items for a HomeActivity. A tap opens a folder through
 * the activity. A tap on a work first checks its pixel size, then reports the item to the callback
 * with false and opens WorkActivity with the open transition. A long press shows a popup with one
 * cancel-favorite entry. Choosing that entry clears the favorite flag and saves it through
 * HomeModel; the result comes back on the main thread, where success reports the item to the
 * callback with true and failure shows a dialog. The popup is kept in a field so dismissPopup can
 * close it.
 */
package com.huawei.hicreate.app.workmanage.adapter.item;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupData;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupWindowManager;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.utils.OpenWorkTransitionUtils;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.app.workmanage.adapter.WorksOrFolderBaseViewHolder;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.nativelib.dataengine.FolderDao;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * 处理画廊item的点击回调
 *
 */
public class GalleryItemClickCallbackImpl implements GalleryItemClickCallback {
    /**
     * Log tag used by every log call in this class.
     */
    private static final String TAG = "GalleryItemClickCallbackImpl";

    private HomeActivity activity;

    /**
     * The most recent long-press popup, kept so dismissPopup can close it; it stays null until the
     * first menu is shown.
     */
    private HiCreatePopupWindow popupWindow;

    /**
     * Receives the item and false just before a work is opened, and the item and true after a
     * favorite removal is saved.
     */
    private BiConsumer<WorksItem, Boolean> callback;

    public GalleryItemClickCallbackImpl(HomeActivity activity, BiConsumer<WorksItem, Boolean> callback) {
        this.activity = activity;
        this.callback = callback;
    }


    /**
     * Builds a WorksItem for the folder that holds the given work, read through FolderDao, or
     * returns null when there is no folder id.
     */
    private WorksItem getFolderItem(WorksItem worksItem) {
        String folderId;
        if (worksItem == null || worksItem.loadFolderId().isEmpty()) {
            return null;
        } else {
            folderId = worksItem.loadFolderId();
            return new WorksItem(FolderDao.getItem(folderId));
        }
    }

    private void showSpinnerMenu(View anchorView, WorksItem worksItem, int[] locationOnScreen) {
        Logger.logInfo(TAG, "Gallery item onLongClick");

        // The two screen coordinates are used as the popup's x and y offsets, so any array other
        // than length two is rejected.
        if (anchorView == null || worksItem == null || locationOnScreen == null || locationOnScreen.length != 2) {
            Logger.logError(TAG, "onLongClick parameter error");
            return;
        }
        List<SpinnerPopupData> dataList = CollectionUtils.createList();

        dataList.add(new SpinnerPopupData(R.drawable.ic_works_menu_collect, R.string.menu_favorite_cancel));

        // Text padding is four standard margins plus one icon width; for example, a 12px margin
        // and a 24px icon give 4*12+24 = 72px.
        int padding = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM) * 4
            + DimenUtils.getDimenPixelSize(R.dimen.icon_width_standard);

        SpinnerPopupWindowManager.SpinnerPopupWindowBuilder builder =
            new SpinnerPopupWindowManager.SpinnerPopupWindowBuilder(anchorView.getContext());

        popupWindow = builder.setItems(dataList).setAnchorView(anchorView).setTextPadding(padding)
            .setGravity(0).setOffsetX(locationOnScreen[0]).setOffsetY(locationOnScreen[1])
            .setOverScrollEnabled(false).setDimming(true, false)
            .showAtLocation((view, position, itemNameRes) -> {
                onFavoriteMenuClick(worksItem, view, position, itemNameRes);
            });
    }

    /**
     * Counts the works in the item's folder, skipping those in the recycle bin, and returns true
     * only when exactly one remains. It returns false when the item has no folder id.
     */
    private boolean isSingleWorkInFolder(WorksItem worksItem) {
        boolean ret = false;
        if (worksItem == null || worksItem.loadFolderId().isEmpty()) {
            return ret;
        }
        List<WorksModel> worksModels = WorksDao.getWorksByFolderId(worksItem.loadFolderId());
        int worksCount = 0;
        for (WorksModel worksModel : worksModels) {
            if (!worksModel.getInRecycleBin()) {
                ++worksCount;
            }
        }
        if (worksCount == 1) {
            ret = true;
        }
        return ret;
    }

    /**
     * Only the cancel-favorite entry acts; the view and position arguments are not used.
     */
    private void onFavoriteMenuClick(WorksItem item, View view, int position, int itemNameRes) {
        if (itemNameRes == R.string.menu_favorite_cancel) {
            Logger.logInfo(TAG, "favorite remove");
            removeFavorite(item);
        }
    }

    /**
     * Result handler for the folder update; a failure is only logged and does not show the user
     * anything.
     */
    private static void onFolderFavoriteUpdated(Boolean ret) {
        Logger.logInfo(TAG, "isSingleWorksInFolder update folder Favorite!");
        if (!ret) {
            Logger.logError(TAG, "update Favorite fail!");
        }
    }

    /**
     * Runs on the main thread through runFavoriteUpdate, because the failure path builds and shows
     * a dialog.
     */
    private void onFavoriteUpdated(Boolean ret, WorksItem item) {
        if (!ret) {
            Logger.logError(TAG, "update Favorite fail!");
            new SimpleDialog.Builder(activity).setMessageRes(R.string.favorite_cancel_fail).setType(2)
                .setPositiveTextRes(R.string.dialog_confirm_got_it)
                .setPositiveColor(
                    ColorUtils.getColorSafely(AppGlobalContext.getApplication(), R.color.textColorPrimaryActivated))
                .show2();
        } else {
            callback.accept(item, true);
        }
    }

    private void removeFavorite(WorksItem item) {
        if (item == null) {
            Logger.logError(TAG, "removeFavorite, Invalid work data");
            return;
        }
        // The in-memory flag is cleared before the store update, and nothing here sets it back if
        // the update fails.
        item.setFavorite(false);

        HashMap<String, String> modifyInfo = new HashMap<String, String>(1);
        // The same map, with the single isFavorite key set to "0", is used for both the folder
        // update and the work update.
        modifyInfo.put("isFavorite", "0");
        // 1.更新作品isFavorite信息
        // 2.如果当前文件夹中只有这一个作品,则同时更新文件夹的isFavorite
        if (isSingleWorkInFolder(item)) {
            // This cannot return null here, because isSingleWorkInFolder already confirmed that
            // the folder id is not empty. Unfavoriting the last visible work in a folder also
            // unfavorites the folder.
            WorksItem folderItem = getFolderItem(item);
            folderItem.setFavorite(false);
            HomeModel.getInstance()
                .updateWorksItem(folderItem, modifyInfo, WorksDao.ModifyTimeOption.ADD_ONE_MS,
                    GalleryItemClickCallbackImpl::onFolderFavoriteUpdated);
        }
        // The work update is issued after the folder update; its result is sent to the main thread
        // to drive the dialog or the callback.
        HomeModel.getInstance()
            .updateWorksItem(item, modifyInfo, WorksDao.ModifyTimeOption.ADD_ONE_MS,
                ret -> runFavoriteUpdate(item, ret));
        HiCreateReportManager.getInstance().reportFaultWithArgs(141, "{\"type\":%d}", 1);
    }

    private void showFailDialog(int messagerRes, HomeActivity activity) {
        new SimpleDialog.Builder(activity).setMessageRes(messagerRes).setType(2)
            .setPositiveTextRes(R.string.dialog_confirm_got_it).setPositiveColor(
            ColorUtils.getColorSafely(activity, R.color.textColorPrimaryActivated)).show2();
    }

    @Override
    public void onItemLongClick(View view, WorksItem worksItem, int[] locationOnScreen) {
        // Inside an opened gallery folder, long presses are ignored, so favorites cannot be
        // cancelled from there.
        if (activity.isGalleryFolderShowing()) {
            Logger.logInfo(TAG, "gallery folder child, cannot cancel collection");
            return;
        }
        showSpinnerMenu(view, worksItem, locationOnScreen);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder galleryViewHolder, WorksItem worksItem) {
        if (galleryViewHolder == null || worksItem == null || activity == null) {
            Logger.logInfo(TAG, "gallery item click fail, params is null");
            return;
        }
        // Folders open in place. A work must have a WorksOrFolderBaseViewHolder, because the open
        // transition animates from that holder.
        if (worksItem.isFolder()) {
            Logger.logInfo(TAG, "open gallery folder");
            activity.openGalleryFolder(galleryViewHolder, worksItem);
        } else {
            if (!(galleryViewHolder instanceof WorksOrFolderBaseViewHolder)) {
                Logger.logError(TAG, "galleryViewHolder is not a works");
                return;
            }
            WorksModel worksModel = worksItem.getWorksModel();
            if (worksModel == null) {
                Logger.logWarning(TAG, "item works model is null");
                return;
            }
            // Works larger than the allowed pixel size are refused with a dialog before the
            // callback is called or an intent is built.
            if (LayerCommonUtil.isOverMaxPixel(worksModel.getPixelWidth(), worksModel.getPixelHeight())) {
                showFailDialog(R.string.clone_work_open_fail_resolution, activity);
                return;
            }
            // The callback is told about the open, with false, before the transition starts.
            callback.accept(worksItem, false);
            Intent intent = new Intent(activity, WorkActivity.class);
            intent.putExtra("worksId", worksItem.getId());
            OpenWorkTransitionUtils.getInstance()
                .openWork((WorksOrFolderBaseViewHolder) galleryViewHolder, worksItem, intent);
        }
    }

    /**
     * Safe to call before any long press, because a null popup is skipped.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Moves the store result onto the main thread before onFavoriteUpdated, which may show UI.
     */
    private void runFavoriteUpdate(WorksItem item, Boolean ret) {
        ThreadUtils.runOnMainThread(() -> onFavoriteUpdated(ret, item));
    }
}
