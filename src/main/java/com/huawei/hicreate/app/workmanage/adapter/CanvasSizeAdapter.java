/*
 * Shows the preset canvas templates as selectable cards, building on PresetCanvasAdapter's view
 * holders and sizing each card from the list width. setListWidth stores the width and rebinds
 * every row with the "refresh_canvas_size" payload. setSelectedPosition refreshes the old and new
 * rows with "refresh_select". The payload overload of onBindViewHolder turns each payload into the
 * matching narrow update and falls back to a full bind otherwise. A tap on a card moves the
 * selection and reports its template to clickCallback. Until a positive width is set, cards keep
 * their inflated size and an error is logged.
 */
package com.huawei.hicreate.app.workmanage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.adapter.item.CanvasItemClickCallback;
import com.huawei.hicreate.app.workmanage.bean.CanvasTemplate;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.LayoutCanvasItemBinding;

import java.util.List;

/**
 * 预设画布尺寸适配器
 *
 */
public class CanvasSizeAdapter extends PresetCanvasAdapter {
    /**
     * Layout position of the highlighted card, 0 by default. Both bind paths compare it with
     * holder.getLayoutPosition().
     */
    private int selectedPosition;

    /**
     * List width in pixels from setListWidth; zero or less makes updateItemSize skip resizing.
     */
    private int listWidth;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first, so the visibility, size and selection set below override what
        // it applied.
        super.onBindViewHolder(holder, position);
        if (!CollectionUtils.isCollectionIndexValid(templates, position) || !(holder instanceof CanvasViewHolder)) {
            Logger.logError("CanvasSizeAdapter", "mCanvasData is empty or holder is not instanceof CanvasViewHolder");
            return;
        }
        CanvasViewHolder canvasViewHolder = (CanvasViewHolder) holder;
        if (position == 0) {
            canvasViewHolder.binding.canvasInfo.setVisibility(View.GONE);
        }
        updateItemSize(canvasViewHolder.binding);
        canvasViewHolder.binding.setIsSelected(holder.getLayoutPosition() == selectedPosition);
        // The listener reads the layout position at tap time rather than the bound position, so it
        // stays correct after rows move.
        canvasViewHolder.binding.canvasCard.setOnClickListener(view -> onItemClick(holder, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (holder instanceof CanvasViewHolder) {
            ((CanvasViewHolder) holder).binding.setDisplayMode(1);
        }
        return holder;
    }

    private void onItemClick(RecyclerView.ViewHolder holder, View view) {
        int position = holder.getLayoutPosition();
        // Tapping the card that is already selected neither refreshes rows nor calls the callback.
        if (position == selectedPosition) {
            return;
        }
        setSelectedPosition(position);
        if (clickCallback != null && CollectionUtils.isCollectionIndexValid(templates, position)) {
            // false marks a template tap; the add entry in CustomCanvasAdapter passes true with a
            // null template instead.
            clickCallback.onCanvasItemClick(templates.get(position), false);
        }
    }

    private void updateItemSize(LayoutCanvasItemBinding canvasItemBinding) {
        if (canvasItemBinding == null || listWidth <= 0) {
            Logger.logError("CanvasSizeAdapter", "updateItemSize paras is error");
            return;
        }

        // Six item offsets are taken off and 6.5 cards share the rest. For example, with listWidth
        // 1080 and an offset of 12, contentWidth is 1008 and itemWidth is round(155.08) = 155.
        int contentWidth = listWidth - 6 * DimenUtils.getDimenPixelSize(R.dimen.canvas_list_item_offset);
        int itemWidth = Math.round(contentWidth / 6.5f);

        ViewGroup.LayoutParams layoutParams = canvasItemBinding.getRoot().getLayoutParams();
        layoutParams.width = itemWidth;
        // Height is width / 0.75, so with a width of 155 the height is round(206.67) = 207.
        layoutParams.height = Math.round(itemWidth / 0.75f);
        canvasItemBinding.getRoot().setLayoutParams(layoutParams);
    }

    /**
     * 设置作品大小适配器的构造方法
     *
     * @param context 上下文
     * @param data    预置画布的数据
     * @param callback 点击回调事件
     */
    public CanvasSizeAdapter(@NonNull Context context, @NonNull List<CanvasTemplate> data,
            CanvasItemClickCallback callback) {
        super(context, data, callback, 1);
    }

    /**
     * 获取当前位置
     *
     * @return 当前位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 设置当前选择的位置
     *
     * @param position 位置信息
     */
    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        this.selectedPosition = position;
        // Both rows are notified only when the position changes, and the "refresh_select" payload
        // makes each update only its selected flag.
        if (oldPosition != position) {
            notifyItemChanged(oldPosition, "refresh_select");
            notifyItemChanged(selectedPosition, "refresh_select");
        }
    }

    /**
     * 设置列表宽度
     *
     * @param width 给定的宽度
     */
    public void setListWidth(int width) {
        this.listWidth = width;
        // Every row gets the size payload, so each bound card recomputes its size without a full
        // rebind.
        notifyItemRangeChanged(0, getItemCount(), "refresh_canvas_size");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind was requested.
        if (CollectionUtils.isCollectionEmpty(payloads)) {
            onBindViewHolder(holder, position);
            return;
        }
        if (!CollectionUtils.isCollectionIndexValid(templates, position) || !(holder instanceof CanvasViewHolder)) {
            Logger.logError("CanvasSizeAdapter", "mCanvasData is empty or holder is not instanceof CanvasViewHolder");
            return;
        }
        CanvasViewHolder canvasViewHolder = (CanvasViewHolder) holder;
        // Payloads are handled in order; each unknown payload triggers its own full bind.
        for (Object payload : payloads) {
            if ("refresh_canvas_size".equals(String.valueOf(payload))) {
                updateItemSize(canvasViewHolder.binding);
            } else if ("refresh_select".equals(String.valueOf(payload))) {
                canvasViewHolder.binding.setIsSelected(holder.getLayoutPosition() == selectedPosition);
            } else {
                onBindViewHolder(holder, position);
            }
        }
    }
}
