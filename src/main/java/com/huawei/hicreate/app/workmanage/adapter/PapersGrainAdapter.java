/*
 * Binds a list of paper grain templates to square, round-cornered cells, each showing a thumbnail
 * loaded through Glide and a name, and tracks one selected index. Cell size comes from paperSize,
 * which setPaperSize stores and pushes to every bound cell as a PAPER_SIZE_REFRESH payload; until
 * it is positive, cells keep their inflated size. A selection change, whether from
 * setSelectedPaperId or a tap, moves selectedPosition and rebinds only the old and new cells with
 * SELECT_REFRESH. A tap also reports the chosen template to the click callback.
 */
package com.huawei.hicreate.app.workmanage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.PaperGrainUtils;
import com.huawei.hicreate.app.workedit.utils.RoundViewOutlineProvider;
import com.huawei.hicreate.app.workmanage.adapter.item.PaperGrainItemClickCallback;
import com.huawei.hicreate.app.workmanage.bean.PaperGrainTemplate;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.LayoutPaperGrainItemBinding;

import java.util.List;

/**
 * 纹理image
 */
public class PapersGrainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "PapersGrainAdapter";

    private static final float GRAIN_ITEM_SIZE_PERCENT = 6.5f;

    /**
     * Payload tags read by the three-argument onBindViewHolder to redo only the size, or only the
     * selection state, of a cell instead of a full bind.
     */
    private static final String PAPER_SIZE_REFRESH = "refresh_paper_size";

    private static final String SELECT_REFRESH = "refresh_select";

    private final Context context;

    private final List<PaperGrainTemplate> paperTemplates;

    private final PaperGrainItemClickCallback clickCallback;

    /**
     * Index of the highlighted template; it starts at 0, so the first item shows as selected until
     * setSelectedPaperId picks another.
     */
    private int selectedPosition;

    /**
     * Available size in pixels from setPaperSize; it stays 0 until set, which makes updateItemSize
     * leave cells at their inflated size.
     */
    private int paperSize;

    public PapersGrainAdapter(@NonNull Context context, @NonNull List<PaperGrainTemplate> paperTemplates,
            PaperGrainItemClickCallback clickCallback) {
        this.context = context;
        this.paperTemplates = paperTemplates;
        this.clickCallback = clickCallback;
    }

    @Override
    public int getItemCount() {
        return paperTemplates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the position is outside the list or the holder is of another type,
        // leaving the recycled view as it was.
        if (!CollectionUtils.isValidIndex(paperTemplates, position) || !(holder instanceof PaperGrainViewHolder)) {
            Logger.warn(TAG, "mCanvasData is empty or holder is not instanceof CanvasViewHolder");
            return;
        }

        PaperGrainViewHolder canvasViewHolder = (PaperGrainViewHolder) holder;

        updateItemSize(canvasViewHolder.binding);
        // The holder's layout position, not the position argument, drives both the selection check
        // and the template lookup.
        canvasViewHolder.binding.setSelected(holder.getLayoutPosition() == selectedPosition);
        bindThumbnail(canvasViewHolder, paperTemplates.get(holder.getLayoutPosition()));

        // The listener captures the holder rather than a position, so onItemClicked reads the
        // holder's position at tap time.
        canvasViewHolder.binding.root.setOnClickListener((v) -> onItemClicked(holder, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutPaperGrainItemBinding binding = LayoutPaperGrainItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        RoundViewOutlineProvider outlineProvider = new RoundViewOutlineProvider(
                DimenUtils.getDimensionPixelSize(R.dimen.dimen_12dp));
        binding.getRoot().setOutlineProvider(outlineProvider);
        binding.getRoot().setClipToOutline(true);
        binding.grainImage.setOutlineProvider(outlineProvider);
        binding.grainImage.setClipToOutline(true);
        return new PaperGrainViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
            @NonNull List<Object> payloads) {
        // No payload means a full bind; otherwise each payload is handled in turn, so a size
        // update and a selection update queued together both apply.
        if (CollectionUtils.isEmpty(payloads)) {
            onBindViewHolder(holder, position);
            return;
        }
        if (!CollectionUtils.isValidIndex(paperTemplates, position) || !(holder instanceof PaperGrainViewHolder)) {
            Logger.warn(TAG, "mCanvasData is empty or holder is not instanceof CanvasViewHolder");
            return;
        }

        PaperGrainViewHolder canvasViewHolder = (PaperGrainViewHolder) holder;
        for (Object payload : payloads) {
            if (PAPER_SIZE_REFRESH.equals(String.valueOf(payload))) {
                updateItemSize(canvasViewHolder.binding);
            } else if (SELECT_REFRESH.equals(String.valueOf(payload))) {
                canvasViewHolder.binding.setSelected(holder.getLayoutPosition() == selectedPosition);
            } else {
                // Any unrecognised payload falls back to a full bind of the cell.
                onBindViewHolder(holder, position);
            }
        }
    }

    /**
     * Update the selected item by id
     *
     * @param id item id
     */
    public void setSelectedPaperId(String id) {
        // Defaults to index 0, so an empty id or an id matching no template selects the first
        // item; with duplicate ids the first match wins.
        int current = 0;
        if (!StringUtils.isEmpty(id)) {
            for (int i = 0; i < paperTemplates.size(); i++) {
                if (id.equals(paperTemplates.get(i).getPaperId())) {
                    current = i;
                    break;
                }
            }
        }
        int preSelected = selectedPosition;
        selectedPosition = current;
        // Only when the index moved are the old and new cells rebound, so reselecting the same
        // item causes no redraw.
        if (preSelected != selectedPosition) {
            notifyItemChanged(preSelected, SELECT_REFRESH);
            notifyItemChanged(selectedPosition, SELECT_REFRESH);
        }
    }

    public void setPaperSize(int paperSize) {
        this.paperSize = paperSize;
        // Rebinds every item with PAPER_SIZE_REFRESH so that bound cells resize without reloading
        // their thumbnails.
        notifyItemRangeChanged(0, getItemCount(), PAPER_SIZE_REFRESH);
    }

    private void onItemClicked(RecyclerView.ViewHolder holder, View v) {
        int currentPosition = holder.getLayoutPosition();
        // Taps on the cell that is already selected, or on a holder whose position is no longer
        // valid, do nothing and never reach the callback.
        if (currentPosition == selectedPosition || !CollectionUtils.isValidIndex(paperTemplates, currentPosition)) {
            return;
        }

        // The selection moves through the paper id, so the redraw rules of setSelectedPaperId
        // apply before the callback is told.
        setSelectedPaperId(paperTemplates.get(currentPosition).getPaperId());
        PaperGrainItemClickCallback clickCallback = this.clickCallback;
        if (clickCallback != null) {
            clickCallback.onPaperGrainClick(paperTemplates.get(currentPosition));
        }
    }

    private void bindThumbnail(PaperGrainViewHolder holder, PaperGrainTemplate papersTemplate) {
        // Cancels the request left on a recycled holder so that a slower load for an earlier
        // template cannot overwrite this thumbnail.
        Glide.with(context).clear(holder.grainTarget);
        // Snapshots skip Glide's disk cache; a result goes straight into the image view, a failure
        // empties it, and a cleared request shows the placeholder.
        holder.grainTarget = Glide.with(context)
                .load(papersTemplate.getSnapshot()).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        holder.binding.grainImage.setImageDrawable(null);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                        holder.binding.grainImage.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        holder.binding.grainImage.setImageDrawable(placeholder);
                    }
                });

        String name = papersTemplate.getName();
        // 纹理名称为空，显示无
        if (!StringUtils.isEmpty(name)) {
            holder.binding.grainName.setText(PaperGrainUtils.resolveResourceRef(name));
        } else {
            holder.binding.grainName.setText(R.string.paper_grain_none);
        }
    }

    private void updateItemSize(LayoutPaperGrainItemBinding binding) {
        if (binding == null || paperSize <= 0) {
            Logger.warn(TAG, "updateItemSize paras is error");
            return;
        }
        // Subtracts six item offsets from paperSize and divides by 6.5; for example, paperSize
        // 1000 with an offset of 10 gives (1000 - 60) / 6.5 = 144.6, rounded to a 145-pixel cell.
        int canvasTemplateItemSize =
                Math.round((paperSize - DimenUtils.getDimensionPixelSize(R.dimen.canvas_list_item_offset) * 6) /
                        (GRAIN_ITEM_SIZE_PERCENT));
        // Width and height get the same value, making the cell square.
        ViewGroup.LayoutParams layoutParams = binding.root.getLayoutParams();
        layoutParams.width = canvasTemplateItemSize;
        layoutParams.height = canvasTemplateItemSize;
        binding.root.setLayoutParams(layoutParams);
    }

    static class PaperGrainViewHolder extends RecyclerView.ViewHolder {
        LayoutPaperGrainItemBinding binding;

        CustomTarget<Drawable> grainTarget;

        PaperGrainViewHolder(@NonNull LayoutPaperGrainItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
