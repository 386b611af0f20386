/*
 * Binds canvas templates to clickable cards. Each card shows the template's name, a size line in
 * the template's unit, and an icon whose shape follows its width-to-height ratio. With displayMode
 * 0 a card also gets a Glide-loaded paper preview, a gamut label and the most layers that fit the
 * template's pixel size; displayMode is fixed at construction and handed to each inflated binding.
 * Card size comes from paperWidth and paperHeight, which setPaperSize stores but which are applied
 * only when a holder is created, so they need to be set before the list is laid out. A tap hands
 * the bound template to the click callback.
 */
package com.huawei.hicreate.app.workmanage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.icu.util.MeasureUnit;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.utils.RoundViewOutlineProvider;
import com.huawei.hicreate.app.workmanage.adapter.item.CanvasItemClickCallback;
import com.huawei.hicreate.app.workmanage.bean.CanvasTemplate;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.LayoutCanvasItemBinding;
import com.huawei.uikit.hwimageview.widget.HwImageView;

import java.util.List;

/**
 * 预设画布
 */
public class PresetCanvasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;

    protected final CanvasItemClickCallback clickCallback;

    protected List<CanvasTemplate> templates;
    
    /**
     * -1 marks a dimension as unset; applyItemSize writes only the dimensions that are positive.
     */
    protected int paperWidth = -1;

    protected int paperHeight = -1;

    /**
     * Chooses the card variant; only 0 fills the preview, gamut and layer-count fields in
     * onBindViewHolder.
     */
    private int displayMode;

    public PresetCanvasAdapter(@NonNull Context context, @NonNull List<CanvasTemplate> templates,
        CanvasItemClickCallback clickCallback, int displayMode) {
        this.context = context;
        this.templates = templates;
        this.clickCallback = clickCallback;
        this.displayMode = displayMode;
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!CollectionUtils.isValidIndex(templates, position) || !(holder instanceof CanvasViewHolder)) {
            Logger.warn("PresetCanvasAdapter", "mCanvasData is empty or holder is not instanceof CanvasViewHolder");
            return;
        }

        CanvasViewHolder canvasViewHolder = (CanvasViewHolder) holder;
        CanvasTemplate data = templates.get(position);

        canvasViewHolder.binding.nameText.setText(data.getName());
        setIconRatio(canvasViewHolder.binding.icon, data.getWidth(), data.getHeight());
        setSizeText(canvasViewHolder, data);
        // The listener captures this template object, so a tap reports the data bound here even if
        // setTemplates later swaps the list.
        canvasViewHolder.binding.canvasCard.setOnClickListener(v -> onItemClicked(data, v));
        if (displayMode == 0) {
            loadPreview(canvasViewHolder, data);
            // On a wide color gamut screen the template's own gamut is shown; on other screens the
            // label is fixed to sRGB.
            if (ScreenUtils.isWideColorGamut()) {
                canvasViewHolder.binding.gamutText.setText(data.getGamut());
            } else {
                canvasViewHolder.binding.gamutText.setText("sRGB");
            }
            // 计算该分辨率下最大可容纳的图层数
            int maxLayer = LayerCommonUtil.calcMaxLayersForSize(data.getPixelWidth(), data.getPixelHeight());
            // maxLayer is passed twice: once to pick the plural form and once as the number
            // formatted into the text.
            canvasViewHolder.binding.maxLayersText.setText(
                context.getResources().getQuantityString(R.plurals.canvas_max_layers, maxLayer, maxLayer));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutCanvasItemBinding binding = LayoutCanvasItemBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent, false);
        binding.setDisplayMode(displayMode);
        RoundViewOutlineProvider outlineProvider = new RoundViewOutlineProvider(
            DimenUtils.getDimensionPixelSize(R.dimen.dimen_12dp));
        binding.getRoot().setOutlineProvider(outlineProvider);
        binding.getRoot().setClipToOutline(true);
        // Card size is applied only here, at creation, and only when the layer cache is not in
        // use; recycled holders keep the size they were created with.
        if (!LayerCommonUtil.isUseLayerCache()) {
            applyItemSize(binding.canvasCard);
        }
        return new CanvasViewHolder(binding);
    }
    /**
     * Writes only the positive dimensions into the layout params and calls setLayoutParams only if
     * one of them was written, so with both at -1 the inflated size stands.
     */
    protected void applyItemSize(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        boolean hasParas = false;
        if (paperWidth > 0) {
            layoutParams.width = paperWidth;
            hasParas = true;
        }
        if (paperHeight > 0) {
            layoutParams.height = paperHeight;
            hasParas = true;
        }
        if (hasParas) {
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * set data List
     *
     * @param templates data list
     */
    public void setTemplates(List<CanvasTemplate> templates) {
        // No notify call is made here, so the new list shows only after the adapter is notified or
        // its items are rebound.
        this.templates = templates;
    }

    private void onItemClicked(CanvasTemplate data, View v) {
        if (clickCallback != null) {
            clickCallback.onCanvasItemClick(data, false);
        }
    }

    private void loadPreview(CanvasViewHolder holder, CanvasTemplate data) {
        // Clears the request left on a recycled holder before starting a new one, so a late result
        // from an earlier template cannot land in this card.
        if (holder.previewTarget != null) {
            Glide.with(context).clear(holder.previewTarget);
        }
        // A loaded preview sets previewLoaded to true and a failure sets it to false; a cleared
        // request only swaps in the placeholder and leaves the flag as it was.
        holder.previewTarget = Glide.with(context).load(data.getPaperSnapshot())
            .into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                    holder.binding.setPreviewLoaded(true);
                    holder.binding.previewImage.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    holder.binding.setPreviewLoaded(false);
                    holder.binding.previewImage.setImageDrawable(null);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    holder.binding.previewImage.setImageDrawable(placeholder);
                }
            });
    }

    private void setSizeText(CanvasViewHolder holder, CanvasTemplate data) {
        String unit = data.getUnit();
        String sizeText;
        int versionCode = Build.VERSION.SDK_INT;
        // unit must not be null, since a switch on a null String throws NullPointerException.
        switch (unit) {
            // 英寸的长宽小数点后保留2位
            case "in":
                // For inches, millimeters and centimeters the width goes into the string as it is,
                // while the height is formatted with its unit and two decimals.
                sizeText = context.getResources().getString(R.string.size_canvas_text_other,
                        data.getWidth(), LanguageUtils.formatMeasure(data.getHeight(), MeasureUnit.INCH, 2));
                holder.binding.sizeText.setText(sizeText);
                break;
            case "mm":
                sizeText = context.getResources().getString(R.string.size_canvas_text_other,
                        data.getWidth(), LanguageUtils.formatMeasure(data.getHeight(), MeasureUnit.MILLIMETER, 2));
                holder.binding.sizeText.setText(sizeText);
                break;
            case "cm":
                sizeText = context.getResources().getString(R.string.size_canvas_text_other,
                        data.getWidth(), LanguageUtils.formatMeasure(data.getHeight(), MeasureUnit.CENTIMETER, 2));
                holder.binding.sizeText.setText(sizeText);
                break;
            case "px":
            default:
                // Pixels and any unrecognised unit land here, with both values truncated to int;
                // from API level 31 the height is formatted with MeasureUnit.PIXEL, which earlier
                // levels lack, so older devices use the pixel_unit_size string instead.
                if (versionCode >= 31) {
                    sizeText = context.getResources().getString(R.string.canvas_size_other,
                            Integer.toString((int) data.getWidth()),
                            LanguageUtils.formatMeasure((int) data.getHeight(), MeasureUnit.PIXEL, 0));
                } else {
                    sizeText = context.getResources().getString(R.string.canvas_size_other,
                            Integer.toString((int) data.getWidth()),
                            context.getString(R.string.pixel_unit_size, (int) data.getHeight()));
                }
                holder.binding.sizeText.setText(sizeText);
        }
    }

    private void setIconRatio(HwImageView imageView, float widthCell, float heightCell) {
        // A missing view or a non-positive width or height leaves the icon at its current size.
        if (imageView == null || Float.compare(widthCell, 0) <= 0 || Float.compare(heightCell, 0) <= 0) {
            Logger.warn("PresetCanvasAdapter", "setIconRatio Invalid parameter!");
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        final int iconSize = DimenUtils.getDimensionPixelSize(R.dimen.canvas_list_item_icon_size);
        // 判断高宽是否相等
        if (Float.compare(widthCell, heightCell) == 0) {
            // Equal sides use the separate square icon size rather than iconSize.
            layoutParams.height = layoutParams.width =
                    DimenUtils.getDimensionPixelSize(R.dimen.canvas_list_item_icon_square_size);
            imageView.setLayoutParams(layoutParams);
            return;
        }
        // 保证控件比例与文档比例一致
        float scaleRatio = heightCell / widthCell;
        if (Float.compare(scaleRatio, 1) > 0) {
            // 如果高宽比例大于1,保证控件height为iconSize
            layoutParams.width = Math.max((int) (iconSize / scaleRatio),
                    DimenUtils.getDimensionPixelSize(R.dimen.canvas_list_item_icon_min_size));
            layoutParams.height = iconSize;
        } else {
            // 如果高宽比例不大于1,保证控件width为iconSize
            layoutParams.width = iconSize;
            layoutParams.height = Math.max((int) (iconSize * scaleRatio),
                    DimenUtils.getDimensionPixelSize(R.dimen.canvas_list_item_icon_min_size));
        }
        Logger.debug("PresetCanvasAdapter", "setIconRatio: {0}_{1}", layoutParams.width, layoutParams.height);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Stores the card size without notifying; only holders created afterwards pick it up through
     * applyItemSize.
     */
    public void setPaperSize(int paperWidth, int paperHeight) {
        this.paperWidth = paperWidth;
        this.paperHeight = paperHeight;
    }

    static class CanvasViewHolder extends RecyclerView.ViewHolder {
        LayoutCanvasItemBinding binding;

        /**
         * Glide target of this holder's last preview request; it stays null until the first load
         * in displayMode 0.
         */
        CustomTarget<Drawable> previewTarget;

        CanvasViewHolder(@NonNull LayoutCanvasItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
