/*
 * Builds an overlay of thumbnail views for a gallery open animation. setAnimInfoList stores the
 * list and immediately adds one child per usable entry: a folder group view for folder items, or a
 * shadow layer plus a thumbnail image for single works. Each child is placed with margins taken
 * from its bean's end position and size, mirrored against the screen width in right-to-left
 * layouts. Each child's animation is added to the AnimatorSet stored at that moment, so
 * setAnimatorSet has to be called before setAnimInfoList.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.PixelColorSpaceTransformation;
import com.huawei.hicreate.app.common.utils.PixelScaleStrategy;
import com.huawei.hicreate.app.common.utils.PixelScaleTransformation;
import com.huawei.hicreate.app.workmanage.anim.AnimationUtil;
import com.huawei.hicreate.app.workmanage.bean.GalleryAnimInfoBean;
import com.huawei.hicreate.app.workmanage.bean.GalleryItemSizeInfo;
import com.huawei.hicreate.app.workmanage.bean.ThumbnailDisplaySize;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.utils.WorkManageUtil;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * GalleryTransitionLayout transition layout
 *
 */
public class GalleryTransitionLayout extends FrameLayout {
    private static final String TAG = "GalleryTransitionLayout";

    /**
     * Kept from the constructor so that children and image requests created later use the same
     * context.
     */
    private Context context;

    /**
     * Starts as an empty list so addItems has something to iterate before any list arrives;
     * setAnimInfoList replaces it rather than merging into it.
     */
    private List<GalleryAnimInfoBean> animInfoList = CollectionUtils.createEmptyList();

    /**
     * Every child's animation is added to this set; it comes only from setAnimatorSet and is never
     * created here, so it is null until that call.
     */
    private AnimatorSet animatorSet;

    public GalleryTransitionLayout(@NonNull Context context) {
        this(context, null);
    }

    public GalleryTransitionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryTransitionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Walks animInfoList in order and skips null entries and entries with a non-positive end width
     * or height (the log says null in both cases), so a zero size never reaches
     * Bitmap.createBitmap, which rejects it. Existing children are never removed, so each call
     * adds to what is already attached.
     */
    private void addItems() {
        for (int i = 0; i < CollectionUtils.getSize(animInfoList); i++) {
            GalleryAnimInfoBean galleryAnimInfoBean = animInfoList.get(i);
            if (galleryAnimInfoBean == null || galleryAnimInfoBean.getEndWidth() <= 0
                || galleryAnimInfoBean.getEndHeight() <= 0) {
                Logger.logError(TAG, "galleryAnimInfoBean is null");
                continue;
            }
            WorksItem worksItem = galleryAnimInfoBean.getWorksItem();
            if (worksItem.isFolder()) {
                addFolderItem(galleryAnimInfoBean, worksItem);
            } else {
                addSingleItem(galleryAnimInfoBean, worksItem);
            }
        }
    }

    /**
     * Adds the folder only when createFolderView produced one; a size mismatch there leaves this
     * entry with no view at all.
     */
    private void addFolderItem(GalleryAnimInfoBean galleryAnimInfoBean, WorksItem worksItem) {
        createFolderView(worksItem, galleryAnimInfoBean)
            .ifPresent(galleryFolderGroupView -> addFolderView(galleryAnimInfoBean, galleryFolderGroupView));
    }

    /**
     * The translation animation is registered before the view is attached, and it moves the group
     * view as one unit.
     */
    private void addFolderView(GalleryAnimInfoBean galleryAnimInfoBean, GalleryFolderGroupView galleryFolderGroupView) {
        AnimationUtil.addTranslationAnim(galleryFolderGroupView, animatorSet, galleryAnimInfoBean);
        addView(galleryFolderGroupView);
    }

    /**
     * Stacks two views on the same end rectangle: the shadow view first, then the thumbnail, since
     * a later addView draws above earlier ones. Both receive an open animation, and the boolean
     * tells AnimationUtil which layer each one is.
     */
    private void addSingleItem(GalleryAnimInfoBean galleryAnimInfoBean, WorksItem worksItem) {
        // load image
        WorksModel worksModel = worksItem.getWorksModel();
        if (worksModel == null) {
            Logger.logError(TAG, "worksModel is null");
            return;
        }

        ThumbnailImageView imageView = new ThumbnailImageView(context);
        setImageLayoutParams(imageView, false, galleryAnimInfoBean);

        // shadow layers
        ImageView shadowImageView = new ImageView(context);
        setImageLayoutParams(shadowImageView, true, galleryAnimInfoBean);

        // The shadow view shows a fully transparent bitmap of the end size; CLEAR wipes every
        // pixel, so only its frame-shadow background is visible.
        Bitmap bitmap = Bitmap.createBitmap(galleryAnimInfoBean.getEndWidth(),
            galleryAnimInfoBean.getEndHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // The signature ties the image cache key to the work's modify time, so an edited work does
        // not reuse an older cached entry.
        Glide.with(context).load(bitmap).signature(new ObjectKey(worksModel.getModifyTime()))
            .into(shadowImageView);
        shadowImageView.setBackgroundResource(R.drawable.gallery_frame_shadow);

        // The work's color profile is matched to a ColorSpace, which the transformation then
        // applies to the loaded pixels.
        ColorSpace colorSpace = ColorUtils.matchColorSpace(worksModel.getColorProfile());
        // Prefers an in-memory bitmap cached for this work id and falls back to the snapshot URI;
        // the cast to Object gives both branches one type for load.
        Object loader = Optional.ofNullable(WorkManageUtil.getCachedBitmap(worksModel.getId()))
            .map(bitmapTmp -> (Object)bitmapTmp).orElse(worksModel.getSnapshotUri());
        // Disk caching is off and the load transition is disabled; a failed load shows the default
        // snapshot drawable instead.
        Glide.with(context).load(loader).downsample(new PixelScaleStrategy())
            .transform(new PixelScaleTransformation(), new PixelColorSpaceTransformation(colorSpace))
            .error(R.drawable.default_snapshot).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
            .signature(new ObjectKey(worksModel.getModifyTime())).into(imageView);

        AnimationUtil.addOpenAnim(imageView, animatorSet, galleryAnimInfoBean, false);
        AnimationUtil.addOpenAnim(shadowImageView, animatorSet, galleryAnimInfoBean, true);
        addView(shadowImageView);
        addView(imageView);
    }

    /**
     * Shows at most four of the folder's works, so a folder of seven works gets thumbnailCount 4.
     * The size map must hold exactly that many entries, read by keys 0 to count-1, or no view is
     * returned. If an empty folder yields an empty map, both counts are 0 and an empty group view
     * is still returned.
     */
    private Optional<GalleryFolderGroupView> createFolderView(WorksItem worksItem,
        GalleryAnimInfoBean galleryAnimInfoBean) {
        List<WorksModel> worksModelList = worksItem.getWorksModels();

        // add worksView, at most four thumbnails
        int thumbnailCount = Math.min(CollectionUtils.getSize(worksModelList), 4);
        GalleryItemSizeInfo galleryItemSizeInfo = GalleryItemSizeInfo.getInstance();
        // The shared size singleton is refreshed before ThumbnailDisplaySize reads from it.
        galleryItemSizeInfo.initSize();
        ThumbnailDisplaySize thumbnailDisplaySize = new ThumbnailDisplaySize(galleryItemSizeInfo, worksItem);
        Map<Integer, int[]> folderThumbnailSizeMap = thumbnailDisplaySize.getFolderChildSizeMap();

        if (folderThumbnailSizeMap == null || folderThumbnailSizeMap.size() != thumbnailCount) {
            Logger.logError(TAG, "initFolderView, size error");
            return Optional.empty();
        }

        GalleryFolderGroupView galleryFolderGroupView = new GalleryFolderGroupView(context);
        galleryFolderGroupView.setThumbnailCount(thumbnailCount);
        for (int j = 0; j < thumbnailCount; j++) {
            galleryFolderGroupView.addWorksThumbnail(worksModelList.get(j), j, folderThumbnailSizeMap.get(j));
        }
        setFolderLayoutParams(galleryFolderGroupView, galleryAnimInfoBean);
        return Optional.of(galleryFolderGroupView);
    }

    /**
     * Sizes the folder to the full end rectangle. Left-to-right layouts use the end x as the left
     * margin. Right-to-left layouts use the screen width minus x minus width as the right margin:
     * a screen of 1080, x of 100 and width of 300 give a right margin of 680, which is the same
     * screen spot.
     */
    private void setFolderLayoutParams(GalleryFolderGroupView galleryFolderGroupView,
        GalleryAnimInfoBean galleryAnimInfoBean) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(galleryAnimInfoBean.getEndWidth(),
            galleryAnimInfoBean.getEndHeight());
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
        int[] endPosition = galleryAnimInfoBean.getEndPosition();
        int right = ScreenUtils.getScreenWidth() - endPosition[0] - galleryAnimInfoBean.getEndWidth();
        if (LanguageUtils.isRtlLayout()) {
            marginParams.setMargins(0, endPosition[1], right, 0);
        } else {
            // left
            marginParams.setMargins(endPosition[0], endPosition[1], 0, 0);
        }
        galleryFolderGroupView.setLayoutParams(marginParams);
    }

    /**
     * Shrinks the end rectangle by a border on every side. The image layer uses the frame width
     * and the shadow layer uses the shadow dimension, and only one of the two is non-zero per
     * call. For example, an end width of 300 and a 4 px frame give an image 292 wide, placed 4 px
     * inside the end x.
     */
    private void setImageLayoutParams(ImageView imageView, boolean shadowLayer,
        GalleryAnimInfoBean galleryAnimInfoBean) {
        if (imageView == null || galleryAnimInfoBean == null) {
            Logger.logError(TAG, "params is null.");
            return;
        }

        int borderWidth = shadowLayer ? 0 : DimenUtils.getDimenPixelSize(R.dimen.dimen_gallery_frame_width);
        int borderShadow = shadowLayer ? DimenUtils.getDimenPixelSize(R.dimen.dimen_gallery_thumbnail_shadow) : 0;

        int currentSizeValue = (borderWidth + borderShadow) * 2;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
            galleryAnimInfoBean.getEndWidth() - currentSizeValue,
            galleryAnimInfoBean.getEndHeight() - currentSizeValue);
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
        int[] endPosition = galleryAnimInfoBean.getEndPosition();
        // Right margin for right-to-left layouts: the gap from the rectangle's right edge to the
        // screen edge, plus the same inset as on the left.
        int right = ScreenUtils.getScreenWidth() - endPosition[0] - galleryAnimInfoBean.getEndWidth() + borderShadow
            + borderWidth;
        if (LanguageUtils.isRtlLayout()) {
            marginParams.setMargins(0, endPosition[1] + borderWidth + borderShadow,
                right, 0);
        } else {
            marginParams.setMargins(endPosition[0] + borderWidth + borderShadow, endPosition[1]
                + borderWidth + borderShadow, 0, 0);
        }

        imageView.setLayoutParams(marginParams);
    }

    /**
     * Only passes through to the FrameLayout measurement and adds no behavior of its own.
     */
    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    /**
     * setAnimInfoList
     *
     * @param list list
     */
    public void setAnimInfoList(List<GalleryAnimInfoBean> list) {
        // A null or empty list leaves both the stored list and the current children untouched.
        // Otherwise the list is stored and its children are built at once.
        Logger.logInfoFormatted(TAG, "viewList size {0}", CollectionUtils.getSize(list));
        if (CollectionUtils.isCollectionEmpty(list)) {
            Logger.logError(TAG, "addChildrenList list is null");
            return;
        }

        this.animInfoList = list;
        addItems();
    }

    /**
     * setAnimatorSet
     *
     * @param animatorSet animatorSet
     */
    public void setAnimatorSet(AnimatorSet animatorSet) {
        // Must be set before setAnimInfoList for the children's animations to join this set.
        this.animatorSet = animatorSet;
    }
}
