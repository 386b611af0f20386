/*
 * Builds and runs the "new work" dialog, which shows preset canvas templates above the user's
 * custom canvases and handles the edit and delete menu actions on custom items. The constructor
 * gets a CanvasViewModel from the context and observes its template LiveData. showDialog inflates
 * the layout through initGridViews in layer-cache mode or buildLinearLayout otherwise, then
 * creates the AlertDialog, sets its width and starts an async load. Each LiveData update goes to
 * onTemplatesChanged, which refills the templates list backing CustomCanvasAdapter, refreshes the
 * adapter and recomputes the height. Adapter positions are one ahead of templates indices because
 * position 0 is not a canvas.
 */
package com.huawei.hicreate.app.workmanage.canvasmanage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.workmanage.HomeActivity;
import com.huawei.hicreate.app.workmanage.NewCanvasActivity;
import com.huawei.hicreate.app.workmanage.NewCanvasNoPaperActivity;
import com.huawei.hicreate.app.workmanage.adapter.CustomCanvasAdapter;
import com.huawei.hicreate.app.workmanage.adapter.PresetCanvasAdapter;
import com.huawei.hicreate.app.workmanage.adapter.item.CanvasItemClickCallback;
import com.huawei.hicreate.app.workmanage.adapter.itemdecoration.CanvasItemDecoration;
import com.huawei.hicreate.app.workmanage.bean.CanvasTemplate;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.DialogUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.LayoutAddWorksPopupBinding;
import com.huawei.hicreate.nativelib.product.ProductInfo;

import java.util.List;

/**
 * 新建作品弹框管理类
 */
public class CreateWorksManager implements CustomCanvasAdapter.CanvasMenuClickListener {
    private static final String TAG = "CreateWorksManager";

    /**
     * Passed to both adapters, so clicks on preset and custom items reach the same callback.
     */
    private final CanvasItemClickCallback itemClickCallback;
    /**
     * Custom canvases in adapter order: templates index i is custom adapter position i + 1. Both
     * build methods clear it, and onTemplatesChanged refills it.
     */
    private final List<CanvasTemplate> templates = CollectionUtils.createList();
    private final Context context;
    /**
     * Stays null when the context is not a ViewModelStoreOwner; presets are then empty and no
     * async load is started.
     */
    private CanvasViewModel viewModel;
    /**
     * Null until the first showDialog and again after dismissDialog; while it is non-null,
     * showDialog reuses it instead of rebuilding the views.
     */
    private AlertDialog dialog;
    private PresetCanvasAdapter presetAdapter;
    private CustomCanvasAdapter customAdapter;
    /**
     * Replaced on every build, so listeners and adapters always belong to the newest inflated
     * layout.
     */
    private LayoutAddWorksPopupBinding binding;

    // 预设画布列表高度
    private int presetListHeight = 0;

    // 新建作品弹框最大高度
    private int maxDialogHeight;

    /**
     * initViewModel runs here, so template updates can arrive before any dialog exists; they fill
     * templates but stop at the customAdapter null check.
     */
    public CreateWorksManager(Context context, @NonNull CanvasItemClickCallback itemClickCallback) {
        this.context = context;
        this.itemClickCallback = itemClickCallback;
        initViewModel();
    }

    /**
     * 初始化GridView
     */
    private void initGridViews() {
        // Grid mode: both lists use four columns, and the preset list gets a fixed height that
        // updateDialogHeight later adds up.
        binding = LayoutAddWorksPopupBinding.inflate(LayoutInflater.from(context));

        // 预设画布
        List<CanvasTemplate> presetList = getPresetTemplates();
        presetAdapter = new PresetCanvasAdapter(context, presetList, itemClickCallback, 0);
        GridLayoutManager presetLayoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        binding.presetCanvasList.setLayoutManager(presetLayoutManager);
        binding.presetCanvasList.enableOverScroll(false);
        CanvasItemDecoration itemDecoration = new CanvasItemDecoration(
            DimenUtils.getDimenPixelSize(R.dimen.canvas_list_item_offset), 0);
        binding.presetCanvasList.addItemDecoration(itemDecoration);
        binding.presetCanvasList.setAdapter(presetAdapter);
        // Rows for four columns, e.g. 9 presets gives ceil(2.25) = 3 rows, so height = 3 item
        // heights + 2 offsets between rows.
        double rowCount = Math.ceil(presetList.size() / 4d);
        presetListHeight = (int) (rowCount * DimenUtils.getDimenPixelSize(R.dimen.canvas_list_item_height)
            + (rowCount - 1) * DimenUtils.getDimenPixelSize(R.dimen.canvas_list_item_offset));
        ViewGroup.LayoutParams presetLayoutParams = binding.presetCanvasList.getLayoutParams();
        // A fixed height shows every preset row, and presetListHeight can then be summed without
        // measuring the list.
        presetLayoutParams.height = presetListHeight;
        binding.presetCanvasList.setLayoutParams(presetLayoutParams);

        // 自定义画布
        templates.clear();
        // Starts empty; the items arrive later through onTemplatesChanged.
        customAdapter = new CustomCanvasAdapter(context, templates, itemClickCallback);
        GridLayoutManager customLayoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
        // This manager receives the item menu's onEdit and onDelete calls.
        customAdapter.setMenuClickListener(this);
        binding.customCanvasList.setAdapter(customAdapter);
        binding.customCanvasList.setLayoutManager(customLayoutManager);
        binding.customCanvasList.enableOverScroll(false);
        // The same decoration instance serves both lists, so the item spacing matches.
        binding.customCanvasList.addItemDecoration(itemDecoration);
        // The lists and the root all hide the custom item menu on touch-down; handleOutsideTouch
        // returns false, so the touches still reach the views.
        setOutsideTouchListener(binding, binding.customCanvasList);
        setOutsideTouchListener(binding, binding.presetCanvasList);

        // 触摸根布局时隐藏菜单
        setOutsideTouchListener(binding, binding.getRoot());
    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        // Without a ViewModelStoreOwner nothing is loaded or observed, and the dialog shows empty
        // lists.
        if (!(context instanceof ViewModelStoreOwner)) {
            Logger.logError(TAG, "initViewModel context not ViewModelStoreOwner");
            return;
        }

        // ViewModelProvider returns the CanvasViewModel held in the owner's store, creating it on
        // the first request.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(CanvasViewModel.class);
        viewModel.init();
        // Without a LifecycleOwner, maxDialogHeight stays 0 and no template updates are ever
        // delivered.
        if (!(context instanceof LifecycleOwner)) {
            Logger.logError(TAG, "context not LifecycleOwner!");
            return;
        }

        // 弹框最大高度为屏幕短边的90%
        maxDialogHeight = (int) (Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) * 0.9);
        // Updates are delivered while the context's lifecycle is active, and observation ends when
        // that lifecycle is destroyed.
        viewModel.getCanvasTemplatesLiveData().observe((LifecycleOwner) context, this::onTemplatesChanged);
    }

    /**
     * 构造横向LinearLayout布局的画布列表
     *
     * @param dialogWidth 弹框宽度
     */
    private void buildLinearLayout(int dialogWidth) {
        // Non-layer-cache mode: both lists scroll horizontally, and item sizes are derived from
        // the dialog width instead of dimension resources.
        binding = LayoutAddWorksPopupBinding.inflate(LayoutInflater.from(context));
        presetAdapter = new PresetCanvasAdapter(context, getPresetTemplates(), itemClickCallback, 0);
        LinearLayoutManager presetLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        LinearLayoutManager customLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        binding.presetCanvasList.setLayoutManager(presetLayoutManager);
        binding.customCanvasList.setLayoutManager(customLayoutManager);
        // Subtracts the list margin and three item gaps, e.g. width 1000, margin 40, offset 20
        // gives listWidth 900, itemWidth round(270) = 270, itemHeight round(202.5) = 203, a 4:3
        // item.
        int listWidth = dialogWidth - DimenUtils.getDimenPixelSize(R.dimen.canvas_list_margin)
                - DimenUtils.getDimenPixelSize(R.dimen.canvas_list_item_offset) * 3;
        int itemWidth = Math.round(listWidth * 3 / 10f);
        int itemHeight = Math.round(itemWidth * 3 / 4f);
        // Both adapters get the same paper size, so preset and custom items line up.
        presetAdapter.setPaperSize(itemWidth, itemHeight);
        templates.clear();
        customAdapter = new CustomCanvasAdapter(context, templates, itemClickCallback);
        customAdapter.setPaperSize(itemWidth, itemHeight);
        CanvasItemDecoration itemDecoration = new CanvasItemDecoration(
            DimenUtils.getDimenPixelSize(R.dimen.canvas_list_item_offset), 0);
        binding.presetCanvasList.enableOverScroll(false);
        binding.presetCanvasList.addItemDecoration(itemDecoration);
        binding.presetCanvasList.setAdapter(presetAdapter);

        // presetList 边界 设置
        ViewGroup.LayoutParams presetLayoutParams = binding.presetCanvasList.getLayoutParams();
        // Margins and height are changed only when the list sits in a LinearLayout; otherwise the
        // inflated layout params stay as they are.
        if (presetLayoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) presetLayoutParams;
            // Wrap content fits the single horizontal row, unlike the fixed height computed in
            // grid mode.
            linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            linearLayoutParams.leftMargin = 0;
            linearLayoutParams.rightMargin = 0;
            binding.presetCanvasList.setLayoutParams(linearLayoutParams);
        }

        customAdapter.setMenuClickListener(this);
        binding.customCanvasList.setAdapter(customAdapter);
        binding.customCanvasList.enableOverScroll(false);
        binding.customCanvasList.addItemDecoration(itemDecoration);

        // customList 边界 设置
        ViewGroup.LayoutParams customLayoutParams = binding.customCanvasList.getLayoutParams();
        if (customLayoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) customLayoutParams;
            linearLayoutParams.leftMargin = 0;
            linearLayoutParams.rightMargin = 0;
            binding.customCanvasList.setLayoutParams(linearLayoutParams);
        }

        setOutsideTouchListener(binding, binding.customCanvasList);
        setOutsideTouchListener(binding, binding.presetCanvasList);

        // 触摸根布局时隐藏菜单
        setOutsideTouchListener(binding, binding.getRoot());
    }

    /**
     * 更新Dialog的高度
     */
    private void updateDialogHeight() {
        // The height is recomputed only in layer-cache (grid) mode; in horizontal mode the dialog
        // keeps its default height.
        if (!LayerCommonUtil.isUseLayerCache()) {
            Logger.logWarning(TAG, "is not support paper");
            return;
        }

        if (dialog == null || dialog.getWindow() == null) {
            Logger.logError(TAG, "intiDialogHeight mAlertDialog is null");
            return;
        }

        // Changing window attributes is skipped once the dialog's activity is gone.
        if (ActivityUtils.isActivityGone(DialogUtils.getActivityFromDialog(dialog))) {
            Logger.logError(TAG, "intiDialogHeight activity is finish");
            return;
        }

        // The count includes the non-canvas entry at position 0, e.g. 6 templates gives 7 cells,
        // ceil(7/4) = 2 rows, so the height is 2 item heights + 1 offset.
        int count = templates.size() + 1;
        double rowCount = Math.ceil(count / 4d);
        int customListHeight = (int) ((rowCount * DimenUtils.getDimenPixelSize(R.dimen.canvas_list_item_height)
                + (rowCount - 1) * DimenUtils.getDimenPixelSize(R.dimen.canvas_list_item_offset)));
        // Uses the measured heights of the three title texts, so the result is only right after
        // layout; onTemplatesChanged therefore posts this call with a delay.
        int realDialogHeight = customListHeight + presetListHeight + binding.mainTitleText.getMeasuredHeight()
                + binding.presetSubtitleText.getMeasuredHeight() + binding.customSubtitleText.getMeasuredHeight()
                + DimenUtils.getDimenPixelSize(R.dimen.new_work_dialog_margin);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        // The computed height plus one pixel, capped at 90% of the screen's short side, so long
        // custom lists scroll inside the dialog.
        param.height = Math.min(realDialogHeight + 1, maxDialogHeight);
        window.setAttributes(param);
        Logger.logInfoFormatted(TAG, "realDialogHeight={0} mDialogMaxHeight={1}", realDialogHeight, maxDialogHeight);
    }

    /**
     * A null or empty source leaves templates empty.
     */
    private void onTemplatesChanged(List<CanvasTemplate> source) {
        templates.clear();
        if (!CollectionUtils.isCollectionEmpty(source)) {
            templates.addAll(source);
        }

        // No adapter exists before the first showDialog; the list is still updated so a later
        // build sees the data.
        if (customAdapter == null) {
            return;
        }

        // Runs on every update, even while the dialog is hidden.
        customAdapter.setEditMode(true);
        // While the dialog is hidden the adapter is not notified and the height is not recomputed.
        if (dialog == null || !dialog.isShowing()) {
            // 弹框消失了，不需要实时数据
            return;
        }

        // The refresh is followed by a height recomputation posted 50 ms later, so the new rows
        // and titles have been measured.
        customAdapter.notifyDataSetChanged();

        // 重新计算弹框高度
        binding.getRoot().postDelayed(this::updateDialogHeight, 50);
    }

    /**
     * Same width rule as updateDialogWidth but without the activity check; refreshPresetList posts
     * it after refreshing the presets.
     */
    private void applyDialogWidth() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        int dialogWidth = DimenUtils.getDimenPixelSize(R.dimen.canvas_dialog_width);
        WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
        // Adds the decor view's horizontal padding so that the content area equals
        // canvas_dialog_width, e.g. 800 + 24 + 24 = 848.
        param.width = dialogWidth + dialog.getWindow().getDecorView().getPaddingStart()
            + dialog.getWindow().getDecorView().getPaddingEnd();
        dialog.getWindow().setAttributes(param);
    }

    /**
     * Only ACTION_DOWN hides the custom item menu; returning false never consumes the event, so
     * scrolling and clicks still work.
     */
    private static boolean handleOutsideTouch(LayoutAddWorksPopupBinding binding, View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (binding.customCanvasList.getAdapter() instanceof CustomCanvasAdapter) {
                ((CustomCanvasAdapter) binding.customCanvasList.getAdapter()).setMenuVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * 获取所有预设模板
     *
     * @return 所有预设模板
     */
    private List<CanvasTemplate> getPresetTemplates() {
        // Without a view model the preset list is empty, giving zero preset rows.
        if (viewModel == null) {
            return CollectionUtils.createList();
        }
        return viewModel.loadPresetTemplates(0);
    }

    /**
     * 删除对话框
     *
     * @param position 列表位置
     */
    private void showDeleteDialog(int position) {
        // Asks for confirmation first; the positive button uses the error colour, and the deletion
        // happens only in onPositive.
        new SimpleDialog.Builder(context).setMessageRes(R.string.dialog_message_delete_canvas)
            .setPositiveColor(ColorUtils.getColorSafely(AppGlobalContext.getApplication(), R.color.colorError))
            .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                @Override
                public void onPositive() {
                    // position is an adapter position, so it is shifted down by one to index
                    // templates.
                    int canvasPosition = position - 1; //需要排除上传按钮
                    if (!CollectionUtils.isCollectionIndexValid(templates, canvasPosition)) {
                        Logger.logError(TAG, "delete canvas but position is invalid");
                        return;
                    }
                    CanvasTemplate canvasTemplate = templates.get(canvasPosition);
                    if (canvasTemplate == null) {
                        Logger.logError(TAG, "delete canvasTemplate is null");
                        return;
                    }

                    // Size is taken before removal to detect crossing below 50, e.g. 50 to 49 also
                    // re-binds the first item.
                    int preSize = templates.size();
                    templates.remove(canvasPosition);
                    // The adapter is notified with its own position, not the templates index.
                    customAdapter.notifyItemRemoved(position);
                    if (preSize >= 50 && templates.size() < 50) {
                        // 数量降到50以下时刷新首项
                        customAdapter.notifyItemChanged(0);
                    }

                    // The item leaves the local list first, so the UI updates at once; the stored
                    // canvas is deleted asynchronously by uuid.
                    if (viewModel != null) {
                        viewModel.deleteCanvasAsync(canvasTemplate.getUuid());
                    }
                    // Shrinks the dialog for the removed cell; this does nothing outside
                    // layer-cache mode.
                    updateDialogHeight();
                }
            }).show();
    }

    /**
     * 编辑模式
     *
     * @param position 当前位置
     */
    @Override
    public void onEdit(int position) {
        // Uses the same one-position offset as delete, since position 0 is not a template.
        if (!CollectionUtils.isCollectionIndexValid(templates, position - 1)) {
            Logger.logWarning(TAG, "edit canvas but position is invalid");
            return;
        }
        CanvasTemplate canvasTemplate = templates.get(position - 1);
        if (canvasTemplate == null) {
            Logger.logError(TAG, "edit canvasTemplate is null");
            return;
        }
        Logger.logInfoFormatted(TAG, "edit canvas {0}", Logger.anonymize(canvasTemplate.getUuid()));
        Intent intent;
        // The editor activity depends on whether the product supports papers; both get the same
        // extras.
        if (ProductInfo.isSupportPapers()) {
            intent = new Intent(context, NewCanvasActivity.class);
        } else {
            intent = new Intent(context, NewCanvasNoPaperActivity.class);
        }
        // An existing canvas is opened for editing by its uuid, not created.
        intent.putExtra("is_new_canvas", false);
        intent.putExtra("canvas_uuid", canvasTemplate.getUuid());
        // The editor starts, with request code 2, only when the context is HomeActivity; the
        // dialog is dismissed in either case.
        if (context instanceof HomeActivity) {
            ActivityUtils.startActivityForResultSafely((HomeActivity) context, intent, 2);
        }
        // Dismisses 100 ms later on the main thread, after the start request has been made.
        ThreadUtils.runOnMainThreadDelay(this::dismissDialog, 100L);
    }

    /**
     * Dismiss dialog.
     */
    public void dismissDialog() {
        // Nulling the dialog makes the next showDialog rebuild the layout and both adapters.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Does nothing while no dialog exists; otherwise it reloads the presets from the view model
     * and rebinds every item.
     */
    public void refreshPresetList() {
        if (dialog == null) {
            return;
        }

        if (presetAdapter != null) {
            presetAdapter.setTemplates(getPresetTemplates());
            presetAdapter.notifyItemRangeChanged(0, presetAdapter.getItemCount());
        }

        // 延迟恢复弹框宽度
        dialog.getWindow().getDecorView().postDelayed(this::applyDialogWidth, 200);
    }

    /**
     * 展示对话框
     */
    public void showDialog() {
        // A reused dialog keeps its views and adapters; only the width is reapplied, and new
        // templates still arrive through LiveData.
        if (dialog != null) {
            Logger.logInfoFormatted(TAG, "create new work - mAlertDialog has instance");
            dialog.show();
            updateDialogWidth();
            return;
        }

        // dialogWidth is used only by the horizontal layout, to size its items.
        int dialogWidth = DimenUtils.getDimenPixelSize(R.dimen.canvas_dialog_width);
        if (LayerCommonUtil.isUseLayerCache()) {
            initGridViews();
        } else {
            buildLinearLayout(dialogWidth);
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setView(binding.getRoot());
        dialog = alertBuilder.create();
        // Shown before the width is set, because updateDialogWidth returns early while the dialog
        // is not showing.
        dialog.show();

        // 设置消失事件
        dialog.setOnDismissListener(dialog -> {
            // Hides any open item menu when the dialog is dismissed without clearing the dialog
            // field, so the same dialog can be shown again.
            if (binding.customCanvasList.getAdapter() instanceof CustomCanvasAdapter) {
                ((CustomCanvasAdapter) binding.customCanvasList.getAdapter()).setMenuVisibility(View.GONE);
            }
        });
        Logger.logInfoFormatted(TAG, "create new work - mAlertDialog is null");
        // The width is applied on every show, because the window attributes are set on the showing
        // dialog.
        updateDialogWidth();
        if (viewModel == null) {
            return;
        }
        // Results arrive asynchronously through the observed LiveData in onTemplatesChanged, which
        // then resizes the dialog.
        viewModel.loadCanvasModelsAsync();
    }

    /**
     * update dialog width
     */
    public void updateDialogWidth() {
        // Safe to call at any time; it returns quietly unless the dialog is showing and its
        // activity is still alive.
        if (dialog == null) {
            return;
        }

        if (!dialog.isShowing()) {
            return;
        }

        if (ActivityUtils.isActivityGone(DialogUtils.getActivityFromDialog(dialog))) {
            Logger.logError(TAG, "updateDialogWidth activity is finish");
            return;
        }

        int dialogWidth = DimenUtils.getDimenPixelSize(R.dimen.canvas_dialog_width);
        WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
        param.width = dialogWidth + dialog.getWindow().getDecorView().getPaddingStart()
            + dialog.getWindow().getDecorView().getPaddingEnd();
        dialog.getWindow().setAttributes(param);
    }

    /**
     * 删除菜单点击事件
     *
     * @param position 当前位置
     */
    @Override
    public void onDelete(int position) {
        // Nothing is removed until the user confirms in the dialog.
        showDeleteDialog(position);
    }

    private void setOutsideTouchListener(LayoutAddWorksPopupBinding binding, View view) {
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener((touchedView, motionEvent) -> handleOutsideTouch(binding, touchedView, motionEvent));
    }
}
