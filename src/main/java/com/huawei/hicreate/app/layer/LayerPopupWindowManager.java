/*
 * Keeps one layer panel for the current Works. showLayerPopupWindow toggles a popup beside the
 * right toolbar, rebuilding binding, adapter, layout manager and decoration each time and
 * subscribing to the engine's layer events; onPopupDismiss unsubscribes and drops them. Row,
 * toolbar, drag and kneading callbacks become Works calls, with copy, delete and merge wrapped in
 * delayed loading tasks, and results end in onLayersChanged, which logs failures and reloads the
 * list and the count title. Engine callbacks post refreshes to the main thread. Drag positions and
 * the swipe flag decide whether kneading may start.
 */
package com.huawei.hicreate.app.layer;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt;
import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt.ColorPickerMode;
import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt.ColorPickerType;
import com.huawei.hicreate.app.colorpicker.popup.ColorPickerPopupWindow;
import com.huawei.hicreate.app.colorpicker.popup.ColorPickerPopupWindowManager;
import com.huawei.hicreate.app.common.BasePopupWindowManager;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.layer.adapter.LayerAdapter;
import com.huawei.hicreate.app.layer.callback.LayerCustomItemAnimator;
import com.huawei.hicreate.app.layer.callback.LayerLinearLayoutManager;
import com.huawei.hicreate.app.layer.callback.OnLayerDragedListener;
import com.huawei.hicreate.app.layer.callback.OnLayerKneadingListener;
import com.huawei.hicreate.app.layer.callback.OnLayerOperatedListener;
import com.huawei.hicreate.app.layer.utils.LayerUtils;
import com.huawei.hicreate.app.layer.view.LayerBlendModeMenu;
import com.huawei.hicreate.app.layer.view.LayerItemDecoration;
import com.huawei.hicreate.app.layer.view.LayerLongClickMenu;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.utils.MapUtils;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.LayerPopupWindowBinding;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.paintengine.ILayerEventCallback;
import com.huawei.hicreate.nativelib.paintengine.LayerInfo;
import com.huawei.hicreate.nativelib.paintengine.Transformation;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarHelper;

import huawei.android.widget.SwipeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 图层面板管理类：在右侧工具栏旁弹出当前作品的图层列表，把列表行、工具栏、拖动排序与揉合的操作交给 Works 执行，
 * 并在引擎通知图层变化时刷新列表。
 */
public class LayerPopupWindowManager extends BasePopupWindowManager implements OnLayerOperatedListener,
    OnLayerDragedListener, OnLayerKneadingListener, ILayerEventCallback {
    private static final String TAG = "LayerPopupWindowManager";

    /**
     * Payload keys passed with notifyItemRangeChanged so rows can be refreshed partially for
     * visibility or alpha changes.
     */
    private static final String PAYLOAD_VISIBLE = "layer_set_visible";

    private static final String PAYLOAD_ALPHA = "layer_set_alpha";

    /**
     * Delay handed to every adapter loading task for copy, delete and merge.
     */
    private static final long LOADING_DELAY_MS = 150L;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LayerPopupWindowManager instance;

    /**
     * Set through setWorks before showLayerPopupWindow; without it the panel does not open.
     */
    private Works works;

    /**
     * binding, popupWindow and adapter are rebuilt on each show and set to null on dismiss, so
     * callbacks that may arrive after dismissal check adapter first.
     */
    private LayerPopupWindowBinding binding;

    private HiCreatePopupWindow popupWindow;

    private LayerAdapter adapter;

    private LayerLinearLayoutManager layoutManager;

    private LayerItemDecoration itemDecoration;

    // 行正在侧滑时不允许揉合
    private boolean isSwiping;

    // 面板自己切换活动图层时，引擎的活动图层通知无需再刷新列表
    private boolean isActiveLayerChanging;

    // 拖动起点与当前落点的列表位置，-1 表示未在拖动
    private int dragFromPosition = -1;

    /**
     * Changed only for hovered rows above position 0, so a drop never targets the background.
     */
    private int dragToPosition = -1;

    private LayerPopupWindowManager() {
    }

    /**
     * 获取单例
     *
     * @return LayerPopupWindowManager
     */
    public static LayerPopupWindowManager getInstance() {
        if (instance == null) {
            synchronized (LayerPopupWindowManager.class) {
                if (instance == null) {
                    instance = new LayerPopupWindowManager();
                }
            }
        }
        return instance;
    }

    public void setWorks(Works works) {
        this.works = works;
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * 显示图层面板，已显示时关闭
     *
     * @param anchor 锚点，右侧工具栏
     */
    public void showLayerPopupWindow(View anchor) {
        // Calling again while the panel is open closes it, so the toolbar button toggles.
        if (isPopupShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (anchor == null || works == null || getContext() == null) {
            Logger.logError(TAG, "showLayerPopupWindow, anchor, works or context is null");
            return;
        }
        initPopupWindow(getContext());
        // With the right_page setting on, the panel drops toward START of the anchor, otherwise
        // toward END.
        boolean right = SpUtils.getInstance().query("settings_page_db").getBoolean("right_page", false);
        popupWindow.showAsDropDown(anchor, 0, 0, right ? Gravity.START : Gravity.END);
    }

    /**
     * 画布变换后按新的变换重新加载缩略图
     *
     * @param transformation 画布变换
     */
    public void applyTransformation(Transformation transformation) {
        // With no panel open there are no rows to reload; otherwise every row redraws its
        // thumbnail with the new transformation.
        if (adapter == null) {
            return;
        }
        adapter.setTransformation(transformation);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "layer_reload_thumbnail");
    }

    public void dismissPopup() {
        if (isPopupShowing()) {
            popupWindow.dismiss();
        }
    }

    public void dismissOperationMenu() {
        LayerLongClickMenu.getInstance().dismissPopup();
    }

    private void initPopupWindow(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layer_popup_window, null, false);
        adapter = new LayerAdapter(context, works);
        adapter.setLayerOperatedListener(this);
        // Reverse layout puts position 0, the background, at the bottom, so higher positions show
        // above it like the layer stack.
        layoutManager = new LayerLinearLayoutManager(context, RecyclerView.VERTICAL, true);
        adapter.setLayoutManager(layoutManager);
        RecyclerView list = binding.layerRecyclerview;
        list.setLayoutManager(layoutManager);
        list.setItemAnimator(new LayerCustomItemAnimator(adapter));
        itemDecoration = new LayerItemDecoration(context, list);
        list.addItemDecoration(itemDecoration);
        binding.layerRecyclerview.setKneadingListener(this);
        list.setAdapter(adapter);
        HwScrollbarHelper.bindRecyclerView(list, binding.scrollBar);
        binding.layerTouchView.setListener(this);
        binding.ivCreateLayer.setOnClickListener(view -> addLayer());
        binding.ivEnterSelect.setOnClickListener(view -> enterSelectMode());
        binding.ivExitSelect.setOnClickListener(view -> exitSelectMode());
        binding.ivDeleteLayer.setOnClickListener(view -> deleteSelectedLayers());
        binding.ivCreateGroup.setOnClickListener(view -> groupSelectedLayers());
        // Subscribed on every show and unsubscribed in onPopupDismiss, so engine events reach the
        // panel only while it is open.
        works.subscribeLayerChangeEvent(this);
        // List and toolbar are filled before the window is created, so the panel opens with
        // current content.
        refreshLayers();
        updateToolbar();

        popupWindow = new HiCreatePopupWindow(binding.getRoot(),
            DimenUtils.getDimenPixelSize(R.dimen.popup_width_standard),
            DimenUtils.getDimenPixelSize(R.dimen.popup_height_standard), false);
        // Outside taps do not close the panel; it closes through the toggle, dismissPopup or the
        // host's lifecycle.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setFunctionType(FunctionType.LAYERS);
        // Marks the layer button in the WorkActivity right toolbar while the panel is visible.
        popupWindow.setOnShownListener(() -> {
            if (context instanceof WorkActivity) {
                ((WorkActivity) context).addRightSelectedType(FunctionType.LAYERS);
            }
        });
        popupWindow.setOnDismissListener(() -> onPopupDismiss(context));
    }

    private void onPopupDismiss(Context context) {
        // Undoes show: stops engine events, closes both menus and any opened row, clears the
        // toolbar mark and tells the draw state machine that the LAYERS function was dismissed.
        if (works != null) {
            works.unsubscribeLayerChangeEvent();
        }
        LayerLongClickMenu.getInstance().dismissPopup();
        LayerBlendModeMenu.getInstance().dismissPopup();
        if (adapter != null) {
            adapter.closeLayerHolder(false);
        }
        if (context instanceof WorkActivity) {
            ((WorkActivity) context).removeRightSelectedType(FunctionType.LAYERS);
            DrawStateMachine.getInstance().dispatchEvent(EventType.EVENT_FUNCTION_DISMISS,
                MapUtils.create().putValue(EventType.EVENT_FUNCTION_DISMISS.name(), FunctionType.LAYERS).getMap());
        }
        // Once these are null, later engine refreshes and late animation ends find no adapter and
        // return.
        popupWindow = null;
        binding = null;
        adapter = null;
        // Resets the drag marker so isKneading allows kneading in the next panel.
        dragFromPosition = -1;
    }

    /**
     * 从引擎重新读取要显示的图层（背景在 0 位），不通知列表
     */
    private void reloadLayers() {
        if (adapter == null || works == null) {
            return;
        }
        adapter.refreshLayerList(works.getAllNeedDisplayLayers());
        WorksModel worksModel = WorksDao.getItem(works.getWorksId());
        if (worksModel != null) {
            // 背景和图层组的首尾不计入图层数
            int count = works.getLayersNum() - works.getLayerGroupNum() * 2 - 1;
            // The maximum depends on the canvas pixel size stored for the work.
            int max = LayerCommonUtil.calcMaxLayersForSize(worksModel.getPixelWidth(), worksModel.getPixelHeight());
            binding.layerTitle.setText(getContext().getString(R.string.oobe_layer_title, count, max));
        }
    }

    /**
     * Full reload and rebind; used after structural changes such as add, delete, move or merge.
     */
    private void refreshLayers() {
        reloadLayers();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads the data but rebinds rows only partially with the given payload.
     */
    private void notifyAllRows(String payload) {
        reloadLayers();
        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
        }
    }

    /**
     * Returns null when the panel is closed or the position is out of range, such as -1 while no
     * drag is active.
     */
    private LayerInfo layerAt(int position) {
        List<LayerInfo> layers = adapter == null ? null : adapter.getLayerInfos();
        return CollectionUtils.isListIndexValid(layers, position) ? layers.get(position) : null;
    }

    /**
     * A non-zero engine result is only logged; the list is refreshed anyway so it shows whatever
     * state the engine ended in.
     */
    private void onLayersChanged(Integer result) {
        if (result != 0) {
            Logger.logErrorFormatted(TAG, "layer operation fail, result={0}", result);
        }
        refreshLayers();
    }

    /**
     * Each task reports its Integer result to onLayersChanged.
     */
    private LoadingTask<Integer> loadingTask(int messageRes) {
        return new LoadingTask<>(getContext(), messageRes, this::onLayersChanged, works);
    }

    private void addLayer() {
        // At the per-size limit a dialog is shown instead of adding.
        if (LayerUtils.isReachedMaxLayers(works)) {
            LayerUtils.showReachedMaxLayersDialog(getContext());
            return;
        }
        onLayersChanged(works.addLayer(""));
    }

    private void updateToolbar() {
        // Normal buttons (create, enter select) and selection buttons (exit, delete, group) are
        // never visible together.
        boolean selecting = adapter != null && adapter.isSecondSelecting();
        int normal = selecting ? View.GONE : View.VISIBLE;
        int selection = selecting ? View.VISIBLE : View.GONE;
        binding.ivCreateLayer.setVisibility(normal);
        binding.ivEnterSelect.setVisibility(normal);
        binding.ivExitSelect.setVisibility(selection);
        binding.ivDeleteLayer.setVisibility(selection);
        binding.ivCreateGroup.setVisibility(selection);
    }

    private void enterSelectMode() {
        adapter.enterSecondSelectMode();
        updateToolbar();
    }

    private void exitSelectMode() {
        // Clears the multi-selection in the engine and the adapter before leaving the mode.
        works.clearSecondActiveLayers();
        adapter.getSecondSelectedIds().clear();
        adapter.exitSecondSelectMode();
        updateToolbar();
    }

    private void deleteSelectedLayers() {
        // The ids are copied into a new list before exitSelectMode clears the selection.
        List<String> layerIds = new ArrayList<>(works.getAllSelectedLayers());
        exitSelectMode();
        adapter.setDeleteLayersLoadingTask(loadingTask(R.string.brush_loading_deleting), layerIds, LOADING_DELAY_MS);
    }

    private void groupSelectedLayers() {
        List<String> layerIds = new ArrayList<>(works.getAllSelectedLayers());
        exitSelectMode();
        // Each new group gets a random UUID as its id.
        onLayersChanged(works.addLayerGroup(layerIds, UUID.randomUUID().toString()));
    }

    @Override
    public void onActiveLayerChanged(LayerInfo layerInfo) {
        // Only the active-state part of each row is rebound.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "layer_active_layer_status");
    }

    @Override
    public void onCopyLayer(int position) {
        LayerInfo layerInfo = layerAt(position);
        if (layerInfo == null) {
            return;
        }
        // Copying adds a layer, so the same limit applies as for addLayer.
        if (LayerUtils.isReachedMaxLayers(works)) {
            LayerUtils.showReachedMaxLayersDialog(getContext());
            return;
        }
        adapter.setDuplicateLayersLoadingTask(loadingTask(R.string.brush_loading_replicating), layerInfo,
            LOADING_DELAY_MS);
    }

    @Override
    public void onDeleteLayer(LayerInfo layerInfo, int position, SwipeLayout swipeLayout) {
        adapter.setDeleteLayersLoadingTask(loadingTask(R.string.brush_loading_deleting),
            Collections.singletonList(layerInfo.getId()), LOADING_DELAY_MS);
    }

    @Override
    public void onLayerLockChanged() {
        notifyAllRows("lock_layer");
    }

    @Override
    public void onLayerVisibleChanged(LayerInfo layerInfo) {
        notifyAllRows(PAYLOAD_VISIBLE);
    }

    @Override
    public void onLayerAloneVisibleChanged(LayerInfo layerInfo, boolean isAloneVisible) {
        notifyAllRows(PAYLOAD_VISIBLE);
    }

    @Override
    public void onOpacitySlide(int opacity, WorksConstant.SlideState slideState, int position) {
        LayerInfo layerInfo = layerAt(position);
        if (layerInfo == null) {
            return;
        }
        // The engine is updated first; the row's LayerInfo takes the new opacity only on success,
        // keeping the two in step.
        int result = works.setLayerOpacity(layerInfo.getId(), opacity, slideState);
        if (result != 0) {
            Logger.logErrorFormatted(TAG, "setLayerOpacity fail, result={0}", result);
            return;
        }
        layerInfo.setOpacity(opacity);
    }

    @Override
    public void onLayerPropertiesChanged(WorksConstant.BlendMode blendMode, WorksConstant.SlideState slideState,
        int position) {
        LayerInfo layerInfo = layerAt(position);
        if (layerInfo == null) {
            return;
        }
        // Same pattern as opacity: the local blend mode changes only when the engine accepts it.
        int result = works.setLayerBlendMode(layerInfo.getId(), blendMode, slideState);
        if (result != 0) {
            Logger.logErrorFormatted(TAG, "setLayerBlendMode fail, result={0}", result);
            return;
        }
        layerInfo.setBlendMode(blendMode);
    }

    /**
     * 点击背景图层：打开背景取色器
     *
     * @param layerInfo 背景图层
     */
    @Override
    public void onLayerClick(LayerInfo layerInfo) {
        // The id is captured once so the picker callbacks change this layer even if the list is
        // rebuilt meanwhile.
        String layerId = layerInfo.getId();
        // 取色器与面板同宽，从面板顶部盖住面板，整体落在屏幕内
        ColorPickerPopupWindowManager.getInstance().showColorPickerAsDropDown(binding.getRoot(), 0,
            -binding.getRoot().getHeight(), Gravity.NO_GRAVITY,
            new ShowColorPickerParamsExt(new ColorEntity(layerInfo.getColor()),
                ColorPickerType.BACKGROUND_LAYER, ColorPickerMode.STANDARD,
                new ColorPickerPopupWindow.OnColorChangListener() {
                    @Override
                    public void onColorEdited(@NonNull ColorEntity color) {
                        // Edits send MOVE so the background previews live; the commit sends END
                        // and then refreshes the list to show the final color.
                        works.setLayerColor(layerId, color.getRgb(), WorksConstant.SlideState.MOVE, false);
                    }

                    @Override
                    public void onColorReplaced(@NonNull ColorEntity beforeColor, @NonNull ColorEntity replaceColor) {
                    }

                    @Override
                    public void onModeChanged(ColorPickerMode mode) {
                    }

                    @Override
                    public void onColorCommitted(@NonNull ColorEntity color) {
                        works.setLayerColor(layerId, color.getRgb(), WorksConstant.SlideState.END, false);
                        refreshLayers();
                    }

                    @Override
                    public void onShow() {
                    }
                }));
    }

    /**
     * 点击活动图层缩略图：弹出图层操作菜单
     */
    @Override
    public void onThumbnailClick(RecyclerView.ViewHolder holder, LayerInfo layerInfo, int position) {
        // The menu receives reloadLayers as its callback to reload the layer data.
        LayerLongClickMenu.getInstance().show(holder.itemView, adapter, position, this::reloadLayers);
    }

    @Override
    public void setSwiping(boolean isSwiping) {
        this.isSwiping = isSwiping;
    }

    @Override
    public void setActiveLayerChanging(boolean isChanging) {
        // While true, engine active-layer notifications skip the refresh, since the panel itself
        // caused the change.
        this.isActiveLayerChanging = isChanging;
    }

    @Override
    public void onLayerGroupExpandChanged(boolean isExpand) {
        // Expanding or collapsing a group changes which layers are displayed, so the list is fully
        // reloaded.
        refreshLayers();
    }

    /**
     * 面板高度固定，设置区展开时列表无需调整
     */
    @Override
    public void onExpandProgress(Integer height, int bottom, boolean isExpand) {
    }

    /**
     * 面板高度固定，图层组展开时列表无需调整
     */
    @Override
    public void onExpandAnimationUpdate(int offset, boolean isExpand) {
    }

    @Override
    public void onExpandAnimationEnd() {
        // 动画可能在面板关闭后才结束
        if (adapter != null) {
            adapter.resetAnimatingBackgrounds();
        }
    }

    @Override
    public void onMultiSelectCleared() {
        // The engine's multi-selection is cleared as well, then only the second-active state of
        // rows is rebound.
        works.clearSecondActiveLayers();
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "layer_second_active_layer_status");
    }

    @Override
    public void onSelectionCleared() {
        updateToolbar();
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder holder, LayerInfo layerInfo, int position) {
        // Both ends start on the pressed row, so a drop without movement is ignored by
        // onDragFinished.
        dragFromPosition = position;
        dragToPosition = position;
        // The drag shadow shows how many layers move: all selected ones in multi-select, else one.
        int count = adapter.isSecondSelecting() ? works.getAllSelectedLayers().size() : 1;
        binding.layerTouchView.onItemDraged(holder, count);
        // List scrolling is off during the drag and re-enabled in endDrag.
        layoutManager.setScrollEnabled(false);
    }

    /**
     * 手指移出长按位置，开始拖动
     */
    @Override
    public void onDragEnded(RecyclerView.ViewHolder holder) {
        // The source row is faded and all rows rebind their alpha.
        adapter.setFadedIndex(dragFromPosition);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), PAYLOAD_ALPHA);
    }

    @Override
    public void onMove(MotionEvent motionEvent, RecyclerView.ViewHolder holder, boolean isDragMoved) {
        if (!isDragMoved) {
            return;
        }
        RecyclerView list = binding.layerRecyclerview;
        // The event's coordinates are shifted by the list's left and top to find the child under
        // the finger.
        View child = list.findChildViewUnder(motionEvent.getX() - list.getLeft(), motionEvent.getY() - list.getTop());
        int position = child == null ? RecyclerView.NO_POSITION : list.getChildAdapterPosition(child);
        // 背景图层之下不能放置
        if (position > 0) {
            dragToPosition = position;
            // The decoration receives the target and the first visible position for drawing the
            // drop marker.
            itemDecoration.updateDragPosition(position, layoutManager.findFirstVisibleItemPosition());
        }
    }

    @Override
    public void onDragFinished(RecyclerView.ViewHolder holder, boolean isDragMoved) {
        // Rows are looked up before endDrag, which resets dragFromPosition to -1.
        LayerInfo from = layerAt(dragFromPosition);
        LayerInfo to = layerAt(dragToPosition);
        endDrag();
        // No move, an invalid row or a drop onto the same row leaves the order unchanged.
        if (!isDragMoved || from == null || to == null || from == to) {
            return;
        }
        // In multi-select every selected layer moves to the target, otherwise only the dragged
        // one.
        List<String> layerIds = adapter.isSecondSelecting() ? works.getAllSelectedLayers()
            : Collections.singletonList(from.getId());
        onLayersChanged(works.moveLayers(layerIds, to.getId()));
    }

    /**
     * 长按后未拖动即结束
     */
    @Override
    public void onDragStarted(RecyclerView.ViewHolder holder) {
        // A long press released without dragging only clears the drag state.
        endDrag();
    }

    private void endDrag() {
        // Resets the fade, dimming, marker and scroll lock set when the drag began; dragToPosition
        // is set anew by the next startDrag.
        dragFromPosition = -1;
        adapter.setFadedIndex(-1);
        adapter.clearDimmedLayerIds();
        itemDecoration.resetDraggedPosition();
        layoutManager.setScrollEnabled(true);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), PAYLOAD_ALPHA);
    }

    /**
     * 揉合结束：未取消时把两指间的图层合并
     */
    @Override
    public void onKneadingMove(int startPosition, int endPosition, boolean isUpFinished) {
        // Start and end positions name the lower and upper layer of the pinch.
        LayerInfo bottom = layerAt(startPosition);
        LayerInfo top = layerAt(endPosition);
        // When the fingers lifted or a row is missing the rows are only rebound; otherwise the two
        // layers are merged through a loading task.
        if (isUpFinished || bottom == null || top == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.setMergeLayersLoadingTask(loadingTask(R.string.loading_merging), bottom.getId(), top.getId(),
            LOADING_DELAY_MS);
    }

    @Override
    public void onKneadingStateChanged(boolean isKneading) {
        // Scrolling is locked while kneading so the pinch does not move the list.
        layoutManager.setScrollEnabled(!isKneading);
    }

    /**
     * 是否允许开始揉合
     *
     * @return 多选、侧滑与拖动时不允许
     */
    @Override
    public boolean isKneading() {
        // dragFromPosition below 0 means no drag is active.
        return adapter != null && !adapter.isSecondSelecting() && !isSwiping && dragFromPosition < 0;
    }

    @Override
    public int onActiveLayerChanged(String currentActiveID, List<String> layerIDsList) {
        // Changes the panel made itself are not refreshed twice.
        if (!isActiveLayerChanging) {
            // Engine callbacks post to the main thread because RecyclerView updates must run
            // there; each returns 0.
            ThreadUtils.runOnMainThread(this::refreshLayers);
        }
        return 0;
    }

    @Override
    public int onLayersAttrChanged(ArrayList<String> layerIDsList) {
        ThreadUtils.runOnMainThread(this::refreshLayers);
        return 0;
    }

    @Override
    public int onLayersOrderChanged() {
        ThreadUtils.runOnMainThread(this::refreshLayers);
        return 0;
    }

    @Override
    public int onLayersOrderChanged(int newActiveLayerIndex, List<String> inList) {
        ThreadUtils.runOnMainThread(this::refreshLayers);
        return 0;
    }

    @Override
    public int onLayersThumbnailChanged(ArrayList<String> inList) {
        // Thumbnail and reference changes rebind rows partially instead of a full refresh.
        ThreadUtils.runOnMainThread(() -> notifyAllRows("layer_reload_thumbnail"));
        return 0;
    }

    @Override
    public int onReferenceLayerChanged(String refId) {
        ThreadUtils.runOnMainThread(() -> notifyAllRows("layer_reference"));
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing goes through onPopupDismiss, which unsubscribes from engine events when the
        // host is destroyed.
        dismissPopup();
    }

    @Override
    public void finish() {
        // The panel is closed before the superclass finishes.
        dismissPopup();
        super.finish();
    }
}
