/*
 * Shows paper-grain patterns as rows with a thumbnail and a label and tracks one selected
 * position. Rows bind through the base binding adapter; bindItem loads each snapshot with Glide
 * into a target kept in the icon's tag and wires clicks to move the selection. A selection change
 * repaints only the old and new rows with a "refresh_select" payload, which the payload bind
 * handles by updating the selected flag, while any other payload triggers a full bind. setItems
 * resets the selection to row 0, whereas setPapers sets a given position before the items are
 * replaced.
 */
package com.huawei.hicreate.app.layer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.adapter.BaseBindingAdapter;
import com.huawei.hicreate.app.common.adapter.BaseBindingViewHolder;
import com.huawei.hicreate.app.common.utils.PaperGrainUtils;
import com.huawei.hicreate.app.layer.data.PaperPatternBean;
import com.huawei.hicreate.app.workedit.utils.RoundViewOutlineProvider;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.LayoutPaperHolderBinding;

import java.util.Iterator;
import java.util.List;

/**
 * 纹理适配器
 *
 */
public class PaperAdapter extends BaseBindingAdapter<PaperPatternBean, LayoutPaperHolderBinding> {

    /**
     * Context used for every Glide request in bindItem.
     */
    private Context context;

    private PaperSelectListener selectListener;

    /**
     * Index of the highlighted pattern; it is not checked against the item count.
     */
    private int selectedPosition;

    public PaperAdapter(Context context) {
        super(context, R.layout.layout_paper_holder);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(BaseBindingViewHolder<LayoutPaperHolderBinding> holder,
                                 int position) {
        super.onBindViewHolder(holder, position);
        // The selected flag is recomputed on every full bind from selectedPosition.
        holder.getBinding().setSelected(selectedPosition == position);
    }

    @NonNull
    @Override
    public BaseBindingViewHolder<LayoutPaperHolderBinding> onCreateViewHolder(@NonNull ViewGroup parent,
                                                                              int viewType) {
        BaseBindingViewHolder<LayoutPaperHolderBinding> viewHolder = super.onCreateViewHolder(parent, viewType);

        // Icons are clipped to a rounded outline with the extra-small corner size; this is set
        // once per created holder because the outline stays across rebinds.
        RoundViewOutlineProvider roundViewOutlineProvider = new RoundViewOutlineProvider(
                DimenUtils.getDimenPixelSize(R.dimen.corner_size_xsmall));
        viewHolder.getBinding().icon.setOutlineProvider(roundViewOutlineProvider);
        viewHolder.getBinding().icon.setClipToOutline(true);
        return viewHolder;
    }

    @Override
    public void setItems(List<PaperPatternBean> items) {
        super.setItems(items);
        // Set after super.setItems, so any new list starts with row 0 selected.
        selectedPosition = 0;
    }

    @Override
    protected void bindItem(LayoutPaperHolderBinding binding, PaperPatternBean item) {
        super.bindItem(binding, item);

        // A recycled row drops the load it started for its previous item.
        Object previousTarget = binding.icon.getTag();
        // Glide's clear cancels that request and calls onLoadCleared on the old target, which sets
        // the placeholder; the tag stays empty until a new target is stored.
        if (previousTarget instanceof CustomTarget) {
            Glide.with(context).clear((CustomTarget<?>) previousTarget);
            binding.icon.setTag(null);
        }

        // Only items with a snapshot start a load; the request skips the disk cache and any
        // transition animation.
        if (!TextUtils.isEmpty(item.getSnapshot())) {
            RequestBuilder<Drawable> load = Glide.with(context).load(item.getSnapshot());
            load = load.dontAnimate();
            load = load.diskCacheStrategy(DiskCacheStrategy.NONE);
            // into returns the target itself, which is stored in the tag so the next bind of this
            // row can clear it.
            binding.icon.setTag(load.into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource,
                                            @Nullable Transition<? super Drawable> transition) {
                    binding.icon.setImageDrawable(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    binding.icon.setImageDrawable(placeholder);
                }
            }));
        }
        // A null name shows the "none" string; otherwise the name is resolved as a resource
        // reference.
        if (item.getName() != null) {
            binding.label.setText(PaperGrainUtils.resolveResourceRef(item.getName()));
        } else {
            binding.label.setText(R.string.paper_grain_none);
        }
        binding.icon.setOnClickListener(view -> onPaperClicked(item, view));
    }

    @Override
    public void onBindViewHolder(BaseBindingViewHolder<LayoutPaperHolderBinding> holder,
                                 int position, @NonNull List<Object> payloads) {
        // Without payloads the full bind runs; with payloads each one is handled in turn.
        if (CollectionUtils.isCollectionEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            Iterator<Object> iterator = payloads.iterator();
            while (iterator.hasNext()) {
                Object object = iterator.next();
                String payload = String.valueOf(object);
                // "refresh_select" only toggles the selected flag; any other payload runs a full
                // bind, once for each such payload.
                if ("refresh_select".equals(payload)) {
                    holder.getBinding().setSelected(selectedPosition == position);
                } else {
                    onBindViewHolder(holder, position);
                }
            }
        }
    }

    private void onPaperClicked(PaperPatternBean item, View v) {
        // Equality lookup in the current items; an item no longer in the list is logged and the
        // click is ignored.
        int index = getItems().indexOf(item);
        if (index < 0) {
            Logger.logInfoFormatted("PaperAdapter", "paperItem error!");
            return;
        }
        // Example: with row 2 selected, tapping row 5 repaints row 2 as unselected, sets
        // selectedPosition to 5 and repaints row 5 as selected; tapping the selected row repaints
        // that row twice.
        notifyItemChanged(selectedPosition, "refresh_select");
        selectedPosition = index;
        notifyItemChanged(selectedPosition, "refresh_select");
        Logger.logInfoFormatted("PaperAdapter", "paperItem onClick index:{0}", selectedPosition);

        // The listener gets the new index and the item after both rows are notified; nothing is
        // called when no listener is set.
        if (selectListener != null) {
            selectListener.onPaperSelected(selectedPosition, item);
        }
    }

    /**
     * select listener
     */
    public void setSelectListener(PaperSelectListener listener) {
        selectListener = listener;
    }

    /**
     * 选中纹理监听
     */
    public interface PaperSelectListener {
        /**
         * 处理点击事件
         *
         * @param position 位置
         * @param item 纹理bean
         */
        void onPaperSelected(int position, PaperPatternBean item);
    }

    /**
     * 设置数据
     *
     * @param list list
     * @param defaultPosition defaultPosition
     */
    public void setPapers(List<PaperPatternBean> list, int defaultPosition) {
        // Calls super.setItems directly, skipping the override that would reset to 0, and sets the
        // position first so rows bound from the new list already see it.
        this.selectedPosition = defaultPosition;
        super.setItems(list);
    }
}
