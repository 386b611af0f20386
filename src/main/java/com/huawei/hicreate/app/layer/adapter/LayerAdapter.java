/*
 * Binds a Works document's layer list into RecyclerView rows, using a group holder for group-start
 * entries and a plain layer holder for every other entry. refreshLayerList copies the layers and
 * recomputes the active index and transformation. Partial repaints arrive as string payloads, and
 * the payload onBindViewHolder routes each one to a narrow update method. Selection state has
 * several parts: second-selected and all-selected ids loaded from Works by refreshSelectedLayers,
 * dimmed ids for a dragged group's children, and a faded index, and updateAlpha turns all of these
 * into 0.4 alpha. The adapter also keeps the open settings holder, group holder, swipe row and
 * selected view so callers can close or reset them, and it runs delete, merge and duplicate on
 * Works through caller-supplied LoadingTasks.
 */
package com.huawei.hicreate.app.layer.adapter;

import android.content.Context;
import android.graphics.ColorSpace;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.layer.LayerPopupWindowManager;
import com.huawei.hicreate.app.layer.callback.OnLayerOperatedListener;
import com.huawei.hicreate.app.layer.holder.LayerCommonHolder;
import com.huawei.hicreate.app.layer.holder.LayerGroupHolder;
import com.huawei.hicreate.app.layer.holder.LayerViewHolder;
import com.huawei.hicreate.app.layer.view.LayerLongClickMenu;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.databinding.ItemLayerGroupBinding;
import com.huawei.hicreate.databinding.ItemLayerListBinding;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.paintengine.LayerInfo;
import com.huawei.hicreate.nativelib.paintengine.Transformation;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;

import huawei.android.widget.SwipeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 图层列表适配器
 *
 */
public class LayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "LayerAdapter";

    // 层不透明度发生改变
    private static final String LAYER_SET_ALPHA = "layer_set_alpha";

    // 层可见性发生改变
    private static final String LAYER_SET_VISIBLE = "layer_set_visible";

    // 层锁状态改变
    private static final String LAYER_LOCK = "lock_layer";

    // 层透明锁状态改变
    private static final String LAYER_ALPHA_LOCK = "alpha_lock_layer";

    // 层剪切蒙版状态改变
    private static final String LAYER_SET_CLIPMASK = "layer_clip_mask";

    // 层是否为参考层改变
    private static final String LAYER_SET_REFERENCE = "layer_reference";

    // 层激活状态改变
    private static final String LAYER_SET_ACTIVE_LAYER_STATUS = "layer_active_layer_status";

    // 层二选状态改变
    private static final String LAYER_SET_SECOND_ACTIVE_LAYER_STATUS = "layer_second_active_layer_status";

    // 层子层深度改变
    private static final String LAYER_SET_CHILD_DEPTH = "layer_set_child_depth";

    // 层缩略图需要重载
    private static final String LAYER_RELOAD_THUMBNAIL = "layer_reload_thumbnail";

    // 上下文
    private Context mContext;

    /**
     * Drawing document that supplies the active layer, reference layer, selections and
     * transformation, and that performs delete, merge and duplicate.
     */
    private Works mWorks;

    // 层列表
    private List<LayerInfo> mLayerInfos = CollectionUtils.createEmptyList();

    // 图层ID列表
    private List<String> mLayerIds = CollectionUtils.createEmptyList();

    /**
     * Holders whose background setAnimateBackground switched to an animating drawable;
     * resetAnimatingBackgrounds restores each one and then empties this list.
     */
    private List<RecyclerView.ViewHolder> mAnimateHolders = CollectionUtils.createEmptyList();

    // 颜色空间
    private ColorSpace colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);

    // 激活层坐标，默认为-1
    private int mActiveIndex = -1;

    // 二选的图层
    private List<String> mSecondSelectedIds = new ArrayList<>();

    // 所有选中的图层
    private List<String> mSelectedIds = new ArrayList<>();

    /**
     * Ids drawn at 0.4 alpha by updateAlpha while a faded index is set; setDragGroupChildren fills
     * it from a dragged group's children, and setDimmedLayerIds replaces the list object itself.
     */
    private List<String> mDimmedLayerIds = new ArrayList<>();

    // 需要透明度变化的layer
    private int mFadedIndex = -1;

    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * refreshSelectedLayers calls onSelectionCleared on this listener, so the listener must be set
     * before that method runs.
     */
    private OnLayerOperatedListener mLayerOperatedListener;

    // 转换矩阵
    private Transformation mTransformation;

    /**
     * Holder whose settings panel is open; closeLayerHolder hides the panel and drops this
     * reference, and isLayerHolderShowing checks the panel's visibility.
     */
    private LayerViewHolder mLayerViewHolder;

    /**
     * Group holder that notifyGroupChildDepth asks to run its expand animation.
     */
    private LayerGroupHolder mGroupHolder;

    /**
     * Swipe row tracked by the list; the close methods act only when its status is not Close.
     */
    private SwipeLayout mSwipeLayout;

    /**
     * Row view marked as selected; clearSelectedView unselects it and restores the default
     * background but keeps the reference.
     */
    private View mSelectedView;

    /**
     * True while second (multi) selection mode is on; the enter and exit methods flip it and
     * repaint every row with the second-active payload.
     */
    private boolean mSecondSelecting;

    /**
     * Group holder that notifySelectedGroupHolder rebinds from the layer at its current layout
     * position.
     */
    private LayerGroupHolder mSelectedGroupHolder;

    /**
     * 构造函数
     *
     * @param context context
     * @param works works
     */
    public LayerAdapter(@NonNull Context context, @NonNull Works works) {
        mContext = context;
        mWorks = works;
        // The stored works model picks the color space: a profile equal to "P3" selects Display
        // P3, any other profile keeps sRGB, and a missing model is only logged.
        WorksModel worksModel = WorksDao.getItem(works.getWorksId());
        if (worksModel == null) {
            Logger.logError(TAG, "LayerAdapter: worksModel is null");
        } else {
            if (worksModel.getColorProfile().equals("P3")) {
                colorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
            }
        }
    }

    /**
     * 退出二选模式调用
     */
    public void exitSecondSelectMode() {
        mSecondSelecting = false;
        // Payload-only rebind of every row, so each holder refreshes its background and
        // select-mode state without a full rebind or thumbnail reload.
        notifyItemRangeChanged(0, getItemCount(), LAYER_SET_SECOND_ACTIVE_LAYER_STATUS);
    }

    /**
     * 进入二选模式调用
     */
    public void enterSecondSelectMode() {
        mSecondSelecting = true;
        // Selections are reloaded from Works before the repaint, so rows read the current
        // second-selected ids when they rebind.
        refreshSelectedLayers();
        notifyItemRangeChanged(0, getItemCount(), LAYER_SET_SECOND_ACTIVE_LAYER_STATUS);
    }

    /**
     * 改变层的子层级
     *
     * @param index index
     */
    public void notifyGroupChildDepth(int index) {
        if (mGroupHolder != null) {
            mGroupHolder.startExpandAnimation(index);
        }
    }

    /**
     * 重置动画背景
     */
    public void resetAnimatingBackgrounds() {
        if (CollectionUtils.isCollectionEmpty(mAnimateHolders)) {
            return;
        }
        // Each tracked holder goes back to its resting background, then the list is emptied, so a
        // second call does nothing until setAnimateBackground records holders again.
        mAnimateHolders.forEach(holder -> {
            resetAnimateBackground(holder);
        });
        mAnimateHolders.clear();
    }

    /**
     * 清除选中的View状态
     */
    public void clearSelectedView() {
        if (mSelectedView != null) {
            mSelectedView.setSelected(false);
            // Restores the default row background; the view reference stays until setSelectedView
            // replaces it.
            mSelectedView.setBackgroundResource(R.drawable.layer_item_background);
        }
    }

    /**
     * 设置选中所在的View
     *
     * @param selectedView selectedView
     */
    public void setSelectedView(View selectedView) {
        mSelectedView =selectedView;
    }

    /**
     * 重置动画背景
     *
     * @param holder holder
     */
    private void resetAnimateBackground(RecyclerView.ViewHolder holder) {
        if (holder == null) {
            Logger.logError(TAG, "resetAnimateBackground holder is null");
            return;
        }
        // The layout position is compared with mActiveIndex; the active row keeps its own
        // background and is skipped.
        int layoutPosition = holder.getLayoutPosition();
        if (layoutPosition == mActiveIndex) {
            return;
        }
        // Second-selected rows return to the selected background and all others to the default; a
        // position outside the list counts as not selected.
        if (CollectionUtils.isCollectionIndexValid(mLayerInfos, layoutPosition)
                && mSecondSelectedIds.contains(mLayerInfos.get(layoutPosition).getId())) {
            holder.itemView.findViewById(R.id.item_layer_content)
                    .setBackgroundResource(R.drawable.layer_item_background_selected);
        } else {
            holder.itemView.findViewById(R.id.item_layer_content)
                    .setBackgroundResource(R.drawable.layer_item_background);
        }
    }

    /**
     * 设置动画背景
     *
     * @param holder holder
     */
    public void setAnimateBackground(RecyclerView.ViewHolder holder) {
        if (holder == null) {
            Logger.logError(TAG, "setAnimateBackground holder is null");
            return;
        }
        int layoutPosition = holder.getLayoutPosition();
        if (layoutPosition == mActiveIndex) {
            return;
        }
        // Recorded before the background changes so resetAnimatingBackgrounds can undo it; the
        // active row returns early and is never recorded.
        mAnimateHolders.add(holder);
        // Second-selected rows get the select-animate drawable, other rows the plain animate
        // drawable.
        if (CollectionUtils.isCollectionIndexValid(mLayerInfos, layoutPosition)
                && mSecondSelectedIds.contains(mLayerInfos.get(layoutPosition).getId())) {
            holder.itemView.findViewById(R.id.item_layer_content)
                    .setBackgroundResource(R.drawable.layer_item_background_select_animate);
        } else {
            holder.itemView.findViewById(R.id.item_layer_content)
                    .setBackgroundResource(R.drawable.layer_item_background_animate);
        }
    }

    /**
     * 复制layerInfo
     *
     * @param layerInfo layerInfo
     * @return Integer
     */
    private Integer duplicateLayerInfo(LayerInfo layerInfo) {
        // A GROUP_START entry is duplicated with the group call, which takes the group's id; every
        // other type, GROUP_END included, uses the single-layer call, and Works' Integer result is
        // returned unchanged.
        if (layerInfo.getType() != WorksConstant.LayerType.GROUP_START) {
            return mWorks.duplicateLayer(layerInfo.getId());
        } else {
            return mWorks.duplicateLayerGroup(layerInfo.getId());
        }
    }

    private void updateAlphaLock(RecyclerView.ViewHolder holder, LayerInfo layerInfo) {
        if (holder instanceof LayerViewHolder) {
            LayerViewHolder layerHolder = (LayerViewHolder) holder;
            updateLockIcon(layerInfo, layerHolder.getItemBinding());
        }
    }

    private void updateClipMask(RecyclerView.ViewHolder holder, LayerInfo layerInfo) {
        if (holder instanceof LayerViewHolder) {
            LayerViewHolder layerHolder = (LayerViewHolder) holder;
            // The clip-mask icon shows only for CLIPPING_MASK layers; group holders are left
            // untouched.
            layerHolder.getItemBinding().ivClipMaskLayerItem
                    .setVisibility(layerInfo.getType() == WorksConstant.LayerType.CLIPPING_MASK
                            ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Alpha rules, checked in order: a faded index of -1 gives full opacity; the faded row itself
     * gets 0.4; any other row gets 0.4 if a second selection exists and its id is in the
     * all-selected ids, or if its id is dimmed, and 1 otherwise. Example: mFadedIndex 3 and row 5
     * whose id is in mDimmedLayerIds gives 0.4.
     */
    private void updateAlpha(int position, LayerInfo layerInfo, RecyclerView.ViewHolder holder) {
        // 初始状态
        if (mFadedIndex == -1) {
            holder.itemView.setAlpha(1.0f);
            return;
        }
        // 拖动过程中正在移动的图层的动画
        if (mFadedIndex == position) {
            holder.itemView.setAlpha(0.4f);
        } else {
            holder.itemView.setAlpha(1f);

            if (!CollectionUtils.isCollectionEmpty(mSecondSelectedIds) && mSelectedIds.contains(layerInfo.getId())) {
                holder.itemView.setAlpha(0.4f);
            } else if (mDimmedLayerIds.contains(layerInfo.getId())) {
                holder.itemView.setAlpha(0.4f);
            } else {
                holder.itemView.setAlpha(1f);
            }
        }
    }

    /**
     * Plain layer rows show a combined lock/alpha-lock icon; group rows only toggle their lock
     * view on the locked flag.
     */
    private void updateLockStatus(RecyclerView.ViewHolder holder, LayerInfo layerInfo) {
        if (holder instanceof LayerViewHolder) {
            LayerViewHolder layerHolder = (LayerViewHolder) holder;
            updateLockIcon(layerInfo, layerHolder.getItemBinding());
        }
        if (holder instanceof LayerGroupHolder) {
            View lockedView = holder.itemView.findViewById(R.id.item_icon_lock);
            lockedView.setVisibility(layerInfo.getLocked() ? View.VISIBLE : View.GONE);
        }
    }

    private void updateVisible(RecyclerView.ViewHolder holder, LayerInfo layerInfo) {
        // Looked up by id so the same code serves both holder types; a row without this view is
        // skipped.
        ImageView visibleBtn = holder.itemView.findViewById(R.id.iv_visible_layer_item);
        if (visibleBtn != null) {
            visibleBtn.setImageResource(
                    layerInfo.getVisible() ? R.drawable.ic_layer_visible : R.drawable.ic_layer_invisible);
        }
    }

    private void updateReference(RecyclerView.ViewHolder holder, LayerInfo layerInfo) {
        if (holder instanceof LayerViewHolder) {
            LayerViewHolder layerHolder = (LayerViewHolder) holder;
            // The reference label shows only when this layer's id matches the Works reference
            // layer id, as compared by isReferenceLayer.
            layerHolder.getItemBinding().tvLayerReference.setVisibility(
                    isReferenceLayer(layerInfo) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A full lock outranks alpha lock: neither flag hides the icon, alpha lock alone shows the
     * alpha-lock image, and locked, with or without alpha lock, shows the lock image.
     */
    private void updateLockIcon(LayerInfo layerInfo, ItemLayerListBinding itemBinding) {
        boolean locked = layerInfo.getLocked();
        boolean alphaLock = layerInfo.getAlphaLock();
        if (!alphaLock && !locked) {
            itemBinding.itemIconLock.setVisibility(View.GONE);
        } else {
            itemBinding.itemIconLock.setVisibility(View.VISIBLE);
            if (alphaLock && !locked) {
                itemBinding.itemIconLock.setImageResource(R.drawable.ic_layer_alphalock_status);
            } else {
                itemBinding.itemIconLock.setImageResource(R.drawable.ic_layer_lock_status);
            }
        }
    }

    /**
     * 获取LayerInfo 的索引
     *
     * @param item item
     * @return int
     */
    public int indexOfLayer(Object item) {
        // Anything that is not a LayerInfo yields -1; otherwise the index comes from an equality
        // lookup in the current list, which is also -1 when absent.
        if (!(item instanceof LayerInfo)) {
            return -1;
        }
        return mLayerInfos.indexOf((LayerInfo) item);
    }

    /**
     * 用当前位置的层信息主动刷新选中的图层组
     */
    public void notifySelectedGroupHolder() {
        if (mSelectedGroupHolder != null) {
            // The holder may have moved, so the layer is read at its current layout position; a
            // position outside the list, such as RecyclerView's -1 for a detached holder, skips
            // the rebind.
            int gPosition = mSelectedGroupHolder.getLayoutPosition();
            if (CollectionUtils.isCollectionIndexValid(mLayerInfos, gPosition)) {
                mSelectedGroupHolder.bindItem(getLayerInfos().get(gPosition));
            }
        }
    }

    /**
     * 关闭图层选项设置的展示面板
     *
     * @param animationNeeded 收起动画是否需要播放
     */
    public void closeLayerHolder(boolean animationNeeded) {
        // With animation, the holder's toggle collapses the panel; without it, the panel is hidden
        // at once and any running opacity change is stopped. Either way the reference is dropped,
        // so isLayerHolderShowing turns false.
        if (isLayerHolderShowing()) {
            if (animationNeeded) {
                mLayerViewHolder.toggleSettings();
            } else {
                mLayerViewHolder.getSettingsView().setVisibility(View.GONE);
                mLayerViewHolder.stopOpacityChange();
            }
            mLayerViewHolder = null;
        }
    }

    /**
     * 是否是参考层
     *
     * @param item 层
     * @return boolean
     */
    public boolean isReferenceLayer(LayerInfo item) {
        if (mWorks == null || item == null) {
            Logger.logError(TAG, "isReferenceLayer, mWorks or layerInfo is null");
            return false;
        }
        return TextUtils.equals(mWorks.getReferenceLayer(), item.getId());
    }

    /**
     * 刷新层列表
     *
     * @param layerInfos 层列表
     */
    public void refreshLayerList(List<LayerInfo> layerInfos) {
        // Sends no change notification to the RecyclerView, so callers must notify after calling
        // it.
        if (mWorks == null) {
            Logger.logError(TAG, "refreshLayerList, mWorks is null");
            return;
        }
        LayerInfo currentLayer = mWorks.getActiveLayer();
        // Ids and the active index are recomputed only when Works has an active layer; otherwise
        // they keep their earlier values while the layer list below is still replaced. If the
        // active id is missing from the new list, indexOf gives -1.
        if (currentLayer != null) {
            mLayerIds.clear();
            mLayerIds.addAll(layerInfos.stream().map(LayerInfo::getId).collect(Collectors.toList()));
            mActiveIndex = mLayerIds.indexOf(currentLayer.getId());
        }
        // The layers are copied into the adapter's own list rather than keeping the caller's list
        // object; an empty input leaves the list empty.
        mLayerInfos.clear();
        if (!CollectionUtils.isCollectionEmpty(layerInfos)) {
            mLayerInfos.addAll(layerInfos);
        }
        mTransformation = mWorks.getTransformation(); // 每次刷新层信息时更新转换矩阵
    }

    /**
     * 刷新二选层
     */
    public void refreshSelectedLayers() {
        if (mWorks == null) {
            Logger.logError(TAG, "refreshSecondSelectedLayers, mWorks is null");
            return;
        }

        // Second-selected ids are copied into the existing list, so a list obtained earlier from
        // getSecondSelectedIds sees the update; the all-selected list, by contrast, is replaced
        // with the list Works returns.
        mSecondSelectedIds.clear();
        mSecondSelectedIds.addAll(mWorks.getSecondActiveLayers());

        mSelectedIds = mWorks.getAllSelectedLayers();
        Logger.logInfoFormatted(TAG, "refreshSelectedLayers, mSelectedLayers size is {0} ",
                mSecondSelectedIds.size());
        mLayerOperatedListener.onSelectionCleared();
    }

    /**
     * 删除层
     *
     * @param object 层
     */
    public void removeLayerInfo(Object object) {
        if (!(object instanceof LayerInfo)) {
            return;
        }
        // Removes by equality and sends no notification, so the caller must notify the
        // RecyclerView of the removal.
        mLayerInfos.remove(object);
    }

    /**
     * 设置删除图层任务 异步
     *
     * @param loadingTask       loadingTask
     * @param layerIds          layerIds
     * @param delayedTimeMillis delayedTimeMillis
     */
    public void setDeleteLayersLoadingTask(LoadingTask<Integer> loadingTask, List<String> layerIds,
                                           long delayedTimeMillis) {
        if (loadingTask == null) {
            Logger.logError(TAG, "setDeleteLayersLoadingTask loadingTask is null!");
            return;
        }
        // Works.deleteLayers runs inside the task after the given delay, and its Integer result
        // becomes the task's result.
        loadingTask.executeTask(() -> deleteLayers(layerIds), delayedTimeMillis, false);
    }

    /**
     * 设置合并图层任务 异步
     *
     * @param layerInfoLoadingTask loadingTask
     * @param sourceLayerId        sourceLayerId
     * @param targetLayerId        targetLayerId
     * @param delayedTime          delayedTime
     */
    public void setMergeLayersLoadingTask(LoadingTask<Integer> layerInfoLoadingTask, String sourceLayerId,
                                          String targetLayerId,
                                          long delayedTime) {
        if (layerInfoLoadingTask == null) {
            Logger.logError(TAG, "setMergeLayersLoadingTask loadingTask is null!");
            return;
        }
        // Works.mergeLayer runs inside the task after the delay, with the same argument order and
        // an Integer result, as in the delete task.
        layerInfoLoadingTask.executeTask(() -> mergeLayers(sourceLayerId, targetLayerId), delayedTime, false);
    }

    /**
     * 删除图层
     *
     * @param layerIds layerIds
     * @return Integer
     */
    private Integer deleteLayers(List<String> layerIds) {
        return mWorks.deleteLayers(layerIds);
    }

    /**
     * 合并图层
     *
     * @param sourceLayerId sourceLayerId
     * @param targetLayerId targetLayerId
     * @return Integer
     */
    private Integer mergeLayers(String sourceLayerId, String targetLayerId) {
        return mWorks.mergeLayer(sourceLayerId, targetLayerId);
    }

    /**
     * 复制并设置图层
     *
     * @param duplicateLayersLoadingTask duplicateLayersLoadingTask
     * @param layerInfo          layerInfo
     * @param delayedTime               delayedTime
     */
    public void setDuplicateLayersLoadingTask(LoadingTask<Integer> duplicateLayersLoadingTask,
                                              LayerInfo layerInfo,
                                              long delayedTime) {
        if (duplicateLayersLoadingTask == null) {
            Logger.logError(TAG, "setDuplicateLayersLoadingTask loadingTask is null!");
            return;
        }
        // Unlike delete and merge, this uses executeWithDelay; duplicateLayerInfo picks the group
        // or single-layer duplicate.
        duplicateLayersLoadingTask.executeWithDelay(() -> duplicateLayerInfo(layerInfo), delayedTime);
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position falls back to the base adapter's default view type.
        if (!CollectionUtils.isListIndexValid(mLayerInfos, position)) {
            Logger.logError(TAG, "getItemViewType is invalid");
            return super.getItemViewType(position);
        }
        LayerInfo layerInfo = mLayerInfos.get(position);
        // View types: 1 for a group start, 2 for a group end, 0 for every other layer type.
        if (layerInfo.getType() == WorksConstant.LayerType.GROUP_START) {
            return 1;
        } else if (layerInfo.getType() == WorksConstant.LayerType.GROUP_END) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!CollectionUtils.isListIndexValid(mLayerInfos, position)) {
            Logger.logWarning(TAG, "position is invalid");
            return;
        }

        LayerInfo layerInfo = mLayerInfos.get(position);
        // Alpha is set first, then a LayerCommonHolder refreshes its own state from the layer, and
        // the item id is stored as the view tag.
        updateAlpha(position, layerInfo, holder);
        if (holder instanceof LayerCommonHolder) {
            ((LayerCommonHolder) holder).updateLayerState(layerInfo);
        }
        holder.itemView.setTag(getItemId(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets a group holder built from the group layout; type 0, type 2 (group end) and
        // any other value fall through to a LayerViewHolder on the list layout. Both holders
        // receive this adapter.
        ItemLayerListBinding itemBinding = ItemLayerListBinding.inflate(LayoutInflater.from(mContext), parent, false);
        switch (viewType) {
            case 1:
                ItemLayerGroupBinding groupBinding =
                        ItemLayerGroupBinding.inflate(LayoutInflater.from(mContext), parent, false);
                return new LayerGroupHolder(groupBinding, this);
            case 0:
            default:
                return new LayerViewHolder(itemBinding, this);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // Without payloads the full bind runs; with payloads only the named parts of the row are
        // refreshed, each payload in turn, and unknown payloads are ignored.
        if (CollectionUtils.isCollectionEmpty(payloads)) {
            LayerAdapter.this.onBindViewHolder(holder, position);
        } else {
            // Payload updates need a LayerCommonHolder at a valid position; otherwise nothing is
            // redrawn.
            if (!(holder instanceof LayerCommonHolder)) {
                return;
            }
            if (!CollectionUtils.isListIndexValid(mLayerInfos, position)) {
                return;
            }
            LayerInfo layerInfo = mLayerInfos.get(position);
            for (Object payload : payloads) {
                // String.valueOf lets any payload object match a constant through its string form.
                switch (String.valueOf(payload)) {
                    case LAYER_SET_ALPHA:
                        updateAlpha(position, layerInfo, holder);
                        break;
                    case LAYER_SET_VISIBLE:
                        updateVisible(holder, layerInfo);
                        break;
                    case LAYER_LOCK:
                        updateLockStatus(holder, layerInfo);
                        break;
                    case LAYER_ALPHA_LOCK:
                        updateAlphaLock(holder, layerInfo);
                        break;
                    case LAYER_SET_CLIPMASK:
                        updateClipMask(holder, layerInfo);
                        break;
                    case LAYER_SET_REFERENCE:
                        updateReference(holder, layerInfo);
                        break;
                    case LAYER_SET_ACTIVE_LAYER_STATUS:
                        ((LayerCommonHolder) holder).setItemBackground(layerInfo);

                        // After the active-state background changes, the selected group row is
                        // also rebound from its current position.
                        notifySelectedGroupHolder();
                        break;
                    case LAYER_SET_SECOND_ACTIVE_LAYER_STATUS:
                        ((LayerCommonHolder) holder).setItemBackground(layerInfo);
                        ((LayerCommonHolder) holder).bindSelectMode(layerInfo);
                        break;
                    case LAYER_SET_CHILD_DEPTH:
                        ((LayerCommonHolder) holder).updateItemDepth(layerInfo);
                        break;
                    case LAYER_RELOAD_THUMBNAIL:
                        ((LayerCommonHolder) holder).bindItem(layerInfo);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public SwipeLayout getSwipeLayout() {
        return mSwipeLayout;
    }

    /**
     * 设置SwipeLayout
     *
     * @param swipeLayout swipeLayout
     */
    public void setSwipeLayout(SwipeLayout swipeLayout) {
        mSwipeLayout = swipeLayout;
    }

    /**
     * 关闭滑动删除
     */
    public void closeSwipeLayout() {
        if (mSwipeLayout != null && mSwipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
            mSwipeLayout.close();
        }
    }

    /**
     * 设置LayerViewHolder
     *
     * @param layerViewHolder layerViewHolder
     */
    public void setLayerViewHolder(LayerViewHolder layerViewHolder) {
        mLayerViewHolder = layerViewHolder;
    }

    /**
     * 设置GroupHolder
     *
     * @param groupHolder groupHolder
     */
    public void setGroupHolder(LayerGroupHolder groupHolder) {
        mGroupHolder = groupHolder;
    }

    /**
     * Returns the live list, not a copy; getSecondActiveLayerIds returns the same list.
     */
    public List<String> getSecondSelectedIds() {
        return mSecondSelectedIds;
    }

    public List<String> getSecondActiveLayerIds() {
        return mSecondSelectedIds;
    }

    /**
     * Live list that refreshSelectedLayers replaces, so a reference taken earlier goes stale after
     * a refresh.
     */
    public List<String> getSelectedIds() {
        return mSelectedIds;
    }

    public List<String> getDimmedLayerIds() {
        return mDimmedLayerIds;
    }

    public void clearDimmedLayerIds() {
        mDimmedLayerIds.clear();
    }

    public List<String> getLayerIds() {
        return mLayerIds;
    }

    public int getActiveIndex() {
        return mActiveIndex;
    }

    /**
     * Same value as getActiveIndex.
     */
    public int getActiveLayerPosition() {
        return mActiveIndex;
    }

    /**
     * Changes the index that the background helpers skip, but repaints nothing by itself.
     */
    public void setActiveIndex(int activeIndex) {
        this.mActiveIndex = activeIndex;
    }

    public List<LayerInfo> getLayerInfos() {
        return mLayerInfos;
    }

    public List<LayerInfo> getLayerList() {
        return mLayerInfos;
    }

    /**
     * Position to draw at 0.4 alpha during a drag, with -1 turning fading off; it shows on the
     * next full bind or LAYER_SET_ALPHA payload.
     */
    public void setFadedIndex(int fadedIndex) {
        this.mFadedIndex = fadedIndex;
    }

    /**
     * Keeps the passed list object itself, so later changes by the caller to that list affect
     * updateAlpha.
     */
    public void setDimmedLayerIds(List<String> dimmedLayerIds) {
        this.mDimmedLayerIds = dimmedLayerIds;
    }

    public void setLayerOperatedListener(OnLayerOperatedListener layerOperatedListener) {
        this.mLayerOperatedListener = layerOperatedListener;
    }

    public OnLayerOperatedListener getLayerOperatedListener() {
        return mLayerOperatedListener;
    }

    public OnLayerOperatedListener getLayerListener() {
        return mLayerOperatedListener;
    }

    public boolean isSecondSelecting() {
        return mSecondSelecting;
    }

    /**
     * Reads the same flag as isSecondSelecting.
     */
    public boolean isMultiSelectMode() {
        return mSecondSelecting;
    }

    /**
     * The long-press operation menu of the layer panel counts as the operation menu.
     *
     * @return boolean
     */
    public boolean isOperationMenuShowing() {
        return LayerLongClickMenu.getInstance().isShowing();
    }

    public void dismissOperationMenu(boolean animationNeeded) {
        getLayerPanel().dismissOperationMenu();
    }

    /**
     * Returns the shared panel singleton; the adapter keeps no reference of its own.
     */
    public LayerPopupWindowManager getLayerPanel() {
        return LayerPopupWindowManager.getInstance();
    }

    /**
     * The children of a dragged group are drawn dimmed while it moves.
     *
     * @param children children
     */
    public void setDragGroupChildren(List<LayerInfo> children) {
        // Only the ids are kept, and the dimming appears once the rows are rebound.
        setDimmedLayerIds(children.stream().map(LayerInfo::getId).collect(Collectors.toList()));
    }

    public boolean isLayerHolderShowing() {
        // True only while a holder is registered and its settings view is VISIBLE.
        return mLayerViewHolder != null && mLayerViewHolder.getSettingsView().getVisibility() == View.VISIBLE;
    }

    public boolean isSwipeOpen() {
        return mSwipeLayout != null && mSwipeLayout.getOpenStatus() != SwipeLayout.Status.Close;
    }

    public void closeSwipeLayoutQuietly() {
        if (mSwipeLayout != null && mSwipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
            mSwipeLayout.close(false, false);
        }
    }

    public Transformation getTransformation() {
        return mTransformation;
    }

    /**
     * Overwritten by the Works transformation on the next refreshLayerList.
     */
    public void setTransformation(Transformation transformation) {
        this.mTransformation = transformation;
    }

    public Works getWorks() {
        return mWorks;
    }

    /*
     * setSelectedGroupHolder
     *
     * @param selectedGroupHolder selectedGroupHolder
     */
    public void setSelectedGroupHolder(LayerGroupHolder selectedGroupHolder) {
        this.mSelectedGroupHolder = selectedGroupHolder;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public LayerViewHolder getLayerViewHolder() {
        return this.mLayerViewHolder;
    }

    public void setSecondSelecting(boolean secondSelecting) {
        this.mSecondSelecting = secondSelecting;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(mLayerInfos);
    }

    /**
     * sRGB unless the constructor found a "P3" profile for this works.
     */
    public ColorSpace getColorSpace() {
        return colorSpace;
    }
}
