/*
 * Gallery cell for a folder. initSizeInfo builds a ThumbnailDisplaySize from the shared size info
 * and the folder. It sets the cell width and height, the thumbnail padding, the layout width and
 * the shader margins. bindData and bindFolderView use that size, so initSizeInfo has to run first.
 * bindItem then fills the title, the child count and the folder view, runs the thumbnail fade, and
 * hands off to the base listeners. setPaddingForTitle aligns the title with the first frame shadow
 * once layout is done.
 */
package com.huawei.hicreate.app.workmanage.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.adapter.item.GalleryItemClickCallback;
import com.huawei.hicreate.app.workmanage.anim.AnimationUtil;
import com.huawei.hicreate.app.workmanage.bean.GalleryItemSizeInfo;
import com.huawei.hicreate.app.workmanage.bean.ThumbnailDisplaySize;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.utils.ViewUtils;
import com.huawei.hicreate.app.workmanage.view.GalleryFolderView;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.LayoutGalleryItemFolderBinding;
import com.huawei.hicreate.databinding.LayoutGalleryItemFolderComponentsBinding;

/**
 * the gallery folder view holder
 *
 */
public class GalleryFolderViewHolder extends GalleryBaseViewHolder {
    private GalleryFolderView folderView;

    private LayoutGalleryItemFolderComponentsBinding componentsBinding;

    private WorksItem item;

    private ThumbnailDisplaySize displaySize;

    public GalleryFolderViewHolder(@NonNull LayoutGalleryItemFolderBinding binding) {
        super(binding.getRoot());
        folderView = binding.folderView;
        componentsBinding = folderView.getFolderViewBinding();
    }

    /**
     * Pads the title so its edges line up with the shadow's outer edge, measured from the left, or
     * from the right in RTL. LTR example: shadow at x=120 with a dimen of 8 gives 112, layout at
     * 100, padding 12. RTL example: screen 1080, shadow at 900 with width 100 gives
     * 1080-900-100-8=72, and a layout at 850 with width 200 gives 30, so the padding is 42.
     */
    private void alignShadowPadding(View frameShadow) {
        int[] shadowPosition = new int[2];
        frameShadow.getLocationOnScreen(shadowPosition);
        int[] itemViewPosition = new int[2];
        componentsBinding.folderItemLayout.getLocationOnScreen(itemViewPosition);

        // 对齐水平左右边缘
        int shadowRealLeft = shadowPosition[0] - DimenUtils
            .getDimenPixelSize(R.dimen.dimen_gallery_folder_thumbnail_shadow_horizontal);
        int itemViewLeft = itemViewPosition[0];
        if (LanguageUtils.isRtlLayout()) {
            int screenWidth = ScreenUtils.getScreenWidth();
            shadowRealLeft = screenWidth - shadowPosition[0] - frameShadow.getWidth() - DimenUtils
                .getDimenPixelSize(R.dimen.dimen_gallery_folder_thumbnail_shadow_horizontal);
            itemViewLeft = screenWidth - itemViewPosition[0] - componentsBinding.folderItemLayout
                .getWidth();
        }
        int offsetLeft = shadowRealLeft - itemViewLeft;
        componentsBinding.titleContent.setPadding(offsetLeft, 0, offsetLeft, 0);
    }

    private void updateThumbnailMargins() {
        int lookingCenter = displaySize.getPixelHeight();
        int offsetX;
        int marginTop, marginBottom;
        int longSide, shortSide;
        // Square example with width 100: marginTop 65, marginBottom 85, offsetX -75. Non-square
        // example with width 100, height 200 and lookingCenter 200: longSide=min(300,400)=300,
        // shortSide=400, marginTop=100-20=80, marginBottom=120, offsetX=-100.
        if (itemWidth == itemHeight) {
            marginTop = (int) (0.65f * itemWidth);
            marginBottom = (int) (0.85f * itemWidth);
            offsetX = -(int) (0.75f * itemWidth);
        } else {
            longSide = Math.min(3 * itemWidth, 2 * itemHeight);
            shortSide = Math.max(3 * itemWidth, 2 * itemHeight);
            marginTop = (int) ((float) (shortSide - itemHeight) * 0.5f - 0.1f * lookingCenter);
            marginBottom = (int) ((float) (shortSide - itemHeight) * 0.5f + 0.1f * lookingCenter);
            offsetX = -(int) ((float) (longSide - itemWidth) * 0.5f);
        }
        // offsetX goes on both horizontal sides and the vertical margins are negated, e.g. -75,
        // -65, -75, -85 in the square case.
        ViewUtils.setViewLayoutMargin(componentsBinding.imgShader, offsetX, -marginTop, offsetX,
            -marginBottom);
    }

    /**
     * Set horizontal padding on the title content so that its boundaries align with the
     * first frame shadow.
     */
    public void setPaddingForTitle() {
        // Looks up the first frame shadow inside the folder view.
        View frameShadow = folderView.findViewById(R.id.gallery_frame_shadow_first);
        if (frameShadow == null) {
            Logger.error(tag, "setPaddingForTitle, frameShadow is null");
            return;
        }
        // Posting defers the measurement until after layout, when screen positions and widths are
        // set.
        frameShadow.post(() -> alignShadowPadding(frameShadow));
    }

    @Override
    public void bindData(WorksItem data) {
        componentsBinding.itemTitle.setText(data.getName());
        // numItems is passed twice: once to pick the plural form, once as the format argument.
        int numItems = CollectionUtils.getSize(data.getWorksModels());
        componentsBinding.itemSize.setText(itemView.getContext().getResources()
            .getQuantityString(R.plurals.folder_child_count, numItems, numItems));
        // Uses the width and height that initSizeInfo computed.
        ViewUtils.setViewLayoutParams(componentsBinding.galleryFolderGroup, itemWidth, itemHeight);
        bindFolderView(data);
    }

    @Override
    public void bindItem(WorksItem worksItem, GalleryItemClickCallback callback,
        boolean isShowLoading) {
        if (worksItem == null) {
            Logger.error(tag, "bindAndUpdateData, item is null");
            return;
        }
        bindData(worksItem);
        // Kept for getItem, after bindData has filled the views.
        item = worksItem;

        // While loading, the thumbnail is hidden at alpha 0. The next non-loading bind that finds
        // it still at 0 plays the animation; otherwise it simply stays opaque.
        if (isShowLoading) {
            componentsBinding.thumbnailSpace.setAlpha(0.0f);
        } else {
            if (NumberUtils.isFloatEqual(componentsBinding.thumbnailSpace.getAlpha(), 0.0f)) {
                playShadowAnimation();
            } else {
                componentsBinding.thumbnailSpace.setAlpha(1.0f);
            }
        }
        super.bindItem(worksItem, callback, isShowLoading);
    }

    @Override
    public void initSizeInfo(WorksItem data) {
        if (data == null) {
            Logger.error(tag, "work size is wrong");
            return;
        }
        GalleryItemSizeInfo sizeInfo = GalleryItemSizeInfo.getInstance();
        sizeInfo.initSize();
        displaySize = new ThumbnailDisplaySize(sizeInfo, data);
        int padding = DimenUtils.getDimenPixelSize(R.dimen.dimen_gallery_item_padding_half);
        // The gallery padding minus the thumbnail's own extras. E.g. padding 12 and left extras 4
        // give 8, and the layout width becomes itemWidth + 8 + the right value.
        int leftExtras = padding - displaySize.getLeftExtras();
        int rightExtras = padding - displaySize.getRightExtras();
        componentsBinding.thumbnailSpace.setPadding(leftExtras, 0, rightExtras, 0);
        itemWidth = displaySize.getPixelWidth();
        itemHeight = displaySize.getPixelHeight();
        ViewGroup.LayoutParams lp = componentsBinding.folderItemLayout.getLayoutParams();
        // Without layout params the width change is skipped.
        if (lp != null) {
            lp.width = itemWidth + leftExtras + rightExtras;
        }
        updateThumbnailMargins();

        // The base call refreshes the shared sizes again and applies the title margin.
        super.initSizeInfo(data);
    }

    /**
     * play shadow animation after item is already displayed
     */
    private void playShadowAnimation() {
        AnimationUtil.startAlphaHide(componentsBinding.thumbnailSpace,
            new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the animation the thumbnail rests at alpha 1.0, so later binds take the
                // opaque branch.
                componentsBinding.thumbnailSpace.setAlpha(1.0f);
                // Drops the transition layout once the thumbnail is back in place.
                hideTransitionLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void bindFolderView(WorksItem data) {
        folderView.bindData(data, displaySize);
    }

    @Override
    public WorksItem getItem() {
        return item;
    }

    @Override
    public View getContentView() {
        // Returns the folder group that bindData sizes to itemWidth by itemHeight.
        return componentsBinding.galleryFolderGroup;
    }
}
