/*
 * Shared base for the rows of a layer list in a painting app's layer panel, with each subclass
 * supplying its own row views. It styles each row: background by active or secondary selection,
 * and indent by group depth. It sets up swipes where one edge reveals the lock, visibility and
 * delete buttons, and the other edge adds or removes the layer from a multi-layer selection.
 * Clicks, long presses and swipes are turned into calls on the adapter's Works engine, using the
 * holder's current layout position. A non-zero engine result logs and reports a fault event with
 * an operation code, and the row state is left unchanged.
 */
package com.huawei.hicreate.app.layer.holder;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.swipe.BottomViewAnimationHelper;
import com.huawei.hicreate.app.layer.adapter.LayerAdapter;
import com.huawei.hicreate.app.layer.utils.LayerUtils;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.report.event.LayerOperationFaultEvent;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.nativelib.paintengine.LayerInfo;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import huawei.android.widget.SimpleSwipeListener;
import huawei.android.widget.SwipeLayout;

import java.util.List;
import java.util.Optional;

/**
 * Subclasses return their row parts through getters, using Optional where a part may be absent.
 * This class never assigns the adapter field, so it must be set before any bind or handler runs;
 * most methods use it without a null check.
 */
public abstract class LayerCommonHolder extends RecyclerView.ViewHolder {
    /**
     * Source of the layer list, active position, second-active ids, Works engine and layer
     * listener, all read fresh on every call rather than cached in the holder.
     */
    protected LayerAdapter adapter;

    /**
     * Replaced with a new helper, fixed to the Right edge, each time bindSwipe runs.
     */
    protected BottomViewAnimationHelper animationHelper;

    public LayerCommonHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * setItemBackground and updateItemDepth tolerate a null result, but bindLongClick and
     * bindSelectMode call methods on it directly.
     */
    public abstract View getContentView();

    /**
     * An empty Optional means this row type has no such part; every caller checks isPresent before
     * use.
     */
    public abstract Optional<View> getBottomView();

    public abstract Optional<HwImageView> getLockButton();

    public abstract Optional<HwImageView> getVisibleButton();

    public abstract Optional<HwImageView> getDeleteButton();

    public abstract Optional<SwipeLayout> getSwipeLayout();

    public abstract void bindItem(LayerInfo layerInfo);

    public abstract void updateLayerState(LayerInfo layerInfo);

    /**
     * Looks the layer up by the holder's current layout position rather than taking it as an
     * argument, so it only works once the holder is attached; a position outside the list, such as
     * -1, logs and does nothing.
     */
    public void initContentView() {
        List<LayerInfo> layerList = adapter.getLayerList();
        int position = getLayoutPosition();
        if (!CollectionUtils.isValidIndex(layerList, position)) {
            Logger.error("LayerCommonHolder", "initContentView, position is inValid index");
            return;
        }
        LayerInfo layerInfo = layerList.get(position);
        updateItemDepth(layerInfo);
        setItemBackground(layerInfo);
    }

    /**
     * The second-active check comes first, so a row that is both active and second-active gets the
     * selected background and is not registered as the adapter's selected view. That branch also
     * leaves the view's selected flag as it was.
     */
    public void setItemBackground(LayerInfo layerInfo) {
        if (layerInfo == null) {
            Logger.error("LayerCommonHolder", "setItemBackground, layerInfo is null");
            return;
        }
        View content = getContentView();
        if (content == null) {
            Logger.error("LayerCommonHolder", "setItemBackground, contentView is null");
            return;
        }
        if (adapter.getSecondActiveLayerIds().contains(layerInfo.getId())) {
            content.setBackgroundResource(R.drawable.layer_item_background_selected);
        } else if (getLayoutPosition() == adapter.getActiveLayerPosition()) {
            content.setSelected(true);
            content.setBackgroundResource(R.drawable.layer_item_background_active);
            adapter.setSelectedView(content);
        } else {
            content.setSelected(false);
            content.setBackgroundResource(R.drawable.layer_item_background);
        }
    }

    /**
     * Group-start rows indent their group thumbnail container and all other rows their layer
     * thumbnail; the indent is 24dp per nesting level.
     */
    public void updateItemDepth(LayerInfo layerInfo) {
        if (layerInfo == null) {
            Logger.error("LayerCommonHolder", "setItemDepth, layerInfo is null");
            return;
        }

        View content = getContentView();
        if (content == null) {
            Logger.error("LayerCommonHolder", "setItemDepth, contentView is null");
            return;
        }

        View view;
        if (layerInfo.getType() == WorksConstant.LayerType.GROUP_START) {
            view = content.findViewById(R.id.ll_layer_group_thumbnail);
        } else {
            view = content.findViewById(R.id.ll_layer_thumbnail);
        }
        if (view == null) {
            Logger.error("LayerCommonHolder", "setItemDepth, view is null");
            return;
        }

        int depth = adapter.getWorks().getLayerGroupDepth(layerInfo.getId());
        // Nesting deeper than four levels is drawn at four, e.g. depth 6 gives 4 × 24dp = 96dp of
        // left margin.
        depth = Math.min(depth, 4);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only a RelativeLayout parent gets the margin; the tag is still set either way.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).leftMargin  =
                    DimenUtils.getDimensionPixelSize(R.dimen.dimen_24dp) * depth;
            view.setLayoutParams(layoutParams);
        }
        // The clamped depth is kept on the view as an Integer tag.
        view.setTag(depth);
    }

    /**
     * Needs both the swipe layout and its bottom view, otherwise nothing is bound. The Left edge
     * is always added, and the Right edge is added only outside multi-select mode, after the
     * earlier edges have been cleared.
     */
    protected void bindSwipe(LayerInfo layerInfo) {
        if (! getSwipeLayout().isPresent() || ! getBottomView().isPresent()) {
            Logger.error("LayerCommonHolder", "handleSwipe swipeLayout or bottomwrapper is null!");
            return;
        }

        SwipeLayout swipeLayout = getSwipeLayout().get();
        swipeLayout.setSwipeMode(SwipeLayout.SwipeMode.LINKAGE);

        if (adapter.isMultiSelectMode()) {
            swipeLayout.clearDragEdge();
        } else {
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, getBottomView().get());
        }
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, getBottomView().get());
        swipeLayout.setSwipeEnabled(true);

        // Made after the drag edges are set, and fixed to the Right edge.
        animationHelper = new BottomViewAnimationHelper(AppGlobalContext.getApplication(), swipeLayout);
        animationHelper.setDragEdge(SwipeLayout.DragEdge.Right);

        // Group-start rows get no touch listener, so a touch on them does not dismiss an open
        // operation menu.
        if (layerInfo.getType() != WorksConstant.LayerType.GROUP_START) {
            swipeLayout.setOnTouchListener((v, event)->handleTouchInSelectMode(v, event));
        }

        // Listeners are replaced, not stacked, so rebinding a recycled holder does not fire old
        // callbacks.
        addSwipeListener();
    }

    /**
     * The holder given here is the one later passed to the listener's startDrag.
     */
    protected void bindLongClick(RecyclerView.ViewHolder holder) {
        getContentView().setOnLongClickListener((view)->handleItemLongClick(holder, view));
    }

    /**
     * In multi-select mode all swipe edges are cleared, and the checkbox is shown for every layer
     * except the background. The checkbox is checked when the row is active or second-active, and
     * disabled when the row is the active layer with no second-active layers, so the last selected
     * layer cannot be unchecked. Outside that mode the checkbox is hidden and the button edge is
     * restored: Right in left-to-right layouts, Left in right-to-left.
     */
    public void bindSelectMode(LayerInfo layerInfo) {
        if (! getSwipeLayout().isPresent()) {
            Logger.error("LayerCommonHolder", "handleSelectMode swipeLayout is null!");
            return;
        }

        SwipeLayout swipeLayout = getSwipeLayout().get();
        ImageView checkBox = (HwImageView)getContentView().findViewById(R.id.item_check_box);
        if (adapter.isMultiSelectMode()) {
            swipeLayout.clearDragEdge();
            checkBox.setVisibility(layerInfo.getType() != WorksConstant.LayerType.BACKGROUND ? View.VISIBLE : View.GONE);

            boolean on = getLayoutPosition() == adapter.getActiveLayerPosition();
            boolean isSelected = adapter.getSecondActiveLayerIds().contains(layerInfo.getId());
            checkBox.setSelected(on || isSelected);

            if (on && CollectionUtils.isEmpty(adapter.getSecondActiveLayerIds())) {
                checkBox.setEnabled(false);
            } else {
                checkBox.setEnabled(true);
            }

            checkBox.setOnClickListener((v)->onCheckBoxClick(v));
        } else {
            checkBox.setVisibility(View.GONE);

            if (getBottomView().isPresent()) {
                if (LanguageUtils.isRtl()) {
                    swipeLayout.addDrag(SwipeLayout.DragEdge.Left, getBottomView().get());
                } else {
                    swipeLayout.addDrag(SwipeLayout.DragEdge.Right, getBottomView().get());
                }
            }
        }

        // In both modes the selection edge is added, mirrored for right-to-left layouts; in
        // multi-select mode it is the only edge left.
        if (getBottomView().isPresent()) {
            if (LanguageUtils.isRtl()) {
                swipeLayout.addDrag(SwipeLayout.DragEdge.Right, getBottomView().get());
            } else {
                swipeLayout.addDrag(SwipeLayout.DragEdge.Left, getBottomView().get());
            }
        }
    }

    /**
     * The icon reflects the flag at bind time, but the click resolves the layer again from the
     * layout position when it happens.
     */
    protected void bindLayerVisibleButton(HwImageView imageView, LayerInfo layerInfo) {
        if (imageView == null || layerInfo == null) {
            Logger.error("LayerCommonHolder", "handleLayerVisible, imageView or layerInfo is null");
            return;
        }

        imageView.setImageResource(layerInfo.getVisible()
                ? R.drawable.ic_layer_visible : R.drawable.ic_layer_invisible);

        imageView.setOnClickListener((view)->onVisibleButtonClick(view));
    }

    /**
     * A long press on the eye icon switches solo visibility instead of the normal toggle.
     */
    protected void bindAloneVisibleLongClick(HwImageView imageView) {
        if (imageView == null) {
            Logger.error("LayerCommonHolder", "handleAloneLayerVisible, imageView is null");
            return;
        }

        imageView.setOnLongClickListener((view)->onVisibleButtonLongClick(view));
    }

    /**
     * While the operation menu is open, a tap only closes it and does not select the thumbnail.
     */
    public void onThumbnailClick() {
        if (adapter.isOperationMenuShowing()) {
            adapter.dismissOperationMenu(true);
            return;
        }

        int position = getLayoutPosition();
        // A position of -1, as for a detached holder, is caught here as well as positions past the
        // end.
        if (position < 0 || position >= adapter.getLayerList().size()) {
            Logger.error("LayerCommonHolder", "onLayerThumbnailsClick position out of bounds");
            return;
        }

        LayerInfo layerInfo = adapter.getLayerList().get(position);
        if (adapter.getLayerListener() != null) {
            adapter.getLayerListener().onThumbnailClick(this, layerInfo, position);
        }
    }

    /**
     * Manages the gesture cycle start, update, release and close. The adapter records which layout
     * is open, and the listener is told whether a swipe is in progress.
     */
    protected void addSwipeListener() {
        if (! getSwipeLayout().isPresent()) {
            Logger.error("LayerCommonHolder", "addSwipeListener swipeLayout is null!");
            return;
        }

        SwipeLayout swipeLayout = getSwipeLayout().get();
        swipeLayout.removeAllSwipeListener();
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            // Set when an open begins and cleared when the row returns to offset 0 or is released;
            // a release while it is set becomes a selection toggle.
            private boolean isStartOpen = false;

            @Override
            public void onStartOpen(SwipeLayout layout) {
                if (adapter.getLayerListener() != null) {
                    adapter.getLayerListener().setSwiping(true);
                }
                handleSwipeStartOpen(LayerCommonHolder.this, getLayoutPosition(), layout);
                isStartOpen = true;
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                // Refreshed on every update because the drag edge can change direction during a
                // single gesture.
                super.onUpdate(layout, leftOffset, topOffset);
                if (adapter.getLayerListener() != null && isStartOpen) {
                    adapter.getLayerListener().setSwiping(true);
                }
                refreshSwipeButtons(LayerCommonHolder.this, swipeLayout);

                // An offset of 0 means the row slid fully back, so the next release must not count
                // as a swipe to selection.
                if (leftOffset == 0) {
                    isStartOpen = false;
                }
            }

            @Override
            public void onDragThenClose(SwipeLayout layout, float openDrawLengthPercent) {
                super.onDragThenClose(layout, openDrawLengthPercent);
                // Clears the adapter's record of the open layout so the next opening row has
                // nothing to close.
                adapter.setSwipeLayout(null);
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                super.onHandRelease(layout, xvel, yvel);
                if (adapter.getLayerListener() != null) {
                    adapter.getLayerListener().setSwiping(false);
                }

                // The selection edge never stays open: the row is closed on release, and only the
                // selection toggle remains.
                if ((LanguageUtils.isRtl() && swipeLayout.getDragEdge() == SwipeLayout.DragEdge.Right) ||
                        (! LanguageUtils.isRtl() && swipeLayout.getDragEdge() == SwipeLayout.DragEdge.Left)) {
                    swipeLayout.close();
                }
                if (isStartOpen) {
                    swipeToSelectionMode(layout, getLayoutPosition());
                    isStartOpen = false;
                }
            }
        });
    }

    /**
     * Static forwarders let the anonymous listener reach this holder's private instance methods.
     */
    static void refreshSwipeButtons(LayerCommonHolder holder, SwipeLayout swipeLayout) {
        holder.updateSwipeButtonsVisibility(swipeLayout);
    }

    static void handleSwipeStartOpen(LayerCommonHolder holder, int position, SwipeLayout swipeLayout) {
        holder.onSwipeStartOpen(position, swipeLayout);
    }

    /**
     * Returning true consumes the long press so no click follows it.
     */
    private boolean onVisibleButtonLongClick(View view) {
        toggleAloneVisible(getLayoutPosition());
        return true;
    }

    private void onVisibleButtonClick(View view) {
        toggleLayerVisible(getLayoutPosition());
    }

    /**
     * Consumes the touch only when it was used to close the menu; otherwise false lets the swipe
     * proceed.
     */
    private boolean handleTouchInSelectMode(View view, MotionEvent event) {
        if (adapter.isOperationMenuShowing()) {
            adapter.getLayerPanel().dismissOperationMenu();
            return true;
        }
        return false;
    }

    /**
     * INVISIBLE rather than GONE keeps the buttons' space, so the bottom view keeps its width
     * during the drag.
     */
    private void updateSwipeButtonsVisibility(SwipeLayout swipeLayout) {
        boolean isRtl = LanguageUtils.isRtl();
        // 向多选方向滑动时隐藏菜单按钮
        boolean hide = isRtl ? swipeLayout.getDragEdge() == SwipeLayout.DragEdge.Right :
                swipeLayout.getDragEdge() == SwipeLayout.DragEdge.Left;
        if (getDeleteButton().isPresent()) {
            getDeleteButton().get().setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
        if (getLockButton().isPresent()) {
            getLockButton().get().setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
        if (getVisibleButton().isPresent()) {
            getVisibleButton().get().setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * With the operation menu open, the press only closes it. An invalid position returns false so
     * the press is not consumed. Background layers consume the press but never start a drag.
     */
    private boolean handleItemLongClick(RecyclerView.ViewHolder holder, View view) {
        if (adapter.isOperationMenuShowing()) {
            adapter.getLayerPanel().dismissOperationMenu();
            return true;
        }

        int position = getLayoutPosition();
        List<LayerInfo> layerList = adapter.getLayerList();
        if (!CollectionUtils.isValidIndex(layerList, position)) {
            Logger.error("LayerCommonHolder", "on item long click, position is inValid index");
            return false;
        }

        LayerInfo layerInfo = layerList.get(position);
        if (layerInfo.getType() != WorksConstant.LayerType.BACKGROUND) {
            adapter.getLayerListener().startDrag(holder, layerInfo, position);
            adapter.closeLayerHolder(false);
            // A group's displayed child layers are handed to the adapter so they move together
            // with the group row.
            if (layerInfo.getType() == WorksConstant.LayerType.GROUP_START) {
                List<LayerInfo> groupLayerInfoList = adapter.getWorks().getGroupNeedDisplayLayers(layerInfo.getId());
                adapter.setDragGroupChildren(groupLayerInfoList);
            }
        }

        return true;
    }

    private void onCheckBoxClick(View view) {
        toggleSecondActiveLayer(getLayoutPosition());
    }

    /**
     * The active layer always counts as selected, so toggling it asks the engine to deselect it.
     * For example, if position equals the active position, isSelected is true and
     * setSecondActiveLayer(id, false) is called. On a non-zero result, fault code 25 is reported
     * and nothing is redrawn.
     */
    protected void toggleSecondActiveLayer(int position) {
        if (!CollectionUtils.isValidIndex(adapter.getLayerList(), position)) {
            Logger.error("LayerCommonHolder", "setSecondActiveLayer, position is inValid index");
            return;
        }
        LayerInfo layerInfo = adapter.getLayerList().get(position);
        final int oldActiveLayerPosition = adapter.getActiveLayerPosition();

        boolean isSelected = (position == oldActiveLayerPosition)
                || adapter.getSecondActiveLayerIds().contains(layerInfo.getId());

        int result = adapter.getWorks().setSecondActiveLayer(layerInfo.getId(), ! isSelected);
        if (result != 0) {
            Logger.error("LayerCommonHolder", "setSecondActiveLayer, set second active layer fail");
            LayerOperationFaultEvent.create(25, result).report();
            return;
        }

        adapter.refreshSelectedLayers();

        // The old active row is redrawn too, since its checkbox enabled state depends on whether
        // any second-active layers exist; the check avoids notifying the same row twice.
        if (position != oldActiveLayerPosition) {
            adapter.notifyItemChanged(oldActiveLayerPosition, "layer_second_active_layer_status");
        }

        adapter.notifyItemChanged(position, "layer_second_active_layer_status");
    }

    /**
     * Each check in turn (open operation menu, then open row) uses up the long press without
     * toggling. Solo visibility is closed only when it is on and this layer is visible. Otherwise
     * it is opened for this layer, so long-pressing a hidden layer while solo mode is on moves the
     * solo state to it. Failures report fault code 27.
     */
    protected void toggleAloneVisible(int position) {
        Logger.infoFormat("LayerCommonHolder", "setLayersAloneVisible position:{0}", position);
        if (adapter == null) {
            Logger.error("LayerCommonHolder", "setLayersAloneVisible, mLayerAdapter is null");
            return;
        }

        if (adapter.isOperationMenuShowing()) {
            adapter.dismissOperationMenu(true);
            return;
        }

        if (adapter.isLayerHolderShowing()) {
            adapter.closeLayerHolder(true);
            return;
        }

        List<LayerInfo> layerList = adapter.getLayerList();
        if (!CollectionUtils.isValidIndex(layerList, position)) {
            Logger.error("LayerCommonHolder", "setLayersAloneVisible, position is inValid index");
            return;
        }

        LayerInfo layerInfo = layerList.get(position);
        if (WorksConstant.LayerType.BACKGROUND == layerInfo.getType()) {
            return;
        }

        Works works = adapter.getWorks();
        if (works == null) {
            Logger.error("LayerCommonHolder", "setLayersAloneVisible, works is null");
            return;
        }

        int result;
        boolean isOpenAloneVisible;
        // Example: solo mode on, this layer hidden, so the else branch runs openLayerAloneVisible
        // for it.
        if (works.isOpenLayerAloneVisible() && layerInfo.getVisible()) {
            result = works.closeLayerAloneVisible();
            isOpenAloneVisible = false;
        } else {
            result = works.openLayerAloneVisible(layerInfo.getId());
            isOpenAloneVisible = true;
        }
        if (result == 0) {
            adapter.getLayerListener().onLayerAloneVisibleChanged(layerInfo, isOpenAloneVisible);
        } else {
            Logger.errorFormat("LayerCommonHolder", "setLayersAloneVisible fail! isOpenAloneVisible:{0}, result={1}",
                    isOpenAloneVisible, result);
            LayerOperationFaultEvent.create(27, result).report();
        }
    }

    /**
     * The cached LayerInfo flag is flipped only after the engine returns 0, so the list never
     * shows a state the engine rejected; failures report fault code 12.
     */
    protected void toggleLayerVisible(int position) {
        List<LayerInfo> layerList = adapter.getLayerList();
        if (!CollectionUtils.isValidIndex(layerList, position)) {
            Logger.error("LayerCommonHolder", "setLayerVisible, position is inValid index");
            return;
        }

        LayerInfo layerInfo = layerList.get(position);
        boolean newVisible = !layerInfo.getVisible();
        int result = adapter.getWorks().setLayerVisible(layerInfo.getId(), newVisible);
        if (result == 0) {
            layerInfo.setVisible(newVisible);
            adapter.getLayerListener().onLayerVisibleChanged(layerInfo);
        } else {
            Logger.errorFormat("LayerCommonHolder", "setLayerVisible, setLayerVisible fail! result={0}", result);
            LayerOperationFaultEvent.create(12, result).report();
        }
    }

    /**
     * Prepares the button icons as a row starts opening and makes sure only one row stays open at
     * a time.
     */
    private void onSwipeStartOpen(int position, SwipeLayout swipeLayout) {
        List<LayerInfo> layerList = adapter.getLayerList();
        if (!CollectionUtils.isValidIndex(layerList, position)) {
            Logger.error("LayerCommonHolder", "startOpen, position is inValid index");
            return;
        }

        LayerInfo layerInfo = layerList.get(position);
        // The count subtracts two entries per group; e.g. 5 entries with 1 group gives 3, so
        // delete is shown, while 4 entries with 1 group gives 2, so clean is shown.
        if (layerInfo.getType() != WorksConstant.LayerType.GROUP_START && getDeleteButton().isPresent()) {
            // 除分组外，图层数量>2,删除；否则，清空
            int layerNum = adapter.getWorks().getLayersNum()
                    - (adapter.getWorks().getLayerGroupNum() * 2); // 分组不计入图层数量
            getDeleteButton().get().setImageResource(layerNum > 2
                    ? R.drawable.ic_public_delete_with_bg
                    : R.drawable.ic_public_clean_with_bg);
        }

        // The icon shows the action a tap will take: unlock when the layer is locked.
        if (getLockButton().isPresent()) {
            getLockButton().get().setImageResource(layerInfo.getLocked()
                    ? R.drawable.ic_public_unlock_with_bg
                    : R.drawable.ic_public_lock_with_bg);
        }

        // Reopening the same row has nothing else to close.
        if (adapter.getSwipeLayout() == swipeLayout) {
            return;
        }
        SwipeLayout lastOpenedSwipeLayout = adapter.getSwipeLayout();
        if (lastOpenedSwipeLayout != null) {
            lastOpenedSwipeLayout.close(false, false);
        }
        adapter.setSwipeLayout(swipeLayout);
    }

    /**
     * Must be paired with stopOpacityChange, which ends the change without naming a layer.
     */
    protected void startOpacityChange(int position) {
        Logger.infoFormat("LayerCommonHolder", "beginOpacityChange position:{0}", position);

        if (adapter == null || adapter.getWorks() == null) {
            Logger.error("LayerCommonHolder", "beginOpacityChange, mLayerAdapter or works is null");
            return;
        }

        List<LayerInfo> layerList = adapter.getLayerList();
        if (!CollectionUtils.isValidIndex(layerList, position)) {
            Logger.error("LayerCommonHolder", "beginOpacityChange, position is inValid index");
            return;
        }

        LayerInfo layerInfo = layerList.get(position);
        adapter.getWorks().beginOpacityChange(layerInfo.getId());
    }

    /**
     * Ends whichever change beginOpacityChange last started on the engine.
     */
    public void stopOpacityChange() {
        Logger.infoFormat("LayerCommonHolder", "endOpacityChange");

        if (adapter == null || adapter.getWorks() == null) {
            Logger.error("LayerCommonHolder", "endOpacityChange, mLayerAdapter or works is null");
            return;
        }
        adapter.getWorks().endOpacityChange();
    }

    /**
     * The changing flag wraps only the engine call, so the listener can tell that the switch is in
     * progress. On failure, fault code 8 is reported and the row styling stays untouched.
     */
    protected void selectLayer(final LayerInfo layerInfo, final View view) {
        adapter.getLayerListener().setActiveLayerChanging(true);
        int result = adapter.getWorks().setActiveLayer(layerInfo.getId());
        adapter.getLayerListener().setActiveLayerChanging(false);

        if (result != 0) {
            Logger.errorWithDefaultTag("setActiveLayer failed");
            LayerOperationFaultEvent.create(8, result).report();
            return;
        }

        // The adapter's previous selected view is cleared before this row's view is registered, so
        // only one row shows the active background.
        adapter.setActiveIndex(getLayoutPosition());
        adapter.clearSelectedView();

        view.setBackgroundResource(R.drawable.layer_item_background_active);
        view.setSelected(true);
        adapter.setSelectedView(view);

        // 删除第二选中图层
        List<String> secondSelectedLayers = adapter.getSecondActiveLayerIds();
        // In multi-select mode the listener is told the selection was cleared even when the list
        // was already empty; otherwise the list is cleared only if it has entries.
        if (adapter.isMultiSelectMode()) {
            secondSelectedLayers.clear();
            adapter.getLayerListener().onMultiSelectCleared();
        } else if (! CollectionUtils.isEmpty(secondSelectedLayers)) {
            secondSelectedLayers.clear();
        }

        adapter.getLayerListener().onActiveLayerChanged(layerInfo);
    }

    /**
     * On success the listener is notified and an event 210 is reported, with its mode field set to
     * 1 for group-start rows and 0 for others. Failures report fault code 15.
     */
    protected void toggleLayerLock(int position) {
        List<LayerInfo> layerList = adapter.getLayerList();
        if (! CollectionUtils.isValidIndex(layerList, position)) {
            Logger.error("LayerCommonHolder", "setLayerLock, position is inValid index");
            return;
        }

        LayerInfo layerInfo = layerList.get(position);
        boolean newLocked = ! layerInfo.getLocked();
        int result = adapter.getWorks().setLayerLock(layerInfo.getId(), newLocked);
        if (result != 0) {
            Logger.errorFormat("LayerCommonHolder", "lock or unlock layer failed, reasonCode = {0}", result);
            LayerOperationFaultEvent.create(15, result).report();
        } else {
            adapter.getLayerListener().onLayerLockChanged();

            if (layerInfo.getType() == WorksConstant.LayerType.GROUP_START) {
                HiCreateReportManager.getInstance().reportEvent(210,
                        "{\"otype\":%d,\"mode\":%d,\"action\":%d}", 11, 1, 0);
            } else {
                HiCreateReportManager.getInstance().reportEvent(210,
                        "{\"otype\":%d,\"mode\":%d,\"action\":%d}", 11, 0, 0);
            }
        }
    }

    /**
     * A null view is ignored; the layout params are reapplied through setLayoutParams so the new
     * size triggers a relayout.
     */
    protected void setViewHeight(View view, int height) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Same as setViewHeight, but for the width.
     */
    protected void setViewWidth(View view, int width) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Rendered with the adapter's colour space so thumbnails match the canvas.
     */
    protected Optional<Bitmap> loadThumbnail(String layerId) {
        return LayerUtils.loadLayerThumbnail(layerId, adapter.getWorks(), adapter.getColorSpace());
    }

    /**
     * Acts only when the released drag was on the selection edge, which is Left in left-to-right
     * layouts and Right in right-to-left. Swiping the active layer while it is the only selected
     * one does nothing. Otherwise the layer's selection is toggled as in toggleSecondActiveLayer,
     * with fault code 25 reported on failure.
     */
    protected void swipeToSelectionMode(SwipeLayout layout, int position) {
        if ((LanguageUtils.isRtl() && (layout.getDragEdge() == SwipeLayout.DragEdge.Right))
                || ((! LanguageUtils.isRtl()) && (layout.getDragEdge() == SwipeLayout.DragEdge.Left))) {
            boolean isClickMainLayer = adapter.getActiveLayerPosition() == position;
            if (isClickMainLayer && CollectionUtils.isEmpty(adapter.getSecondActiveLayerIds())) {
                return;
            }

            if (!CollectionUtils.isValidIndex(adapter.getLayerList(), position)) {
                Logger.error("LayerCommonHolder", "swipeToSelectionMode, position is inValid index");
                return;
            }
            LayerInfo layerInfo = adapter.getLayerList().get(position);
            boolean isSelected = adapter.getSecondActiveLayerIds().contains(layerInfo.getId()) || isClickMainLayer;
            int result = adapter.getWorks().setSecondActiveLayer(layerInfo.getId(), ! isSelected);
            if (result != 0) {
                Logger.error("LayerCommonHolder", "swipeToSelectionMode, set second active layer fail");
                LayerOperationFaultEvent.create(25, result).report();
                return;
            }

            // The first swipe outside multi-select mode turns on second selecting and redraws
            // every row with the status payload, so all checkboxes appear.
            if (!adapter.isMultiSelectMode()) {
                adapter.setSecondSelecting(true);
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "layer_second_active_layer_status");
            }
            adapter.refreshSelectedLayers();

            // The active row is redrawn as well, because its checkbox enabled state depends on
            // whether any second-active layers exist.
            if (! isClickMainLayer) {
                adapter.notifyItemChanged(adapter.getActiveLayerPosition(), "layer_second_active_layer_status");
            }
            adapter.notifyItemChanged(position, "layer_second_active_layer_status");
        }
    }
}
