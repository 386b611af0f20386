/*
 * Shows a single shared popup menu of layer actions when a layer row is long-pressed. It builds
 * the menu items from the chosen layer's type, its lock state and the layers beneath it, places
 * the popup beside the anchor row, and sends each picked action to the native Works engine. show()
 * stores the adapter, row position, listener and Works in fields that onItemClick and every
 * handler read later, so show must run before any item click is handled. The paste item starts
 * hidden and disabled and is revealed only when the view model later returns a non-empty paste
 * path. Successful actions call the listener, refresh adapter rows and usually send a usage
 * report.
 */
package com.huawei.hicreate.app.layer.view;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.BasePopupWindowManager;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupData;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupWindowManager;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupWindowManager.SpinnerPopupWindowBuilder;
import com.huawei.hicreate.app.layer.LayerPopupWindowManager;
import com.huawei.hicreate.app.layer.adapter.LayerAdapter;
import com.huawei.hicreate.app.layer.callback.OnLayerMenuClickListener;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workmanage.utils.ViewUtils;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.report.event.LayerOperationFaultEvent;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.nativelib.paintengine.LayerInfo;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;
import com.huawei.hicreate.nativelib.selectedregionengine.SelectedRegionEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton. Each call to show overwrites the per-menu state held in its fields, so
 * only one layer menu's context exists at a time.
 */
public class LayerLongClickMenu extends BasePopupWindowManager
    implements SpinnerPopupWindowManager.OnSpinnerItemClickListener {
    private static final String TAG = "LayerLongClickMenu";

    /**
     * Cleared and refilled on every show. The popup height, the popup width and the paste update
     * all read this same list, so it must be filled before any of them run.
     */
    private final List<SpinnerPopupData> popupDataList = CollectionUtils.createEmptyList();

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * instance.
     */
    private static volatile LayerLongClickMenu sInstance;

    /**
     * Holds the rename dialog so that release() can dismiss it if it is still open.
     */
    private AlertDialog dialog;

    private LayerAdapter layerAdapter;

    /**
     * Index into layerAdapter.getLayerInfos() for the row that was long-pressed. It stays
     * meaningful only while that list keeps its order, which is why handlers check it again before
     * use.
     */
    private int layerPosition;

    private HiCreatePopupWindow popupWindow;

    private OnLayerMenuClickListener menuClickListener;

    /**
     * Reset to null on each show and filled in later by the asynchronous paste-path callback.
     * pasteLayer passes whatever value it holds when the item is clicked.
     */
    private String pasteImagePath;

    private WorkViewModel workViewModel;

    /**
     * Taken from the adapter on each show. Every engine call in the handlers goes through this
     * instance.
     */
    private Works works;

    /**
     * Get Instance
     *
     * @return Instance
     */
    public static LayerLongClickMenu getInstance() {
        // Double-checked locking. The outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer check from each creating an
        // instance.
        if (sInstance == null) {
            synchronized (LayerLongClickMenu.class) {
                if (sInstance == null) {
                    sInstance = new LayerLongClickMenu();
                }
            }
        }
        return sInstance;
    }

    /**
     * Dismiss popup
     */
    public void dismissPopup() {
        // Only dismisses; the stored adapter, position and listener are kept for a later show.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Release resources.
     */
    public void release() {
        // The dialog is dismissed and dropped only while it is showing. The adapter, view model
        // and popup references are cleared in every case.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        layerAdapter = null;
        workViewModel = null;
        popupWindow = null;
    }

    /**
     * Show the long click menu of a layer, or dismiss it if it is already showing.
     *
     * @param anchorView anchorView
     * @param layerAdapter layerAdapter
     * @param layerPosition layerPosition
     * @param menuClickListener menuClickListener
     */
    public void show(
        View anchorView,
        LayerAdapter layerAdapter,
        int layerPosition,
        OnLayerMenuClickListener menuClickListener) {
        // Both are needed: the adapter supplies the layers and Works, and the anchor supplies the
        // position on screen.
        if (layerAdapter == null || anchorView == null) {
            Logger.logError(TAG, "show, adapter or anchorView is null");
            return;
        }
        // Acts as a toggle. A long press while the menu is open closes it and returns without
        // rebuilding, so the fields keep their values from the previous show.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        // These fields are set before initLayerMenuData and the helpers below, because those
        // methods read them instead of taking parameters.
        works = layerAdapter.getWorks();
        this.layerAdapter = layerAdapter;
        this.layerPosition = layerPosition;
        this.menuClickListener = menuClickListener;
        // Cleared so that a path loaded for an earlier menu cannot be pasted before this menu's
        // callback arrives.
        pasteImagePath = null;
        // True only when the context is a ViewModelStoreOwner and the right-page LiveData holds a
        // non-null true. The assignment inside also caches workViewModel for copy, paste and
        // refreshPasteEnable. When the context is not an owner, workViewModel keeps whatever value
        // it had before.
        boolean rightPage =
            (getContext() instanceof ViewModelStoreOwner)
                ? (workViewModel =
                        new ViewModelProvider((ViewModelStoreOwner) getContext()).get(WorkViewModel.class))
                        .getRightPageData()
                        .getValue() != null
                    && workViewModel.getRightPageData().getValue()
                : false;
        // The items must exist before the height and width are computed, since both depend on the
        // item count and the item texts.
        initLayerMenuData();
        int height = DimenUtils.getDimenPixelSize(R.dimen.layer_long_click_menu_item_height);
        int offset = DimenUtils.getDimenPixelSize(R.dimen.spinner_popup_margin) * 2;
        // Example: 8 items of 40 px with a 4 px margin give offset 8 and totalHeight 8*40+8 = 328.
        int totalHeight = popupDataList.size() * height + offset;
        int width = getPopupWindowWidth();
        boolean isRtl = LanguageUtils.isRtlLayout();
        int offsetX;
        // When the page side matches the layout direction (a right page in RTL, or a left page in
        // LTR), the popup is shifted by minus (width plus offset); otherwise it is shifted by the
        // positive amount. Example: width 200 and offset 8 give -208 or 208.
        if (rightPage == isRtl) {
            offsetX = -(width + offset);
        } else {
            offsetX = width + offset;
        }
        int offsetY = getPopupOffsetY(anchorView, totalHeight);
        int gravity = rightPage ? Gravity.END : Gravity.START;
        SpinnerPopupWindowBuilder builder = new SpinnerPopupWindowBuilder(getContext());
        popupWindow = builder.setItems(popupDataList)
            .setAnchorView(anchorView)
            .setGravity(gravity)
            .setOffsetX(offsetX)
            .setOffsetY(offsetY)
            .setWidth(width)
            .setTextPadding(DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM) * 2)
            .setItemHeight(height)
            .setFixedWidth(height * popupDataList.size())
            .setBackgroundRes(R.drawable.layer_long_click_popup_bg)
            .setItemTextSize(DimenUtils.getDimenPixelSize(R.dimen.textSizeBody2))
            .setOverScrollEnabled(false)
            .showAsDropDown(this);
        // Runs after the popup is built because the asynchronous callback needs this builder to
        // notify the popup of the changed paste item.
        refreshPasteEnable(builder);
    }

    /**
     * Static bridge that the anonymous dialog listener uses to reach the private renameLayer.
     */
    static void callRenameLayer(LayerLongClickMenu longClickMenu,
        String name, LayerInfo info) {
        longClickMenu.renameLayer(name, info);
    }

    /**
     * Stores the path, reveals the paste item if the path is non-empty, then asks the builder to
     * redraw the items.
     */
    private void onPasteImagePathLoaded(SpinnerPopupWindowBuilder builder, String absolutePath) {
        pasteImagePath = absolutePath;
        updatePasteData();
        builder.notifyDataChanged();
    }

    @Override
    public void onItemClick(View view, int position, int menuItemId) {
        // The layer list may have changed since show, so the stored position is checked again
        // before it is used.
        if (layerAdapter == null
            || !CollectionUtils.isListIndexValid(layerAdapter.getLayerInfos(), layerPosition)) {
            Logger.logError(TAG, "itemClickListener, mLayerAdapter is null or mLayerPosition is invalid");
            return;
        }
        final LayerInfo layerInfo = layerAdapter.getLayerInfos().get(layerPosition);
        // Each item id is the string resource that labels the item, as set in initLayerMenuData,
        // so ids that are not listed here do nothing.
        switch (menuItemId) {
            case R.string.rename:
                showRenameDialog(layerInfo);
                break;
            case R.string.function_type_select_layer:
                selectLayerContent(layerInfo);
                break;
            case R.string.menu_clear_layer:
                clearLayer(layerInfo);
                break;
            case R.string.menu_merge_layer_group:
                handleMergeLayerGroup(layerInfo);
                break;
            case R.string.menu_uncombine:
                handleReleaseLayerGroup(layerInfo);
                break;
            case R.string.public_copy:
                copyLayer();
                break;
            case R.string.public_paste:
                pasteLayer();
                break;
            case R.string.menu_merge_down:
                handleMergeDown(layerInfo);
                break;
            case R.string.add_layer_group_for_down:
                handleAddLayerGroupForDown(layerInfo);
                break;
            case R.string.layer_reference:
                toggleReference(view, layerInfo);
                break;
            case R.string.menu_layer_clip_mask:
                toggleClipMask(view, layerInfo);
                break;
            case R.string.menu_alpha_lock:
                toggleAlphaLock(layerInfo);
                break;
            default:
                // doing nothing
        }
    }

    /**
     * The order of the adds sets the menu order. A group start gets rename, ungroup when unlocked,
     * merge group and group-down, then returns. Any other layer gets rename, select, clear when
     * unlocked, copy, a hidden paste, merge down, group-down, reference, clip mask when the layer
     * below allows it, and alpha lock.
     */
    private void initLayerMenuData() {
        popupDataList.clear();
        List<LayerInfo> layerInfos = layerAdapter.getLayerInfos();
        if (layerAdapter == null || !CollectionUtils.isListIndexValid(layerInfos, layerPosition)) {
            Logger.logError(TAG, "initLayerMenuData, mLayerAdapter is null or mLayerPosition is invalid");
            return;
        }
        LayerInfo layerInfo = layerInfos.get(layerPosition);
        // Plain action items pass false and false. Toggle items further down pass true together
        // with the current state, such as whether the layer is the reference.
        popupDataList.add(new SpinnerPopupData(R.string.rename, false, false));
        if (layerInfo.getType() == WorksConstant.LayerType.GROUP_START) {
            if (!layerInfo.getLocked()) {
                popupDataList.add(new SpinnerPopupData(R.string.menu_uncombine, false, false));
            }
            addMergeLayerGroupItem(layerInfo);
            addLayerGroupForDownItem(layerInfo);
            return;
        }
        popupDataList.add(new SpinnerPopupData(R.string.function_type_select_layer, false, false));
        if (!layerInfo.getLocked()) {
            popupDataList.add(new SpinnerPopupData(R.string.menu_clear_layer, false, false));
        }
        popupDataList.add(new SpinnerPopupData(R.string.public_copy, false, false));
        // Paste starts hidden and disabled; only updatePasteData turns it on, after a non-empty
        // paste path has been loaded.
        SpinnerPopupData pasteData = new SpinnerPopupData(R.string.public_paste, false, false);
        pasteData.setVisible(false);
        pasteData.setEnabled(false);
        popupDataList.add(pasteData);
        addMergeDownItem(layerInfo);
        addLayerGroupForDownItem(layerInfo);
        popupDataList.add(new SpinnerPopupData(R.string.layer_reference, true,
            layerAdapter.isReferenceLayer(layerInfo)));
        // Clip mask is offered only when a layer sits directly below and that layer is not the
        // background or a group boundary. Its checked state is whether this layer is already a
        // clipping mask.
        LayerInfo layerBelow = getLayerBelow(layerInfo, 1);
        if (layerBelow != null) {
            WorksConstant.LayerType layerType = layerBelow.getType();
            if (layerType != WorksConstant.LayerType.BACKGROUND
                && layerType != WorksConstant.LayerType.GROUP_START
                && layerType != WorksConstant.LayerType.GROUP_END) {
                popupDataList.add(new SpinnerPopupData(R.string.menu_layer_clip_mask, true,
                    layerInfo.getType() == WorksConstant.LayerType.CLIPPING_MASK));
            }
        }
        popupDataList.add(new SpinnerPopupData(R.string.menu_alpha_lock, true, layerInfo.getAlphaLock()));
    }

    /**
     * Looks up the single layer at the current engine index minus interval. Example: index 5 with
     * interval 1 asks Works for index 4; index 0 gives -1, which returns null without a call. An
     * empty result also gives null.
     */
    private LayerInfo getLayerBelow(LayerInfo currentLayerInfo, int interval) {
        int index = currentLayerInfo.getIndex() - interval;
        List<LayerInfo> layerList =
            index >= 0 ? works.getLayersInfo(index, 1) : null;
        return CollectionUtils.isCollectionEmpty(layerList) ? null : layerList.get(0);
    }

    /**
     * Merge down needs this layer unlocked, a layer directly below it, and that lower layer
     * unlocked and neither the background nor a group boundary.
     */
    private void addMergeDownItem(LayerInfo layerInfo) {
        if (layerInfo.getLocked()) {
            return;
        }
        LayerInfo layerInfoBelow = getLayerBelow(layerInfo, 1);
        if (layerInfoBelow == null) {
            return;
        }
        WorksConstant.LayerType type = layerInfoBelow.getType();
        if (type != WorksConstant.LayerType.BACKGROUND && type != WorksConstant.LayerType.GROUP_START
            && type != WorksConstant.LayerType.GROUP_END && !layerInfoBelow.getLocked()) {
            popupDataList.add(new SpinnerPopupData(R.string.menu_merge_down, false, false));
        }
    }

    /**
     * For a group start, the interval becomes the group's child count so that the lookup skips
     * past the group. Example: a group at index 10 with 3 children checks index 7. Groups with
     * fewer than 2 children get no item, and unlike merge down, a group start below is accepted.
     */
    private void addLayerGroupForDownItem(LayerInfo layerInfo) {
        if (layerInfo.getLocked()) {
            return;
        }
        int interval = 1;
        if (layerInfo.getType() == WorksConstant.LayerType.GROUP_START) {
            ArrayList<String> children = works.getLayerGroupChildren(layerInfo.getId());
            if (children.size() >= 2) {
                interval = children.size();
            } else {
                return;
            }
        }
        LayerInfo layerInfoBelow = getLayerBelow(layerInfo, interval);
        if (layerInfoBelow == null) {
            return;
        }
        WorksConstant.LayerType type = layerInfoBelow.getType();
        if (type != WorksConstant.LayerType.BACKGROUND && type != WorksConstant.LayerType.GROUP_END
            && !layerInfoBelow.getLocked()) {
            popupDataList.add(new SpinnerPopupData(R.string.add_layer_group_for_down, false, false));
            // report add layer group for down
            int mode = (layerInfo.getType() == WorksConstant.LayerType.GROUP_START) ? 1 : 0;
            HiCreateReportManager.getInstance()
                .reportFaultWithArgs(210, "{\"otype\":%d,\"mode\":%d,\"action\":%d}", 7, mode, 1);
        }
    }

    private void addMergeLayerGroupItem(LayerInfo layerInfo) {
        if (layerInfo.getLocked()) {
            return;
        }
        ArrayList<String> children = works.getLayerGroupChildren(layerInfo.getId());
        // The item is added only when the children list holds more than three entries.
        if (children != null && children.size() > 3) {
            popupDataList.add(new SpinnerPopupData(R.string.menu_merge_layer_group, false, false));
        }
    }

    /**
     * The default offset centers the menu vertically on the anchor. Example: an anchor of 100 px
     * and a menu of 400 px give -(500)/2 = -250.
     */
    private int getPopupOffsetY(View anchorView, int totalHeight) {
        int offsetY = -(anchorView.getHeight() + totalHeight) / 2;
        int[] locations = new int[2];
        anchorView.getLocationOnScreen(locations);
        int menuUpMargin = DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp);
        int screenHeight = ScreenUtils.getScreenHeight();
        // Room below is measured from the anchor's vertical center to the screen bottom, minus a
        // small margin.
        int downOverHeight =
            screenHeight - locations[1] - (anchorView.getHeight() / 2) - menuUpMargin;
        // Room above is measured from the top of the screen to the anchor's center, minus the
        // space set aside for the functions menu and its margins.
        int upOverHeight =
            locations[1]
                + (anchorView.getHeight() / 2)
                - (DimenUtils.getDimenPixelSize(R.dimen.functions_menu_margin)
                + DimenUtils.getDimenPixelSize(R.dimen.functions_item_size)
                + DimenUtils.getDimenPixelSize(R.dimen.functions_inverse_orientation_margin) * 2
                + menuUpMargin);
        // When the lower half of the menu does not fit below, the offset is recomputed from the
        // room below. The check for room above runs second, so it wins when neither half fits.
        if (downOverHeight < totalHeight / 2) {
            offsetY = (anchorView.getHeight() / 2) + downOverHeight;
        }
        if (upOverHeight < totalHeight / 2) {
            offsetY = -(upOverHeight + (anchorView.getHeight() / 2));
        }
        Logger.logInfoFormatted(TAG, "getPopupOffsetY offsetY: {0}", offsetY);
        return offsetY;
    }

    /**
     * Passes every item text, together with the base width, text padding and text size, to
     * ViewUtils.getAdaptWidth, so it must run after the item list is built.
     */
    private int getPopupWindowWidth() {
        int textPadding = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM) * 2;
        int textSize = DimenUtils.getDimenPixelSize(R.dimen.textSizeBody2);
        int baseWidth = DimenUtils.getDimenPixelSize(R.dimen.spinner_popup_width_standard);
        List<String> texts = CollectionUtils.createList();
        for (SpinnerPopupData data : popupDataList) {
            texts.add(data.getText());
        }
        return ViewUtils.getAdaptWidth(getContext(), baseWidth, textPadding, textSize, texts);
    }

    /**
     * The engine is changed first. The local LayerInfo and the row are updated only on reason code
     * 0; otherwise the code is logged and reported.
     */
    private void renameLayer(String text, LayerInfo layerInfo) {
        int reasonCode = works.setLayerName(layerInfo.getId(), text);
        if (reasonCode == 0) {
            layerInfo.setName(text);
            layerAdapter.notifyItemChanged(layerPosition);
        } else {
            Logger.logErrorFormatted(TAG, "onRename, rename layer fail! reasonCode = {0} ", reasonCode);
            LayerOperationFaultEvent.create(14, reasonCode).report();
        }
    }

    /**
     * The dialog is kept in the field so that release() can close it, and its input is prefilled
     * with the current name.
     */
    private void showRenameDialog(LayerInfo layerInfo) {
        dialog
            = new SimpleDialog.Builder(layerAdapter.getContext())
                .setType(1)
                .setTitleRes(R.string.rename)
                .setInputDefault(layerInfo.getName())
                .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                    @Override
                    public void onInputConfirmed(String text) {
                        // The rename result is not passed back here, so the report below is sent
                        // after every confirmed rename attempt. Mode 1 marks a group and 0 a
                        // layer.
                        callRenameLayer(LayerLongClickMenu.this, text, layerInfo);
                        WorksConstant.LayerType type = layerInfo.getType();
                        if (type == WorksConstant.LayerType.GROUP_START) {
                            // rename the layer-group
                            HiCreateReportManager.getInstance()
                                .reportFaultWithArgs(210, "{\"otype\":%d,\"mode\":%d,\"action\":%d}", 0, 1, 1);
                        } else {
                            // rename the layer
                            HiCreateReportManager.getInstance()
                                .reportFaultWithArgs(210, "{\"otype\":%d,\"mode\":%d,\"action\":%d}", 0, 0, 1);
                        }
                    }
                })
                .show2();
    }

    /**
     * An empty layer only shows a toast. Otherwise the layer panel popup is closed and the state
     * machine is asked to create a selection.
     */
    private void selectLayerContent(LayerInfo layerInfo) {
        if (works.isEmpty(layerInfo.getId())) {
            ToastUtils.showToastById(layerAdapter.getContext(), R.string.layer_is_empty);
            return;
        }
        LayerPopupWindowManager.getInstance().dismissPopup();

        DrawStateMachine.getInstance().sendEvent(EventType.EVENT_CREATE_SELECTION);

        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(210, "{\"otype\":%d,\"mode\":%d,\"action\":%d}", 23, 0, 1);
    }

    /**
     * When a selection region exists, true is passed to clearLayerData. The exit-selection event
     * is sent whatever the reason code is.
     */
    private void clearLayer(LayerInfo layerInfo) {
        boolean state = !SelectedRegionEngine.getInstance().isEmptySelectedRegion();
        int reasonCode = works.clearLayerData(layerInfo.getId(), state);
        if (state) {
            // In the selection state, the selection is exited after clearing
            DrawStateMachine.getInstance().sendEvent(EventType.EVENT_EXIT_SELECTION);
        }

        if (reasonCode != 0) {
            Logger.logErrorFormatted(TAG, "itemClickListener, clear layer data fail! "
                + "reasonCode = {0}", reasonCode);
            LayerOperationFaultEvent.create(16, reasonCode).report();
        }

        // report clear layers
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(210, "{\"otype\":%d,\"mode\":%d,\"action\":%d}", 1, 0, 1);
    }

    /**
     * Copies only when the view model was cached during show. The report is sent either way.
     */
    private void copyLayer() {
        if (workViewModel != null) {
            workViewModel.copyToClipboard(getContext(), 2);
        }

        // report copy layer
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(210, "{\"otype\":%d,\"mode\":%d,\"action\":%d}", 2, 0, 1);
    }

    /**
     * pasteImagePath may still be null if the path callback has not arrived, but the item stays
     * hidden until that path is non-empty.
     */
    private void pasteLayer() {
        if (workViewModel != null) {
            workViewModel.paste(pasteImagePath);
        }

        // report paste layer
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(210, "{\"otype\":%d,\"mode\":%d,\"action\":%d}", 20, 0, 1);
    }

    /**
     * The layer below is taken as the adapter entry at layerPosition - 1. Example: position 4
     * merges into entry 3, while position 0 gives -1, which is logged and returns. The merge runs
     * inside a loading task whose callback receives the engine's reason code.
     */
    private void handleMergeDown(LayerInfo originLayer) { // merge down
        if (layerAdapter == null) {
            Logger.logError(TAG, "handleMergeDownForLayer, mLayerAdapter is null");
            return;
        }

        int bottomLayerPosition = layerPosition - 1;
        List<LayerInfo> layerInfos = layerAdapter.getLayerInfos();
        if (!CollectionUtils.isListIndexValid(layerInfos, bottomLayerPosition)) {
            Logger.logError(TAG, "handleMergeDownForLayer, bottomLayerPosition is invalid index");
            return;
        }
        LayerInfo bottomLayer = layerInfos.get(bottomLayerPosition);
        layerAdapter.setMergeLayersLoadingTask(new LoadingTask<>(layerAdapter.getContext(),
                R.string.loading_merging,
            integer -> onMergeDownResult(bottomLayerPosition, integer), works),
            bottomLayer.getId(), originLayer.getId(), 150L);
    }

    /**
     * One particular reason code is answered with the locked-layer toast, any other non-zero code
     * is logged and reported, and only a successful merge refreshes rows and reports usage.
     */
    private void onMergeDownResult(int bottomPosition, Integer reasonCode) {
        if (layerAdapter == null) {
            Logger.logError(TAG, "handleMergeDownForLayer, mLayerAdapter is null");
            return;
        }

        if (reasonCode == 90000021) {
            ToastUtils.showToastById(layerAdapter.getContext(), R.string.layer_is_locked);
            return;
        }

        if (reasonCode != 0) {
            Logger.logErrorFormatted(TAG, "handleMergeDownForLayer, merge layer fail! reasonCode = "
                + "{0}", reasonCode);
            LayerOperationFaultEvent.create(26, reasonCode)
                .report();
            return;
        }
        // On success the merged row is removed and the row below it is redrawn, and payload
        // refreshes on every row update the clip-mask and visibility marks. The adapter is
        // refreshed only when a listener is set.
        if (menuClickListener != null) {
            menuClickListener.onMenuClick();
            layerAdapter.notifyItemRemoved(layerPosition);
            layerAdapter.notifyItemChanged(bottomPosition);
            layerAdapter.notifyItemRangeChanged(0, layerAdapter.getItemCount(), "layer_clip_mask");
            layerAdapter.notifyItemRangeChanged(0, layerAdapter.getItemCount(), "layer_set_visible");
        }
        // report merge down
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(210, "{\"otype\":%d,\"mode\":%d,\"action\":%d}", 6, 0, 1);
    }

    /**
     * The first and last child ids give the range to merge. Memory optimization is paused before
     * the task starts and resumed as the first step of its result callback, so every result path
     * resumes it.
     */
    private void handleMergeLayerGroup(LayerInfo layerInfo) {
        if (layerAdapter == null) {
            Logger.logError(TAG, "handleMergeLayerGroup, mLayerAdapter is null");
            return;
        }
        ArrayList<String> children = works.getLayerGroupChildren(layerInfo.getId());
        // Fewer than two children leave nothing to merge, and this return happens before the
        // pause, so no resume is needed.
        if (children.size() < 2) {
            Logger.logError(TAG, "handleMergeLayerGroup, get layer group children failed");
            return;
        }
        Works.pauseOptimizeMemory(true);
        layerAdapter.setMergeLayersLoadingTask(new LoadingTask<>(layerAdapter.getContext(),
            R.string.loading_merging, integer -> onMergeLayerGroupResult(integer), works),
            children.get(0), children.get(children.size() - 1),
            150L);
    }

    /**
     * Uses the same handling as merge down, but answers the locked code with the group-specific
     * toast and refreshes the whole list, since a group and its children collapse into one row.
     */
    private void onMergeLayerGroupResult(Integer reasonCode) {
        Works.pauseOptimizeMemory(false);
        if (layerAdapter == null) {
            Logger.logError(TAG, "handleMergeLayerGroup, mLayerAdapter is null");
            return;
        }

        if (reasonCode == 90000021) {
            ToastUtils.showToastById(layerAdapter.getContext(), R.string.layer_is_locked_in_layer_group);
            return;
        }

        if (reasonCode != 0) {
            Logger.logErrorFormatted(TAG, "handleMergeLayerGroup, merge layer fail! reasonCode = "
                + "{0}", reasonCode);
            LayerOperationFaultEvent.create(26, reasonCode)
                .report();
            return;
        }

        if (menuClickListener != null) {
            menuClickListener.onMenuClick();
            layerAdapter.notifyDataSetChanged();
        }
        // report merge layer group
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(210, "{\"otype\":%d,\"mode\":%d,\"action\":%d}", 16, 1, 1);
    }

    /**
     * Runs synchronously in the engine. On failure it reports and returns before touching the
     * listener or the adapter.
     */
    private void handleReleaseLayerGroup(LayerInfo layerInfo) {
        int reasonCode = works.releaseLayerGroup(layerInfo.getId());
        if (reasonCode != 0) {
            Logger.logError(TAG, "handleReleaseLayerGroup, release layer group fail");
            LayerOperationFaultEvent.create(24, reasonCode)
                .report();
            return;
        }
        if (menuClickListener != null) {
            menuClickListener.onMenuClick();
            layerAdapter.notifyDataSetChanged();
        }
        // report release layer group
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(210, "{\"otype\":%d,\"mode\":%d,\"action\":%d}", 15, 1, 1);
    }

    /**
     * A failure here is only logged. On success the adapter's secondary selection ids are cleared
     * before the full refresh.
     */
    private void handleAddLayerGroupForDown(LayerInfo layerInfo) {
        int reasonCode = works.addLayerGroupForDown(layerInfo.getId());
        if (reasonCode != 0) {
            Logger.logErrorFormatted(TAG, "handleAddLayerGroupForDown, add layer group fail! "
                + "reasonCode = {0}", reasonCode);
            return;
        }
        if (menuClickListener != null) {
            menuClickListener.onMenuClick();
            layerAdapter.getSecondSelectedIds().clear();
            layerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When the layer is already the reference, an empty id is passed instead of its own id. Only a
     * return of 1 is treated as failure. The check mark shows the new state, and all rows are
     * refreshed with the reference payload.
     */
    private void toggleReference(View view, LayerInfo layerInfo) {
        if (works == null || layerInfo == null) {
            Logger.logError(TAG, "onReferenceChanged, mWorks or layerInfois null");
            return;
        }
        boolean isReference = layerAdapter.isReferenceLayer(layerInfo);
        int ret = works.setReferenceLayer(isReference ? "" : layerInfo.getId());
        if (ret == 1) {
            Logger.logError(TAG, "setReferenceLayer fail");
            return;
        }
        setSelectedImageVisible(view, !isReference);
        layerAdapter.notifyItemRangeChanged(0, layerAdapter.getItemCount(), "layer_reference");
        // report reference layer or cancel reference layer
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(210, "{\"otype\":%d,\"mode\":%d,\"action\":%d}", 3, 0, 1);
    }

    /**
     * Asynchronous: the path comes back through the callback, which may run after the popup has
     * already been shown.
     */
    private void refreshPasteEnable(SpinnerPopupWindowBuilder builder) {
        if (workViewModel == null) {
            Logger.logError(TAG, "refreshPasteEnable mWorkViewModel is null");
            return;
        }
        workViewModel.getPasteImagePath(absolutePath ->
            onPasteImagePathLoaded(builder, absolutePath));
    }

    /**
     * Only ever turns the paste item on. It goes back to hidden on the next show because the list
     * is rebuilt then.
     */
    private void updatePasteData() {
        popupDataList.forEach(spinnerPopupData -> {
            if (spinnerPopupData.getTextResId() == R.string.public_paste
                && !TextUtils.isEmpty(pasteImagePath)) {
                spinnerPopupData.setVisible(true);
                spinnerPopupData.setEnabled(true);
            }
        });
    }

    /**
     * A base layer is switched to a clipping mask and a clipping mask is switched back; any other
     * type is ignored without a call to the engine.
     */
    private void toggleClipMask(View view, LayerInfo layerInfo) {
        boolean isEnable;
        if (layerInfo.getType() == WorksConstant.LayerType.BASE) {
            isEnable = true;
        } else if (layerInfo.getType() == WorksConstant.LayerType.CLIPPING_MASK) {
            isEnable = false;
        } else {
            return;
        }
        int reasonCode = works.setLayerClipMask(layerInfo.getId(), isEnable);
        if (reasonCode != 0) {
            Logger.logError(TAG, "itemClickListener, setLayerClipMask failed");
            LayerOperationFaultEvent.create(20, reasonCode)
                .report();
            return;
        }
        setSelectedImageVisible(view, isEnable);
        if (menuClickListener != null) {
            menuClickListener.onMenuClick();
            layerAdapter.notifyItemRangeChanged(0, layerAdapter.getItemCount(), "layer_clip_mask");
        }
        // set ClipMask or release ClipMask for the layer
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(210, "{\"otype\":%d,\"mode\":%d,\"action\":%d}", 4, 0, 1);
    }

    /**
     * Flips the current alpha lock. The local LayerInfo is updated only after the engine succeeds,
     * and then only this row is refreshed through the alpha-lock payload.
     */
    private void toggleAlphaLock(LayerInfo layerInfo) {
        boolean isLock = !layerInfo.getAlphaLock();
        int reasonCode = works.setLayerAlphaLock(layerInfo.getId(), isLock);
        if (reasonCode != 0) {
            Logger.logErrorFormatted(TAG, "lock or unlock layer failed, reasonCode = {0}", reasonCode);
            LayerOperationFaultEvent.create(15, reasonCode)
                .report();
            return;
        }
        layerInfo.setAlphaLock(isLock);
        layerAdapter.notifyItemChanged(layerPosition, "alpha_lock_layer");
        // lock or unlock layer
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(210, "{\"otype\":%d,\"mode\":%d,\"action\":%d}", 5, 0, 1);
    }

    /**
     * Shows or hides the image_ok check mark inside the clicked menu item's view, which is how the
     * toggle items show their state.
     */
    private void setSelectedImageVisible(View view, boolean isVisible) {
        if (view == null) {
            Logger.logError(TAG, "showSelectedImage, view is null");
            return;
        }
        View ivSelected = view.findViewById(R.id.image_ok);
        if (ivSelected == null) {
            Logger.logError(TAG, "showSelectedImage, ivSelected is null");
            return;
        }
        ivSelected.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
