/*
 * Renders one folder tile in a grid of works and routes its touches to an ItemClickCallback.
 * bindData fills the title, the child count or recycle-bin countdown, the favorite badge and the
 * cover, sizing them from the widths that setItemWidth stores; until setItemWidth runs those
 * widths are zero. setShowCheckBox applies selection styling, and bindClickContentView wires
 * listeners for the current mode. The field selectMode, set in setShowCheckBox, decides whether a
 * content click opens the folder or toggles its checkbox. Touch events feed a small drag detector,
 * and the last touch point anchors the long-press menu.
 */
package com.huawei.hicreate.app.workmanage.adapter.holder;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.adapter.WorksOrFolderBaseViewHolder;
import com.huawei.hicreate.app.workmanage.adapter.item.ItemClickCallback;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.constants.MenuOperationEnum;
import com.huawei.hicreate.app.workmanage.data.viewmodel.HomeModel;
import com.huawei.hicreate.app.workmanage.utils.DragControllerUtils;
import com.huawei.hicreate.app.workmanage.utils.OpenFolderTransitionUtils;
import com.huawei.hicreate.app.workmanage.utils.ViewUtils;
import com.huawei.hicreate.app.workmanage.utils.WorkManageUtil;
import com.huawei.hicreate.app.workmanage.view.WorksFolderView;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.databinding.LayoutHomeFolderComponentsBinding;
import com.huawei.hicreate.databinding.LayoutHomeRecyclerviewItemFolderBinding;
import com.huawei.hicreate.nativelib.dataengine.FolderDao;
import com.huawei.hicreate.nativelib.dataengine.FolderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 文件夹ViewHolder
 *
 */
public class WorksFolderViewHolder extends RecyclerView.ViewHolder implements WorksOrFolderBaseViewHolder {
    // 点击坐标
    private int[] lastTouchPosition = new int[2];

    /**
     * Custom folder view that owns the inner components binding and draws the cover; its
     * background and alpha carry the selection and drag styling.
     */
    private WorksFolderView folderView;

    /**
     * Inner binding taken from folderView, not the item binding passed to the constructor; every
     * sub-view reference below comes from it.
     */
    private LayoutHomeFolderComponentsBinding binding;

    private CheckBox checkBox;

    private TextView titleView;

    private Resources resources;

    /**
     * Item from the last successful bindData; getItem returns it, and startDrag hands it to the
     * callback. It stays null until bindData binds an item with a folder model.
     */
    private WorksItem currentItem;

    /**
     * Mirrors the isShowCheckBox flag from the latest setShowCheckBox call, so content clicks and
     * long presses know whether to toggle selection.
     */
    private boolean selectMode = false;

    /**
     * Raw screen coordinates and time of the last ACTION_DOWN. handleTouchForDrag compares later
     * moves against them.
     */
    private float touchDownX = 0;

    private float touchDownY = 0;

    private long touchDownTime;

    /**
     * Square cover size in pixels, derived in setItemWidth and applied in updateCover.
     */
    private int itemSize;

    /**
     * Width passed to setItemWidth; updateLayoutSize derives the thumbnail area from it.
     */
    private int containerWidth;

    /**
     * Caches the views once per holder, since the holder is recycled across items and each bind
     * only updates their state.
     */
    public WorksFolderViewHolder(@NonNull LayoutHomeRecyclerviewItemFolderBinding binding) {
        super(binding.getRoot());
        this.folderView =binding.folderView;
        this.binding = this.folderView.getFolderViewBinding();
        this.checkBox = this.binding.gridItemCheckBox;
        this.titleView = this.binding.tvFolderTitle;
        this.resources = AppGlobalContext.getApplication().getResources();
    }

    /**
     * Shows or hides the merge stroke outline on the tile.
     */
    public void setIconVisible(boolean visible){
        this.binding.mergeStroke.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    @Override
    public View getContentView() {
        return binding.folderGroup;
    }

    @Override
    public WorksItem getItem() {
        return this.currentItem ;
    }

    /**
     * For items whose isEditable() is true, the content click and the title click both open the
     * item, with no selection handling.
     */
    private void onPresetContentClick(ItemClickCallback clickCallback, WorksItem item, View view){
        clickCallback.onItemContentClick(this, item,false);
    }

    private void onPresetButtonClick(ItemClickCallback clickCallback, WorksItem item, View view){
        clickCallback.onItemContentClick(this, item,false);
    }

    /**
     * In select mode, a tap flips the checkbox instead of opening the folder.
     */
    private void onContentClick(ItemClickCallback clickCallback, WorksItem item, View view){
        if (!selectMode) {
            clickCallback.onItemContentClick(this, item,false);
        } else {
            toggleSelection(item, clickCallback);
        }
    }

    /**
     * Returns true to consume the long press, so no click is delivered after it. Outside select
     * mode it opens the menu at the position saved by the touch listener.
     */
    private boolean onContentLongClick(WorksItem item, List<String> menuOptions, ItemClickCallback clickCallback, View view){
        if (!selectMode) {
            showMenu(folderView, lastTouchPosition, item, menuOptions, clickCallback);
        } else {
            toggleSelection(item, clickCallback);
        }
        return true;
    }

    /**
     * Skips drag detection in the recycle bin and while checkboxes show. Returns false so the view
     * still gets its click and long-click handling.
     */
    private boolean onContentTouch(WorksItem item, boolean isShowCheckBox, ItemClickCallback clickCallback, View view, MotionEvent motionEvent){
        if (!item.isInRecycleBin() && !isShowCheckBox) {
            handleTouchForDrag(motionEvent, clickCallback);
        }
        // Saves the view-relative point, unlike the raw screen point used for dragging, because
        // showMenu uses it as the popup anchor.
        saveTouchPosition(motionEvent.getX(), motionEvent.getY());
        return false;
    }

    /**
     * Uses the isShowCheckBox value captured when the listeners were bound, not the live
     * selectMode field.
     */
    private void onTitleClick(boolean isShowCheckBox, ItemClickCallback clickCallback, WorksItem item, View view){
        if (!isShowCheckBox) {
            clickCallback.onWorkTitleClick(item);
        } else {
            toggleSelection(item, clickCallback);
        }
    }

    /**
     * The parameter shadows the field. The CheckBox has already flipped its own state when this
     * click listener runs, so isChecked() here is the new state that is reported to the callback.
     */
    private void onCheckBoxClick(boolean selectMode, ItemClickCallback clickCallback, WorksItem item, View view){
        folderView.setBackgroundResource(
            selectMode ?
                (checkBox.isChecked() ? R.drawable.shape_works_item_select_bg : R.drawable.shape_works_item_deselect_bg) :
                R.drawable.shape_works_item_init_bg);
        clickCallback.onDrawItemCheckBoxClick(item, checkBox.isChecked());
    }

    /**
     * @param selectedUuidList 包含已选的uuid
     */
    @Override
    public void setShowCheckBox(WorksItem item, boolean isShowCheckBox, Set<String> selectedUuidList) {
        // A null set or item leaves the previous styling and selectMode untouched.
        if (selectedUuidList == null || item == null) {
            Logger.logError("WorksFolderViewHolder", "selectedUuidList or item is null.");
            return;
        }

        this.selectMode = isShowCheckBox;
        this.checkBox.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);
        boolean isBelongToSelected = selectedUuidList.contains(item.getId());
        // 设置选中效果背景。
        folderView.setBackgroundResource(isShowCheckBox ?
            (isBelongToSelected ? R.drawable.shape_works_item_select_bg : R.drawable.shape_works_item_deselect_bg) :
            R.drawable.shape_works_item_init_bg);
        checkBox.setChecked(isBelongToSelected);
        // Skips the check animation so a recycled holder does not animate a state it merely
        // inherited.
        checkBox.jumpDrawablesToCurrentState();

        // 恢复可见
        folderView.setAlpha(1f);

        // 透明度处理，可优化
        if (DragControllerUtils.getInstance().isDragging()
            && TextUtils.equals(item.getId(), DragControllerUtils.getInstance().getDragId())) {
            // The tile being dragged stays dimmed while it is rebound during the drag.
            folderView.setAlpha(0.4f);
        }
        updatePresetViewStyle(item, isShowCheckBox);
    }

    /**
     * For items whose isEditable() is true, this overrides the selection background set just
     * before. The tile is dimmed to 0.4 in select mode and fully opaque otherwise.
     */
    private void updatePresetViewStyle(WorksItem item, boolean isShowCheckBox){
        if(!item.isEditable()){
            return;
        }
        // 预制item 使用默认背景，选择模式下置灰
        folderView.setBackgroundResource(R.drawable.shape_works_item_init_bg);
        if(isShowCheckBox){
            folderView.setAlpha(0.4f);
        }else{
            folderView.setAlpha(1f);
        }
    }

    @Override
    public void bindData(WorksItem item) {
        // On a null item or a null folder model, currentItem keeps its previous value.
        if (item == null) {
            Logger.logError("WorksFolderViewHolder", "bindDrawViewHolder,item is null.");
            return;
        }
        FolderModel folderModel = item.getFolderModel();
        if (folderModel == null) {
            Logger.logError("WorksFolderViewHolder", "folderModel is null");
            return;
        }
        this.currentItem = item;

        this.titleView.setText(item.getName());
        // getSize is expected to give 0 for a null list, which the empty-folder branch below
        // depends on.
        int worksCount = CollectionUtils.getSize(item.getWorksModels());
        // 空文件夹取消收藏状态
        if (worksCount == 0 && item.isFavorite()) {
            // The model flag is cleared at once so the badge check below hides it. The stored row
            // is updated asynchronously, with the result only logged.
            folderModel.setFavorite(false);
            Map<String, String> properties = new HashMap<>();
            properties.put("isFavorite", "0");
            HomeModel.getInstance().updateFolder(folderModel.getId(), properties,
                FolderDao.ModifyTimeOption.ADD_ONE_MS, (isSuccess) -> {
                    Logger.logInfoFormatted("WorksFolderViewHolder", "folder clear favorite status, isSuccess:{0}", isSuccess);
                });
        }
        // The badge also requires a non-zero count, so it stays hidden even if item.isFavorite()
        // still reads true after the model change above.
        binding.gridItemFavorite.setVisibility(item.isFavorite() && worksCount != 0 ? View.VISIBLE : View.GONE);

        updateLayoutSize();

        // Recycle-bin folders show the days left before removal from the folder's drop time; other
        // folders show a pluralized child count.
        if (item.isInRecycleBin()) {
            int remainingDays = WorkManageUtil.getRemainingDays(folderModel.getDropTime());
            String remainingTime = itemView.getContext().getResources().getQuantityString(R.plurals.deleted_remaining_time,
                remainingDays, remainingDays);
            this.binding.tvFolderChildCount.setText(remainingTime);
        } else {
            this.binding.tvFolderChildCount.setText(
                itemView.getContext().getResources().getQuantityString(R.plurals.folder_child_count, worksCount, worksCount));
        }
        updateCover(item);
        // Lets the open-folder transition track which holder currently shows this item, because
        // holders are reused.
        OpenFolderTransitionUtils.getInstance().updateViewHolder(item, this);
        if (item.isPreset()) {
            binding.gridItemCloudDownload.setVisibility(View.VISIBLE);
        }else{
            binding.gridItemCloudDownload.setVisibility(View.GONE);
        }
    }

    /**
     * Example: containerWidth 300 and a 12px horizontal margin give height 201 and width 276. The
     * early return avoids a relayout request when the size is unchanged.
     */
    private void updateLayoutSize() {
        int height = (int) (containerWidth * 0.67F);
        int width = containerWidth - resources.getDimensionPixelSize(R.dimen.recycle_item_margin_horizontal) * 2;
        ViewGroup.LayoutParams layoutParams = binding.thumbnailSpace.getLayoutParams();
        if (layoutParams.height == height && layoutParams.width == width) {
            return;
        }
        layoutParams.height = height;
        layoutParams.width = width;
        binding.thumbnailSpace.setLayoutParams(layoutParams);
    }

    /**
     * flFolder is forced to a square of itemSize before the folder view loads its cover into it.
     */
    private void updateCover(WorksItem item) {
        // 文件夹缩略图大小为：底图 - 缩略图之间的间距大小
        ViewUtils.setViewLayoutParams(binding.flFolder, this.itemSize, this.itemSize);
        this.folderView.bindData(item); // 加载文件夹封面
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindClickContentView(WorksItem item,
                                     boolean isShowCheckBox,
                                     ItemClickCallback clickCallback) {

        // 避免复用引起的功能异常，先恢复默认；先把监听器清空，再设置
        clearListeners();

        if (clickCallback == null || item == null) {
            Logger.logError("WorksFolderViewHolder", "bindClickContentView, params is null");
            return;
        }


        // Recycle-bin items offer restore and permanent delete. Others offer delete and copy, plus
        // rename, share and favorite unless the item is an empty folder.
        List<String> menuOptions = new ArrayList<>();
        if (item.isInRecycleBin()) {
            menuOptions.add(MenuOperationEnum.OPERATION_RESTORE.getValue());
            menuOptions.add(MenuOperationEnum.OPERATION_PERMANENTLY_DELETE.getValue());
        } else {
            menuOptions.add(MenuOperationEnum.OPERATION_DELETE.getValue());
            menuOptions.add(MenuOperationEnum.OPERATION_COPY.getValue());
            if (!item.isFolder() || (item.isFolder() && !CollectionUtils.isCollectionEmpty(item.getWorksModels()))) {
                menuOptions.add(MenuOperationEnum.OPERATION_RENAME.getValue());
                menuOptions.add(MenuOperationEnum.OPERATION_SHARE.getValue());
                menuOptions.add(MenuOperationEnum.OPERATION_FAVORITE.getValue());
            }
        }
        // Items whose isEditable() is true get only plain click listeners, or none while
        // checkboxes show, so they cannot be dragged, long-pressed or selected.
        if(item.isEditable()){
            Logger.logInfoFormatted("WorksFolderViewHolder", "bindClickContentView, item is preset and do not Click listenner");
            if(isShowCheckBox) {
                Logger.logInfoFormatted("WorksFolderViewHolder", "bindClickContentView, item is preset and isShowCheckBox is true ");
                folderView.setClickable(false);
                checkBox.setClickable(false);
            }else {
                checkBox.setClickable(true);
                folderView.setClickable(true);
                folderView.setOnClickListener(view -> { onPresetContentClick(clickCallback,item,view);});
                binding.titleContent.setOnClickListener(view -> { onPresetButtonClick(clickCallback,item,view);});
            }
            return;
        }
        // The menu list is built before this branch but only reaches the long-press listener on
        // this path.
        bindListeners(item, isShowCheckBox, clickCallback, menuOptions);

    }

    /**
     * Truncates to int pixels for the menu anchor array.
     */
    private void saveTouchPosition(float x, float y) {
        this.lastTouchPosition[0] = (int) x;
        this.lastTouchPosition[1] = (int) y;
    }

    /**
     * Masking with ACTION_MASK strips the pointer index bits, so multi-touch actions still compare
     * equal to DOWN and MOVE.
     */
    private void handleTouchForDrag(MotionEvent motionEvent, ItemClickCallback callback) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = motionEvent.getRawX();
                touchDownY = motionEvent.getRawY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Euclidean distance from the down point in raw screen pixels.
                double moveDistance = Math.sqrt(
                    (motionEvent.getRawX() - touchDownX) * (motionEvent.getRawX() - touchDownX)
                        + (motionEvent.getRawY() - touchDownY) * (motionEvent.getRawY() - touchDownY));
                long timeDiff = System.currentTimeMillis() - touchDownTime;

                // 通过不同的工具（手写笔、手指）区分移动距离阈值
                int distanceThreshold = motionEvent.getToolType(0) ==
                    MotionEvent.TOOL_TYPE_STYLUS ? 15 : 7;
                // A stylus gets a 15px slop and a finger 7px. Holding still for over 1500ms starts
                // a drag (e.g. 5px moved after 1600ms). Moving past the slop starts one only after
                // 200ms (20px at 250ms drags, 20px at 150ms does not). Every qualifying MOVE event
                // calls startDrag again.
                if (moveDistance <= distanceThreshold) {
                    if (timeDiff > 1500L) {
                        startDrag(motionEvent, callback);
                    }
                } else if (timeDiff > 200L) {
                    startDrag(motionEvent, callback);
                }
                break;
            default:
                break;
        }
    }

    private void startDrag(MotionEvent motionEvent, ItemClickCallback callback) {
        Logger.logInfoFormatted("WorksFolderViewHolder", "startDrag");
        folderView.setAlpha(0.4f);
        // The popup may already be open from the long press at about the same moment. Posting the
        // dismiss to the main thread runs it after the current touch dispatch.
        dismissMenuLater(callback);
        callback.startDrag(motionEvent, getItem(), this);
    }

    /**
     * Posts the dismiss to the main thread instead of calling it inline.
     */
    private void dismissMenuLater(ItemClickCallback callback) {
        ThreadUtils.runOnMainThread(() -> {
            dismissMenu(callback);
        });
    }

    private void showMenu(View view, int[] lastTouchPosition, WorksItem item, List<String> menuOptions, ItemClickCallback callback) {
        if (callback == null) {
            return;
        }

        // Items whose isEditable() is true never get a menu.
        if (!item.isEditable()) {
            callback.onMenuClick(view, lastTouchPosition, item, menuOptions, WorksFolderViewHolder.this);
        }

    }

    private static void dismissMenu(ItemClickCallback callback) {
        callback.dismissPopupMenu();
    }

    private void onSelectClick(WorksItem item, ItemClickCallback clickCallback, View view) {
        toggleSelection(item, clickCallback);
    }

    /**
     * Acts only while the checkbox is visible, that is in select mode. It flips the state and
     * background by hand because the CheckBox itself was not clicked.
     */
    private void toggleSelection(WorksItem item, ItemClickCallback clickCallback) {
        if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
            boolean isChecked = !checkBox.isChecked();
            checkBox.setChecked(isChecked);
            folderView.setBackgroundResource(
                isChecked ? R.drawable.shape_works_item_select_bg : R.drawable.shape_works_item_deselect_bg);
            clickCallback.onDrawItemCheckBoxClick(item, isChecked);
        }
    }

    /**
     * Example: width 300, margin 12 and shadow 4 give min(201, 276) − 4 = 197px for the cover. It
     * matches the thumbnail height used in updateLayoutSize, less the shadow.
     */
    @Override
    public void setItemWidth(int containerWidth) {
        this.containerWidth = containerWidth;
        this.itemSize = Math.min((int) (containerWidth * 0.67F),
            containerWidth - resources.getDimensionPixelSize(R.dimen.recycle_item_margin_horizontal) * 2);
        this.itemSize = this.itemSize - resources.getDimensionPixelSize(R.dimen.works_list_item_shadow_size);
    }

    /**
     * Covers every listener that bindListeners and the editable-item branch may set.
     */
    private void clearListeners() {
        this.folderView.setOnClickListener(null);
        this.folderView.setOnLongClickListener(null);
        this.folderView.setOnTouchListener(null);
        this.binding.titleContent.setOnClickListener(null);
        this.checkBox.setOnClickListener(null);
    }

    /**
     * Each lambda captures this bind's item and flags, so listeners must be rebound whenever these
     * change.
     */
    private void bindListeners(WorksItem item,
                               boolean isShowCheckBox,
                               ItemClickCallback clickCallback,
                               List<String> menuOptions) {
        this.folderView.setOnClickListener(view -> { onContentClick(clickCallback, item,view);});
        this.folderView.setOnLongClickListener(view -> onContentLongClick(item, menuOptions, clickCallback,view));
        this.folderView.setOnTouchListener((view, motionEvent) -> onContentTouch(item, isShowCheckBox, clickCallback,view, motionEvent));
        // 标题点击事件
        this.binding.titleContent.setOnClickListener(item.isInRecycleBin() ?
            (view -> onSelectClick(item, clickCallback,view)) :
            (view -> onTitleClick(isShowCheckBox, clickCallback, item,view)));
        this.checkBox.setOnClickListener(view -> {onCheckBoxClick(isShowCheckBox, clickCallback, item, view);});

    }

    /**
     * Undoes the scale and dimming applied to this tile for a drag, so a reused view starts at
     * normal size and opacity.
     */
    public void resetItemView() {
        itemView.setScaleX(1f);
        itemView.setScaleY(1f);
        folderView.setAlpha(1f);
    }
}
