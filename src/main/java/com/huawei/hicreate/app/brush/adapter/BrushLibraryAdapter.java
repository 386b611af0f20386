/*
 * Binds a list of BrushLibrary entries to RecyclerView rows, tracks one selected row and one
 * pressed row, and offers a popup menu of library operations. Clicks and openLibrary move the
 * selection and rebind the old and new rows. Drag callbacks reorder the list passed to the
 * constructor in place and save the final position through the BrushViewModel. Copy, delete and
 * clear-records run on the common executor, and rename runs from an input dialog, after which the
 * view model reloads the libraries. Sharing counts progress callbacks in an export dialog and
 * finishes on the main thread with a share sheet or a result dialog, plus a report.
 */
package com.huawei.hicreate.app.brush.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupData;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupWindowManager;
import com.huawei.hicreate.app.help.oobe.video.OobeVideoManager;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.OobeUtils;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.file.DataSafeUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.BrushGroupItemLayoutBinding;
import com.huawei.hicreate.databinding.ExportDialogLayoutBinding;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushLibrary;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushIOCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 笔刷库适配器
 */
public class BrushLibraryAdapter extends RecyclerView.Adapter<BrushLibraryAdapter.BrushLibraryViewHolder> implements OnItemPositionListener {
    private static final String TAG = "BrushLibraryAdapter";

    /**
     * Used for inflating views, building dialogs, resolving strings and drawables, and showing
     * toasts.
     */
    private Context context;
    private BrushViewModel viewModel;
    /**
     * Row data, kept by reference; every position in this adapter indexes this list, and onMove
     * swaps its entries directly.
     */
    private List<BrushLibrary> libraries;

    /**
     * Index of the highlighted row, or -1 when none; getSelectedPosition clamps -1 to 0 for
     * callers.
     */
    private int selectedPosition = -1;
    /**
     * Row drawn in the pressed state, or -1; updateItemStyle only applies it to rows that are not
     * selected.
     */
    private int pressedPosition = -1;
    /**
     * Set together with selectedPosition by clicks and openLibrary; clearLibraryRecords reads it
     * to decide whether the visible brush list must be reloaded.
     */
    private BrushLibrary selectedLibrary;
    private ItemClickListener itemClickListener;

    /**
     * Last popup built by showPopupMenu; while it is showing no second popup opens, and a drag
     * dismisses it.
     */
    private HiCreatePopupWindow popupWindow;
    /**
     * Export progress dialog and its binding are created once in the constructor and reused for
     * every share.
     */
    private ExportDialogLayoutBinding exportDialogBinding;
    private AlertDialog exportDialog;

    /**
     * Share bookkeeping: start time for the reported duration, totalCount as last reported by the
     * progress callback, and completedCount as the number of progress callbacks received.
     */
    private long shareStartTime;
    private int totalCount;
    private int completedCount;
    /**
     * When OobeUtils.getOobeCompleted() returns true, only the row at this index stays enabled and
     * fully opaque.
     */
    private int oobeEnabledPosition = -1;
    /**
     * Gate checked by showPopupMenu; when false no popup menu is shown.
     */
    private boolean popupEnabled = true;

    /**
     * Called on a row click, before the adapter updates its own selection.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position, BrushLibrary library);
    }

    public static class BrushLibraryViewHolder extends RecyclerView.ViewHolder {
        BrushGroupItemLayoutBinding binding;

        public BrushLibraryViewHolder(BrushGroupItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Builds the export dialog right away, so the context must be able to inflate layouts and
     * create dialogs at construction time.
     */
    public BrushLibraryAdapter(Context context, List<BrushLibrary> libraries, BrushViewModel viewModel) {
        this.context = context;
        this.libraries = libraries;
        this.viewModel = viewModel;
        initExportDialog();
    }

    @Override
    public void onBindViewHolder(@NonNull BrushLibraryViewHolder holder, int position) {
        if (!CollectionUtils.isListIndexValid(libraries, position)) {
            Logger.logError(TAG, "position is invalid");
            return;
        }
        BrushLibrary library = libraries.get(position);
        if (library == null) {
            Logger.logError(TAG, "onBindViewHolder bean is null!");
            return;
        }
        holder.binding.groupName.setText(library.getName());
        // Styling runs first; the block below may then override the alpha values it sets.
        updateItemStyle(holder, position, library);
        // The lambda captures the bound position, but onItemClick takes the selection from the
        // holder's current adapter position.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, library, v));
        // When this flag is true, every row except oobeEnabledPosition is disabled and dimmed to
        // 0.4 alpha; when false, the enabled state and alpha are left as set elsewhere.
        if (OobeUtils.getOobeCompleted()) {
            if (position != oobeEnabledPosition) {
                holder.binding.getRoot().setEnabled(false);
                holder.binding.groupName.setAlpha(0.4f);
                holder.binding.groupImage.setAlpha(0.4f);
            } else {
                holder.binding.getRoot().setEnabled(true);
                holder.binding.groupName.setAlpha(1f);
                holder.binding.groupImage.setAlpha(1f);
            }
        }
    }

    private void onItemClick(BrushLibraryViewHolder holder, int position, BrushLibrary library, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.itemView, position, library);
        }
        int oldPosition = selectedPosition;
        // Uses the holder's live position, so a row moved by a drag after binding still selects
        // the index it now occupies.
        selectedPosition = holder.getBindingAdapterPosition();
        selectedLibrary = library;
        Logger.logInfoFormatted(TAG, "oldPosition:{0}, position:{1},selectedPosition:{2}",
                oldPosition, position, selectedPosition);
        // Both rows are rebound so updateItemStyle swaps background, icon and text alpha on the
        // old and new selection.
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
        OobeVideoManager.getInstance().hideOobeBorder();
    }

    @NonNull
    @Override
    public BrushLibraryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView attaches the
        // view itself.
        return new BrushLibraryViewHolder(BrushGroupItemLayoutBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * 打开笔刷库
     *
     * @param position 位置信息
     */
    public void openLibrary(int position) {
        // When getOobeCompleted() returns true the call is ignored and the selection stays as it
        // is.
        if (OobeUtils.getOobeCompleted()) {
            Logger.logError(TAG, "is doing Oobe now");
            return;
        }
        if (CollectionUtils.isCollectionEmpty(libraries) || !CollectionUtils.isListIndexValid(libraries, position)) {
            Logger.logError(TAG, "mLibrarys is null");
            return;
        }
        // Same selection update as a click, but driven by an index (for example one from
        // findPositionById) and without notifying itemClickListener.
        int oldPosition = selectedPosition;
        selectedPosition = position;
        selectedLibrary = libraries.get(position);
        Logger.logInfoFormatted(TAG, "openLibrary oldPosition:{0}, position:{1},selectedPosition:{2}",
                oldPosition, position, selectedPosition);
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
        OobeVideoManager.getInstance().hideOobeBorder();
    }

    /**
     * Swipes have no effect on this list.
     */
    @Override
    public void onSwiped() {
        /* void */
    }

    /**
     * Invoked on a drag-helper state change; it opens the popup menu for the affected row unless
     * the view model is missing or reports the library as special.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        Logger.logInfoFormatted(TAG, "onSelectedChanged state={0}", actionState);
        if (viewHolder instanceof BrushLibraryViewHolder) {
            if (!CollectionUtils.isListIndexValid(libraries, viewHolder.getLayoutPosition())) {
                return;
            }
            if (CollectionUtils.isCollectionEmpty(libraries)) {
                return;
            }
            // Reads by layout position, which can differ from the adapter position while updates
            // are pending.
            BrushLibrary bean = libraries.get(viewHolder.getLayoutPosition());
            if (bean == null) {
                return;
            }
            if (viewModel == null || viewModel.isSpecialLibrary2(bean)) {
                return;
            }
            showPopupMenu((BrushLibraryViewHolder) viewHolder, viewHolder.getLayoutPosition(), bean);
        }
    }

    /**
     * Rebinds the previous and new pressed rows so at most one row shows the pressed background.
     */
    public void setPressedPosition(int pressedPosition) {
        int oldPosition = this.pressedPosition;
        this.pressedPosition = pressedPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.pressedPosition);
    }

    /**
     * Called when a drag ends; onMove has already swapped the list, so the library now at
     * targetPosition is the moved one, and its id and index are saved through the view model.
     */
    @Override
    public void onItemCleared(int targetPosition) {
        if (viewModel == null || CollectionUtils.isCollectionEmpty(libraries)
                || !CollectionUtils.isListIndexValid(libraries, targetPosition)) {
            Logger.logError(TAG, "endMove mViewMode, mLibrarys, targetPosition is invalid");
        } else {
            Logger.logInfoFormatted(TAG, "endMove targetPosition={0}", targetPosition);
            viewModel.updateLibraryPosition(targetPosition, libraries.get(targetPosition).getId());
        }
    }

    /**
     * Moves the entry at index to nfIndex through adjacent swaps, keeping selectedPosition
     * attached to the same library.
     */
    @Override
    public void onMove(int index, int nfIndex) {
        Logger.logInfoFormatted(TAG, "onMove fromPosition={0}, targetPosition={1}", index, nfIndex);
        // An open popup belongs to the dragged row's old location, so it is closed before the list
        // changes.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // 固定位置不能移动
        if (nfIndex == 0 || nfIndex == 1) {
            return;
        }

        // Step is -1 when moving toward the top and +1 when moving toward the bottom; loop is the
        // number of single-step swaps.
        int count = index - nfIndex > 0 ? -1 : 1;
        int nextIndex = index + count;
        int loop = Math.abs(index - nfIndex);
        // Example: index 5, nfIndex 2, selectedPosition 3 gives swaps (5,4), (4,3), (3,2); at the
        // second swap nextIndex equals 3, so the selection moves to 4, where that library now
        // sits.
        for (int i = 0; i < loop; i++) {
            if (index == selectedPosition) {
                selectedPosition = nextIndex;
            } else if (nextIndex == selectedPosition) {
                selectedPosition = index;
            } else {
                Logger.debug(TAG, "onMove mSelectedPosition={0}", selectedPosition);
            }
            Collections.swap(libraries, index, nextIndex);
            // One notifyItemMoved per swap keeps RecyclerView's view of the list in step with each
            // change.
            notifyItemMoved(index, nextIndex);
            index = nextIndex;
            nextIndex += count;
        }
    }

    /**
     * 通过笔刷库id查找position
     *
     * @param id 笔刷库id
     * @return position
     */
    public int findPositionById(String id) {
        // TextUtils.equals also treats two null ids as equal.
        for (int i = 0; i < libraries.size(); i++) {
            if (TextUtils.equals(id, libraries.get(i).getId())) {
                return i;
            }
        }
        // A missing id yields 0, the same as a match on the first row, so callers cannot tell the
        // two apart.
        return 0;
    }

    /**
     * Only resets the index; selectedLibrary is kept and no row is rebound.
     */
    public void clearSelection() {
        selectedPosition = -1;
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Stored without notifying; rows pick it up on their next bind.
     */
    public void setOobeEnabledPosition(int oobeEnabledPosition) {
        this.oobeEnabledPosition = oobeEnabledPosition;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(libraries);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BrushLibrary getSelectedLibrary() {
        return selectedLibrary;
    }

    public int getSelectedPosition() {
        return Math.max(selectedPosition, 0);
    }

    /**
     * This setter and setSelectedPosition change state without rebinding rows; the caller must
     * refresh the list.
     */
    public void setSelectedLibrary(BrushLibrary selectedLibrary) {
        this.selectedLibrary = selectedLibrary;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setPopupEnabled(boolean enabled) {
        this.popupEnabled = enabled;
    }

    /**
     * Returns false, so the long click is not marked as consumed.
     */
    private boolean onItemLongClick(BrushLibraryViewHolder holder, BrushLibrary library, View v) {
        showPopupMenu(holder, holder.getBindingAdapterPosition(), library);
        return false;
    }

    /**
     * Each of these wrappers runs the view-model work on the common executor rather than on the
     * calling thread.
     */
    private void clearLibraryRecordsAsync(BrushLibrary bean) {
        CommonThreadPoolManager.commonExecutor.execute(() -> clearLibraryRecords(bean));
    }

    private void copyLibraryAsync(BrushLibrary bean) {
        CommonThreadPoolManager.commonExecutor.execute(() -> copyLibrary(bean));
    }

    private void deleteLibraryAsync(BrushLibrary bean) {
        CommonThreadPoolManager.commonExecutor.execute(() -> deleteLibrary(bean));
    }

    /**
     * Long-click is attached only to the first two rows and only while getOobeCompleted() is
     * false; other rows get null, since a recycled holder may still carry an old listener.
     */
    private void updateItemStyle(@NonNull BrushLibraryViewHolder holder, int position, BrushLibrary bean) {
        boolean isSelected = selectedPosition == position;
        if (position <= 1 && !OobeUtils.getOobeCompleted()) {
            holder.binding.getRoot().setOnLongClickListener(v -> onItemLongClick(holder, bean, v));
        } else {
            holder.binding.getRoot().setOnLongClickListener(null);
        }
        if (isSelected) {
            holder.binding.groupBgItem.setBackgroundResource(R.drawable.shape_brush_group_select_bg);
            // Icon resource names come from the library id: id "abc" gives "ic_abc_pressed" when
            // selected and "ic_abc" otherwise, with a fallback in loadIconDrawable.
            Drawable iconDrawable = loadIconDrawable("ic_".concat(bean.getId()).concat("_pressed"), true);
            holder.binding.groupImage.setImageDrawable(iconDrawable);
            holder.binding.groupName.setAlpha(0.86f);
        } else {
            holder.binding.groupBgItem.setBackgroundResource(R.drawable.brush_group_bg_selector);
            // The pressed state is applied only here, so a selected row never shows as pressed.
            holder.binding.groupBgItem.setPressed(pressedPosition == position);
            Drawable iconDrawable = loadIconDrawable("ic_".concat(bean.getId()), false);
            holder.binding.groupImage.setImageDrawable(iconDrawable);
            holder.binding.groupName.setAlpha(0.6f);
        }
    }

    /**
     * Share completion may arrive on a worker thread, and onShareFinished touches dialogs, so it
     * is posted to the main thread.
     */
    private void postShareFinished(int status, File outputFile, Uri contentUri) {
        ThreadUtils.runOnMainThread(() -> onShareFinished(status, outputFile, contentUri));
    }

    /**
     * Menu items depend on the row: the first two rows get only a clear entry, other rows get copy
     * and share, plus rename and delete unless the library is a system library.
     */
    private void showPopupMenu(@NonNull BrushLibraryViewHolder holder, int position, BrushLibrary bean) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        if (!popupEnabled) {
            return;
        }
        List<SpinnerPopupData> items = new ArrayList<>();
        if (position == 0 || position == 1) {
            items.add(new SpinnerPopupData(R.string.brush_group_clear_recent));
        } else {
            if (viewModel != null) {
                // Checks the library at position in the list rather than bean; special and hover
                // libraries get no menu at all.
                if (viewModel.isSpecialLibrary2(libraries.get(position))
                        || viewModel.isHoverLibrary2(libraries.get(position))) {
                    return;
                }
            }
            // Example: a user library at position 3 gets four items; a system library at the same
            // position gets only copy and share.
            boolean isDefault = viewModel != null && viewModel.isSystemLibrary(bean);
            items.add(new SpinnerPopupData(R.string.brush_group_copy));
            items.add(new SpinnerPopupData(R.string.menu_share));
            if (!isDefault) {
                items.add(new SpinnerPopupData(R.string.rename));
                items.add(new SpinnerPopupData(R.string.brush_group_delete));
            }
        }
        SpinnerPopupWindowManager.SpinnerPopupWindowBuilder builder = new SpinnerPopupWindowManager.SpinnerPopupWindowBuilder(context);
        // The popup is shifted by half the row width, toward the left in right-to-left layouts.
        int halfWidth = holder.itemView.getWidth() / 2;
        // Each menu item is identified by its string resource id, which onPopupItemClick switches
        // on; the listener captures bean, so the action applies to that library.
        popupWindow = builder.setItems(items).setAnchorView(holder.itemView)
                .setOffsetX(LanguageUtils.isRtlLayout()
                        ? -halfWidth : halfWidth)
                .setWidth(DimenUtils.getDimenPixelSize(R.dimen.dimen_108dp))
                .setItemHeight(DimenUtils.getDimenPixelSize(R.dimen.item_height_standard))
                .setItemTextSize(DimenUtils.getDimenPixelSize(R.dimen.textSizeBody2))
                .setOverScrollEnabled(false).showAsDropDown((view, groupId, item) -> onPopupItemClick(bean, view, groupId, item));
    }

    private void deleteLibrary(BrushLibrary bean) {
        if (viewModel == null) {
            Logger.logError(TAG, "handleClickDelete delete failed, mBrushViewModel is null!");
            return;
        }
        // LoadingTask shows the deleting message and passes the result to onDeleteFinished.
        viewModel.deleteBrushLibraryTask(bean.getId(), new LoadingTask<>(context, R.string.brush_loading_deleting,
                isSuccess -> onDeleteFinished(isSuccess)));
    }

    private void copyLibrary(BrushLibrary bean) {
        if (viewModel == null) {
            Logger.logError(TAG, "handleClickCopy copy failed, mBrushViewModel is null!");
            return;
        }
        viewModel.copyBrushLibraryTask(bean,
                new LoadingTask<>(context, R.string.brush_loading_replicating, newBrushLibrary -> onCopyFinished(newBrushLibrary)));
        // The operation type is reported right after the copy task is started, whatever its
        // outcome.
        viewModel.reportOperationType(11);
    }

    /**
     * Runs on the executor; a library whose id equals the favorite id clears favorites, and any
     * other library clears recents.
     */
    private void clearLibraryRecords(BrushLibrary bean) {
        if (viewModel == null) {
            Logger.logError(TAG, "handleClickClear delete failed, mBrushViewModel is null!");
            return;
        }
        if (bean == null) {
            Logger.logError(TAG, "handleClickClear delete failed, library is null!");
            return;
        }
        if (TextUtils.equals(bean.getId(), viewModel.getFavoriteLibraryId())) {
            boolean isSuccess = viewModel.clearFavorites();
            Logger.logInfoFormatted(TAG, "handleClickClear favorite isSuccess: {0}", isSuccess);
            // The brush list is reloaded only on success and only when the selected library is the
            // one that was cleared.
            if (isSuccess && getSelectedLibrary() != null
                    && TextUtils.equals(getSelectedLibrary().getId(), viewModel.getFavoriteLibraryId())) {
                viewModel.loadBrushListInBackground(viewModel.getFavoriteLibraryId());
                viewModel.reportOperationType(8);
            }
        } else {
            boolean isSuccess = viewModel.clearRecents();
            Logger.logInfoFormatted(TAG, "handleClickClear recent isSuccess: {0}", isSuccess);
            if (isSuccess && getSelectedLibrary() != null
                    && TextUtils.equals(getSelectedLibrary().getId(), viewModel.getRecentLibraryId())) {
                viewModel.loadBrushListInBackground(viewModel.getRecentLibraryId());
                viewModel.reportOperationType(6);
            }
        }
    }

    /**
     * isSus is unboxed in the condition, so it must not be null; on success the groups are synced
     * and the libraries reloaded.
     */
    private void onDeleteFinished(Boolean isSus) {
        Logger.logInfoFormatted(TAG, "handleClickDelete delete isSuccess: {0}", isSus);
        if (isSus) {
            viewModel.syncAllBrushGroups(context, 6, false);
            viewModel.loadBrushLibrariesInBackground();
        }
    }

    private void onCopyFinished(BrushLibrary newBrushLibrary) {
        // A null result means the copy failed; nothing is reloaded.
        if (newBrushLibrary == null) {
            Logger.logError(TAG, "handleClickCopy copy failed, newBrushLibrary is null!");
            return;
        }
        viewModel.loadBrushLibrariesInBackground();
    }

    private void onPopupItemClick(BrushLibrary bean, View anchorView, int groupId, int item) {
        // Cases match the string resource ids added in showPopupMenu; any other id does nothing.
        switch (item) {
            case R.string.brush_group_clear_recent:
                clearLibraryRecordsAsync(bean);
                break;
            case R.string.brush_group_delete:
                confirmDelete(bean);
                break;
            case R.string.brush_group_copy:
                copyLibraryAsync(bean);
                break;
            case R.string.menu_share:
                shareLibrary(bean);
                break;
            case R.string.rename:
                showRenameDialog(bean);
                break;
            default:
                break;
        }
    }

    private void confirmDelete(BrushLibrary bean) {
        // Deletion starts only from the positive button, and the operation type is reported right
        // after the task is queued.
        new SimpleDialog.Builder(context).setMessageRes(R.string.brush_delete_library_tips)
                .setPositiveColor(context.getColor(R.color.colorError))
                .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                    @Override
                    public void onPositive() {
                        deleteLibraryAsync(bean);
                        viewModel.reportOperationType(12);
                    }
                }).show2();
    }

    private void showRenameDialog(BrushLibrary bean) {
        // Type 1 builds an input dialog prefilled with the current name and limited to 35
        // characters.
        new SimpleDialog.Builder(context).setType(1).setTitleRes(R.string.rename)
                .setInputDefault(bean.getName()).setMaxLength(35)
                .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                    @Override
                    public void onInputConfirmed(String input) {
                        if (viewModel == null) {
                            Logger.logError(TAG, "handleClickRename failed, mBrushViewModel is null!");
                            return;
                        }
                        // Rename and reload run in that order on the dialog's callback thread.
                        viewModel.renameBrushLibrary(bean, input);
                        viewModel.loadBrushLibrariesInBackground();
                        viewModel.reportOperationType(10);
                    }
                }).show2();
    }

    /**
     * Guards against a missing view model, library, or brush list; an empty library shows a toast
     * and no progress dialog.
     */
    private void shareLibrary(BrushLibrary bean) {
        if (viewModel == null || bean == null) {
            Logger.logError(TAG, "handleClickShare failed, mBrushViewModel  or library is null!");
            return;
        }
        List<Brush> brushes = viewModel.getBrushList(bean.getId());
        if (CollectionUtils.isCollectionEmpty(brushes)) {
            Logger.logError(TAG, "handleClickShare brushList error!");
            ToastUtils.showToast(context, context.getString(R.string.brush_library_empty_tips));
            return;
        }
        // Counters are reset before the dialog appears so progress and result checks do not use
        // counts from an earlier share.
        shareStartTime = System.currentTimeMillis();
        totalCount = 0;
        completedCount = 0;
        if (exportDialogBinding != null) {
            exportDialogBinding.setProgress(0);
        }
        if (exportDialog != null) {
            exportDialog.show();
        }
        shareBrushes(bean, brushes);
    }

    /**
     * Brushes with a null or empty id are skipped, and a sub-brush id is added only when
     * non-empty, so the two lists need not line up by index.
     */
    private static void collectBrushIds(List brushIds, List subBrushIds, Brush brush) {
        if (brush == null || TextUtils.isEmpty(brush.getId())) {
            return;
        }
        brushIds.add(brush.getId());
        if (!TextUtils.isEmpty(brush.getSubBrushId())) {
            subBrushIds.add(brush.getSubBrushId());
        }
    }

    private void shareBrushes(BrushLibrary bean, List<Brush> brushes) {
        final List brushIds = CollectionUtils.createList();
        final List subBrushIds = CollectionUtils.createList();
        brushes.stream().forEach(brush -> collectBrushIds(brushIds, subBrushIds, brush));
        // Output path is built from the library id and sanitized name with the ".gobrushes"
        // extension.
        String filePath = FileUtils.getBrushExportPath(bean.getId(), FileUtils.sanitizeFileName(bean.getName()),
                ".gobrushes");
        File outputFile = new File(filePath);
        Uri contentUri;
        try {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file is outside
            // its configured paths; then the dialog closes, a failure toast shows, and no export
            // starts.
            contentUri = FileProvider.getUriForFile(context, "com.huawei.hicreate", outputFile);
        } catch (IllegalArgumentException e) {
            Logger.logError(TAG, "shareBrushes catch an IllegalArgumentException");
            if (exportDialog != null) {
                exportDialog.dismiss();
            }
            ToastUtils.showToast(context, context.getString(R.string.brush_library_share_failed));
            return;
        }
        Logger.logInfoFormatted(TAG, "handleClickShare size = {0}", brushIds.size());
        viewModel.shareBrushes(brushIds, subBrushIds, filePath, new IBrushIOCallback() {
            @Override
            public void onProgressChanged(String filePath, String splitPath, String importPath,
                    int progress, int targetProgress) {
                // Each progress callback is posted to the main thread, where it advances
                // completedCount by one and stores the reported progress value as totalCount.
                ThreadUtils.runOnMainThread(() -> updateProgress(progress));
            }

            private void updateProgress(int currentCompletedCount) {
                updateExportProgress(currentCompletedCount);
            }

            @Override
            public void onDataFinished(String filePath, int progress, int targetProgress) {
                // The progress argument here is the result status, with 0 treated as success by
                // onShareFinished and showShareResult.
                Logger.logInfoFormatted(TAG, "onDataFinished code = {0}", progress);
                postShareFinished(progress, outputFile, contentUri);
            }
        });
    }

    /**
     * Marks the file's security level only on success, then shows the result and reports size in
     * units of 1000 bytes, callback count, elapsed milliseconds and status.
     */
    private void onShareFinished(int status, File outputFile, Uri contentUri) {
        if (status == 0) {
            DataSafeUtils.setSecurityLevelS2(outputFile.getAbsolutePath());
        }
        showShareResult(status, contentUri);
        HiCreateReportManager.getInstance()
                .reportFaultWithArgs(166, "{\"type\":%d,\"size\":%d,\"cnt\":%d,\"time\":%d,\"result\":%d}",
                        2, FileUtils.getFileSizeFromUri(contentUri) / 1000L,
                        completedCount, (System.currentTimeMillis() - shareStartTime), status);
    }

    /**
     * The dialog cannot be cancelled by back or outside touch; only the close icon dismisses it.
     */
    private void initExportDialog() {
        exportDialogBinding = ExportDialogLayoutBinding.inflate(LayoutInflater.from(context));
        exportDialogBinding.icon.setOnClickListener(v -> onExportDialogClose(v));
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.BaseDialog);
        builder.setView(exportDialogBinding.getRoot());
        exportDialog = builder.create();
        exportDialog.setCanceledOnTouchOutside(false);
        exportDialog.setCancelable(false);
    }

    private void showShareResult(int status, Uri contentUri) {
        if (exportDialog != null) {
            exportDialog.dismiss();
        }
        // Three outcomes: all counted and status 0 opens the share sheet; some but not all counted
        // offers sharing anyway; anything else shows a failure dialog.
        if (completedCount == totalCount && status == 0) {
            FileUtils.shareFile(context, contentUri, "*/*");
        } else if (completedCount > 0 && completedCount < totalCount) {
            // Example: totalCount 10, completedCount 7 reports 3 in the partial-failure message.
            int uncompleted = totalCount - completedCount;
            new SimpleDialog.Builder(context)
                    .setMessage(context.getResources()
                            .getQuantityString(R.plurals.brush_library_part_failed, uncompleted, uncompleted))
                    .setPositiveTextRes(R.string.brush_library_share_still)
                    .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                        @Override
                        public void onPositive() {
                            FileUtils.shareFile(context, contentUri, "*/*");
                        }
                    })
                    .show2();
        } else {
            new SimpleDialog.Builder(context).setType(2)
                    .setMessageRes(R.string.brush_library_share_failed)
                    .setPositiveTextRes(R.string.brush_import_tips)
                    .setPositiveColor(context.getColor(R.color.textColorPrimaryActivated)).show2();
        }
    }

    /**
     * Closing stops the in-progress request and reports a result of 1 with zero size, count and
     * time.
     */
    private void onExportDialogClose(View view) {
        Logger.logInfoFormatted(TAG, "intExportAlertDialog click close.");
        if (exportDialog != null) {
            exportDialog.dismiss();
        }
        if (viewModel != null) {
            viewModel.stopInOutBrushRequest();
        }
        HiCreateReportManager.getInstance()
                .reportFaultWithArgs(166, "{\"type\":%d,\"size\":%d,\"cnt\":%d,\"time\":%d,\"result\":%d}",
                        2, 0, 0, 0, 1);
    }

    /**
     * getIdentifier returns 0 for an unknown name, so the customization group icon (pressed or
     * plain) is used instead.
     */
    private Drawable loadIconDrawable(String name, boolean active) {
        int iconId = getDrawableResId(name);
        if (iconId == 0) {
            if (active) {
                iconId = getDrawableResId("ic_id_customization_group".concat("_pressed"));
            } else {
                iconId = getDrawableResId("ic_id_customization_group");
            }
        }
        Drawable drawable = ContextCompat.getDrawable(context, iconId);
        // If the drawable still cannot be loaded, the compiled customization icons are used
        // directly.
        if (drawable == null) {
            return active
                    ? ContextCompat.getDrawable(context, R.drawable.ic_id_customization_group_pressed)
                    : ContextCompat.getDrawable(context, R.drawable.ic_id_customization_group);
        }
        // Wrapping and mutating gives this row its own drawable state, so later tinting does not
        // affect other users of the same resource.
        return DrawableCompat.wrap(drawable).mutate();
    }

    /**
     * Looks the name up in the application's resources under the context's package name.
     */
    private int getDrawableResId(String name) {
        return AppGlobalContext.getApplication().getResources().getIdentifier(name, "drawable",
                context.getPackageName());
    }

    /**
     * Each call stores the given value as totalCount and adds one to completedCount; example: a
     * third call with 8 shows 3 of 8 and sets the bar to 3 * 100 / 8 = 37 by integer division.
     */
    private void updateExportProgress(int totalCount) {
        this.totalCount = totalCount;
        completedCount++;
        exportDialogBinding.primaryText.setText(
                context.getString(R.string.brush_import_process, completedCount, this.totalCount));
        exportDialogBinding.progressBar.setProgress(completedCount * 100 / this.totalCount);
    }
}
