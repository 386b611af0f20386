/*
 * Binds one works item into a grid cell. bindData sizes the thumbnail area from the width given to
 * setItemWidth, fills in the title, subtitle and badges, and loads the snapshot through Glide with
 * pixel scaling and a color-space transform. bindClickContentView sets up the cell's input: preset
 * items get plain content and title clicks, while other items get a menu list, checkbox toggling
 * and a WorksTouchListener, whose inner callback drives scaling, dragging and popup menus.
 * setShowCheckBox sets selection mode, which decides whether a tap opens the item or toggles its
 * checkbox. setItemWidth must run before bindData, and setShowCheckBox before
 * bindClickContentView, because the drag flag is read when the listener is built.
 */
package com.huawei.hicreate.app.workmanage.adapter.holder;

import android.content.res.Resources;
import android.graphics.ColorSpace;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.PixelColorSpaceTransformation;
import com.huawei.hicreate.app.common.utils.PixelScaleStrategy;
import com.huawei.hicreate.app.common.utils.PixelScaleTransformation;
import com.huawei.hicreate.app.workedit.utils.OpenWorkTransitionUtils;
import com.huawei.hicreate.app.workmanage.adapter.WorksOrFolderBaseViewHolder;
import com.huawei.hicreate.app.workmanage.adapter.item.ItemClickCallback;
import com.huawei.hicreate.app.workmanage.bean.ThumbnailDisplaySize;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.data.constants.MenuOperationEnum;
import com.huawei.hicreate.app.workmanage.drag.WorksTouchCallback;
import com.huawei.hicreate.app.workmanage.drag.WorksTouchListener;
import com.huawei.hicreate.app.workmanage.utils.DragControllerUtils;
import com.huawei.hicreate.app.workmanage.utils.ViewUtils;
import com.huawei.hicreate.app.workmanage.utils.WorkManageUtil;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.HicreateLayoutWorkRecycleviewItemBinding;
import com.huawei.hicreate.databinding.WorkLabelLayoutBinding;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.uikit.hwcheckbox.widget.HwCheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 网格视图Holder
 */
public class WorkGridViewHolder extends RecyclerView.ViewHolder implements WorksOrFolderBaseViewHolder {
    private static final String TAG = "WorkGridViewHolder";

    /**
     * Pixel width set by setItemWidth and read only in updateSize; while it is still 0, the
     * content height also comes out as 0.
     */
    private int itemWidth;

    /**
     * Height of the thumbnail area, which is 0.67 of itemWidth; it feeds ThumbnailDisplaySize and
     * the label's top margin.
     */
    private int contentHeight;

    /**
     * itemWidth minus the horizontal item margin on both sides.
     */
    private int contentWidth;

    /**
     * Written by setUpWorkState. The touch callback reads it live to pick toggling over opening or
     * menus, and createTouchListener reads it once to decide whether drag is allowed.
     */
    private boolean selectionMode = false;

    private View selectContainer;

    /**
     * Replaced on every non-preset click binding; resetTouchScale works on whichever callback was
     * created last.
     */
    private WorksTouchCallback touchCallback;

    private ImageView snapshotView;

    private TextView nameView;

    private TextView subtitleView;

    private HwCheckBox checkBox;

    private Resources resources;

    /**
     * Created in bindData on itemView, so the touch callback's cancelScale and animateScale depend
     * on bindData having run first.
     */
    private ViewPropertyAnimatorCompat animator;

    private HicreateLayoutWorkRecycleviewItemBinding binding;

    /**
     * Last item accepted by bindData; dispatchContentClick and getItem return it.
     */
    private WorksItem item;

    /**
     * Saved by bindClickContentView so that rebindClick and dispatchContentClick can reuse it
     * without a new callback.
     */
    private ItemClickCallback itemClickCallback;

    // 标签
    private View labelView;

    // 作品快照尺寸
    private ThumbnailDisplaySize thumbnailSize;

    /**
     * Caches the child views from the binding and takes resources from the application context,
     * not from the view's context.
     */
    public WorkGridViewHolder(@NonNull HicreateLayoutWorkRecycleviewItemBinding inflate) {
        super(inflate.getRoot());
        this.snapshotView = inflate.gridItemPhoto;
        this.nameView = inflate.gridItemTitle;
        this.subtitleView = inflate.sizeText;
        this.selectContainer = inflate.contentLayout;
        this.checkBox = inflate.gridItemCheckBox;
        binding = inflate;
        resources = AppGlobalContext.getApplication().getResources();
    }

    /**
     * Receives gestures from the WorksTouchListener on thumbnailShadow. It captures the item,
     * callback and menu list at bind time, but reads the outer selectionMode on each event, so a
     * later mode change still alters what clicks and menu requests do.
     */
    private class WorksTouchCallbackImpl implements WorksTouchCallback {

        private WorksItem item;

        private ItemClickCallback clickCallback;

        private List<String> menuList;

        public WorksTouchCallbackImpl(WorksItem item, ItemClickCallback clickCallback, List<String> menuList) {
            this.item = item;
            this.clickCallback = clickCallback;
            this.menuList = menuList;
        }

        private void handleClick() {
            if (!selectionMode) {
                clickCallback.onItemContentClick(WorkGridViewHolder.this, item, false);
            } else {
                toggleCheckBox(item, clickCallback);
            }
        }

        @Override
        public void onClick() {
            // A click may be reported off the main thread; it is handled directly on the main
            // thread and posted there otherwise.
            if (ThreadUtils.isMainThread()) {
                handleClick();
            } else {
                ThreadUtils.runOnMainThread(this::handleClick);
            }
        }

        @Override
        public void setScale(float scale, float alpha) {
            itemView.setScaleX(scale);
            itemView.setScaleY(scale);
            binding.thumbnailSpace.setAlpha(alpha);
            binding.titleContent.setAlpha(alpha);
        }

        @Override
        public void cancelScale() {
            itemView.clearAnimation();
            animator.cancel();
        }

        @Override
        public void animateScale(float scaleTo, float alphaTo, int duration) {
            animator.scaleX(scaleTo).scaleY(scaleTo).alpha(alphaTo).setDuration(duration).start();
        }

        @Override
        public void startDrag(MotionEvent event) {
            Logger.logInfoFormatted(TAG, "startDrag");
            // Always posted to the main thread, even when the call is already on it.
            ThreadUtils.runOnMainThread(() -> clickCallback.startDrag(event, item, WorkGridViewHolder.this));
        }

        /**
         * In selection mode a menu request toggles the checkbox instead; otherwise the menu is
         * anchored on thumbnailShadow at the touch point.
         */
        private void handleMenu(int[] touchPoint) {
            if (selectionMode) {
                toggleCheckBox(item, clickCallback);
            } else {
                WorkGridViewHolder.this.showMenu(binding.thumbnailShadow, touchPoint, item, menuList, clickCallback);
            }
        }

        private void dismissPopup() {
            clickCallback.dismissPopupMenu();
        }

        @Override
        public void hideMenu() {
            ThreadUtils.runOnMainThread(this::dismissPopup);
        }

        @Override
        public void showMenu(int[] touchPoint) {
            ThreadUtils.runOnMainThread(() -> handleMenu(touchPoint));
        }
    }

    /**
     * A null callback does nothing, and preset items never open a menu.
     */
    private void showMenu(
        @NonNull View anchor, int[] touchPoint, WorksItem item, List<String> menuList, ItemClickCallback callback) {
        if (callback == null) {
            return;
        }
        if (!item.isPreset()) {
            callback.onMenuClick(anchor, touchPoint, item, menuList, this);
        }
    }

    /**
     * The flag picks the background: when it is true, the select or deselect shape follows the
     * checkbox state read here; when it is false, the initial shape is used. The callback always
     * receives the current checked state.
     */
    private void onCheckBoxClick(boolean isInRecycleBin, ItemClickCallback bindClickCallback, WorksItem item, View v) {
        int resourceId = isInRecycleBin
            ? checkBox.isChecked() ? R.drawable.shape_works_item_select_bg : R.drawable.shape_works_item_deselect_bg
            : R.drawable.shape_works_item_init_bg;
        selectContainer.setBackgroundResource(resourceId);
        bindClickCallback.onDrawItemCheckBoxClick(item, checkBox.isChecked());
    }

    /**
     * With the flag false the title click goes to onWorkTitleClick; with it true, the title
     * toggles selection.
     */
    private void onTitleClick(boolean inRecycleBin, ItemClickCallback bindClickCallback, WorksItem item, View v) {
        if (!inRecycleBin) {
            bindClickCallback.onWorkTitleClick(item);
        } else {
            toggleCheckBox(item, bindClickCallback);
        }
    }

    private void onMenuButtonClick(WorksItem itemData, ItemClickCallback bindClickCallback, View v) {
        toggleCheckBox(itemData, bindClickCallback);
    }

    private void clearClickListeners() {
        selectContainer.setOnClickListener(null);
        binding.titleContent.setOnClickListener(null);
        checkBox.setOnClickListener(null);
        binding.thumbnailShadow.setOnTouchListener(null);
    }

    /**
     * The menu depends on item.isInRecycleBin(): recycle-bin items get restore and permanent
     * delete, and all others get six operations. The container and checkbox listeners use the flag
     * passed in, while the title listener is chosen from the item itself.
     */
    private void bindClickListeners(WorksItem item, boolean isBindMenuButton, ItemClickCallback callback) {
        List<String> menuList = new ArrayList<>();
        if (item.isInRecycleBin()) {
            menuList.add(MenuOperationEnum.OPERATION_RESTORE.getValue());
            menuList.add(MenuOperationEnum.OPERATION_PERMANENTLY_DELETE.getValue());
        } else {
            menuList.add(MenuOperationEnum.OPERATION_RENAME.getValue());
            menuList.add(MenuOperationEnum.OPERATION_COPY.getValue());
            menuList.add(MenuOperationEnum.OPERATION_FAVORITE.getValue());
            menuList.add(MenuOperationEnum.OPERATION_MOVE.getValue());
            menuList.add(MenuOperationEnum.OPERATION_SHARE.getValue());
            menuList.add(MenuOperationEnum.OPERATION_DELETE.getValue());
        }
        selectContainer.setOnClickListener(v -> onCheckBoxContentClick(isBindMenuButton, item, callback, v));
        binding.titleContent.setOnClickListener(
            item.isInRecycleBin()
                ? v -> onMenuButtonClick(item, callback, v)
                : v -> onTitleClick(isBindMenuButton, callback, item, v));
        checkBox.setOnClickListener(v -> onCheckBoxClick(isBindMenuButton, callback, item, v));
        // Builds a new touch callback each time, which overwrites touchCallback.
        binding.thumbnailShadow.setOnTouchListener(createTouchListener(item, callback, menuList));
    }

    /**
     * 获取项目内容视图
     * @return 内容视图
     */
    @Override
    public View getContentView() {
        return snapshotView;
    }

    /**
     * Does nothing while the checkbox is hidden, so taps outside selection mode never select.
     * Otherwise it flips the state, sets the matching background and reports the new value.
     */
    private void toggleCheckBox(WorksItem item, ItemClickCallback itemClickCallback) {
        if (checkBox == null || checkBox.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean check = !checkBox.isChecked();
        checkBox.setChecked(check);
        int bgId = check ? R.drawable.shape_works_item_select_bg : R.drawable.shape_works_item_deselect_bg;
        selectContainer.setBackgroundResource(bgId);
        itemClickCallback.onDrawItemCheckBoxClick(item, check);
    }

    /**
     * 令内容视图比例恢复为1
     */
    public void resetTouchScale() {
        // Restores scale and alpha to 1 through the last touch callback; before any callback
        // exists this is a no-op.
        if (touchCallback != null) {
            touchCallback.setScale(1F, 1F);
        }
    }

    /**
     * 设置标签透明度
     *
     * @param value 透明度
     */
    public void setLabelAlpha(float value) {
        if (labelView != null) {
            labelView.setAlpha(value);
        }
    }

    /**
     * 更新项的UI和数据
     *
     * @param item 被绑定的数据项
     */
    @Override
    public void bindData(WorksItem item) {
        // A null item or model logs an error and returns, leaving the previous content and the
        // item field untouched.
        if (item == null) {
            Logger.logError(TAG, "params is wrong.");
            return;
        }
        WorksModel worksModel = item.getWorksModel();
        if (worksModel == null) {
            Logger.logError(TAG, "worksModel is null");
            return;
        }

        // The item is stored before updateSize runs, and sizing runs before bindSnapshot, because
        // the snapshot dimensions are derived from contentWidth and contentHeight.
        this.item = item;

        // 更新项大小
        updateSize();

        // 作品标题
        item.formatCanvasSize(worksModel);
        // The canvas size text is the default subtitle; for recycle-bin items it is replaced just
        // below.
        subtitleView.setText(item.getCanvasSizeText());
        nameView.setText(worksModel.getName());
        binding.gridItemFavorite.setVisibility(worksModel.getFavorite() ? View.VISIBLE : View.GONE);
        if (item.isInRecycleBin()) {
            // remainingDays serves both as the plural quantity and as the format argument, so a
            // value of 3 selects the plural form for 3 and shows 3.
            int remainingDays = WorkManageUtil.getRemainingDays(worksModel.getDropTime());
            subtitleView.setText(
                itemView.getContext().getResources().getQuantityString(
                    R.plurals.deleted_remaining_time, remainingDays, remainingDays));
        }
        // 绑定快照
        bindSnapshot(item);

        // 将动画对象绑定到item上
        animator = ViewCompat.animate(itemView);
        // The cloud-download badge is shown only for preset items.
        if (item.isPreset()) {
            binding.gridItemCloudDownload.setVisibility(View.VISIBLE);
        } else {
            binding.gridItemCloudDownload.setVisibility(View.GONE);
        }
    }

    /**
     * Container taps toggle selection only when the flag is true and are ignored otherwise.
     */
    private void onCheckBoxContentClick(
        boolean isInRecycleBin, WorksItem item, ItemClickCallback callback, View v) {
        if (!isInRecycleBin) {
            return;
        }
        toggleCheckBox(item, callback);
    }

    /**
     * 绑定项的点击，预置作品只响应内容与标题点击，其余作品绑定菜单、多选与拖拽
     *
     * @param itemData 绑定的项
     * @param isInRecycleBin true显示CheckBox，false不显示
     * @param bindClickCallback 绑定点击的回调
     */
    @Override
    public void bindClickContentView(WorksItem itemData, boolean isInRecycleBin,
        ItemClickCallback bindClickCallback) {
        // Listeners are cleared before validation, so a recycled holder keeps none from its
        // previous item even when the method returns early on null input.
        clearClickListeners();
        if (itemData == null || bindClickCallback == null) {
            Logger.logError(TAG, "bindClickContentView, params is null");
            return;
        }

        itemClickCallback = bindClickCallback;

        // Preset items: when the flag is true, the checkbox and thumbnail are made unclickable and
        // get no listeners; otherwise both the thumbnail and the title open the item.
        if (itemData.isPreset()) {
            Logger.logInfoFormatted(TAG, "bindClickContentView, item is preset and do not Click listenner");
            if (isInRecycleBin) {
                Logger.logInfoFormatted(TAG, "bindClickContentView, item is preset and isShowCheckBox is true ");
                checkBox.setClickable(false);
                binding.thumbnailShadow.setClickable(false);
            } else {
                checkBox.setClickable(true);
                binding.thumbnailShadow.setClickable(true);
                binding.thumbnailShadow.setOnClickListener(view -> {
                    onContentViewClick(bindClickCallback, itemData, view);
                });
                binding.titleContent.setOnClickListener(view -> {
                    onTitleContentClick(bindClickCallback, itemData, view);
                });
            }
        } else {
            // 绑定点击监听器
            bindClickListeners(itemData, isInRecycleBin, bindClickCallback);
        }
    }

    private void onContentViewClick(ItemClickCallback bindClickCallback, WorksItem itemData, View view) {
        bindClickCallback.onItemContentClick(this, itemData, false);

        // After the click is forwarded, items of type 1 also report id 224 through the report
        // manager.
        if (itemData.getType() == 1) {
            HiCreateReportManager.getInstance().reportFaultById(224);
        }
    }

    private void onTitleContentClick(ItemClickCallback bindClickCallback, WorksItem itemData, View view) {
        bindClickCallback.onItemContentClick(this, itemData, false);

        if (itemData.getType() == 1) {
            HiCreateReportManager.getInstance().reportFaultById(224);
        }
    }

    /**
     * width and height are the snapshot size inside the shadow border. The label stub is inflated
     * once and reused after that, so its RTL-dependent background is chosen only on first
     * inflation.
     */
    private void updateLabel(int width, int height, WorksItem item) {
        // 仅类型为1的作品显示作品标签
        if (item.getType() != 1) {
            if (labelView != null) {
                labelView.setVisibility(View.GONE);
            }
            return;
        }

        // 创建作品标签
        if (labelView == null) {
            labelView = binding.workLabel.inflate();
            WorkLabelLayoutBinding labelBinding = DataBindingUtil.bind(labelView);

            // 设置圆角
            int drawable = LanguageUtils.isRtlLayout() ? R.drawable.bg_label_rtl : R.drawable.bg_label;
            labelBinding.labelText.setBackgroundResource(drawable);
        }

        // 更新标签位置
        int shadowSize = DimenUtils.getDimenPixelSize(R.dimen.works_list_item_shadow_size);
        ViewGroup.LayoutParams lp = labelView.getLayoutParams();
        // The margins apply only when the parent supplies RelativeLayout params; otherwise the
        // label is still shown, but at its existing position.
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) lp;
            // Start margin is half the spare width minus the label margin; for example, content
            // 300 and snapshot 200 give 50 minus that margin. Top margin is contentHeight − height
            // − shadow + elementsMarginM; for example, 200 − 150 − 8 gives 42 plus that margin.
            rp.setMarginStart((contentWidth - width) / 2 - DimenUtils.getDimenPixelSize(R.dimen.works_list_item_label_margin));
            rp.topMargin = contentHeight - height - shadowSize + DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM);
            labelView.setLayoutParams(rp);
        }

        // 显示标签
        labelView.setVisibility(View.VISIBLE);

    }

    /**
     * thumbnailSize is assigned before validation, so getThumbnailSize returns it even when the
     * size is rejected. A non-positive size logs and returns, leaving the previous image, size and
     * transition name in place.
     */
    private void bindSnapshot(WorksItem item) {
        // 加载快照
        thumbnailSize = new ThumbnailDisplaySize(contentWidth, contentHeight, item);
        int width = thumbnailSize.getPixelWidth();
        int height = thumbnailSize.getPixelHeight();

        // 校验宽高
        if (height <= 0 || width <= 0) {
            Logger.logError(TAG, "width or height is 0");

            return;
        }

        // 计算留白
        int worksListItemShadowSize =
            DimenUtils.getDimenPixelSize(R.dimen.works_list_item_shadow_size);
        // The shadow view gets the full size, and the snapshot is inset by the shadow on each
        // side; for example, 200×150 with a shadow of 8 gives a snapshot of 184×134.
        int totalBorderSize = worksListItemShadowSize * 2;

        // 设置最外层阴影高度
        ViewUtils.setViewLayoutParams(binding.thumbnailShadow, width, height);

        // 设置快照高度，等于阴影宽高减去留白宽高
        ViewUtils.setViewLayoutParams(snapshotView, width - totalBorderSize,
            height - totalBorderSize);

        // 确定标签位置
        updateLabel(width - totalBorderSize, height - totalBorderSize, item);

        // 以id作为transitionName，便于打开作品界面时共享转场动画
        snapshotView.setTransitionName(item.getId());

        // 适配色彩空间
        WorksModel model = item.getWorksModel();
        ColorSpace colorSpace = ColorUtils.matchColorSpace(model.getColorProfile());
        // A cached bitmap for this id, when present, is loaded instead of the snapshot URI.
        Object cachedBitmap = WorkManageUtil.getCachedBitmap(item.getId());
        // 优先使用缓存快照，无缓存时加载快照文件
        RequestBuilder<Drawable> rBuilder = Glide.with(snapshotView)
            .load(cachedBitmap == null ? model.getSnapshotUri() : cachedBitmap).downsample(new PixelScaleStrategy())
            .transform(new PixelScaleTransformation(), new PixelColorSpaceTransformation(colorSpace))
            .error(R.drawable.default_snapshot).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
            .signature(new ObjectKey(model.getModifyTime()));
        // After the load is queued, this holder is registered with the transition helper for the
        // shared animation into the editor.
        rBuilder.into(snapshotView);
        // 此处为打开作品编辑页的共享动画做准备
        OpenWorkTransitionUtils.getInstance().updateViewHolder(item, WorkGridViewHolder.this);
    }

    /**
     * For example, itemWidth 300 with a 12px margin gives contentHeight 201 (300 × 0.67) and
     * contentWidth 276. The layout params are written back only when a dimension changed, which
     * avoids an extra layout request.
     */
    private void updateSize() {
        int itemSize = itemWidth;
        contentHeight = (int) (itemSize * 0.67f);
        contentWidth =
            itemSize - resources.getDimensionPixelSize(R.dimen.recycle_item_margin_horizontal) * 2;

        ViewGroup.LayoutParams lp = binding.thumbnailSpace.getLayoutParams();
        if (lp.height != contentHeight || lp.width != contentWidth) {
            lp.height = contentHeight;
            lp.width = contentWidth;
            binding.thumbnailSpace.setLayoutParams(lp);
        }

    }

    /**
     * 为内容区域发送点击事件
     *
     * @param isSelect true选中，否则false
     */
    public void dispatchContentClick(boolean isSelect) {
        // No-op until bindClickContentView has saved a callback; it reports the last item accepted
        // by bindData.
        if (itemClickCallback != null) {
            itemClickCallback.onItemContentClick(this, item, isSelect);
        }
    }

    /**
     * Drag is enabled only outside selection mode and for items not in the recycle bin, and the
     * check happens once, when the listener is created.
     */
    private WorksTouchListener createTouchListener(
        WorksItem item, ItemClickCallback callback, List<String> menuList) {
        touchCallback = new WorksTouchCallbackImpl(item, callback, menuList);
        WorksTouchListener listener = new WorksTouchListener(touchCallback);
        listener.setDragEnabled(!selectionMode && !item.isInRecycleBin());
        return listener;
    }

    /**
     * Resets all alphas to 1 before dimming, so a recycled view does not keep the dim state of a
     * previously dragged or preset item.
     */
    private void setUpWorkState(WorksItem item, boolean isShowCheckBox, Set<String> selectedUuidList) {
        selectionMode = isShowCheckBox;
        int visibility = isShowCheckBox ? View.VISIBLE : View.GONE;
        checkBox.setVisibility(visibility);
        boolean isSelectFile = selectedUuidList.contains(item.getId());
        int resourceId = isShowCheckBox
            ? isSelectFile ? R.drawable.shape_works_item_select_bg : R.drawable.shape_works_item_deselect_bg
            : R.drawable.shape_works_item_init_bg;
        selectContainer.setBackgroundResource(resourceId);

        // jumpDrawablesToCurrentState skips the checkbox transition, so a rebound view shows its
        // checked state at once rather than animating into it.
        checkBox.setChecked(isSelectFile);
        // 经过跳帧将CheckBox的状态刷新
        checkBox.jumpDrawablesToCurrentState();
        selectContainer.setAlpha(1.0f);
        binding.thumbnailSpace.setAlpha(1.0f);
        binding.titleContent.setAlpha(1.0f);

        // The item being dragged is matched by id against the drag controller and dimmed to 0.4.
        if (DragControllerUtils.getInstance().isDragging()) {
            String dragId = DragControllerUtils.getInstance().getDragId();
            // 如果当前item正在被拖拽
            if (item.getId().equals(dragId)) {
                // 降低拖拽中项的透明度
                binding.thumbnailSpace.setAlpha(0.4f);
                binding.titleContent.setAlpha(0.4f);
            }
        }
        // 预置作品使用初始背景
        if (item.isPreset()) {
            selectContainer.setBackgroundResource(R.drawable.shape_works_item_init_bg);
            // 选择模式时，展示半透明状态
            if (isShowCheckBox) {
                selectContainer.setAlpha(0.4f);
            } else {
                selectContainer.setAlpha(1.0f);
            }
        }
    }

    /**
     * 更新CheckBox的显示状态
     *
     * @param item 需要更新的item
     * @param isShowCheckBox 是否需要展示CheckBox
     * @param selectedUuidList 选中的项的UUID集合
     */
    @Override
    public void setShowCheckBox(WorksItem item, boolean isShowCheckBox, Set<String> selectedUuidList) {
        // If either argument is null, the call only logs; selection mode and the checkbox keep
        // their previous state.
        if (selectedUuidList == null || item == null) {
            Logger.logError(TAG, "selectedUuidList or item is null.");
        } else {
            setUpWorkState(item, isShowCheckBox, selectedUuidList);
        }
    }

    /**
     * 获取当前数据项
     * @return 数据项
     */
    @Override
    public WorksItem getItem() {
        return item;
    }

    /**
     * 设置项的宽度
     *
     * @param width 宽度，单位px
     */
    @Override
    public void setItemWidth(int width) {
        this.itemWidth = width;
    }

    /**
     * Reuses the saved callback; if none was saved, bindClickContentView clears the listeners,
     * logs and returns.
     */
    public void rebindClick(WorksItem item, boolean isInRecycleBin) {
        bindClickContentView(item, isInRecycleBin, itemClickCallback);
    }

    /**
     * Null until the first bindSnapshot call.
     */
    public ThumbnailDisplaySize getThumbnailSize() {
        return thumbnailSize;
    }

    /**
     * Shows or hides the mergeStroke view.
     */
    public void setIndicatorVisible(boolean isVisible) {
        binding.mergeStroke.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

}
