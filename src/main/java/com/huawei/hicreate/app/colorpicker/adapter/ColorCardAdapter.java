/*
 * Drives a RecyclerView of color cards, each showing a nested grid of color blocks that can be
 * dragged to reorder, a swipe-out menu to copy, share or delete the card, and tap targets to
 * rename or select it. The outer adapter owns the card list and gives each bound card a fresh
 * ColorBlockAdapter; block events come back through onColorSelected and onItemSelected and are
 * forwarded to the OnColorCardChangeListener. Holder clicks go through SingleClickEventAspect
 * before dispatchClick routes them by view id to view-model calls, whose callbacks then issue
 * notifyItem calls on this adapter. openSwipeLayout is shared by all holders so that only one
 * card's menu is open at a time. handleCopyResult and handleMoveDistance use the listener without
 * a null check, so setListener is expected before those paths run.
 */
package com.huawei.hicreate.app.colorpicker.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.adapter.OnItemPositionListener;
import com.huawei.hicreate.app.colorpicker.callback.ColorBlockItemTouchHelperCallback;
import com.huawei.hicreate.app.colorpicker.data.ColorCardItem;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.viewmodel.ColorPickerViewModel;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.common.view.swipe.BottomViewAnimationHelper;
import com.huawei.hicreate.app.workedit.adapter.itemdecoration.GridSpaceItemDecoration;
import com.huawei.hicreate.common.aop.SingleClickEventAspect;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.databinding.ItemColorCardBinding;
import com.huawei.hicreate.nativelib.dataengine.ColorBlockModel;

import huawei.android.widget.SimpleSwipeListener;
import huawei.android.widget.SwipeLayout;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ColorCardAdapter
    extends RecyclerView.Adapter<ColorCardAdapter.ColorCardHolder>
    implements ColorBlockAdapter.OnColorSelectListener {
    /**
     * Pixel threshold read once at class load: a block-grid move distance strictly greater than
     * this asks the listener to dismiss the popup.
     */
    public static final int popupDismissOffset =
        DimenUtils.getDimenPixelSize(R.dimen.color_card_popup_dismiss_offset);

    /**
     * Used as the GridLayoutManager span count in full mode, so it sets how many blocks sit side
     * by side; updateCardSize also multiplies it by the cell width.
     */
    private static final int rowCount = ResourceUtils.getIntegerRes(
        AppGlobalContext.getApplication(),
        R.integer.color_card_row_count
    );

    /**
     * Span count and width factor for the mini layout, used wherever rowCount is used in full
     * mode.
     */
    private static final int miniRowCount = ResourceUtils.getIntegerRes(
        AppGlobalContext.getApplication(),
        R.integer.mini_color_card_row_count
    );

    private Context context;

    /**
     * Indexed by holder positions in every handler; it is held as given, not copied, and setItems
     * swaps it wholesale.
     */
    private List<ColorCardItem> items;

    private OnColorCardChangeListener listener;

    /**
     * The swipe layout that most recently started opening, shared across holders so that opening
     * another card's menu can close this one first.
     */
    private SwipeLayout openSwipeLayout;

    /**
     * Last block view reported by onItemSelected; only its foreground is cleared when a newer view
     * is reported.
     */
    private View selectedView;

    /**
     * Holds only the rename dialog; the delete confirmation is never stored here, so dismissDialog
     * cannot close it.
     */
    private AlertDialog dialog;

    private ColorPickerViewModel viewModel;

    /**
     * Selects the compact variant: mini dimensions, the mini span count and the mini button
     * container.
     */
    private boolean mini;

    public ColorCardAdapter(
        @NonNull List<ColorCardItem> items,
        @NonNull Context context,
        @NonNull ColorPickerViewModel viewModel,
        boolean mini
    ) {
        this.items = items;
        this.context = context;
        this.viewModel = viewModel;
        this.mini = mini;
    }

    /**
     * Block taps arrive here from ColorBlockAdapter. A block with an empty id (null or "") asks
     * the listener for the current color through consumer; any other block is reported as clicked.
     * With no listener the event is logged and dropped, so consumer is never called.
     */
    @Override
    public void onColorSelected(ColorBlockModel colorBlockModel, Consumer<ColorEntity> consumer) {
        if (listener == null) {
            Logger.logError("ColorCardAdapter", "onColorSelected, mListener is null");
            return;
        }
        if (TextUtils.isEmpty(colorBlockModel.getId())) {
            listener.getCurrentColor(consumer);
        } else {
            listener.onColorBlockClicked(colorBlockModel);
        }
    }

    /**
     * Clears the highlight of the previously reported view and records the new one; if the same
     * view is reported twice, its own foreground is cleared.
     */
    @Override
    public void onItemSelected(View view) {
        if (selectedView != null) {
            selectedView.setForeground(null);
        }
        selectedView = view;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(items);
    }

    public void setListener(OnColorCardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list without any notify call, so the caller has to refresh the adapter itself.
     */
    public void setItems(List<ColorCardItem> items) {
        this.items = items;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Guards against a position outside the current list, for example after the list was replaced
     * with a shorter one, and leaves the holder as it was.
     */
    @Override
    public void onBindViewHolder(@NonNull ColorCardHolder holder, int position) {
        if (!CollectionUtils.isListIndexValid(items, position)) {
            Logger.logError("ColorCardAdapter", "position is invalid");
            return;
        }
        ColorCardItem item = items.get(position);
        holder.bind(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorCardHolder holder, int position, @NonNull List<Object> payloads) {
        if (CollectionUtils.isCollectionEmpty(payloads)) {
            // 如果是空的话，则执行全量刷新
            this.onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                switch (String.valueOf(payload)) {
                    case "card_name":
                        holder.updateName();
                        break;
                    case "radio_button":
                        holder.updateCheckState();
                        break;
                    default:
                        // 否则执行全量刷新
                        this.onBindViewHolder(holder, position);
                }
            }
        }
    }

    @NonNull
    @Override
    public ColorCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the item view itself.
        ItemColorCardBinding itemBinding = ItemColorCardBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        );
        return new ColorCardHolder(itemBinding);
    }

    /**
     * onColorCardSelected comes from the radio button, onColorBlockClicked and getCurrentColor
     * from onColorSelected, onItemLifted from the start of a block drag, onItemInserted after a
     * successful copy and onDismissRequested from the grid's move distance.
     */
    public interface OnColorCardChangeListener {
        /**
         * <pre>
         *     当用户点击颜色卡时，会回调此处
         * </pre>
         *
         * @param colorCardItem 被选中的色卡item
         */
        void onColorCardSelected(ColorCardItem colorCardItem);

        /**
         * <pre>
         *     当用户点击颜色块时，会回调此处
         * </pre>
         *
         * @param colorBlockModel 被点击的色块
         */
        void onColorBlockClicked(ColorBlockModel colorBlockModel);

        /**
         * <pre>
         *     获取当前的色块颜色
         * </pre>
         *
         * @param onBlockColorSelected 获取到当前颜色赋值给 {@code onBlockColorSelected}
         */
        void getCurrentColor(Consumer<ColorEntity> onBlockColorSelected);

        /**
         * <pre>
         *     色卡内的某个色块被拖拽选中时回调
         * </pre>
         */
        void onItemLifted(RecyclerView.ViewHolder viewHolder, int position, ColorBlockAdapter adapter);

        /**
         * <pre>
         *     色卡复制成功并插入到 position 后回调
         * </pre>
         */
        void onItemInserted(int position);

        /**
         * <pre>
         *     色块区域滑动距离超过阈值时，请求关闭弹窗
         * </pre>
         */
        void onDismissRequested();
    }

    /**
     * One card row. A holder is rebound to different cards, so bind resets swipe state and builds
     * a new block adapter each time, while the drag helper is created once per holder.
     */
    public class ColorCardHolder
        extends RecyclerView.ViewHolder
        implements View.OnClickListener {
        // 供切面使用的 onClick 连接点静态信息
        private static JoinPoint.StaticPart clickStaticPart;

        private ItemColorCardBinding binding;

        /**
         * Replaced on every bind; the drag callbacks read this field at event time, so they always
         * act on the blocks of the card currently bound.
         */
        private ColorBlockAdapter blockAdapter;

        /**
         * Recreated on every bind.
         */
        private BottomViewAnimationHelper animationHelper;

        /**
         * Created on the first bind only; bind re-enables or disables moving for each card.
         */
        private ColorBlockItemTouchHelperCallback touchCallback;

        static {
            // Builds the join-point description that every onClick call refers to.
            initStaticParts();
        }

        private ColorCardHolder(@NonNull ItemColorCardBinding itemColorCardBinding) {
            super(itemColorCardBinding.getRoot());
            binding = itemColorCardBinding;
        }

        private void bind(ColorCardItem colorCardItem) {
            // setupDragSorting must run before setMoveEnabled because touchCallback is null until
            // the first call creates it; preset cards keep their block order fixed.
            setupSwipe(colorCardItem.isPreset());
            updateName();
            updateCheckState();
            binding.colorCardRadioButton.setOnClickListener(this);
            setupColorBlocks(colorCardItem);
            updateCardSize();
            updateTitleSize();
            setupDragSorting();
            touchCallback.setMoveEnabled(!colorCardItem.isPreset());
            binding.colorCardName.setOnClickListener(this);
            setupMoveListener();
        }

        private void setupSwipe(boolean isPreset) {
            // 初始化侧滑
            if (binding.swipe.getOpenStatus() != SwipeLayout.Status.Close) {
                binding.swipe.close(false, false);
            }
            binding.buttonContainerMini.setVisibility(mini ? View.VISIBLE : View.GONE);
            binding.buttonContainer.setVisibility(mini ? View.GONE : View.VISIBLE);
            // Preset cards hide the delete button in both containers, leaving only copy and share.
            binding.ivSwipelayoutDeleteMini.setVisibility(isPreset ? View.GONE : View.VISIBLE);
            binding.ivSwipelayoutDelete.setVisibility(isPreset ? View.GONE : View.VISIBLE);
            binding.swipe.setSwipeMode(SwipeLayout.SwipeMode.LINKAGE);
            // The drag edge is mirrored for right-to-left layouts so the menu slides in from the
            // trailing side.
            binding.swipe.addDrag(
                LanguageUtils.isRtlLayout() ? SwipeLayout.DragEdge.Left : SwipeLayout.DragEdge.Right,
                binding.bottomWrapper
            );
            binding.swipe.setSwipeEnabled(true);
            animationHelper = new BottomViewAnimationHelper(AppGlobalContext.getApplication(), binding.swipe);
            animationHelper.setDragEdge(SwipeLayout.DragEdge.Right);
            binding.ivSwipelayoutCopy.setOnClickListener(this);
            binding.ivSwipelayoutShare.setOnClickListener(this);
            binding.ivSwipelayoutDelete.setOnClickListener(this);
            binding.ivSwipelayoutCopyMini.setOnClickListener(this);
            binding.ivSwipelayoutShareMini.setOnClickListener(this);
            binding.ivSwipelayoutDeleteMini.setOnClickListener(this);
            binding.swipe.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout swipeLayout) {
                    super.onStartOpen(swipeLayout);
                    if (openSwipeLayout == swipeLayout) {
                        return;
                    }
                    if (openSwipeLayout != null) {
                        openSwipeLayout.close(false, false);
                    }
                    openSwipeLayout = swipeLayout;
                }
            });
        }

        private void updateName() {
            // Reads the card by layout position rather than the bound item, so the payload path
            // can refresh the title; an invalid position leaves the old text.
            if (!CollectionUtils.isListIndexValid(items, getLayoutPosition())) {
                return;
            }
            ColorCardItem colorCardItem = items.get(getLayoutPosition());
            binding.colorCardName.setText(colorCardItem.getColorCardName());
        }

        private void updateCheckState() {
            // Checked exactly when this card's id equals the group id held in the view model's
            // live data.
            binding.colorCardRadioButton.setChecked(isSelectedCard());
        }

        private void setupColorBlocks(ColorCardItem colorCardItem) {
            List<ColorBlockModel> colorBlockModelList = colorCardItem.getColorBlocksList();
            // A new block adapter per bind, wired back to this outer adapter for block events and
            // to this holder as the selected holder.
            blockAdapter = new ColorBlockAdapter(colorBlockModelList, context, viewModel, mini);
            blockAdapter.setListener(ColorCardAdapter.this);
            blockAdapter.setSelectedHolder(this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(
                context,
                mini ? miniRowCount : rowCount,
                RecyclerView.VERTICAL,
                false
            );
            binding.colorCardGridLayout.setLayoutManager(gridLayoutManager);
            int gridIntervalWidth = (mini ? DimenUtils.getDimenPixelSize(R.dimen.color_card_mini_margin)
                : DimenUtils.getDimenPixelSize(R.dimen.color_card_margin));
            // Decorations survive rebinding, so spacing is added only to a grid that has none;
            // otherwise each bind would stack another gap.
            if (binding.colorCardGridLayout.getItemDecorationCount() == 0) {
                binding.colorCardGridLayout.addItemDecoration(new GridSpaceItemDecoration(
                    mini ? miniRowCount : rowCount,
                    gridIntervalWidth,
                    gridIntervalWidth
                ));
            }
            binding.colorCardGridLayout.setAdapter(blockAdapter);
        }

        /**
         * Sizes the grid to fit its cells exactly: width = cell × columns + margin × (columns −
         * 1), for example 40 px cells, 5 columns and 8 px margins give 200 + 32 = 232 px. The
         * remaining width is split evenly into side margins: a 300 px background leaves 34 px each
         * side, and integer division drops an odd pixel. Height uses the column-count resource as
         * the number of block rows.
         */
        private void updateCardSize() {
            // The local named binding shadows the field, which is why the field is reached through
            // this.binding below.
            ViewGroup.LayoutParams binding = this.binding.colorCardGridLayout.getLayoutParams();
            // Only LinearLayout params are resized; any other parent type keeps its current size.
            if (!(binding instanceof LinearLayout.LayoutParams)) {
                return;
            }
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) binding;
            int backgroundVerticalMargin = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM);
            if (mini) {
                int itemMargin = DimenUtils.getDimenPixelSize(R.dimen.color_card_mini_margin);
                param.width = DimenUtils.getDimenPixelSize(R.dimen.color_card_width_mini) * miniRowCount
                    + itemMargin * (miniRowCount - 1);
                int height = ResourceUtils.getIntegerRes(
                    AppGlobalContext.getApplication(),
                    R.integer.mini_color_card_column_count
                );
                param.height = DimenUtils.getDimenPixelSize(R.dimen.color_card_width_mini) * height
                    + itemMargin * (height - 1);
                int backgroundWidth = DimenUtils.getDimenPixelSize(R.dimen.mini_color_picker_width);
                int marginHorizontal = (backgroundWidth - param.width) / 2;
                param.setMargins(marginHorizontal, 0, marginHorizontal, backgroundVerticalMargin);
            } else {
                int itemMargin = DimenUtils.getDimenPixelSize(R.dimen.color_card_margin);
                param.width = DimenUtils.getDimenPixelSize(R.dimen.color_card_width) * rowCount
                    + itemMargin * (rowCount - 1);
                int height = ResourceUtils.getIntegerRes(
                    AppGlobalContext.getApplication(),
                    R.integer.color_card_column_count
                );
                param.height = DimenUtils.getDimenPixelSize(R.dimen.color_card_width) * height
                    + itemMargin * (height - 1);
                // In full mode the background is narrowed by an extra 8dp dimension before
                // centering.
                int backgroundWidth = DimenUtils.getDimenPixelSize(R.dimen.color_picker_width)
                    - DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp);
                int marginHorizontal = (backgroundWidth - param.width) / 2;
                param.setMargins(marginHorizontal, 0, marginHorizontal, backgroundVerticalMargin);
            }
            this.binding.colorCardGridLayout.setLayoutParams(param);
        }

        private void updateTitleSize() {
            ViewGroup.LayoutParams layoutParams = binding.contentName.getLayoutParams();
            if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
                return;
            }
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) layoutParams;
            if (mini) {
                param.height = DimenUtils.getDimenPixelSize(R.dimen.mini_color_card_title_height);
                param.topMargin = 0;
            } else {
                param.height = DimenUtils.getDimenPixelSize(R.dimen.color_card_title_height);
                param.topMargin = 0;
            }
            binding.contentName.setLayoutParams(param);
        }

        /**
         * Runs its setup once per holder, so a single ItemTouchHelper stays attached to this
         * holder's grid across rebinds.
         */
        private void setupDragSorting() {
            if (touchCallback != null) {
                return;
            }
            touchCallback = new ColorBlockItemTouchHelperCallback(new OnItemPositionListener() {
                // Set by any move during the current drag and reset when the drag ends, so only a
                // drag that changed the order reaches the view model.
                boolean isMoved = false;

                @Override
                public void onMove(int fromPosition, int toPosition) {
                    // Data is swapped first so the block adapter already holds the new order when
                    // notifyItemMoved redraws.
                    moveBlock(fromPosition, toPosition);
                    blockAdapter.notifyItemMoved(fromPosition, toPosition);
                    isMoved = true;
                }

                @Override
                public void onItemCleared(int position) {
                    // After a drag that moved at least one block, passes the card's position to
                    // removeColorCardItemAsync once, then drops the raised elevation.
                    if (isMoved) {
                        viewModel.removeColorCardItemAsync(getLayoutPosition());
                        isMoved = false;
                    }
                    itemView.setZ(0);
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int position) {
                    if (listener != null) {
                        // Reports the lift with the card's position and its block adapter, and
                        // raises the card so the dragged block draws above neighbouring cards.
                        listener.onItemLifted(viewHolder, getLayoutPosition(), blockAdapter);
                    }
                    itemView.setZ(1);
                }

                @Override
                public void onSwiped() {

                }
            });
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchCallback);
            itemTouchHelper.attachToRecyclerView(binding.colorCardGridLayout);
        }

        /**
         * <pre>
         *     将色块数据从 fromPosition 逐位交换到 toPosition
         * </pre>
         *
         * @param fromPosition 移动前的坐标
         * @param toPosition 移动后的坐标
         */
        private void moveBlock(int fromPosition, int toPosition) {
            // Adjacent swaps shift the block rather than exchanging two ends: moving 1 to 4 in
            // [A,B,C,D,E] swaps (1,2), (2,3), (3,4) and gives [A,C,D,E,B], the order
            // notifyItemMoved expects. Equal positions run no swap.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(blockAdapter.getModels(), i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(blockAdapter.getModels(), i, i - 1);
                }
            }
        }

        private boolean isSelectedCard() {
            // A position outside the list counts as not selected.
            if (!CollectionUtils.isListIndexValid(items, getLayoutPosition())) {
                return false;
            }
            ColorCardItem colorCardItem = items.get(getLayoutPosition());
            return TextUtils.equals(
                viewModel.getGroupNameLiveData().getValue(),
                colorCardItem.getColorCardModel().getId()
            );
        }

        private void handleRename() {
            // Preset cards cannot be renamed. The dialog is stored in the shared field so
            // dismissDialog can close it, and it opens prefilled with the current title.
            if (items.get(getLayoutPosition()).isPreset()) {
                Logger.logInfoFormatted("ColorCardAdapter", "handleRename preset color can not rename");
                return;
            }
            // 重命名
            dialog = new SimpleDialog.Builder(context)
                .setType(1)
                .setTitleRes(R.string.rename)
                .setInputDefault(binding.colorCardName.getText().toString())
                .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                    @Override
                    public void onInputConfirmed(String inputString) {
                        requestRename(inputString);
                    }
                })
                .show2();
        }

        private void requestRename(String name) {
            // The card position is taken when the input is confirmed, not when the dialog opened.
            viewModel.updateColorCardGroup(getLayoutPosition(), name, this::handleRenameResult);
        }

        private void handleRenameResult(Boolean success) {
            if (success) {
                // The "card_name" payload limits the refresh to the title through the payload
                // bind.
                notifyItemChanged(getLayoutPosition(), "card_name");
            }
        }

        private void handleCopyResult(int adapterPosition, Boolean success) {
            if (success) {
                // Announces the copy at the position captured when the copy button was pressed.
                notifyItemInserted(adapterPosition);
                listener.onItemInserted(adapterPosition);
            }
        }

        /**
         * After a successful delete, if the removed card was the selected one, selection moves to
         * the first remaining card through postValue, which applies it later; with an empty list
         * the selection keeps the deleted id.
         */
        private void handleDeleteResult(int adapterPosition, String cardId, Boolean success) {
            if (!success) {
                return;
            }
            notifyItemRemoved(adapterPosition);
            if (TextUtils.equals(cardId, viewModel.getGroupNameLiveData().getValue())) {
                if (!CollectionUtils.isCollectionEmpty(items)) {
                    Logger.logInfoFormatted("ColorCardAdapter", "delete select color card");
                    viewModel.getGroupNameLiveData().postValue(items.get(0).getColorCardModel().getId());
                }
            }
        }

        private void confirmDelete() {
            // 删除确认
            new SimpleDialog.Builder(context)
                .setType(0)
                .setMessageRes(R.string.color_card_delete)
                .setCancelable(false)
                .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                    @Override
                    public void onPositive() {
                        handleGroupCardClick();
                    }
                })
                .show2();
        }

        private void setupMoveListener() {
            binding.colorCardGridLayout.setMoveDistanceConsumer(this::handleMoveDistance);
        }

        private void handleMoveDistance(Integer offset) {
            // Strictly greater: with a 100 px threshold an offset of 120 asks for dismissal, an
            // offset of 100 does not.
            if (offset > popupDismissOffset) {
                listener.onDismissRequested();
            }
        }

        private void handleGroupCardClick() {
            // 删除当前位置的色卡
            int adapterPosition = getBindingAdapterPosition();
            if (!CollectionUtils.isListIndexValid(items, adapterPosition)) {
                Logger.logErrorFormatted(
                    "ColorCardAdapter",
                    "handleGroupColorCardClick invalid index{0}",
                    adapterPosition
                );
                return;
            }
            String cardId = items.get(adapterPosition).getColorCardModel().getId();
            viewModel.deleteColorCardItem(
                adapterPosition,
                success -> handleDeleteResult(adapterPosition, cardId, success)
            );
        }

        /**
         * Static so the closure can call it; the enclosing adapter is reached through
         * outerAdapter. Mini and full buttons share each branch, and every menu action closes the
         * swipe menu first.
         */
        static void dispatchClick(ColorCardHolder holder, View v, JoinPoint joinPoint) {
            ColorCardAdapter adapter = holder.outerAdapter();
            switch (v.getId()) {
                case R.id.color_card_name:
                    holder.handleRename();
                    break;
                case R.id.iv_swipelayout_delete_mini:
                case R.id.iv_swipelayout_delete:
                    holder.binding.swipe.close();
                    holder.confirmDelete();
                    break;
                case R.id.iv_swipelayout_copy_mini:
                case R.id.iv_swipelayout_copy:
                    holder.binding.swipe.close();
                    // Captured before the asynchronous copy so the result handler uses the
                    // position the user acted on.
                    int adapterPositionNew = holder.getBindingAdapterPosition();
                    adapter.viewModel.updateAmendColorCard(
                        adapterPositionNew,
                        success -> holder.handleCopyResult(adapterPositionNew, success)
                    );
                    break;
                case R.id.iv_swipelayout_share_mini:
                case R.id.iv_swipelayout_share:
                    holder.binding.swipe.close();
                    adapter.viewModel.initColorModel(adapter.context, holder.getLayoutPosition());
                    break;
                case R.id.color_card_radio_button:
                    // Fires only when the card is not already selected, so tapping the selected
                    // card's radio button does nothing.
                    if (adapter.listener != null && !holder.isSelectedCard()) {
                        ColorCardItem item = adapter.items.get(holder.getLayoutPosition());
                        adapter.listener.onColorCardSelected(item);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Describes onClick as a method-execution join point once, in the static initializer, for
         * every click to reuse.
         */
        private static void initStaticParts() {
            Factory factory = new Factory("ColorCardAdapter.java", ColorCardHolder.class);
            clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                    "com.huawei.hicreate.app.colorpicker.adapter.ColorCardAdapter$ColorCardHolder",
                    "android.view.View", "view", "", "void"), 415);
        }

        /**
         * Handles nothing itself: it packs holder, view and join point into the closure and passes
         * it to SingleClickEventAspect.aroundJoinPoint, so dispatchClick runs only when that
         * advice runs the closure.
         */
        @RepeatClickEvent(timeInterval = 200)
        @Override
        public void onClick(View v) {
            // 点击事件交由 SingleClickEventAspect 切面处理
            try {
                JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
                SingleClickEventAspect aspect = SingleClickEventAspect.aspectOf();
                Object[] state = {this, v, joinPoint};
                aspect.aroundJoinPoint(new ColorCardAdapter$ColorCardHolder$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Any Throwable, checked or not, is rethrown unchanged rather than wrapped.
                throw rethrowUnchecked(throwable);
            }
        }

        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Gives the static dispatchClick access to the enclosing adapter's fields.
         */
        private ColorCardAdapter outerAdapter() {
            return ColorCardAdapter.this;
        }
    }
}
