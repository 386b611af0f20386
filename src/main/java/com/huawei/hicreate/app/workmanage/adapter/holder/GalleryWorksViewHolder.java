/*
 * Binds one work to a gallery card: it sizes the card, frame, title and thumbnail from the item's
 * display size, then loads the thumbnail through Glide with pixel scaling and a color-space
 * transform. bindItem drives the flow. It calls bindData, which calls initSizeInfo first so that
 * the inherited itemWidth and itemHeight are set before any layout call reads them. It then sets
 * the thumbnail alpha for the highlight state and finishes in the base bindItem. A shadow image
 * sits behind the card on negative margins that applyImageOffsets derives from the card's aspect.
 * Each successful bind registers the holder with OpenWorkTransitionUtils.
 */
package com.huawei.hicreate.app.workmanage.adapter.holder;

import android.graphics.ColorSpace;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.PixelColorSpaceTransformation;
import com.huawei.hicreate.app.common.utils.PixelScaleStrategy;
import com.huawei.hicreate.app.common.utils.PixelScaleTransformation;
import com.huawei.hicreate.app.workedit.utils.OpenWorkTransitionUtils;
import com.huawei.hicreate.app.workmanage.adapter.item.GalleryItemClickCallback;
import com.huawei.hicreate.app.workmanage.anim.AnimationUtil;
import com.huawei.hicreate.app.workmanage.bean.GalleryItemSizeInfo;
import com.huawei.hicreate.app.workmanage.bean.ThumbnailDisplaySize;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.utils.ViewUtils;
import com.huawei.hicreate.app.workmanage.utils.WorkManageUtil;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.LayoutGalleryItemWorksBinding;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

/**
 * 画册作品项holder
 */
public class GalleryWorksViewHolder extends GalleryBaseViewHolder {
    /**
     * Set before the WorksModel null check, so getItem returns this item even when a missing model
     * stopped the bind before anything was drawn.
     */
    private WorksItem worksItem;
    private final LayoutGalleryItemWorksBinding binding;

    public GalleryWorksViewHolder(@NonNull LayoutGalleryItemWorksBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Returns early on a null item or a null WorksModel without touching the views, so a recycled
     * view keeps its previous content. initSizeInfo must run before the layout calls below,
     * because each of them reads itemWidth and itemHeight.
     */
    @Override
    public void bindData(WorksItem item) {
        if (item == null) {
            Logger.logError(tag, "bindWorksItem, item is null");
            return;
        }
        worksItem = item;
        WorksModel worksModel = item.getWorksModel();
        if (worksModel == null) {
            Logger.logError(tag, "bindWorksItem, worksModel is null");
            return;
        }
        initSizeInfo(item);
        item.formatCanvasSize(worksModel);
        // 转场相关属性
        binding.itemThumbnail.setTransitionName(item.getId());

        binding.itemTitle.setText(item.getName());
        binding.itemSize.setText(item.getCanvasSizeText());
        int itemPadding = DimenUtils.getDimenPixelSize(R.dimen.dimen_gallery_item_padding_half);
        binding.thumbnailSpace.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        // In right-to-left layouts the title padding moves to the right edge, so the gap stays on
        // the leading side in both directions.
        if (LanguageUtils.isRtlLayout()) {
            binding.titleContent.setPadding(0, 0, itemPadding, 0);
        } else {
            binding.titleContent.setPadding(itemPadding, 0, 0, 0);
        }
        int frameWidth = DimenUtils.getDimenPixelSize(R.dimen.dimen_gallery_frame_width);
        binding.thumbnailLayout.setPadding(frameWidth, frameWidth, frameWidth, frameWidth);
        // 卡片尺寸
        ViewUtils.setViewLayoutParams(binding.thumbnailLayout, itemWidth, itemHeight);
        // 标题文本
        ViewUtils.setViewLayoutParams(binding.itemTitle,
                Math.max(itemWidth, DimenUtils.getDimenPixelSize(R.dimen.dimen_gallery_title_min_width)),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 缩略图
        int thumbItemWidth = itemWidth - 2 * frameWidth;
        int thumbItemHeight = itemHeight - 2 * frameWidth;
        // Both sizes subtract the frame padding on each side; for example, a 300 x 200 card with a
        // 6 px frame gives a 288 x 188 thumbnail.
        ViewUtils.setViewLayoutParams(binding.itemThumbnail, thumbItemWidth, thumbItemHeight);
        // 设置ColorSpace
        ColorSpace colorSpace = ColorUtils.matchColorSpace(worksModel.getColorProfile());
        // 查看是否有缓存的bitmap，优先显示缓存bitmap
        Object cachedBitmap = WorkManageUtil.getCachedBitmap(item.getId());
        // A cached bitmap for this id is used before the snapshot URI. Disk caching is off and the
        // signature is the model's modify time, so a changed work gets a new memory-cache key and
        // is reloaded rather than shown stale. A failed load shows the default snapshot drawable.
        Glide.with(binding.itemThumbnail)
                .load(cachedBitmap != null ? cachedBitmap : worksModel.getSnapshotUri())
                .downsample(new PixelScaleStrategy())
                .transform(new PixelScaleTransformation(), new PixelColorSpaceTransformation(colorSpace))
                .error(R.drawable.default_snapshot)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(new ObjectKey(item.getWorksModel().getModifyTime()))
                .into(binding.itemThumbnail);
        // Runs on every bind, because a recycled holder moves between items and the transition
        // lookup must point at the current one.
        OpenWorkTransitionUtils.getInstance().updateViewHolder(item, this);
    }

    /**
     * A highlighted item hides the thumbnail area with alpha 0. On a later plain bind, an alpha of
     * exactly 0 marks an area left hidden by that branch, so it plays the fade; any other alpha is
     * simply forced to 1. The base bindItem runs last, after bindData has filled the views.
     */
    @Override
    public void bindItem(WorksItem item, GalleryItemClickCallback itemClickCallback, boolean isHighlight) {
        if (item == null) {
            Logger.logError(tag, "bindAndUpdateData, item is null");
            return;
        }
        // 绑定item
        bindData(item);
        // 高亮显示
        if (isHighlight) {
            binding.thumbnailSpace.setAlpha(0f);
        } else {
            if (Float.compare(binding.thumbnailSpace.getAlpha(), 0f) == 0) {
                playAlphaAnimation();
            } else {
                binding.thumbnailSpace.setAlpha(1f);
            }
        }
        super.bindItem(item, itemClickCallback, isHighlight);
    }

    /**
     * Resets the shared GalleryItemSizeInfo, derives the card's pixel size from it and the item,
     * places the shadow, widens the root to the card plus item padding and then runs the base
     * version. The root width is changed only when layout params already exist.
     */
    @Override
    public void initSizeInfo(WorksItem item) {
        if (item == null) {
            Logger.logError(tag, "gallery works size is wrong");
            return;
        }
        GalleryItemSizeInfo itemSizeInfo = GalleryItemSizeInfo.getInstance();
        itemSizeInfo.initSize();
        ThumbnailDisplaySize thumbnailDisplaySize = new ThumbnailDisplaySize(itemSizeInfo, item);

        // 获取卡片尺寸：宽、高
        itemWidth = thumbnailDisplaySize.getPixelWidth();
        itemHeight = thumbnailDisplaySize.getPixelHeight();

        // 获取阴影尺寸
        applyImageOffsets(itemSizeInfo);

        // 设置根布局宽度
        ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = itemWidth + itemSizeInfo.getItemPadding();
        }
        super.initSizeInfo(item);
    }

    /**
     * Pulls the shadow image past the card with negative margins: canvasWidthOffset on the left
     * and right, canvasHeightOffset on top and canvasHeight at the bottom.
     */
    private void applyImageOffsets(GalleryItemSizeInfo itemSizeInfo) {
        int shaderItemPadding;
        // 阴影宽度
        int canvasWidthOffset;
        int canvasWidth;
        // 阴影高度
        int canvasHeightOffset;
        int canvasHeight;
        int imageWidth = itemSizeInfo.getItemSize();
        // Square cards scale from the width alone; for itemWidth 200 the shadow extends 150
        // sideways, 130 above and 170 below.
        if (itemWidth == itemHeight) {
            // 方形作品
            canvasWidthOffset = (int) (itemWidth * 0.75f);
            canvasHeightOffset = (int) (itemWidth * 0.65f);
            canvasHeight = (int) (itemWidth * 0.85f);
        } else if (itemWidth > itemHeight) {
            // 横向作品
            canvasWidth = Math.max(itemWidth * 2, itemHeight * 3);
            // Example for landscape: a 300 x 150 card with imageWidth 100 gives canvasWidth
            // max(600, 450) = 600 and base min(600, 450) = 450. The offsets are then 140 above,
            // 160 below and 150 on each side.
            int canvasBaseWidth = Math.min(itemWidth * 2, itemHeight * 3);
            canvasHeightOffset = (int) ((canvasBaseWidth - itemHeight) * 0.5f - imageWidth * 0.1f);
            canvasHeight = (int) ((canvasBaseWidth - itemHeight) * 0.5f + imageWidth * 0.1f);
            canvasWidthOffset = (int) ((canvasWidth - itemWidth) * 0.5f);
        } else {
            // 竖向作品
            canvasWidth = Math.min(itemWidth * 3, itemHeight * 2);
            // Portrait swaps min and max: a 150 x 300 card with imageWidth 100 gives canvasWidth
            // min(450, 600) = 450 and base 600. The offsets are then 140 above, 160 below and 150
            // on each side.
            int canvasBaseWidth = Math.max(itemWidth * 3, itemHeight * 2);
            canvasHeightOffset = (int) ((canvasBaseWidth - itemHeight) * 0.5f - imageWidth * 0.1f);
            canvasHeight = (int) ((canvasBaseWidth - itemHeight) * 0.5f + imageWidth * 0.1f);
            canvasWidthOffset = (int) ((canvasWidth - itemWidth) * 0.5f);
        }
        shaderItemPadding = -canvasWidthOffset;
        ViewUtils.setViewLayoutMargin(binding.imgShader,
                shaderItemPadding, -canvasHeightOffset, shaderItemPadding, -canvasHeight);
    }

    /**
     * Plays AnimationUtil's alpha hide on the thumbnail area; the end callback restores the area
     * and then calls the base hideTransitionLayout.
     */
    private void playAlphaAnimation() {
        AnimationUtil.startAlphaHide(binding.thumbnailSpace, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view returns to full opacity when the fade ends, so the next bind sees a
                // nonzero alpha and does not start the fade again.
                binding.thumbnailSpace.setAlpha(1f);
                hideTransitionLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The content view is the thumbnail, the same view that carries the transition name set in
     * bindData.
     */
    @Override
    public View getContentView() {
        return binding.itemThumbnail;
    }

    @Override
    public WorksItem getItem() {
        return worksItem;
    }
}
