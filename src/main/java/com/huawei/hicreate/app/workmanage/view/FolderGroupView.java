/*
 * Shows up to four work snapshots in fixed slots of a folder thumbnail, loading each one
 * asynchronously through Glide. addWorks builds a request, records its FutureTarget as that slot's
 * latest load, and hands it to a pool thread. That thread blocks on the result and posts the
 * drawable back to the main thread. There the drawable is applied only if its target is still the
 * slot's latest and isRemoving is false, so a stale or abandoned load never overwrites a slot.
 * releaseThumbnails sets isRemoving, empties the map and clears all four images.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.PixelColorSpaceTransformation;
import com.huawei.hicreate.app.common.utils.PixelScaleStrategy;
import com.huawei.hicreate.app.common.utils.PixelScaleTransformation;
import com.huawei.hicreate.app.workmanage.utils.WorkManageUtil;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.databinding.LayoutWorksFolderThumbnailBinding;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class FolderGroupView extends FrameLayout {
    private LayoutWorksFolderThumbnailBinding binding;

    /**
     * Set by releaseThumbnails and cleared by the next addWorks. While it is true, completed loads
     * are dropped.
     */
    private boolean isRemoving = false;

    /**
     * Latest load started for each slot. Only that load may set the slot's drawable.
     */
    private final Map<ImageView, FutureTarget<Drawable>> currentTargets = new HashMap<>();

    public FolderGroupView(Context context) {
        this(context, null);
    }

    public FolderGroupView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderGroupView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FolderGroupView(final Context context, final AttributeSet attrs, final int defStyleAttr,
                           final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Runs the blocking wait on the common pool, so waiting on target.get() does not hold up the
     * caller's thread.
     */
    private void submitFutureTarget(FutureTarget<Drawable> target, ImageView imageView) {
        CommonThreadPoolManager.commonExecutor.submit(
            () -> {
                waitAndSetDrawable(target, imageView);
            });
    }

    private void setDrawableSafely(ImageView imageView, Drawable drawable) {
        if (isRemoving) {
            Logger.logWarning("FolderGroupView", "isRemoving, deprecate async operation!");
            return;
        }
        imageView.setImageDrawable(drawable);
    }

    private void waitAndSetDrawable(FutureTarget target, ImageView imageView) {
        Drawable drawable;
        try {
            // A failed or interrupted load falls back to the default snapshot drawable, so a slot
            // whose target is still current still gets an image.
            drawable = (Drawable) target.get();
        } catch (ExecutionException | InterruptedException exception) {
            Logger.logError("FolderGroupView", "setFutureTarget throw exception");
            drawable = AppCompatResources.getDrawable(
                getContext(),
                R.drawable.default_snapshot);
        }
        Drawable finalDrawable = drawable;
        ThreadUtils.runOnMainThread(
            () -> {
                // Identity check against the slot's latest target. A later addWorks for the same
                // slot, or releaseThumbnails clearing the map (get then returns null), makes this
                // load stale and its result is discarded.
                if (currentTargets.get(imageView) != target) {
                    return;
                }
                setDrawableSafely(imageView, finalDrawable);
            });
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding =
                LayoutWorksFolderThumbnailBinding.inflate(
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
    public View addWorks(final WorksModel worksModel, int index) {
        Logger.logInfoFormatted("FolderGroupView", "addWorks, index:{0}", index);
        // Reset before any validation, so any addWorks call re-enables delivery for the latest
        // load of each slot.
        isRemoving = false;
        if (worksModel == null) {
            Logger.logError("FolderGroupView", "addWorks fail, worksModel is null");
            return null;
        }
        ImageView imageView = null;
        switch (index) {
            case 0:
                imageView = binding.folderThumbnailFirst;
                break;
            case 1:
                imageView = binding.folderThumbnailSecond;
                break;
            case 2:
                imageView = binding.folderThumbnailThird;
                break;
            case 3:
                imageView = binding.folderThumbnailFourth;
                break;
            default:
                break;
        }
        if (imageView == null) {
            Logger.logErrorFormatted("FolderGroupView", "addWorks fail, index:{0} is invalid", index);
            return null;
        }
        imageView.setTransitionName(worksModel.getId());
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // A bounds-only decode reads the snapshot file's header, including outColorSpace, without
        // allocating pixels. That color space is passed to the color-space transformation below.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(worksModel.getSnapshotUri(), opt);

        RequestBuilder<Drawable> requestBuilder = Glide.with(this).asDrawable();
        // Uses WorkManageUtil's one-entry cached bitmap when it belongs to this work, and
        // otherwise loads the snapshot path.
        Object bitmap = WorkManageUtil.getCachedBitmap(worksModel.getId());
        if (bitmap == null) {
            bitmap = worksModel.getSnapshotUri();
        }
        requestBuilder =
                requestBuilder
                        .load(bitmap)
                        .downsample(new PixelScaleStrategy())
                        .transform(
                                new PixelScaleTransformation(true),
                                new PixelColorSpaceTransformation(opt.outColorSpace))
                        .error(R.drawable.default_snapshot)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .signature(
                                new ObjectKey(worksModel.getModifyTime()));
        FutureTarget<Drawable> target = requestBuilder.submit();

        // Recorded as this slot's latest load, which makes any earlier pending load for the same
        // slot stale.
        currentTargets.put(imageView, target);
        submitFutureTarget(target, imageView);
        return imageView;
    }

    /**
     * Emptying the map invalidates every pending load, even if a later addWorks resets isRemoving
     * before those loads finish.
     */
    public void releaseThumbnails() {
        isRemoving = true;
        currentTargets.clear();
        binding.folderThumbnailFirst.setImageDrawable(null);
        binding.folderThumbnailSecond.setImageDrawable(null);
        binding.folderThumbnailThird.setImageDrawable(null);
        binding.folderThumbnailFourth.setImageDrawable(null);
    }
}
