/*
 * Lays out two to four work thumbnails for a gallery folder cell, using a separate layout for each
 * count. setThumbnailCount must run first: it inflates the matching layout into the root binding
 * and keeps it in containerLayout. addWorksThumbnail then looks up the slot's frame and image view
 * in that container, sizes the frame from the given array and loads the snapshot through Glide
 * straight into the view. clearWorks empties the root, so a fresh setThumbnailCount is needed
 * before more thumbnails are added.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.PixelColorSpaceTransformation;
import com.huawei.hicreate.app.common.utils.PixelScaleStrategy;
import com.huawei.hicreate.app.common.utils.PixelScaleTransformation;
import com.huawei.hicreate.app.workmanage.utils.ViewUtils;
import com.huawei.hicreate.app.workmanage.utils.WorkManageUtil;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.databinding.LayoutGalleryFolderFourWorksBinding;
import com.huawei.hicreate.databinding.LayoutGalleryFolderThreeWorksBinding;
import com.huawei.hicreate.databinding.LayoutGalleryFolderThumbnailBinding;
import com.huawei.hicreate.databinding.LayoutGalleryFolderTwoWorksBinding;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

/**
 * 文件夹图片展示布局
 */

public class GalleryFolderGroupView extends FrameLayout {
    private LayoutGalleryFolderThumbnailBinding binding;

    // 以下仅持有一个展开对象，会动态赋值
    private ConstraintLayout containerLayout;

    public GalleryFolderGroupView(Context context) {
        this(context, null);
    }

    public GalleryFolderGroupView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryFolderGroupView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GalleryFolderGroupView(final Context context, final AttributeSet attrs, final int defStyleAttr,
                                  final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding =
                LayoutGalleryFolderThumbnailBinding.inflate(
                        layoutInflater,
                        this,
                        true);
    }

    /**
     * add work at index to folder thumb layout
     *
     * @param worksModel worksModel
     * @param index      index form 0 to 3
     */
    public View addWorksThumbnail(final WorksModel worksModel, int index, int[] size) {
        // Returns null until setThumbnailCount has inflated a container.
        if (worksModel == null || containerLayout == null) {
            Logger.logError("GalleryFolderGroupView", "addWorks fail, worksModel is null, or folder parent layout is null");
            return null;
        }
        ThumbnailImageView imageView = null;
        // size needs at least two entries. size[0] and size[1] are applied to the slot's frame
        // layout, not to the image view itself.
        if (size == null || size.length <= 1) {
            Logger.logError("GalleryFolderGroupView", "addWorks error, size is invalid");
            return null;
        }
        // Slot indices 0 to 3 map to fixed view ids. Any other index leaves imageView null, and
        // the call fails below.
        switch (index) {
            case 0:
                imageView = containerLayout.findViewById(R.id.folder_thumbnail_first);
                ViewUtils.setViewLayoutParams(containerLayout.findViewById(R.id.fl_thumbnail_first), size[0], size[1]);
                break;
            case 1:
                imageView = containerLayout.findViewById(R.id.folder_thumbnail_second);
                ViewUtils.setViewLayoutParams(containerLayout.findViewById(R.id.fl_thumbnail_second), size[0], size[1]);
                break;
            case 2:
                imageView = containerLayout.findViewById(R.id.folder_thumbnail_third);
                ViewUtils.setViewLayoutParams(containerLayout.findViewById(R.id.fl_thumbnail_third), size[0], size[1]);
                break;
            case 3:
                imageView = containerLayout.findViewById(R.id.folder_thumbnail_fourth);
                ViewUtils.setViewLayoutParams(containerLayout.findViewById(R.id.fl_thumbnail_fourth), size[0], size[1]);
                break;
            default:
                break;
        }

        if (imageView == null) {
            Logger.logErrorFormatted("GalleryFolderGroupView", "addWorks fail, index:{0} is invalid", index);
            return null;
        }
        imageView.setTransitionName(worksModel.getId());
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // A bounds-only decode reads the snapshot's color space without loading its pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(worksModel.getSnapshotUri(), opt);
        // Uses the shared one-entry cached bitmap when it belongs to this work, and otherwise lets
        // Glide load the snapshot path.
        Object cachedBitmap = WorkManageUtil.getCachedBitmap(worksModel.getId());
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(cachedBitmap != null ?
            cachedBitmap : worksModel.getSnapshotUri())
            .downsample(new PixelScaleStrategy())
            .transform(new PixelScaleTransformation(),
                new PixelColorSpaceTransformation(opt.outColorSpace))
            .error(R.drawable.default_snapshot)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .signature(
                new ObjectKey(worksModel.getModifyTime()));
        // into() binds the request to the view, so Glide replaces any earlier request on the same
        // view.
        requestBuilder.into(imageView);

        return imageView;
    }

    /**
     * Removes the inflated count layout. containerLayout keeps pointing at it until
     * setThumbnailCount replaces it, so call that next before adding thumbnails.
     */
    public void clearWorks() {
        binding.getRoot().removeAllViews();
    }

    /**
     * 设置缩略图数量
     *
     * @param worksCount 个数
     */
    public void setThumbnailCount(int worksCount) {
        // Counts outside 2 to 4 are logged and leave containerLayout unchanged.
        if (worksCount < 2 || worksCount > 4) {
            Logger.logErrorFormatted("GalleryFolderGroupView", "folder show works num:{0} is invalid",
                    worksCount);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        switch (worksCount) {
            case 2:
                LayoutGalleryFolderTwoWorksBinding folderTwoWorksBinding =
                        LayoutGalleryFolderTwoWorksBinding.inflate(inflater, binding.getRoot());
                containerLayout = folderTwoWorksBinding.layoutGalleryFolderTwo;
                break;
            case 3:
                LayoutGalleryFolderThreeWorksBinding folderThreeWorksBinding =
                        LayoutGalleryFolderThreeWorksBinding.inflate(inflater, binding.getRoot());
                containerLayout = folderThreeWorksBinding.layoutGalleryFolderThree;
                break;
            case 4:
                LayoutGalleryFolderFourWorksBinding folderFourWorksBinding =
                        LayoutGalleryFolderFourWorksBinding.inflate(inflater, binding.getRoot());
                containerLayout = folderFourWorksBinding.layoutGalleryFolderFour;
                break;
            default:
                break;
        }
    }
}
