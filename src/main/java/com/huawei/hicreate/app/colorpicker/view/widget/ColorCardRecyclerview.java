/*
 * Lets a dragged color block be dropped onto a block of another color card in this list of cards.
 * A press inside a card's title strip shrinks that card and tells the owner through the draggable
 * callback. The owner then reports the drag source through setDraggedGroupIndex and
 * setDraggedHolder. Each move clears the previous highlight and marks the block under the finger
 * in another, non-preset card. Lifting the finger writes the change through ColorPickerViewModel,
 * and lifting or cancelling resets the drag state. Until a dragged group index is set, moves
 * highlight nothing and a lift changes nothing.
 */
package com.huawei.hicreate.app.colorpicker.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.adapter.ColorBlockAdapter;
import com.huawei.hicreate.app.colorpicker.data.ColorCardItem;
import com.huawei.hicreate.app.colorpicker.data.viewmodel.ColorPickerViewModel;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.nativelib.dataengine.ColorBlockModel;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.List;
import java.util.function.Consumer;

/**
 * 色卡列表，支持将拖动的色块替换到其他色卡中
 *
 */
public class ColorCardRecyclerview extends HwRecyclerView {
    /**
     * Press feedback: the touched card animates to 95% of its size over 250 ms, and resetDragState
     * sets it back to full size.
     */
    private static final int CARD_ITEM_SCALE_DURATION = 250;
    private static final float CARD_ITEM_SCALE_VALUE = 0.95f;

    /**
     * Chooses which title height, mini or regular, bounds the draggable strip at the top of a
     * card.
     */
    private boolean isMini;

    // 用户触摸的卡片对象
    private View touchItemView;

    /**
     * Holder of the block being dragged, supplied by the owner; its layout position indexes the
     * dragged card's block list, and its view is hidden once an add or replace is submitted.
     */
    private RecyclerView.ViewHolder draggedHolder;

    // 用于拖动放大缩小动画
    private ViewPropertyAnimatorCompat groupItemAnimator;

    /**
     * Position of the card the drag started in; -1 means no drag, which stops highlighting and
     * makes the drop's index check fail.
     */
    private int draggedGroupIndex = -1;

    /**
     * Position of the card under the finger at the last move; it is set even when that card is
     * then rejected as a target.
     */
    private int highlightGroupIndex = -1;

    /**
     * Block under the finger in the target card, shown with the replace foreground; the drop
     * writes to this block, and null means there is no drop target.
     */
    private ColorBlockAdapter.ColorBlockHolder highlightChildHolder;

    private ColorPickerViewModel colorPickerViewModel;

    /**
     * Receives true when a press lands in a card's title strip and false when it lands lower in a
     * card; it is not called when the press misses every card.
     */
    private Consumer<Boolean> draggableTouchCallback;

    public ColorCardRecyclerview(@NonNull Context context) {
        this(context, null);
    }

    public ColorCardRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorCardRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RecyclerView.ItemAnimator itemAnimator = getItemAnimator();
        if (itemAnimator != null) {
            // A zero change duration makes change updates to cards appear at once, with no change
            // animation.
            itemAnimator.setChangeDuration(0);
        }
    }

    /**
     * These three view model callbacks ignore the result flag and redraw the highlighted block's
     * color; this one uses the position captured before the delete call, while the other two use
     * the holder's current layout position.
     */
    private void onColorBlockReplaced(final int targetLayoutPosition, Boolean result) {
        highlightChildHolder.updateColor(targetLayoutPosition);
    }

    private void onColorBlockAdded(Boolean result) {
        highlightChildHolder.updateColor(highlightChildHolder.getLayoutPosition());
    }

    private void onColorBlockUpdated(Boolean result) {
        highlightChildHolder.updateColor(highlightChildHolder.getLayoutPosition());
    }

    private void replaceColorBlockFromViewModel() {
        // The binding adapter position is captured before the call, so the completion callback
        // redraws that same slot.
        final int targetLayoutPosition = highlightChildHolder.getBindingAdapterPosition();
        colorPickerViewModel.deleteColorCard(
            highlightGroupIndex,
            targetLayoutPosition,
            result -> onColorBlockReplaced(targetLayoutPosition, result)
        );
    }

    /**
     * The write depends on which side holds a stored block, meaning a non-empty id. With an empty
     * target and a stored origin, the origin's value, hue, saturation, brightness and color space,
     * plus the target card's id, are copied in and the block is added. With both stored, the
     * target is replaced. With a stored target and an empty origin, the target is deleted. With
     * both empty, nothing happens.
     */
    private void replaceColorBlock(ColorCardItem colorCardItem, ColorBlockModel originColorBlock) {
        ColorBlockModel targetColorBlock = colorCardItem.getColorBlocksList().get(highlightChildHolder.getLayoutPosition());
        if (TextUtils.isEmpty(targetColorBlock.getId())) {
            if (TextUtils.isEmpty(originColorBlock.getId())) {
                Logger.logInfoFormatted("ColorCardRecyclerview", "handleReplaceColorCard targetColorBlock and originColorBlock is empty");
                return;
            }
            targetColorBlock.setValue(originColorBlock.getValue());
            targetColorBlock.setHue(originColorBlock.getHue());
            targetColorBlock.setSaturation(originColorBlock.getSaturation());
            targetColorBlock.setBrightness(originColorBlock.getBrightness());
            targetColorBlock.setColorSpace(originColorBlock.getColorSpace());
            targetColorBlock.setColorCardId(colorCardItem.getColorCardModel().getId());
            colorPickerViewModel.addColorBlock(
                targetColorBlock, result -> onColorBlockAdded(result)
            );
        } else {
            if (TextUtils.isEmpty(originColorBlock.getId())) {
                replaceColorBlockFromViewModel();
                return;
            }
            colorPickerViewModel.replaceColorCard(
                highlightGroupIndex, highlightChildHolder.getLayoutPosition(), originColorBlock, result -> onColorBlockUpdated(result)
            );
        }
        // Reached only on the add and replace branches; the delete branch and the both-empty case
        // return first and leave the dragged block visible.
        draggedHolder.itemView.setVisibility(GONE);
    }

    /**
     * Validates four things in order: the dragged card index, the dragged block position in that
     * card, the target card index and the target block position. It logs and stops at the first
     * bad one before passing both blocks to replaceColorBlock.
     */
    private void handleReplaceColorCard() {
        if (highlightChildHolder == null || colorPickerViewModel == null) {
            Logger.logError("ColorCardRecyclerview", "handleReplaceColorCard, mHighlightChildHolder or mColorPickerViewModel is null");
            return;
        }

        List<ColorCardItem> allColorCards = colorPickerViewModel.getColorCardList();
        if (!CollectionUtils.isListIndexValid(allColorCards, draggedGroupIndex)) {
            Logger.logErrorFormatted("ColorCardRecyclerview", "handleReplaceColorCard, invalid index{0}", draggedGroupIndex);
            return;
        }
        List<ColorBlockModel> originGroupColorBlocks = allColorCards.get(draggedGroupIndex).getColorBlocksList();
        if (!CollectionUtils.isListIndexValid(originGroupColorBlocks, draggedHolder.getLayoutPosition())) {
            Logger.logErrorFormatted("ColorCardRecyclerview", "handleReplaceColorCard, invalid block index{0}", draggedHolder.getLayoutPosition());
            return;
        }
        ColorBlockModel originColorBlock = originGroupColorBlocks.get(draggedHolder.getLayoutPosition());
        if (!CollectionUtils.isListIndexValid(allColorCards, highlightGroupIndex)) {
            Logger.logErrorFormatted("ColorCardRecyclerview", "handleReplaceColorCard, invalid mHighlightGroupIndex{0}", highlightGroupIndex);
            return;
        }
        ColorCardItem targetGroupItem = allColorCards.get(highlightGroupIndex);
        if (!CollectionUtils.isListIndexValid(targetGroupItem.getColorBlocksList(), highlightChildHolder.getLayoutPosition())) {
            Logger.logErrorFormatted("ColorCardRecyclerview", "handleReplaceColorCard, invalid mHighlightChildIndex{0}", highlightChildHolder.getLayoutPosition());
            return;
        }
        replaceColorBlock(targetGroupItem, originColorBlock);
    }

    /**
     * Runs on every move. Nothing is highlighted while no drag is set, when the finger is over no
     * card or no block, or when the card under it is the dragged card itself or a preset card.
     */
    private void highlightChildCard(MotionEvent event) {
        if (draggedGroupIndex == -1) {
            return;
        }
        View groupView = findChildViewUnder(event.getX(), event.getY());
        if (groupView == null) {
            return;
        }
        ColorBlockRecyclerview childRecyclerView = groupView.findViewById(R.id.color_card_grid_layout);
        // The layout position of the card under the finger doubles as its index in the view
        // model's card list.
        highlightGroupIndex = getChildViewHolder(groupView).getLayoutPosition();

        List<ColorCardItem> allColorCards = colorPickerViewModel.getColorCardList();
        if (!CollectionUtils.isListIndexValid(allColorCards, highlightGroupIndex)) {
            Logger.logErrorFormatted("ColorCardRecyclerview", "handleReplaceColorCard, invalid index{0}", highlightGroupIndex);
            return;
        }
        ColorCardItem targetGroupItem = allColorCards.get(highlightGroupIndex);
        if (highlightGroupIndex == draggedGroupIndex || targetGroupItem.isPreset()) {
            return;
        }
        // Converts from this list's coordinates to the inner block grid's by subtracting the
        // card's offset and then the grid's offset within the card. For example, x 300 with the
        // card at left 20 and the grid at left 16 gives 264. Only these two offsets are removed,
        // so the grid is expected to be a direct child of the card view.
        View childView = childRecyclerView.findChildViewUnder(
            event.getX() - groupView.getLeft() - childRecyclerView.getLeft(),
            event.getY() - groupView.getTop() - childRecyclerView.getTop()
        );
        if (childView == null) {
            return;
        }
        RecyclerView.ViewHolder childHolder = childRecyclerView.getChildViewHolder(childView);
        if (!(childHolder instanceof ColorBlockAdapter.ColorBlockHolder)) {
            return;
        }
        highlightChildHolder = (ColorBlockAdapter.ColorBlockHolder) childHolder;
        highlightChildHolder.itemView.setForeground(
            ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.color_card_replace_bg, getContext().getTheme())
        );
    }

    /**
     * Tracks the gesture first; every event still goes on to super.dispatchTouchEvent, so normal
     * list and item touch handling keeps running.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new press starts with no drop target; the old highlight's foreground was
                // already cleared when the last gesture ended.
                highlightChildHolder = null;
                getGroupItemDraggable(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // The old highlight is cleared before every hit test. As a result, at most one
                // block shows the replace foreground, and moving off a valid target leaves no drop
                // target.
                if (highlightChildHolder != null) {
                    highlightChildHolder.itemView.setForeground(null);
                    highlightChildHolder = null;
                }
                highlightChildCard(ev);
                break;
            case MotionEvent.ACTION_UP:
                // 抬起时先处理替换，再继续执行重置
                handleReplaceColorCard();
            // A cancelled gesture skips the drop and only resets.
            case MotionEvent.ACTION_CANCEL:
                resetDragState();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Ends a gesture by cancelling the shrink animation, restoring the pressed card to full scale,
     * removing the highlight foreground and forgetting the drag source. highlightChildHolder
     * itself is kept until the next press.
     */
    private void resetDragState() {
        if (groupItemAnimator != null) {
            groupItemAnimator.cancel();
        }
        if (touchItemView != null) {
            touchItemView.setScaleX(1.0F);
            touchItemView.setScaleY(1.0F);
        }
        if (highlightChildHolder != null) {
            highlightChildHolder.itemView.setForeground(null);
        }
        draggedGroupIndex = -1;
        draggedHolder = null;
    }

    /**
     * Decides from the press point whether a drag may begin: only a press within the title height
     * from the card's top counts. For example, a card top at 500 px and a press at y 540 gives 40,
     * which is draggable if the title dimen is at least 40 px.
     */
    private void getGroupItemDraggable(MotionEvent ev) {
        touchItemView = findChildViewUnder(ev.getX(), ev.getY());
        if (touchItemView == null) {
            Logger.logInfoFormatted("ColorCardRecyclerview", "getGroupItemDraggable, mTouchItem is null");
            return;
        }
        int limitY = isMini
            ? DimenUtils.getDimenPixelSize(R.dimen.mini_color_card_title_height)
            : DimenUtils.getDimenPixelSize(R.dimen.color_card_title_height);
        if (ev.getY() - touchItemView.getTop() <= limitY) {
            groupItemAnimator = ViewCompat.animate(touchItemView);
            groupItemAnimator.scaleX(CARD_ITEM_SCALE_VALUE)
                .scaleY(CARD_ITEM_SCALE_VALUE)
                .setDuration(CARD_ITEM_SCALE_DURATION)
                .start();
            if (draggableTouchCallback != null) {
                draggableTouchCallback.accept(true);
            }
        } else {
            if (draggableTouchCallback != null) {
                draggableTouchCallback.accept(false);
            }
        }
    }

    public void setColorPickerViewModel(ColorPickerViewModel colorPickerViewModel) {
        this.colorPickerViewModel = colorPickerViewModel;
    }

    public void setMini(boolean mini) {
        isMini = mini;
    }

    /**
     * The drop reads this holder's layout position, so it must be set before the finger lifts; it
     * is cleared at the end of each gesture.
     */
    public void setDraggedHolder(RecyclerView.ViewHolder draggedHolder) {
        this.draggedHolder = draggedHolder;
    }

    /**
     * Must be set to the dragged card's list position for moves to highlight targets. It is reset
     * to -1 at the end of each gesture, so it has to be set again for each drag.
     */
    public void setDraggedGroupIndex(int draggedGroupIndex) {
        this.draggedGroupIndex = draggedGroupIndex;
    }

    public void setDraggableTouchCallback(Consumer<Boolean> draggableTouchCallback) {
        this.draggableTouchCallback = draggableTouchCallback;
    }
}
