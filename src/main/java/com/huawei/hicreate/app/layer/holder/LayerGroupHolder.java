/*
 * Binds one layer-group row of the layer list and drives its expand and collapse behaviour.
 * updateLayerState is the per-bind entry point. It resets the row, applies the static expanded or
 * collapsed look, starts a background thumbnail load for collapsed groups and wires the click,
 * long-click and swipe handlers. Content and arrow clicks end in performExpandOrCollapse, which
 * flips the group state in Works, lets the adapter change its item count, and then either animates
 * the row or notifies inserted or removed child rows. Swipe-menu buttons go through the
 * LayerGroupHolder$2/$3/$4 listeners, which reach back in through getBinding and deleteFromHolder.
 */
package com.huawei.hicreate.app.layer.holder;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.layer.LayerConst;
import com.huawei.hicreate.app.layer.adapter.LayerAdapter;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.report.event.LayerOperationFaultEvent;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.databinding.ItemLayerGroupBinding;
import com.huawei.hicreate.nativelib.paintengine.LayerInfo;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import huawei.android.widget.SwipeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Future;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LayerGroupHolder extends LayerCommonHolder {
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * The one running expand/collapse animation; startExpandAnimation ignores new requests while
     * it is running.
     */
    private ValueAnimator expandAnimator;
    private ItemLayerGroupBinding binding;
    /**
     * Latest thumbnail load submitted by bindItem, kept so a rebind can cancel an unfinished one.
     */
    private Future<?> thumbnailTask;

    static {
        ajc$preClinit();
    }

    /**
     * Stores the adapter in the inherited field used by every handler below; both arguments must
     * be non-null.
     */
    public LayerGroupHolder(@NonNull ItemLayerGroupBinding binding, @NonNull LayerAdapter adapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = adapter;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LayerGroupHolder.java", LayerGroupHolder.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handleExpandOrCollapse",
                        "com.huawei.hicreate.app.layer.holder.LayerGroupHolder", "android.view.View", "view", "",
                        "void"), 178);
    }

    /**
     * Loads the group's child thumbnails off the main thread. Any unfinished earlier load is
     * cancelled first with interruption allowed, then a new one is submitted to the shared loading
     * executor.
     */
    @Override
    public void bindItem(LayerInfo layerInfo) {
        if (thumbnailTask != null && !thumbnailTask.isDone() && !thumbnailTask.isCancelled()) {
            thumbnailTask.cancel(true);
        }
        thumbnailTask = CommonThreadPoolManager.loadingExecutor
                .submit(() -> loadThumbnails(layerInfo));
    }

    /**
     * Runs on the loading executor. It collects up to six child thumbnails and the position of the
     * active layer among them, then applies both on the main thread. Views are only touched inside
     * the posted runnable.
     */
    private void loadThumbnails(LayerInfo layerInfo) {
        List<Bitmap> thumbnails = new ArrayList<>();
        List<String> ids = adapter.getWorks().getLayerGroupChildren(layerInfo.getId());
        int activeIndex = -1;
        int index = 0;
        // Walks the children backwards and skips both the first and the last entry. For example,
        // with 5 ids the loop visits indices 3, 2 and 1 only.
        for (int i = ids.size() - 2; i > 0; i--) {
            String layerId = ids.get(i);
            LayerInfo child = adapter.getWorks().getLayerInfo(layerId);
            // Missing layers and group start/end markers produce no thumbnail and do not advance
            // index.
            if (child == null || child.getType() == WorksConstant.LayerType.GROUP_START
                    || child.getType() == WorksConstant.LayerType.GROUP_END) {
                continue;
            }
            // A failed load still adds a null entry, so list positions keep matching index and
            // activeIndex.
            Bitmap bitmap = loadThumbnail(layerId).orElse(null);
            thumbnails.add(bitmap);
            // activeIndex counts thumbnails kept, not positions in ids. If the active layer is not
            // among the shown children, it stays -1.
            LayerInfo activeLayer = adapter.getWorks().getActiveLayer();
            if (activeLayer != null && StringUtils.isEqual(layerId, activeLayer.getId())) {
                activeIndex = index;
            }
            index++;
            // 最多显示 6 张子图层缩略图
            if (index >= 6) {
                break;
            }
        }
        final int selectedIndex = activeIndex;
        // The runnable captures selectedIndex and the thumbnails list; the list is not modified
        // after this point.
        ThreadUtils.runOnMainThread(() -> {
            binding.ivThumbnailLayerItem.setActiveLayerIndex(selectedIndex);
            if (selectedIndex >= 0) {
                // Registers this holder with the adapter only when one of its visible thumbnails
                // is the active layer.
                adapter.setSelectedGroupHolder(this);
            }
            setThumbnails(thumbnails);
        });
    }

    private void setThumbnails(List<Bitmap> thumbnails) {
        binding.ivThumbnailLayerItem.setThumbnailBitmaps(thumbnails);
    }

    @Override
    public void updateLayerState(LayerInfo layerInfo) {
        if (layerInfo == null) {
            Logger.logError("LayerGroupHolder", "bindAndUpdateData, layerInfo is null");
            return;
        }
        // An open swipe menu left over from a recycled row is closed before rebinding.
        if (binding.swipe.getOpenStatus() != SwipeLayout.Status.Close) {
            binding.swipe.close(false, false);
        }
        // Clears any fixed height so the row sizes to its content again.
        setViewHeight(itemView, LayoutParams.WRAP_CONTENT);
        binding.tvNameLayerItem.setText(layerInfo.getName());
        binding.itemIconLock.setVisibility(layerInfo.getLocked() ? View.VISIBLE : View.GONE);
        // Thumbnails are only loaded when collapsed, since updateExpandView gives the thumbnail
        // view zero width in the expanded state.
        if (!layerInfo.isExpand()) {
            bindItem(layerInfo);
        }
        bindLayerVisibleButton(binding.ivVisibleLayerItem, layerInfo);
        bindAloneVisibleLongClick(binding.ivVisibleLayerItem);
        bindLongClick(this);
        updateExpandView(layerInfo);
        initContentView();
        bindSwipe(layerInfo);
        bindClickListeners();
        bindContentClick();
        bindSelectMode(layerInfo);
    }

    /**
     * Applies the resting look without animation. Expanded means the arrow is rotated by
     * getRotationAngle(), the select area is layerPadding high, and the thumbnail is 4dp high and
     * 0 wide. Collapsed means rotation 0, layerGap height and a 64x64dp thumbnail. These must stay
     * equal to the end values in startExpandAnimation.
     */
    private void updateExpandView(LayerInfo layerInfo) {
        boolean isExpand = layerInfo.isExpand();
        binding.ivThumbnailLayerItem.setGroupLayerExpand(isExpand);
        binding.itemIconMore.setRotation(isExpand ? getRotationAngle() : 0);
        setViewHeight(binding.layerSelectGroup, isExpand ? LayerConst.layerPadding : LayerConst.layerGap);
        setViewHeight(binding.ivThumbnailLayerItem,
                isExpand ? DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp) : DimenUtils.getDimenPixelSize(R.dimen.dimen_64dp));
        setViewWidth(binding.ivThumbnailLayerItem,
                isExpand ? 0 : DimenUtils.getDimenPixelSize(R.dimen.dimen_64dp));
        // The arrow is rebound on every update and goes through the same click filter as content
        // clicks.
        binding.itemIconMore.setOnClickListener(this::onExpandButtonClick);
    }

    /**
     * Animates from the opposite state's values to those of the group's current isExpand, as read
     * from the adapter. For example, when isExpand is true: height goes layerGap to layerPadding,
     * thumbnail 64dp to 4dp high and 64dp to 0 wide, and rotation 0 to ±90. widthDiff is forwarded
     * to the listener on each frame.
     */
    public void startExpandAnimation(int widthDiff) {
        // Requests made during the 250 ms run are dropped rather than restarted.
        if (expandAnimator != null && expandAnimator.isRunning()) {
            return;
        }
        List<LayerInfo> layerInfos = adapter.getLayerInfos();
        int layoutPosition = getLayoutPosition();
        // Rows whose position is no longer in the adapter list (for example while being removed)
        // are not animated.
        if (!CollectionUtils.isListIndexValid(layerInfos, layoutPosition)) {
            Logger.logError("LayerGroupHolder", "startAnimate, layoutPosition is inValid index");
            return;
        }
        boolean isExpand = layerInfos.get(layoutPosition).isExpand();
        int targetHeight = isExpand ? LayerConst.layerPadding : LayerConst.layerGap;
        int targetThumbnailHeight = isExpand ? DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp) : DimenUtils.getDimenPixelSize(R.dimen.dimen_64dp);
        int targetThumbnailWidth = isExpand ? 0 : DimenUtils.getDimenPixelSize(R.dimen.dimen_64dp);
        float startRotation = isExpand ? 0 : getRotationAngle();
        float endRotation = isExpand ? getRotationAngle() : 0;
        // The 0..1 range is replaced by setValues below. All four properties share one fraction
        // and the 250 ms duration.
        expandAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("key_rotation", startRotation, endRotation);
        PropertyValuesHolder layerHeight = PropertyValuesHolder
                .ofInt("layer_group_height",
                        isExpand ? LayerConst.layerGap : LayerConst.layerPadding,
                        targetHeight);
        PropertyValuesHolder thumbnailHeight = PropertyValuesHolder
                .ofInt("layer_group_thumbnail_height",
                        isExpand ? DimenUtils.getDimenPixelSize(R.dimen.dimen_64dp) : DimenUtils.getDimenPixelSize(R.dimen.dimen_4dp),
                        targetThumbnailHeight);
        PropertyValuesHolder thumbnailWidth = PropertyValuesHolder
                .ofInt("layer_thumbnail_width",
                        isExpand ? DimenUtils.getDimenPixelSize(R.dimen.dimen_64dp) : 0,
                        targetThumbnailWidth);
        expandAnimator.setValues(rotation, layerHeight, thumbnailHeight, thumbnailWidth);
        expandAnimator.setDuration(250);
        addListenerForAnimator(expandAnimator);
        // Clears any fixed height on the row before animating the inner views.
        setViewHeight(itemView, LayoutParams.WRAP_CONTENT);
        expandAnimator.addUpdateListener(
                animation -> onAnimationUpdate(widthDiff, isExpand, animation));
        expandAnimator.start();
    }

    private void addListenerForAnimator(ValueAnimator valueAnimator) {
        // On start, swiping is disabled and the adapter is told this row is animating. On end,
        // swiping is re-enabled, the active background is restored if this row is active, and the
        // adapter's group holder is cleared. ValueAnimator also calls onAnimationEnd after a
        // cancel, so this cleanup runs in both cases.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.swipe.setSwipeEnabled(false);
                adapter.setAnimateBackground(LayerGroupHolder.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.swipe.setSwipeEnabled(true);
                if (getLayoutPosition() == adapter.getActiveIndex()) {
                    binding.itemLayerContent.setBackgroundResource(R.drawable.layer_item_background_active);
                    adapter.setSelectedView(binding.itemLayerContent);
                }
                // Clears the group holder that performExpandOrCollapse registered before the
                // toggle.
                adapter.setGroupHolder(null);
                adapter.getLayerOperatedListener().onExpandAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 图层项被点击项
     */
    private void onItemClick() {
        // Closes any open swipe menu before the click is handled, whichever branch follows.
        adapter.closeSwipeLayout();
        int position = getLayoutPosition();
        // 如果是在二次生成模式下，点击各图层项不做展开与折叠，只是改变选中状态
        if (adapter.isSecondSelecting()) {
            toggleSecondActiveLayer(position);
            return;
        }
        // 是显示的图层被点击，切换展开与折叠状态
        if (position == adapter.getActiveIndex()) {
            handleExpandOrCollapse(getContentView());
            return;
        }
        // 图层被选中
        if (CollectionUtils.isListIndexValid(adapter.getLayerInfos(), position)) {
            selectLayer(adapter.getLayerInfos().get(position), getContentView());
        }
    }

    // 经切面过滤重复点击后再执行 performExpandOrCollapse
    @RepeatClickEvent(timeInterval = 500)
    private void handleExpandOrCollapse(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickEventAspect aspect = SingleClickEventAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundJoinPoint(new LayerGroupHolder$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Does the real expand or collapse once the aspect lets the click through. isExpand holds the
     * state before the toggle. If Works rejects the change, nothing in the UI changes. Otherwise
     * the thumbnail view flips, the listener rebuilds the list, and the difference in item count
     * decides between an in-place animation and an insert/remove notification.
     */
    static final void performExpandOrCollapse(LayerGroupHolder holder, View view, JoinPoint joinPoint) {
        // While a layer holder is showing, the click only closes it and the group is not toggled.
        if (holder.adapter.isLayerHolderShowing()) {
            holder.adapter.closeLayerHolder(true);
            return;
        }
        LayerInfo layerInfo = holder.adapter.getLayerInfos().get(holder.getLayoutPosition());
        boolean isExpand = layerInfo.isExpand();
        // Registered before the Works call, and cleared again in onAnimationEnd.
        holder.adapter.setGroupHolder(holder);
        // A non-zero result is treated as failure; the code and the result are reported as a fault
        // event and the group stays unchanged.
        int result = holder.adapter.getWorks().setLayerGroupExpand(layerInfo.getId(), !isExpand);
        if (result != 0) {
            Logger.logError("LayerGroupHolder", "handleExpandOrCollapse, set layer group expand fail");
            LayerOperationFaultEvent.create(23, result).report();
            return;
        }
        // 切换展开状态
        holder.binding.ivThumbnailLayerItem.setGroupLayerExpand(!isExpand);
        // Collapsing makes the thumbnails visible again, so they are reloaded.
        if (isExpand) {
            holder.bindItem(layerInfo);
        } else {
            // 展开时更新展开态图标
            holder.binding.ivThumbnailLayerItem.invalidate();
        }
        // 获取修改展开收起状态前图层数量
        int preLayerSize = holder.adapter.getItemCount();
        holder.adapter.getLayerOperatedListener().onLayerGroupExpandChanged(!isExpand);
        // Number of child rows shown or hidden. For example, 8 items before and 5 after a collapse
        // gives 3.
        int width = Math.abs(preLayerSize - holder.adapter.getItemCount());
        // When the item count did not change, the row animates in place with no width difference.
        // Otherwise no animation is started here.
        if (width <= 0) {
            holder.startExpandAnimation(0);
            return;
        }
        // 刷新收缩子图层
        if (isExpand) {
            // Child rows sit directly above the group row. With the group at position 7 and width
            // 3, rows 4 to 6 are removed, and on expand new rows are inserted at the group's
            // position.
            holder.adapter.notifyItemRangeRemoved(holder.getLayoutPosition() - width, width);
        } else {
            holder.adapter.notifyItemRangeInserted(holder.getLayoutPosition(), width);
        }
    }

    /**
     * Deletes the whole group only when neither it nor any child is locked. In the locked case,
     * hasLockedLayer has already shown the toast and the menu is just closed.
     */
    private void onDeleteClick() {
        int layoutPosition = getLayoutPosition();
        if (hasLockedLayer(layoutPosition)) {
            binding.swipe.close();
            return;
        }
        binding.swipe.close();
        // The adapter's reference to an open swipe layout is dropped before the listener starts
        // the delete.
        adapter.setSwipeLayout(null);
        List<LayerInfo> layerInfoList = adapter.getLayerInfos();
        if (!CollectionUtils.isListIndexValid(layerInfoList, layoutPosition)) {
            Logger.logError("LayerGroupHolder", "on delete click, position is inValid index");
            return;
        }
        LayerInfo layerInfo = layerInfoList.get(layoutPosition);
        if (adapter.getLayerOperatedListener() != null) {
            adapter.getLayerOperatedListener().onDeleteLayer(layerInfo, layoutPosition,
                    binding.swipe);
        }
        // Resets the helper's delete trigger after the request is passed on, whether or not a
        // listener was registered.
        animationHelper.resetDeleteTriggered();
    }

    /**
     * Returns true, after showing a toast, when the layer at position or any layer in its
     * getLayerGroupChildren list is locked. Unlike loadThumbnails, every returned id is checked.
     */
    private boolean hasLockedLayer(int position) {
        List<LayerInfo> layerInfos = adapter.getLayerInfos();
        // An invalid position returns false, so onDeleteClick goes on to its own index check,
        // which logs and stops.
        if (!CollectionUtils.isListIndexValid(layerInfos, position)) {
            Logger.logError("LayerGroupHolder", "onDuplicate, position is inValid index");
            return false;
        }
        LayerInfo deletedInfo = layerInfos.get(position);
        if (deletedInfo.getLocked()) {
            ToastUtils.showToast(adapter.getContext(), ResourceUtils.getStringRes(AppGlobalContext.getApplication(),
                    R.string.layer_is_locked));
            return true;
        }
        Works works = adapter.getWorks();
        List<String> childrenIds = works.getLayerGroupChildren(deletedInfo.getId());
        for (String id : childrenIds) {
            LayerInfo layerInfo = works.getLayerInfo(id);
            if (layerInfo != null && layerInfo.getLocked()) {
                ToastUtils.showToast(adapter.getContext(), ResourceUtils.getStringRes(AppGlobalContext.getApplication(),
                        R.string.layer_is_locked_in_layer_group));
                return true;
            }
        }
        return false;
    }

    /**
     * Package-level access to the private binding for the swipe-menu listener classes.
     */
    static ItemLayerGroupBinding getBinding(LayerGroupHolder holder) {
        return holder.binding;
    }

    /**
     * Entry point used by LayerGroupHolder$2 to reach the private delete handling.
     */
    static void deleteFromHolder(LayerGroupHolder holder) {
        holder.onDeleteClick();
    }

    @Override
    public Optional<SwipeLayout> getSwipeLayout() {
        return Optional.of(binding.swipe);
    }

    @Override
    public Optional<View> getBottomView() {
        return Optional.of(binding.bottomWrapper);
    }

    @Override
    public View getContentView() {
        return binding.itemLayerContent;
    }

    @Override
    public Optional<HwImageView> getVisibleButton() {
        // Returns the swipe-menu copy button, the one whose listener, LayerGroupHolder$3, calls
        // onCopyLayer.
        return Optional.of(binding.ivSwipelayoutCopy);
    }

    @Override
    public Optional<HwImageView> getDeleteButton() {
        return Optional.of(binding.ivSwipelayoutDelete);
    }

    @Override
    public Optional<HwImageView> getLockButton() {
        return Optional.of(binding.ivSwipelayoutLock);
    }

    /**
     * 展开按钮点击，展开或复原
     *
     * @param view 点击view
     */
    private void onExpandButtonClick(View view) {
        handleExpandOrCollapse(view);
    }

    private float getRotationAngle() {
        // Rotation of the expand arrow in the expanded state: -90 degrees in right-to-left
        // layouts, 90 otherwise.
        return LanguageUtils.isRtlLayout() ? -90 : 90;
    }

    /**
     * Fresh listener instances are created on every bind. Each holds this holder and reads the
     * layout position only when clicked.
     */
    private void bindClickListeners() {
        binding.ivSwipelayoutDelete.setOnClickListener(new LayerGroupHolder$2(this));
        binding.ivSwipelayoutCopy.setOnClickListener(new LayerGroupHolder$3(this));
        binding.ivThumbnailLayerItem.setOnClickListener(this::onRootClick);
        binding.ivSwipelayoutLock.setOnClickListener(new LayerGroupHolder$4(this));
    }

    private void bindContentClick() {
        binding.itemLayerContent.setOnClickListener(this::onContentViewClick);
    }

    private void onContentViewClick(View view) {
        onItemClick();
    }

    /**
     * 图层缩略图被点击时的回调方法
     *
     * @param view 图层缩略图
     */
    private void onRootClick(View view) {
        // A tap on the thumbnail of the active row opens the thumbnail action only when no layers
        // are second-selected. In every other case it behaves like a content click.
        if (getLayoutPosition() == adapter.getActiveIndex() &&
                CollectionUtils.isCollectionEmpty(adapter.getSecondSelectedIds())) {
            onThumbnailClick();
        } else {
            onItemClick();
        }
    }

    private void onAnimationUpdate(int widthDiff, boolean isExpand, ValueAnimator animation) {
        applyAnimatedValues(animation, widthDiff, isExpand);
    }

    /**
     * Copies each animated property onto its view. The thumbnail values are applied only when they
     * have the expected boxed type, while the height value is cast directly.
     */
    private void applyAnimatedValues(ValueAnimator animation, int widthDiff, boolean isExpand) {
        Object object = animation.getAnimatedValue("key_rotation");
        if (object instanceof Float) {
            binding.itemIconMore.setRotation((Float) object);
        }
        int height = (int) animation.getAnimatedValue("layer_group_height");
        setViewHeight(binding.layerSelectGroup, height);
        Object thumbnailHeight = animation.getAnimatedValue("layer_group_thumbnail_height");
        if (thumbnailHeight instanceof Integer) {
            setViewHeight(binding.ivThumbnailLayerItem, (Integer) thumbnailHeight);
        }
        Object thumbnailWidth = animation.getAnimatedValue("layer_thumbnail_width");
        if (thumbnailWidth instanceof Integer) {
            setViewWidth(binding.ivThumbnailLayerItem, (Integer) thumbnailWidth);
        }
        float fraction = animation.getAnimatedFraction();
        // Extra shift from the select-area height change. With layerGap 12 and layerPadding 4 it
        // is 8. At fraction 0.5 and widthDiff 0, an expand reports (0-8)*0.5 = -4 and a collapse
        // reports 4; the int cast truncates toward zero.
        int widthOffset = LayerConst.layerGap - LayerConst.layerPadding;
        if (isExpand) {
            adapter.getLayerOperatedListener()
                    .onExpandAnimationUpdate((int) ((widthDiff - widthOffset) * fraction), isExpand);
        } else {
            adapter.getLayerOperatedListener()
                    .onExpandAnimationUpdate((int) ((widthDiff + widthOffset) * fraction), isExpand);
        }
    }

    /**
     * Rethrows any Throwable unchanged, checked or not; the RuntimeException return type only lets
     * handleExpandOrCollapse write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
