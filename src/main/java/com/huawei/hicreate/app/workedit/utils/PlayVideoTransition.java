/*
 * Plays the animated change from the editing canvas to the time-lapse video player. startPlayVideo
 * loads the view model's snapshot bitmap through Glide. If the canvas is rotated, zoomed or
 * off-centre, startVideoTransition places that snapshot over the canvas with the same rotation,
 * scale and offset, then animates it back to upright, screen-fitted and centred while the toolbar
 * fades out. Otherwise, and when there is no snapshot or it fails to load, only the toolbar fades.
 * In every case the popup player is shown after DELAY_TIME. The listener added to the animation
 * set shows snapshotImage at the start and resets it at the end.
 */
package com.huawei.hicreate.app.workedit.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.hicreate.app.video.view.TimeLapseVideoPopupWindowManager;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.nativelib.paintengine.Point;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;

import java.util.Optional;

/**
 * 对视频进行过渡
 */
public class PlayVideoTransition {

    /**
     * Shared length in milliseconds of the rotation, scale and translation animators. The toolbar
     * fade (160 ms) ends before them.
     */
    private static final int ANIM_DURATION = 200;

    // 工具栏淡入淡出动画时间
    private static final int ANIM_DURATION_FOR_ALPHA = 160;
    /**
     * Zero rotation: the default end angle and the angle snapshotImage is reset to.
     */
    private static final float DEFAULT_ANGEL_FROM_CANVAS_SURFACE = 0.0f;
    /**
     * In the TOP case, a canvas angle at or above this value makes the start angle wrap through
     * 360.
     */
    private static final float TOPVIEW_COVER_ANGLE = 270.0f;
    private static final float HALF_DIVISOR = 2.0f;
    private static final float ROTATION_CC_ANGLE = -90.0f;
    private static final float ROTATION_CW_ANGLE = 90.0f;
    private static final float ROTATION_CC_180_ANGLE = 180.0f;
    private static final float ROTATION_CW_180_ANGLE = -180.0f;
    private static final float ROTATION_CC_270_ANGLE = 270.0f;
    private static final float ROTATION_CC_360_ANGLE = 360.0f;
    private static final float DEFAULT_TRANSLATE_X = 0.0f;
    private static final float DEFAULT_TRANSLATE_Y = 0.0f;
    private static final float DEFAULT_SCALE_XY = 1f;
    /**
     * Delay in milliseconds before the popup player is shown. It is short enough that the popup
     * appears while the 200 ms transition is still running.
     */
    private static final long DELAY_TIME = 50;

    /**
     * binding and viewModel stay null when the constructor gets a null activity. The public entry
     * points check for this before doing anything.
     */
    private ActivityWorkBinding binding;
    private WorkViewModel viewModel;

    /**
     * Canvas factor at construction time. A current factor equal to it counts as "not zoomed" when
     * deciding whether to skip the animation.
     */
    private final float initialCanvasFactor;

    /**
     * 视频过渡类构造函数
     *
     * @param activity WorkActivity实例
     * @param factor 画布缩放因子
     */
    public PlayVideoTransition(WorkActivity activity, float factor) {
        if (activity != null) {
            this.binding = activity.getBinding();
            this.viewModel = new ViewModelProvider(activity).get(WorkViewModel.class);
        }
        this.initialCanvasFactor = factor;
    }

    /**
     * 旋转动画
     *
     * @param animatorSet 动画集
     * @param angleFromCanvasToSurface 画布到surface的旋转角度
     * @param orientation 旋转方向标记
     */
    private void animateRotation(
            AnimatorSet animatorSet,
            float angleFromCanvasToSurface,
            WorksConstant.Orientation orientation) {
        // Default case: the snapshot starts at the negated canvas angle and turns to 0. For
        // example, an angle of 30 starts at -30. Each orientation shifts both ends by its own base
        // angle.
        float startAngle = -angleFromCanvasToSurface;
        float endAngle = DEFAULT_ANGEL_FROM_CANVAS_SURFACE;

        switch (orientation) {
            case LEFT:
                startAngle = ROTATION_CW_ANGLE - angleFromCanvasToSurface;
                endAngle = ROTATION_CW_ANGLE;
                break;
            case RIGHT:
                startAngle = ROTATION_CC_270_ANGLE - angleFromCanvasToSurface;
                endAngle = ROTATION_CC_ANGLE;
                break;
            case BOTTOM:
                startAngle = ROTATION_CC_180_ANGLE - angleFromCanvasToSurface;
                // The end angle goes to whichever of ±180 lies on the same side as the start
                // angle. For example, angle 30 gives start 150, so the end is 180. Angle 200 gives
                // start -20, so the end is -180.
                endAngle = Float.compare(startAngle, DEFAULT_ANGEL_FROM_CANVAS_SURFACE) > 0
                        ? ROTATION_CC_180_ANGLE
                        : ROTATION_CW_180_ANGLE;
                break;
            case TOP:
                // Only angles of 270 or more are wrapped. For example, 300 starts at 60 instead of
                // -300, and the end stays 0.
                if (Float.compare(angleFromCanvasToSurface, TOPVIEW_COVER_ANGLE) >= 0) {
                    startAngle = ROTATION_CC_360_ANGLE - angleFromCanvasToSurface;
                }
                break;
            default:
                break;
        }
        // Set before the set starts, so the first frame already matches the canvas rotation.
        binding.snapshotImage.setRotation(startAngle);
        animatorSet.playTogether(ObjectAnimator
                .ofFloat(binding.snapshotImage, "rotation", startAngle, endAngle)
                .setDuration(ANIM_DURATION));
    }

    /**
     * 缩放动画
     *
     * @param animatorSet 动画集
     * @param factor 画布缩放因子
     * @param orientation 旋转方向标记
     * @param resource 快照图片
     */
    private void animateScale(
            AnimatorSet animatorSet,
            float factor,
            WorksConstant.Orientation orientation,
            Drawable resource) {
        // For LEFT and RIGHT the snapshot is shown turned by a quarter, so its width and height
        // swap before the scales are worked out.
        boolean isCoverTwo =
                orientation == WorksConstant.Orientation.LEFT
                        || orientation == WorksConstant.Orientation.RIGHT;
        int bitmapWidth =
                isCoverTwo ? resource.getIntrinsicHeight() : resource.getIntrinsicWidth();
        int bitmapHeight =
                isCoverTwo ? resource.getIntrinsicWidth() : resource.getIntrinsicHeight();

        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // Start scale makes the snapshot's on-screen width equal to the canvas pixel width times
        // the current canvas factor.
        float sx = viewModel.getWorksModel().getPixelWidth() * factor / bitmapWidth;
        float endScaleRatio;

        // Fits the snapshot inside the screen by scaling on the proportionally larger side. For
        // example, a 2000x1000 bitmap on a 1000x2000 screen compares 2.0 with 0.5, so it ends at
        // 1000/2000 = 0.5.
        if (Float.compare((float) bitmapWidth / screenWidth, (float) bitmapHeight / screenHeight)
                >= 0) {
            endScaleRatio = (float) screenWidth / bitmapWidth;
        } else {
            endScaleRatio = (float) screenHeight / bitmapHeight;
        }

        // Applied at once so the snapshot does not flash at its natural size before the animator
        // runs.
        binding.snapshotImage.setScaleX(sx);
        binding.snapshotImage.setScaleY(sx);
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(binding.snapshotImage, "scaleX", sx, endScaleRatio)
                        .setDuration(ANIM_DURATION),
                ObjectAnimator.ofFloat(binding.snapshotImage, "scaleY", sx, endScaleRatio)
                        .setDuration(ANIM_DURATION));
    }

    /**
     * 移动画面
     *
     * @param animatorSet 动画集
     * @param touchTopPpsition 画布中心相对屏幕中心的X偏移
     * @param bottomPosition 画布中心相对屏幕中心的Y偏移
     */
    private void animateTranslation(
            AnimatorSet animatorSet, float touchTopPpsition, float bottomPosition) {
        // Starts at the canvas centre's offset from the screen centre and ends at 0, leaving the
        // snapshot centred.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(
                                binding.snapshotImage,
                                "translationX",
                                touchTopPpsition,
                                DEFAULT_TRANSLATE_X)
                        .setDuration(ANIM_DURATION),
                ObjectAnimator.ofFloat(
                                binding.snapshotImage,
                                "translationY",
                                bottomPosition,
                                DEFAULT_TRANSLATE_Y)
                        .setDuration(ANIM_DURATION));
    }

    /**
     * 淡入淡出动画
     *
     * @param isShowAnimation 是否显示
     * @return ObjectAnimator
     */
    private ObjectAnimator createAlphaAnimator(boolean isShowAnimation) {
        // Fades toolBarLayer: from 0 to 1 when showing, from 1 to 0 when hiding.
        ObjectAnimator alphaAnimatorOfVideoTopLayout =
                ObjectAnimator.ofFloat(
                        binding.toolBarLayer,
                        "alpha",
                        isShowAnimation ? 0.0f : 1.0f,
                        isShowAnimation ? 1.0f : 0.0f);
        alphaAnimatorOfVideoTopLayout.setDuration(ANIM_DURATION_FOR_ALPHA);
        return alphaAnimatorOfVideoTopLayout;
    }

    /**
     * 隐藏动画
     */
    private void fadeOutToolbar() {
        // Path with no animated snapshot. The popup is scheduled on the main thread and the
        // toolbar fades out on its own.
        ThreadUtils.runOnMainThreadDelay(this::showTimeLapsePopup, DELAY_TIME);
        ObjectAnimator alphaAnimatorOfVideoTopLayout = createAlphaAnimator(false);
        alphaAnimatorOfVideoTopLayout.start();
    }

    /**
     * 恢复原始未过渡大小
     */
    private void resetVideoView() {
        if (binding != null) {
            // Drops the drawable, restores identity rotation, scale and translation, and hides the
            // view, so the next transition starts from a neutral view.
            binding.snapshotImage.setImageDrawable(null);
            binding.snapshotImage.setRotation(DEFAULT_ANGEL_FROM_CANVAS_SURFACE);
            binding.snapshotImage.setScaleX(DEFAULT_SCALE_XY);
            binding.snapshotImage.setScaleY(DEFAULT_SCALE_XY);
            binding.snapshotImage.setTranslationX(DEFAULT_TRANSLATE_X);
            binding.snapshotImage.setTranslationY(DEFAULT_TRANSLATE_Y);
            binding.snapshotImage.setVisibility(View.GONE);
        }
    }

    /**
     * 开始过渡
     *
     * @param bitmap resource bitmap
     */
    private void startVideoTransition(Drawable bitmap) {
        // Reads the canvas angle, width factor and centre as they are now. These are the start
        // state the snapshot must match.
        float angleFromCanvasToSurface = viewModel.getAngleFromCanvasToSurface();
        float widthScaleFactorFromCanvasToSurface = viewModel.getCanvasFactor();
        Point centerCoordinateFromPixelToSurface =
                viewModel.transformToScreenCoordinate(viewModel.getCanvasCenter());
        // Offset of the canvas centre from the screen centre. For example, centre (600, 1000) on a
        // 1080x2160 screen gives 60 and -80.
        float touchTopPpsition =
                centerCoordinateFromPixelToSurface.getX() - ScreenUtils.getScreenWidth() / HALF_DIVISOR;
        float bottomPosition =
                centerCoordinateFromPixelToSurface.getY() - ScreenUtils.getScreenHeight() / HALF_DIVISOR;

        // When the canvas is unrotated, at its initial zoom and centred, the snapshot would
        // already sit at the end state. So the animation is skipped and only the toolbar fades.
        if (NumberUtils.isFloatEqual(angleFromCanvasToSurface, DEFAULT_ANGEL_FROM_CANVAS_SURFACE)
                && NumberUtils.isFloatEqual(initialCanvasFactor, widthScaleFactorFromCanvasToSurface)
                && NumberUtils.isFloatEqual(touchTopPpsition, DEFAULT_TRANSLATE_X)
                && NumberUtils.isFloatEqual(bottomPosition, DEFAULT_TRANSLATE_Y)) {
            fadeOutToolbar();
            return;
        }
        // The drawable must be in place before animateScale reads its intrinsic size and the set
        // makes the view visible.
        binding.snapshotImage.setImageDrawable(bitmap);
        AnimatorSet animatorSet = new AnimatorSet();
        // Registered before start so onAnimationStart, which makes snapshotImage visible, is
        // received.
        addListenerToAnimatorSet(animatorSet);
        WorksConstant.Orientation orientation =
              viewModel.getTransformation().getOrientation();

        // Each helper adds its animators with playTogether and none is ordered after another. So
        // rotation, scale, translation and toolbar fade all start together.
        animateRotation(animatorSet, angleFromCanvasToSurface, orientation);

        animateScale(animatorSet, widthScaleFactorFromCanvasToSurface, orientation, bitmap);

        animateTranslation(animatorSet, touchTopPpsition, bottomPosition);

        animatorSet.playTogether(createAlphaAnimator(false));
        // Posted before the set starts, so the popup opens about 50 ms into the 200 ms transition.
        ThreadUtils.runOnMainThreadDelay(this::showTimeLapsePopupAfterTransition, DELAY_TIME);
        animatorSet.start();
    }

    /**
     * 工具栏淡入显示动画
     */
    public void showToolbar() {
        // Only binding is needed here, since the fade touches no view-model state.
        if (binding == null) {
            Logger.logError("PlayVideoTransition", "showToolbarWithFadeAnim error: the parameter is invalid.");
            return;
        }
        ObjectAnimator alphaAnimatorOfVideoTopLayout = createAlphaAnimator(true);
        alphaAnimatorOfVideoTopLayout.start();
    }

    /**
     * 功能说明: 开始播放视频方法。
     *
     */
    public void startPlayVideo() {
        if (binding == null || viewModel == null) {
            Logger.logError("PlayVideoTransition", "startPlayVideo error: the parameter is invalid.");
            return;
        }
        // With no snapshot there is nothing to animate, so control goes straight to
        // fadeOutToolbar.
        Optional<Bitmap> snapshot = viewModel.getWorksSnapshot();
        if (snapshot.isPresent()) {
            // Glide delivers the drawable asynchronously on the main thread. The transition
            // therefore starts only once the bitmap is ready.
            Glide.with(binding.getRoot().getContext())
                    .load(snapshot.get())
                    .into(
                            new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(
                                        @NonNull Drawable resource,
                                        Transition<? super Drawable> transition) {
                                    startVideoTransition(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {}

                                @Override
                                public void onLoadFailed(@Nullable Drawable drawable) {
                                    super.onLoadFailed(drawable);
                                    // A failed load still fades the toolbar and opens the popup,
                                    // just without the snapshot animation.
                                    fadeOutToolbar();
                                }
                            });
        } else {
            fadeOutToolbar();
        }
    }

    /**
     * 为animatorSet添加动画监听器。
     *
     * @param animatorSet 属性动画集
     */
    private void addListenerToAnimatorSet(AnimatorSet animatorSet) {
        animatorSet.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Runs when the set finishes, hiding the snapshot and clearing its
                        // transforms.
                        resetVideoView();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Guards against a missing binding before touching the view.
                        if (binding == null) {
                            return;
                        }
                        binding.snapshotImage.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Used on the paths with no animation. It anchors the popup player to the activity's root
     * view.
     */
    private void showTimeLapsePopup() {
        TimeLapseVideoPopupWindowManager.getInstance().showPlayer(binding.getRoot());
    }

    /**
     * Used by the animated path. It shows the same popup anchored to the root view.
     */
    private void showTimeLapsePopupAfterTransition() {
        TimeLapseVideoPopupWindowManager.getInstance().showPlayer(binding.getRoot());
    }
}
