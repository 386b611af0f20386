/*
 * Shows a full-screen overlay with a work's snapshot while the work editing activity opens, and
 * drives that activity's shared-element enter and return transitions around it. show() inflates
 * the view, init() postpones the activity's enter transition and installs WorkTransition for enter
 * and return, and addToRoot() sizes the image, starts a Glide load and attaches the overlay to the
 * root. The Glide callbacks resume the postponed transition. The transition's end, or a later
 * setLoadingComplete(), hides the overlay once the WorkActivity reports its open task complete.
 * mSavedInstanceState decides whether an opening transition is expected, and the listener receives
 * the load and animation-end events.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionListenerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.PixelColorSpaceTransformation;
import com.huawei.hicreate.app.common.utils.PixelScaleStrategy;
import com.huawei.hicreate.app.common.utils.PixelScaleTransformation;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.utils.OpenWorkTransitionUtils;
import com.huawei.hicreate.app.workmanage.anim.WorkTransition;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.app.workmanage.utils.WorkManageUtil;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.DisplayUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.databinding.WorkTransitionViewBinding;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;

/**
 * The work transition animation view.
 */
public class WorkTransitionView extends FrameLayout {
    private static final String TAG = "WorkTransitionView";

    /**
     * Bound in init(); every method that touches the image assumes show() has already run init().
     */
    private WorkTransitionViewBinding mBinding;

    private Activity mActivity;
    private String mWorksId;
    private ViewGroup mParent;
    private Bundle mSavedInstanceState;
    /**
     * Gates dispatchOpenEnd(). init() sets it true up front when restoring from saved state,
     * because no opening transition is expected then; otherwise only handleTransitionEnd() sets
     * it.
     */
    private boolean mIsRealRrtTransitionEnd = false;

    // Listener for completion of opening animation
    private WorkTransitionListener mWorkTransitionListener;

    // Works background loading completed
    private boolean mIsLoadingComplete = false;

    public WorkTransitionView(@NonNull Context context) {
        this(context, null);
    }

    public WorkTransitionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation uses these constructors, so the fields stay unset until show() calls init().
     */
    public WorkTransitionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after init() because it reads mWorksId, mBinding and mParent. Giving the image the
     * works id as its transition name lets Android pair it with the same-named view in the calling
     * activity for the shared-element animation.
     */
    private void addToRoot(Activity context, WorkTransitionView transitionView) {
        WorksModel model = WorksDao.getItem(mWorksId);
        adjustSize(model);
        mBinding.imageView.setTransitionName(mWorksId);

        ColorSpace colorSpace = ColorUtils.matchColorSpace(model.getColorProfile());

        Object cachedBitmap = WorkManageUtil.getCachedBitmap(mWorksId);
        // An in-memory cached bitmap is preferred; the stored snapshot URI is only the fallback.
        Object imageSrc = cachedBitmap == null ? model.getSnapshotUri() : cachedBitmap;
        // The modify time is used as the signature so an edited work does not reuse a stale
        // memory-cache entry; disk caching is turned off.
        Glide.with(this).load(imageSrc).downsample(new PixelScaleStrategy()).
            transform(
                new PixelScaleTransformation(),
                new PixelColorSpaceTransformation(colorSpace))
                .placeholder(R.drawable.default_snapshot)
                .signature(new ObjectKey(model.getModifyTime()))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException exception, Object model,
                        Target<Drawable> target, boolean isFirstResource) {
                        Logger.logWarning(TAG, "addToRoot onLoadFailed");
                        // The postponed enter transition is resumed on failure too, otherwise the
                        // activity would stay waiting for the shared element. Both callbacks
                        // return false so Glide still sets the placeholder or the result on the
                        // view.
                        mActivity.startPostponedEnterTransition();
                        if (mWorkTransitionListener != null) {
                            mWorkTransitionListener.onOpenLoaded();
                        }
                        // This only acts when restoring from saved state.
                        finishLoadingTransition(context);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                        DataSource dataSource, boolean isFirstResource) {
                        Logger.logInfoFormatted(TAG, "addToRoot onResourceReady");
                        mActivity.startPostponedEnterTransition();
                        if (mWorkTransitionListener != null) {
                            mWorkTransitionListener.onOpenLoaded();
                        }
                        finishLoadingTransition(context);
                        return false;
                    }
                })
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mBinding.imageView);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        // The overlay is attached at full size after the load has been started, so it sits above
        // the root's existing children.
        mParent.addView(transitionView, layoutParams);
    }

    /**
     * Used by finish() to redisplay a fresh snapshot. Both outcomes report onPreviewLoaded, and
     * finish() calls this only after checking that the listener is set.
     */
    private void loadBitmap(Bitmap bitmap, ColorSpace colorSpace) {
        Glide.with(this).load(bitmap).downsample(new PixelScaleStrategy())
            .transform(
                new PixelScaleTransformation(),
                new PixelColorSpaceTransformation(colorSpace))
            .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException exception, Object model,
                    Target<Drawable> target, boolean isFirstResource) {
                    mWorkTransitionListener.onPreviewLoaded();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                    mWorkTransitionListener.onPreviewLoaded();
                    return false;
                }
            })
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(mBinding.imageView);
    }

    private void init(Activity activity, WorkTransitionView transitionView, ViewGroup parent, String worksId,
        Bundle savedInstanceState) {
        mActivity = activity;
        mWorksId = worksId;
        mParent = parent;
        mSavedInstanceState = savedInstanceState;
        mBinding = WorkTransitionViewBinding.bind(transitionView);

        // Postpone the enter transition and clear the default window transitions.
        mActivity.postponeEnterTransition();
        Window window = activity.getWindow();
        // Clearing the ordinary window transitions leaves the shared-element transitions below as
        // the only animation.
        window.setEnterTransition(null);
        window.setExitTransition(null);
        window.setReturnTransition(null);
        window.setReenterTransition(null);

        // Use WorkTransition to open.
        window.setSharedElementEnterTransition(new WorkTransition(true));
        window.getSharedElementEnterTransition().addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionCancel(Transition transition) {
                super.onTransitionCancel(transition);
                Logger.logInfoFormatted(TAG, "real Anim onTransitionCancel");
                // A cancel is handled like an end, so the running flag is cleared and the listener
                // is still notified when the animation is interrupted.
                handleTransitionEnd(activity);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                super.onTransitionEnd(transition);
                Logger.logInfoFormatted(TAG, "real Anim onTransitionEnd");
                handleTransitionEnd(activity);
            }

            @Override
            public void onTransitionStart(Transition transition) {
                super.onTransitionStart(transition);
                Logger.logInfoFormatted(TAG, "real Anim onTransitionStart");
            }
        });

        // Use WorkTransition to exit.
        window.setSharedElementReturnTransition(new WorkTransition(false));
        window.getSharedElementReturnTransition().addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition transition) {
                super.onTransitionStart(transition);

                // Exit animation starts, and hide the other views.
                hideOtherChildren();
            }
        });

        // isTransition is false, opening animation is not performed, and animation ends are directly marked as true.
        mIsRealRrtTransitionEnd = !isTransition();
    }

    private void clearImage(ImageView imageView) {
        if (imageView == null) {
            Logger.logWarning(TAG, "clearImageLoad imageView is null");
            return;
        }
        // Glide rejects requests tied to a destroyed activity, so the clear is skipped then; the
        // catches keep a late clear from crashing the screen.
        if (mActivity == null || mActivity.isDestroyed()) {
            Logger.logWarning(TAG, "clearImageLoad mActivity is destroyed");
            return;
        }
        try {
            Glide.with(this).clear(imageView);
        } catch (IllegalStateException ex) {
            Logger.logError(TAG, "clearImageLoad catch an IllegalStateException!");
        } catch (IllegalArgumentException ex) {
            Logger.logError(TAG, "clearImageLoad catch an IllegalArgumentException!");
        }
    }

    private void clearImageAsync(final ImageView imageView) {
        // Posted to the main thread because Glide requires clear() to be called there.
        ThreadUtils.runOnMainThread(() -> clearImage(imageView));
    }

    private void hideOnTaskCompleted() {
        // The cast relies on the caller: setLoadingComplete() posts this only when mActivity is a
        // WorkActivity.
        if (((WorkActivity) mActivity).isOpenTaskCompleted()) {
            mBinding.getRoot().setVisibility(View.GONE);
            clearImageAsync(mBinding.imageView);
        }
    }

    private void notifyOpenTransitionEnd() {
        if (mWorkTransitionListener == null) {
            Logger.logInfoFormatted(TAG, "startOpenTransitionEnd mWorkTransitionListener is null!");
            return;
        }

        mWorkTransitionListener.onOpenAnimationEnd();
    }

    /**
     * Called on both the end and the cancel of the enter transition. The flag is set before
     * dispatchOpenEnd() because that method only notifies when the flag is true. The overlay is
     * hidden here only if loading has already finished; otherwise setLoadingComplete() hides it
     * later.
     */
    private void handleTransitionEnd(Activity activity) {
        OpenWorkTransitionUtils.getInstance().setRunning(false);
        // The background behind the image is no longer needed once the animation has finished.
        mBinding.imageBg.setVisibility(View.GONE);

        // isRealRrtTransitionEnd as the end flag of the open animation.
        mIsRealRrtTransitionEnd = true;
        dispatchOpenEnd();

        // The loading task is completed, and the WorkTransitionView will be hidden.
        if (activity instanceof WorkActivity) {
            // The cache is cleaned.
            if (((WorkActivity) activity).isOpenTaskCompleted()) {
                mBinding.getRoot().setVisibility(View.GONE);
                clearImageAsync(mBinding.imageView);
            }
        }
    }

    /**
     * With no saved state, the transition listener drives the end through handleTransitionEnd(). A
     * restore is treated as having no opening transition (isTransition() is false), so the image
     * load itself stands in for animation end here.
     */
    private void finishLoadingTransition(Activity activity) {
        if (mSavedInstanceState == null) {
            return;
        }

        if (mWorkTransitionListener != null) {
            mWorkTransitionListener.onOpenAnimationEnd();

            // The loading task is completed, and the WorkTransitionView will be hidden.
            if (activity instanceof WorkActivity) {
                // The cache is cleaned.
                if (((WorkActivity) activity).isOpenTaskCompleted()) {
                    mBinding.getRoot().setVisibility(View.GONE);
                    clearImageAsync(mBinding.imageView);
                }
            }
        }
    }

    /**
     * Add to the root view.
     *
     * @param activity The activity.
     * @param root The root view.
     * @param worksId The work id.
     * @param savedInstanceState the saved data
     * @return The WorkTransitionView.
     */
    public static WorkTransitionView show(Activity activity, ViewGroup root, String worksId, Bundle savedInstanceState) {
        Logger.logInfoFormatted(TAG, "showTransitionView");
        // A missing activity, root or works id yields null instead of a partly built overlay.
        if (activity == null || (root == null) || StringUtils.isNullOrNullString(worksId)) {
            Logger.logError(TAG, "showTransitionView(), context or root view or worksId is null");
            return null;
        }

        // Inflated without a parent; the layout's root element must itself be a
        // WorkTransitionView, otherwise null is returned.
        View view = LayoutInflater.from(activity).inflate(R.layout.work_transition_view, null);
        if (!(view instanceof WorkTransitionView)) {
            return null;
        }

        WorkTransitionView transitionView = (WorkTransitionView) view;
        // init() must precede addToRoot(): it sets the fields and binding that addToRoot() uses.
        transitionView.init(activity, transitionView, root, worksId, savedInstanceState);
        transitionView.addToRoot(activity, transitionView);
        return transitionView;
    }

    private void dispatchOpenEnd() {
        // Notifies only when the animation has ended and the activity is still alive; otherwise
        // the state is only logged.
        if (mIsRealRrtTransitionEnd && mActivity != null && !mActivity.isDestroyed()) {
            mActivity.runOnUiThread(() -> notifyOpenTransitionEnd());
        } else {
            Logger.logInfoFormatted(TAG, "startOpenTransitionEnd : isAnimationEnd={0}", mIsRealRrtTransitionEnd);
        }
    }

    private void hideOtherChildren() {
        // Hides every sibling in the parent, including the activity's own content, so the return
        // animation shows just the snapshot.
        for (int i = 0; i < mParent.getChildCount(); i++) {
            View child = mParent.getChildAt(i);
            if (child != WorkTransitionView.this) {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fits the work into the screen while keeping its aspect ratio, swapping width and height for
     * LEFT or RIGHT orientation. Example: on a 1080x2340 screen a 2000x1000 work gives min(0.54,
     * 2.34) = 0.54, so 1080x540; rotated, it becomes 1000x2000, min(1.08, 1.17) = 1.08, so
     * 1080x2160. A 10x10 work gives 108, which is capped at 48, so 480x480.
     */
    private void adjustSize(WorksModel worksModel) {
        float deviceWidth = DisplayUtils.getDeviceWidthPx(mActivity);
        float deviceHeight = DisplayUtils.getDeviceHeightPx(mActivity);

        WorksConstant.Orientation orientation =
            WorksConstant.Orientation.getOrientation(worksModel.getOrientation());

        float workWidth = worksModel.getPixelWidth();
        float workHeight = worksModel.getPixelHeight();
        if (orientation == WorksConstant.Orientation.LEFT || orientation == WorksConstant.Orientation.RIGHT) {
            workHeight = worksModel.getPixelWidth();
            workWidth = worksModel.getPixelHeight();
        }

        float scale = Math.min(deviceWidth / workWidth, deviceHeight / workHeight);
        scale = Math.min(scale, 48.0F);

        ViewGroup.LayoutParams layoutParams = mBinding.imageView.getLayoutParams();
        layoutParams.width = (int) (workWidth * scale);
        layoutParams.height = (int) (workHeight * scale);

        mBinding.imageView.setLayoutParams(layoutParams);
    }

    /**
     * Finish animation.
     */
    public void finish() {
        // The pending flag is cleared first so that it is reset even when one of the early returns
        // below is taken.
        OpenWorkTransitionUtils.getInstance().setPending(false);
        if (mWorkTransitionListener == null || mActivity.isDestroyed()) {
            return;
        }

        HiCreatePopupManager.clearAllDismissFlags();
        mBinding.getRoot().setVisibility(VISIBLE);

        // If the work never finished loading, the overlay is shown again and the preview is
        // reported as loaded without producing a new snapshot.
        if (!mIsLoadingComplete) {
            Logger.logInfoFormatted(TAG, "finish isLoadingComplete is false");
            mWorkTransitionListener.onPreviewLoaded();
            return;
        }

        Works works = new Works(mWorksId);
        // A fresh snapshot is taken from the work as it stands now, and its current orientation is
        // read alongside it.
        Bitmap bitmap = WorkManageUtil.getSnapshotWithColorSpace(works);

        // Update snapshot cache.
        WorkManageUtil.setCachedSnapshot(mWorksId, bitmap);
        WorksConstant.Orientation orientation = works.getTransformation().getOrientation();

        WorksItem targetWorksItem = OpenWorkTransitionUtils.getInstance().getWorksItem();

        // With no opening transition there is nothing to animate back, so the overlay is hidden
        // and the stored item receives the new bitmap and orientation directly.
        if (!isTransition()) {
            Logger.logInfoFormatted(TAG, "finish isTransition is false");
            mBinding.getRoot().setVisibility(GONE);
            mWorkTransitionListener.onPreviewLoaded();
            if (targetWorksItem != null) {
                targetWorksItem.setBitmap(bitmap);
                targetWorksItem.getWorksModel().setOrientation(orientation.getId());
            }
            return;
        }

        // Otherwise the overlay is resized for the possibly changed orientation, the transition
        // helper receives the new image, and the image view reloads it, which ends in
        // onPreviewLoaded.
        WorksModel worksModel = WorksDao.getItem(mWorksId);
        worksModel.setOrientation(orientation.getId());
        adjustSize(worksModel);

        // Update the bitmap.
        OpenWorkTransitionUtils.getInstance().updateWorkImage(bitmap, orientation);
        ColorSpace colorSpace = ColorUtils.matchColorSpace(worksModel.getColorProfile());
        loadBitmap(bitmap, colorSpace);
    }

    /**
     * isTransition
     *
     * @return true, transition
     */
    public boolean isTransition() {
        // A null saved state means a fresh open, where the shared-element opening transition is
        // expected; a restore means no opening animation.
        return mSavedInstanceState == null;
    }

    /**
     * Set WorkTransitionListener.
     *
     * @param workTransitionListener transitionlistener
     */
    public void setWorkTransitionListener(WorkTransitionListener workTransitionListener) {
        mWorkTransitionListener = workTransitionListener;
    }

    /**
     * Set LoadingComplete.
     */
    public void setLoadingComplete() {
        // The flag is set first so that finish() sees it. Hiding is posted to the UI thread
        // because it changes view visibility and takes effect only if the activity reports its
        // open task complete.
        mIsLoadingComplete = true;
        if (mActivity instanceof WorkActivity) {
            mActivity.runOnUiThread(() -> hideOnTaskCompleted());
        }
    }

    /**
     * The work transition listener.
     */
    public interface WorkTransitionListener {
        /**
         * startOpenTransitionEnd
         */
        void onOpenAnimationEnd();

        /**
         * Called when the opening image has loaded or failed to load.
         */
        void onOpenLoaded();

        /**
         * Called when the preview image has loaded or failed to load.
         */
        void onPreviewLoaded();
    }
}
