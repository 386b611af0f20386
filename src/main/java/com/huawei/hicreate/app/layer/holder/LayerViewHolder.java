/*
 * Binds one row of the layer list and handles its interactions. updateLayerState resets a recycled
 * row, starts a thumbnail load on a pool thread through bindItem and wires the listeners;
 * background layers get a reduced row with no swipe menu. Tapping the active row opens a settings
 * panel that is inflated on first use and whose height is animated by a ValueAnimator, while the
 * adapter records which holder has its panel open. The panel's opacity seek bar and blend mode
 * entry report to the adapter's layer-operated listener, and delete, copy and lock taps arrive
 * through separate listener classes that call back into this holder.
 */
package com.huawei.hicreate.app.layer.holder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.layer.adapter.LayerAdapter;
import com.huawei.hicreate.app.layer.view.LayerBlendModeMenu;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.utils.RoundViewOutlineProvider;
import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.report.event.LayerOperationFaultEvent;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.databinding.ItemLayerListBinding;
import com.huawei.hicreate.databinding.LayerSettingsLayoutBinding;
import com.huawei.hicreate.nativelib.dataengine.PapersModel;
import com.huawei.hicreate.nativelib.dataengine.PapersStorage;
import com.huawei.hicreate.nativelib.dataengine.PresetPaperParse;
import com.huawei.hicreate.nativelib.paintengine.LayerInfo;
import com.huawei.hicreate.nativelib.paintengine.PaperInfo;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;
import com.huawei.hicreate.nativelib.selectedregionengine.SelectedRegionEngine;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import huawei.android.widget.SwipeLayout;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.Future;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LayerViewHolder extends LayerCommonHolder implements View.OnClickListener, PreciseSeekBar.OnProgressChangeListener {
    /**
     * Built once by initJoinPoints in the static block and reused for every onClick join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initJoinPoints();
    }

    /**
     * Pixel sizes used by applyLayerThumbnail to spot bitmaps that are one pixel thick.
     */
    private static final int THUMBNAIL_ICON_WIDTH =
        DimenUtils.getDimenPixelSize(R.dimen.dimen_layer_thumbnail_icon_width);
    private static final int THUMBNAIL_ICON_HEIGHT =
        DimenUtils.getDimenPixelSize(R.dimen.dimen_layer_thumbnail_icon_height);
    private static final String TAG = "LayerViewHolder";
    /**
     * Bottom of itemView, captured when an expand animation starts; it is passed to
     * onExpandProgress on every frame, including the frames of later collapses.
     */
    private int animationBottom;

    private ItemLayerListBinding binding;

    private View settingsView;
    private LayerSettingsLayoutBinding settingsBinding;

    /**
     * Pending thumbnail load on the shared pool, kept so that a rebind of this reused holder can
     * cancel it before starting another.
     */
    private Future<?> loadTask;

    /**
     * Set after the first initSettingsLayout call. A ViewStub can be inflated only once, so this
     * flag guards every later open.
     */
    private boolean settingsInflated;
    /**
     * Last animator started by animateExpandSettings; while it is running, further expand or
     * collapse requests are ignored.
     */
    private Animator expandAnimator;

    /**
     * 图层 Item ViewHolder
     *
     * @param viewBinding Item ViewBinding
     * @param adapter adapter
     */
    public LayerViewHolder(@NonNull ItemLayerListBinding viewBinding, @NonNull LayerAdapter adapter) {
        // adapter is a field inherited from LayerCommonHolder and is shared by every callback
        // below.
        super(viewBinding.getRoot());
        binding = viewBinding;
        this.adapter = adapter;
    }

    /**
     * Inflates the settings panel and starts it hidden, because toggleSettings treats GONE as
     * collapsed. Blend mode taps are routed to this.onClick and opacity changes to the seek bar
     * callbacks below.
     */
    private void initSettingsLayout() {
        settingsView = binding.layerSettings.inflate();
        settingsBinding = DataBindingUtil.bind(settingsView);
        settingsView.setVisibility(View.GONE);
        settingsBinding.blendModeTextContainer.setOnClickListener(this);
        settingsBinding.opacitySeekbar.seekBar.setOnProgressChangeListener(this);
    }

    /**
     * Runs on each animation frame and sets the panel height to the animated value. For a settings
     * height of 200 px, the panel is about 100 px tall at half the 250 ms duration, and the
     * listener receives the same value.
     */
    private void onExpandUpdate(View settingsView, ValueAnimator expandAnimator, boolean isExpand,
        ValueAnimator animator) {
        setViewHeight(settingsView, (Integer) animator.getAnimatedValue());
        if (adapter.getLayerOperatedListener() != null) {
            adapter.getLayerOperatedListener().onExpandProgress((Integer) expandAnimator.getAnimatedValue(),
                animationBottom, isExpand);
        }
    }

    /**
     * Used only by background rows. It reports the layer at the current position and does nothing
     * when no listener is set or the position is out of range.
     */
    private void onItemClick(View view) {
        List<LayerInfo> layerInfo = adapter.getLayerInfos();
        int position = getLayoutPosition();
        if (adapter.getLayerOperatedListener() != null && CollectionUtils.isListIndexValid(layerInfo, position)) {
            LayerInfo info = layerInfo.get(position);
            adapter.getLayerOperatedListener().onLayerClick(info);
        }
    }

    /**
     * Runs on the pool thread. loadThumbnail executes there, and only the result is posted to the
     * main thread, where the view is touched.
     */
    private void loadBackgroundThumbnail(LayerInfo layerInfo) {
        Optional<Bitmap> thumbnail = loadThumbnail(layerInfo.getId());
        ThreadUtils.runOnMainThread(() -> applyBackgroundThumbnail(thumbnail.orElse(null)));
    }

    private void loadLayerThumbnail(LayerInfo layerInfo) {
        Optional<Bitmap> thumbnail = loadThumbnail(layerInfo.getId());
        ThreadUtils.runOnMainThread(() -> applyLayerThumbnail(thumbnail.orElse(null)));
    }

    /**
     * A tap on the active row's thumbnail with no secondary selection goes to onThumbnailClick.
     * Any other thumbnail tap behaves like a tap on the row body.
     */
    private void onThumbnailTap(View view) {
        if (getLayoutPosition() == adapter.getActiveIndex()
            && CollectionUtils.isCollectionEmpty(adapter.getSecondSelectedIds())) {
            onThumbnailClick();
        } else {
            handleLayerSelect();
        }
    }

    /**
     * Reached through LayerViewHolder$OnClickClosure once the aspect lets the click through. Only
     * the blend mode text view opens the shared LayerBlendModeMenu, which is given both bindings,
     * the current position and the listener.
     */
    static final void onBlendModeTextClick(LayerViewHolder holder, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.blend_mode_text) {
            LayerBlendModeMenu.getInstance().setViewBinding(holder.settingsBinding, holder.binding);
            LayerBlendModeMenu.getInstance().show(holder.adapter.getContext(), view,
                holder.getLayoutPosition(), holder.adapter, holder.adapter.getLayerOperatedListener());
        }
    }

    /**
     * The delete, copy and lock buttons each get a new listener instance on every bind, and each
     * instance holds this holder.
     */
    private void bindClickListeners() {
        bindDeleteClick();
        bindSecondaryClick();
        bindMoreClick();
        bindThumbnailClick();
    }

    /**
     * 更新图层设置
     *
     * @param position 更新位置
     */
    private void refreshLayerSettings(int position) {
        // Requires settingsBinding, so the panel must already be inflated; startOpenExpandSettings
        // calls this only after it has done so.
        List<LayerInfo> layers = adapter.getLayerInfos();
        if (!CollectionUtils.isListIndexValid(layers, position)) {
            Logger.logError(TAG, "refreshLayerSettings, position is inValid index");
            return;
        }
        LayerInfo layerInfo = layers.get(position);
        // 更新透明度Seekbar
        settingsBinding.opacitySeekbar.seekBar.setProgress(layerInfo.getOpacity());
        // The label uses the same format string with the raw opacity as onProgressChanged, so the
        // text stays consistent while sliding.
        String opacity = AppGlobalContext.getApplication().getString(R.string.layer_seekbar_value,
            layerInfo.getOpacity());
        settingsBinding.opacitySeekbar.valueText.setText(opacity);
        // 更新混合模式
        WorksConstant.BlendMode blendMode = layerInfo.getBlendMode();
        String blendModeText = LayerBlendModeMenu.getInstance().getBlendModeName(blendMode);
        settingsBinding.blendModeValue.setText(blendModeText);
        int blendModeIcon = LayerBlendModeMenu.getInstance().getBlendModeIconRes(layerInfo.getBlendMode());
        settingsBinding.blendModeIcon.setImageResource(blendModeIcon);
    }

    /**
     * A null bitmap leaves in place the empty image that bindItem set earlier. Background
     * thumbnails are shown unscaled (CENTER).
     */
    private void applyBackgroundThumbnail(Bitmap thumbnail) {
        if (thumbnail == null) {
            return;
        }
        if (binding != null) {
            binding.ivThumbnailLayerItem.setImageBitmap(thumbnail);
            binding.ivThumbnailLayerItem.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    /**
     * Unlike the background case, a null bitmap is applied here and clears the image. A 1 ×
     * THUMBNAIL_ICON_HEIGHT bitmap takes CENTER_INSIDE, while a 1 × 1 bitmap fails both tests and
     * falls back to FIT_CENTER.
     */
    private void applyLayerThumbnail(Bitmap thumbnail) {
        if (binding != null) {
            binding.ivThumbnailLayerItem.setImageBitmap(thumbnail);
            if (thumbnail == null) {
                return;
            }
            int width = thumbnail.getWidth();
            int height = thumbnail.getHeight();
            if ((width == 1 && height >= THUMBNAIL_ICON_HEIGHT)
                || (height == 1 && width >= THUMBNAIL_ICON_WIDTH)) {
                // 位图某一边只有1像素时居中显示
                binding.ivThumbnailLayerItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                binding.ivThumbnailLayerItem.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }

    /**
     * Layer lock takes priority over alpha lock. With neither, the icon is hidden; alpha lock
     * alone shows the alpha-lock icon; a locked layer shows the lock icon whether or not alpha
     * lock is also on.
     */
    private void updateLockStatus(LayerInfo layerInfo) {
        final boolean isAlphaLock = layerInfo.getAlphaLock();
        final boolean isLayerLock = layerInfo.getLocked();
        if (!isLayerLock && !isAlphaLock) {
            binding.itemIconLock.setVisibility(View.GONE);
        } else {
            binding.itemIconLock.setVisibility(View.VISIBLE);
            if (isAlphaLock && !isLayerLock) {
                binding.itemIconLock.setImageResource(R.drawable.ic_layer_alphalock_status);
            } else {
                binding.itemIconLock.setImageResource(R.drawable.ic_layer_lock_status);
            }
        }
    }

    /**
     * 加载图层缩略图
     *
     * @param layerInfo 图层信息
     */
    @Override
    public void bindItem(LayerInfo layerInfo) {
        if (layerInfo == null) {
            Logger.logError(TAG, "loadImage, layerInfo is null");
            return;
        }
        // The rounded 8 dp clip on the thumbnail is reapplied on every bind.
        RoundViewOutlineProvider outlineProvider = new RoundViewOutlineProvider(DimenUtils.dpToPxInt(8.0F));
        binding.thumbnailBackground.setOutlineProvider(outlineProvider);
        binding.thumbnailBackground.setClipToOutline(true);
        // 取消仍在进行的缩略图加载
        if (loadTask != null && !loadTask.isDone() && !loadTask.isCancelled()) {
            // Interrupting the old load stops a recycled row from receiving a bitmap for a layer
            // it no longer shows.
            loadTask.cancel(true);
        }
        // A background layer with no work paper shows only its solid color and hides the image.
        // With a paper, it loads a thumbnail like any other layer, and only the apply step
        // differs.
        if (layerInfo.getType() == WorksConstant.LayerType.BACKGROUND) {
            if (adapter.getWorks().getWorksPaper() == null) {
                // 没有纸张时以背景色显示
                ColorDrawable drawable = new ColorDrawable(layerInfo.getColor());
                binding.thumbnailBackground.setBackground(drawable);
                binding.ivThumbnailLayerItem.setVisibility(View.GONE);
                binding.ivThumbnailLayerItem.setImageBitmap(null);
                return;
            }
            binding.ivThumbnailLayerItem.setVisibility(View.VISIBLE);
            binding.thumbnailBackground.setBackgroundResource(R.drawable.layer_thumbnail_bg);
            binding.ivThumbnailLayerItem.setImageBitmap(null);
            loadTask = CommonThreadPoolManager.commonPool.submit(() -> {
                loadBackgroundThumbnail(layerInfo);
            });
        } else {
            binding.ivThumbnailLayerItem.setVisibility(View.VISIBLE);
            binding.thumbnailBackground.setBackgroundResource(R.drawable.layer_thumbnail_bg);
            binding.ivThumbnailLayerItem.setImageBitmap(null);
            loadTask = CommonThreadPoolManager.commonPool.submit(() -> {
                loadLayerThumbnail(layerInfo);
            });
        }
    }

    /**
     * 滑动进度改变
     *
     * @param seekBar seekbar
     * @param progress 进度
     * @param fromUser 触发源
     */
    @Override
    public void onProgressChanged(PreciseSeekBar seekBar, int progress, boolean fromUser) {
        // Without a listener nothing is reported, and the value label is not updated either.
        if (adapter.getLayerOperatedListener() == null) {
            return;
        }
        // Only user drags are handled; programmatic progress changes are ignored.
        if (fromUser) {
            final int position = getLayoutPosition();
            adapter.getLayerOperatedListener().onOpacitySlide(progress, WorksConstant.SlideState.MOVE, position);
            String opacity = AppGlobalContext.getApplication().getString(R.string.layer_seekbar_value, progress);
            settingsBinding.opacitySeekbar.valueText.setText(opacity);
            List<LayerInfo> layerInfos = adapter.getLayerInfos();
            if (!CollectionUtils.isListIndexValid(layerInfos, position)) {
                Logger.logError(TAG, "onProgressChanged, position is inValid index");
                return;
            }
            LayerInfo layerInfo = layerInfos.get(position);
            // Changing the opacity of a hidden layer first makes it visible. A nonzero result from
            // setLayerVisible is logged and reported with fault code 12, but the listener is told
            // about the visibility change in either case.
            if (!layerInfo.getVisible()) {
                final int setVisibleRet = adapter.getWorks().setLayerVisible(layerInfo.getId(), true);
                if (setVisibleRet != 0) {
                    Logger.logErrorFormatted(TAG, "onProgressChanged, set layer visible fail! result={0}",
                        setVisibleRet);
                    LayerOperationFaultEvent.create(12, setVisibleRet).report();
                }
                adapter.getLayerOperatedListener().onLayerVisibleChanged(layerInfo);
            }
        }
    }

    /**
     * 触摸开始
     *
     * @param seekBar seekbar
     */
    @Override
    public void onStartTrackingTouch(PreciseSeekBar seekBar) {
        // START carries the progress at touch-down and opens the START, MOVE…, END sequence that
        // onOpacitySlide receives.
        if (adapter.getLayerOperatedListener() != null) {
            adapter.getLayerOperatedListener().onOpacitySlide(seekBar.getProgress(), WorksConstant.SlideState.START,
                getLayoutPosition());
        }
    }

    /**
     * 停止触摸
     *
     * @param seekBar seekbar
     */
    @Override
    public void onStopTrackingTouch(PreciseSeekBar seekBar) {
        // 更新透明度
        int opacity = seekBar.getProgress();
        // END delivers the final progress with the same layout position used by START and MOVE.
        if (adapter.getLayerOperatedListener() != null) {
            adapter.getLayerOperatedListener().onOpacitySlide(opacity, WorksConstant.SlideState.END,
                getLayoutPosition());
        }
    }

    /**
     * If the adapter already records an open holder, only that holder's panel is toggled, and this
     * row's panel is not opened by the same tap. Otherwise the panel is inflated on first use. It
     * is then expanded and filled from the layer at position, unless that layer is locked, in
     * which case a toast is shown instead.
     */
    private void startOpenExpandSettings(int position) {
        if (adapter.isLayerHolderShowing()) {
            adapter.getLayerViewHolder().toggleSettings();
        } else {
            // 此时没有打开的图层内容，createViewByDataBinding
            if (!settingsInflated) {
                initSettingsLayout();
                settingsInflated = true;
            }

            List<LayerInfo> layers = adapter.getLayerInfos();
            if (!CollectionUtils.isListIndexValid(layers, position)) {
                Logger.logError(TAG, "startOpenExpandSettings, position is inValid index");
                return;
            }
            LayerInfo info = layers.get(position);
            if (info != null && info.getLocked()) {
                ToastUtils.showToast(adapter.getContext(),
                    ResourceUtils.getStringRes(AppGlobalContext.getApplication(), R.string.active_layer_locked));
            } else {
                toggleSettings();
                refreshLayerSettings(position);
            }
        }
    }

    /**
     * 折叠其他层级
     */
    public void collapseOtherSettings() {
        // Collapses the panel of the holder recorded by the adapter when that holder is not this
        // one. The animation runs through this holder's animateExpandSettings.
        boolean isLayerHolderShowing = adapter.isLayerHolderShowing();
        if (isLayerHolderShowing && adapter.getLayerViewHolder() != this) {
            // adapter持有的存在的LayerViewHolder没有释放
            View settingsView = adapter.getLayerViewHolder().getSettingsView();
            animateExpandSettings(settingsView, false);
        }
    }

    /**
     * 展开或收起图层设置
     */
    public void toggleSettings() {
        // Requires settingsView to be inflated. Expanding registers this holder with the adapter
        // as the open one; collapsing leaves that record untouched in this method.
        if (settingsView.getVisibility() == View.GONE) {
            animateExpandSettings(settingsView, true);
            adapter.setLayerViewHolder(this);
        } else {
            animateExpandSettings(settingsView, false);
        }
    }

    private void animateExpandSettings(View settingsLayout, boolean isExpand) {
        Logger.logInfoFormatted(TAG, "animate to expand layer settings, isExpand: {0} ", isExpand);
        // Requests that arrive while an animation is running are dropped rather than queued, so a
        // quick second tap does nothing.
        if (expandAnimator != null && expandAnimator.isRunning()) {
            return;
        }

        // 恢复至wrap_content
        setViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 使用Animation计算每帧的高度
        int layerSettingsHeight = DimenUtils.getDimenPixelSize(R.dimen.layer_settings_height);
        ValueAnimator tempAnimator;
        // Expand animates the height from 0 to layer_settings_height, and collapse does the
        // reverse, each over 250 ms.
        if (isExpand) {
            tempAnimator = ValueAnimator.ofInt(0, layerSettingsHeight);
        } else {
            tempAnimator = ValueAnimator.ofInt(layerSettingsHeight, 0);
        }
        this.expandAnimator = tempAnimator;

        ValueAnimator animator = tempAnimator;
        animator.setDuration(250L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // For an expand, visibility is set at the start so the growing panel shows; for a
                // collapse, it is set at the end so the panel stays visible while it shrinks. The
                // row content is disabled for the whole animation.
                if (isExpand) {
                    animationBottom = itemView.getBottom();
                    settingsLayout.setVisibility(View.VISIBLE);
                    startOpacityChange(getLayoutPosition());
                }
                binding.itemLayerContent.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isExpand) {
                    // 如果是从展开变为收起，收起以后设置Gone
                    settingsLayout.setVisibility(View.GONE);
                    stopOpacityChange();
                }
                binding.itemLayerContent.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // The same animator is passed twice, once as expandAnimator and once as the frame's
        // animation, so both reads return the same value.
        animator.addUpdateListener(animation -> onExpandUpdate(settingsLayout, animator, isExpand, animation));

        animator.start();
    }

    @Override
    public void updateLayerState(LayerInfo layerInfo) {
        // A null layer leaves the row exactly as it was before this call.
        if (layerInfo == null) {
            Logger.logError(TAG, "bindAndUpdateData, layerInfo is null");
            return;
        }

        // 复用时强制收起已打开的SwipeLayout
        if (binding.swipe.getOpenStatus() != SwipeLayout.Status.Close) {
            binding.swipe.close(false, false);
        }

        // Order matters here. The thumbnail and shared bindings are set first, and the background
        // branch returns before the name, blend, lock, swipe, click and select-mode bindings, so a
        // background row keeps only what bindBackgroundLayer sets.
        bindItem(layerInfo);
        bindLayerVisibleButton(binding.ivVisibleLayerItem, layerInfo);
        bindAloneVisibleLongClick(binding.ivVisibleLayerItem);
        bindLongClick(this);
        binding.ivClipMaskLayerItem.setVisibility(layerInfo.getType() == WorksConstant.LayerType.CLIPPING_MASK
            ? View.VISIBLE : View.GONE);
        // The panel is hidden on every rebind so that a recycled holder never shows another
        // layer's open settings.
        if (settingsView != null) {
            settingsView.setVisibility(View.GONE);
        }

        // 背景图层
        if (layerInfo.getType() == WorksConstant.LayerType.BACKGROUND) {
            bindBackgroundLayer();
            return;
        }
        // 设置图层名称
        binding.tvNameLayerItem.setText(layerInfo.getName());
        // 设置混合模式标签
        bindBlendModeIcon(layerInfo);
        updateLockStatus(layerInfo);
        binding.tvLayerReference.setVisibility(adapter.isReferenceLayer(layerInfo) ? View.VISIBLE : View.GONE);
        initContentView();
        bindSwipe(layerInfo);
        // Row-body taps are bound to onMainClick on every rebind, after the swipe and button
        // listeners.
        bindClickListeners();
        bindLayerSettingsClick();
        bindSelectMode(layerInfo);
    }

    private void onExpandClick(View view) {
        startOpenExpandSettings(getLayoutPosition());
    }

    private void onMainClick(View view) {
        handleLayerSelect();
    }

    /**
     * Closes any open swipe menu first. On the active row, secondary-selection mode toggles the
     * row as the second layer; otherwise its settings open. On any other row, secondary mode
     * toggles it; otherwise any open panel is collapsed and the layer is selected if the position
     * is still valid.
     */
    private void handleLayerSelect() {
        adapter.closeSwipeLayout();
        int position = getLayoutPosition();
        if (position == adapter.getActiveIndex()) {
            // 点击当前选中图层：二选状态下切换，否则展开图层设置
            if (adapter.isSecondSelecting()) {
                toggleSecondActiveLayer(position);
            } else {
                startOpenExpandSettings(position);
            }
        } else {
            if (adapter.isSecondSelecting()) {
                toggleSecondActiveLayer(position);
            } else {
                // 如果有展开的设置，先折叠
                collapseOtherSettings();
                if (CollectionUtils.isListIndexValid(adapter.getLayerInfos(), position)) {
                    selectLayer(adapter.getLayerInfos().get(position), getContentView());
                }
            }
        }
    }

    /**
     * A fresh listener is created on each bind; it reaches this holder through bindingOf and the
     * adapter.
     */
    private void bindSecondaryClick() {
        binding.ivSwipelayoutCopy.setOnClickListener(new LayerViewHolder$2(this));
    }

    private void bindDeleteClick() {
        binding.ivSwipelayoutDelete.setOnClickListener(new LayerViewHolder$1(this));
    }

    private void onDeleteClick() {
        List<LayerInfo> layers = adapter.getLayerInfos();
        int position = getLayoutPosition();
        if (!CollectionUtils.isListIndexValid(layers, position)) {
            Logger.logError(TAG, "on delete click, position is inValid index");
            return;
        }
        LayerInfo info = layers.get(position);
        // The swipe menu is closed and released from the adapter before the lock check, so even a
        // locked layer's menu closes.
        binding.swipe.close();
        adapter.setSwipeLayout(null);
        if (info.getLocked()) {
            ToastUtils.showToast(adapter.getContext(),
                ResourceUtils.getStringRes(AppGlobalContext.getApplication(), R.string.layer_is_locked));
            return;
        }
        // 除去图层组占用的数量后图层多于2个时删除图层，否则仅清空图层内容
        if (adapter.getWorks().getLayersNum() - adapter.getWorks().getLayerGroupNum() * 2 > 2) {
            if (adapter.getLayerOperatedListener() != null) {
                adapter.getLayerOperatedListener().onDeleteLayer(info, position, binding.swipe);
            }
        } else {
            // A target that is not the active layer is selected first.
            if (!StringUtils.isEqual(adapter.getWorks().getActiveLayer().getId(), info.getId())) {
                Logger.logInfoFormatted(TAG, "clear non activer layer");
                selectLayer(info, binding.itemLayerContent);
            }
            // With a non-empty selection, the clear keeps the selected region and the selection
            // state is then exited; this happens before the result is checked.
            boolean preserveSelectedRegion = !SelectedRegionEngine.getInstance().isEmptySelectedRegion();
            int clearResult = adapter.getWorks().clearLayerData(info.getId(), preserveSelectedRegion);
            if (preserveSelectedRegion) {
                // 底层使用的selectRegion需要退出。
                DrawStateMachine.getInstance().sendEvent(EventType.EVENT_EXIT_SELECTION);
            }
            // A failure is logged and reported with fault code 16 and returns before
            // resetDeleteTriggered. Every other path reaches the reset, including the delete path
            // when no listener is set.
            if (clearResult != 0) {
                Logger.logErrorFormatted(TAG, "clearResult, clearResult={0}", clearResult);
                LayerOperationFaultEvent.create(16, clearResult).report();
                return;
            }
        }
        animationHelper.resetDeleteTriggered();
    }

    /**
     * Uses the paper template's display name when the work has a paper with a known template;
     * otherwise it falls back to the generic background string.
     */
    private String getBackgroundLayerName() {
        PaperInfo workPaper = adapter.getWorks().getWorksPaper();
        if (workPaper != null) {
            PapersModel tempModel = PapersStorage.getPaperTemplate(workPaper.getPaperId());
            if (tempModel != null) {
                return PresetPaperParse.getPaperRealName(tempModel.getPaperId(), tempModel.getPaperName());
            }
        }
        return AppGlobalContext.getApplication().getString(R.string.layer_background);
    }

    private void bindBackgroundLayer() {
        binding.tvNameLayerItem.setText(getBackgroundLayerName());
        if (binding.swipe.getOpenStatus() != SwipeLayout.Status.Close) {
            binding.swipe.close(false, false);
        }
        // Background rows get no swipe menu, no blend, lock, reference or checkbox indicators, and
        // always show the visibility button.
        binding.swipe.setSwipeEnabled(false);
        binding.itemIconBlendMode.setVisibility(View.GONE);
        binding.itemIconLock.setVisibility(View.GONE);
        binding.tvLayerReference.setVisibility(View.GONE);
        binding.itemLayerContent.setBackgroundResource(R.drawable.layer_item_background);
        binding.ivVisibleLayerItem.setVisibility(View.VISIBLE);
        binding.itemCheckBox.setVisibility(View.GONE);

        ViewGroup.LayoutParams params = binding.llLayerThumbnail.getLayoutParams();
        // The left margin is zeroed only when the thumbnail sits in a RelativeLayout; other layout
        // params are left unchanged.
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).leftMargin = 0;
            binding.llLayerThumbnail.setLayoutParams(params);
        }

        binding.itemLayerContent.setOnClickListener(view -> onItemClick(view));
        // A listener set on an earlier bind may still be attached, but a non-clickable view no
        // longer takes taps.
        binding.ivThumbnailLayerItem.setClickable(false);
    }

    private void bindBlendModeIcon(LayerInfo layerInfo) {
        binding.itemIconBlendMode.setVisibility(View.VISIBLE);
        binding.itemIconBlendMode.setImageResource(LayerBlendModeMenu.getInstance()
            .getBlendModeIconRes(layerInfo.getBlendMode()));
        // Tapping the blend mode badge opens the settings panel in the same way as tapping the
        // active row.
        binding.itemIconBlendMode.setOnClickListener(view -> onExpandClick(view));
    }

    private void bindMoreClick() {
        binding.ivSwipelayoutLock.setOnClickListener(new LayerViewHolder$3(this));
    }

    private void bindThumbnailClick() {
        binding.ivThumbnailLayerItem.setOnClickListener(this::onThumbnailTap);
    }

    private void bindLayerSettingsClick() {
        binding.itemLayerContent.setOnClickListener(this::onMainClick);
    }

    /**
     * Package-level accessor that lets the numbered listener classes reach the private binding.
     */
    static ItemLayerListBinding bindingOf(LayerViewHolder holder) {
        return holder.binding;
    }

    /**
     * Package-level entry that lets the delete listener run the private onDeleteClick.
     */
    static void performDeleteClick(LayerViewHolder holder) {
        holder.onDeleteClick();
    }

    /**
     * Builds the static part that describes onClick(View), once, before any click can happen.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LayerViewHolder.java", LayerViewHolder.class);
        onClickStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.huawei.hicreate.app.layer.holder.LayerViewHolder",
                "android.view.View", "view", "", "void"), 525);
    }

    /**
     * 获取锁按钮
     *
     * @return 锁按钮
     */
    @Override
    public Optional<HwImageView> getLockButton() {
        return Optional.of(binding.ivSwipelayoutLock);
    }

    /**
     * 获取SwipeLayout
     *
     * @return SwipeLayout
     */
    @Override
    public Optional<SwipeLayout> getSwipeLayout() {
        return Optional.of(binding.swipe);
    }

    /**
     * 获取Item主布局
     *
     * @return Item主布局
     */
    @Override
    public Optional<View> getBottomView() {
        return Optional.of(binding.bottomWrapper);
    }

    /**
     * 点击事件
     *
     * @param view view
     */
    @Override
    @RepeatClickEvent(timeInterval = 200)
    public void onClick(View view) {
        // 交由切面过滤重复点击后再执行
        try {
            // Builds a join point for this call and wraps {this, view, joinPoint} in
            // LayerViewHolder$OnClickClosure. Whether onBlendModeTextClick runs is decided by
            // SingleClickEventAspect.aroundJoinPoint.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickEventAspect aspect = SingleClickEventAspect.aspectOf();
            Object[] closureArgs = {this, view, joinPoint};
            aspect.aroundJoinPoint(new LayerViewHolder$OnClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything thrown, checked or not, propagates unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * 获取ViewHolder对应Item的Binding，数据绑定
     *
     * @return Binding
     */
    public ItemLayerListBinding getItemBinding() {
        return binding;
    }

    /**
     * 获取设置Layout
     *
     * @return 设置Layout
     */
    public View getSettingsView() {
        return settingsView;
    }

    /**
     * 获取内容布局
     *
     * @return 内容页面
     */
    @Override
    public View getContentView() {
        return binding.itemLayerContent;
    }

    @Override
    public Optional<HwImageView> getVisibleButton() {
        // Exposes the swipe menu's copy button through this accessor.
        return Optional.of(binding.ivSwipelayoutCopy);
    }

    @Override
    public Optional<HwImageView> getDeleteButton() {
        return Optional.of(binding.ivSwipelayoutDelete);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
