/*
 * Builds the animators for opening and closing a gallery folder and for the lamplight highlight on
 * its items. Most public methods take an AnimatorSet and a GalleryAnimInfoBean from the caller,
 * add translation, scale, alpha, corner or background animators to the set, and return. In
 * addOpenAnim the isOpen flag chooses between a quick fade-in on open and corner-radius and
 * background-colour changes on close. showLamplight and hideLamplight act on each item's image
 * shader, and while the lamplight animators run they switch scrolling off in the
 * GalleryLayoutManager.
 */
package com.huawei.hicreate.app.workmanage.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.bean.GalleryAnimInfoBean;
import com.huawei.hicreate.app.workmanage.view.GalleryFolderGroupView;
import com.huawei.hicreate.app.workmanage.view.GalleryLayoutManager;
import com.huawei.hicreate.app.workmanage.view.GalleryTransitionLayout;
import com.huawei.hicreate.app.workmanage.view.ThumbnailImageView;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;

import java.util.List;

/**
 * Static helpers that add animators to an AnimatorSet owned by the caller. Only showLamplight
 * builds and starts a set of its own.
 */
public class AnimationUtil {
    private static final float LAMPLIGHT_FROM_ALPHA = 0.4f;
    private static final float LAMPLIGHT_TO_ALPHA = 1.0f;
    private static final float HIDE_ALPHA_FROM_ALPHA = 1.0f;
    private static final float HIDE_ALPHA_TO_ALPHA = 0.0f;
    /**
     * Comes to 0.6, the range the lamplight alpha covers from 0.4 to 1.0.
     */
    private static final float ALPHA_CHANGE_DIFFERENCE = LAMPLIGHT_TO_ALPHA - LAMPLIGHT_FROM_ALPHA;
    private static final long GALLERY_OPEN_DURATION = 500;
    private static final long GALLERY_CLOSE_DURATION = 350;
    private static final long ALPHA_DURATION = 250;
    private static final long OPEN_ALPHA_DURATION = 100;
    private static final long HIDE_ALPHA_DURATION = 100;
    private static final long LAMPLIGHT_DURATION = 500;
    private static final long DELAY_DURATION = 200;
    private static final long LAMPLIGHT_START_DELAY_TIME = 50;
    private static final long ALPHA_HIDE_DURATION = 50;
    private static final float ALPHA_HIDE_TO_ALPHA = 0.4f;
    private static final float ALPHA_ALPHA_FROM_ALPHA = 0.0f;
    private static final float ALPHA_ALPHA_TOO_ALPHA = 1.0f;
    private static final int RGB_FORMAT = 0xff000000;
    private static final float DEFAULT_SCALE = 1.0f;
    private static final String TAG = "AnimationUtil";

    private AnimationUtil() {
    }

    /**
     * Adds scaleX and scaleY animators that both end at 1. If an end size is not positive, it
     * returns without adding either, so the caller's translation plays alone. Both animators use
     * GALLERY_CLOSE_DURATION whichever way the folder moves.
     */
    private static void addScaleAnim(View view, AnimatorSet animatorSet, GalleryAnimInfoBean bean, boolean isOpen) {
        if (bean.getEndHeight() <= 0 || bean.getEndWidth() <= 0) {
            Logger.logError(TAG, "addScaleAnim size value error");
            return;
        }
        // When opening, each axis starts from the start size over the end size, each less two
        // shadows. With a start width of 220, an end width of 420 and shadows of 10, xScale is 200
        // / 400 = 0.5. Width and height each get their own ratio.
        float xScale = (bean.getStartWidth() - DimenUtils.getDimenPixelSize(R.dimen.works_list_item_shadow_size) * 2)
            / (float) (bean.getEndWidth() - DimenUtils.getDimenPixelSize(R.dimen.dimen_gallery_thumbnail_shadow) * 2);
        float yScale = (bean.getStartHeight() - DimenUtils.getDimenPixelSize(R.dimen.works_list_item_shadow_size) * 2)
            / (float) (bean.getEndHeight() - DimenUtils.getDimenPixelSize(R.dimen.dimen_gallery_thumbnail_shadow) * 2);
        // When closing, both axes start from one value: the start width over the end width less
        // two frame widths. It stays at 1 when that denominator is not positive.
        float lastError = 1.0f;
        final float customParam = 2.0f;
        float gallerySize = bean.getEndWidth() - customParam * DimenUtils
            .getDimenPixelSize(R.dimen.dimen_gallery_frame_width);
        if (Float.compare(gallerySize, 0.0f) > 0) {
            lastError = bean.getStartWidth() / gallerySize;
        }
        ObjectAnimator scaleX = ObjectAnimator
            .ofFloat(view, "scaleX", !isOpen ? lastError : xScale, DEFAULT_SCALE).setDuration(GALLERY_CLOSE_DURATION);
        scaleX.setInterpolator(createDefaultInterpolator());
        ObjectAnimator scaleY = ObjectAnimator
            .ofFloat(view, "scaleY", !isOpen ? lastError : yScale, DEFAULT_SCALE).setDuration(GALLERY_CLOSE_DURATION);
        scaleY.setInterpolator(createDefaultInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
    }

    /**
     * Animates the corner radius from emui_corner_radius_small down to 0 over the close duration.
     * Only a ThumbnailImageView is changed; for other views the animator runs with no visible
     * effect.
     */
    private static void addCornerRadiusAnim(View view, AnimatorSet animatorSet) {
        int dpTopx = DimenUtils.getDimenPixelSize(R.dimen.emui_corner_radius_small);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(dpTopx, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedValue() instanceof Integer && view instanceof ThumbnailImageView) {
                    ThumbnailImageView itemImageView = (ThumbnailImageView) view;
                    itemImageView.applyRadius((Integer) animation.getAnimatedValue());
                }
            }
        });
        valueAnimator.setDuration(GALLERY_CLOSE_DURATION).setInterpolator(createDefaultInterpolator());
        animatorSet.playTogether(valueAnimator);
    }

    /**
     * Blends the background from RGB_FORMAT to gallery_background_color through ArgbEvaluator, and
     * like the corner animator it only changes a ThumbnailImageView. Calling play() with nothing
     * chained still adds the animator, so it starts with the set.
     */
    private static void addBackgroundColorAnim(View view, AnimatorSet animatorSet) {
        ValueAnimator valueAnimator = ValueAnimator
            .ofObject(new ArgbEvaluator(), RGB_FORMAT,
                ColorUtils.getColorSafely(view.getContext(), R.color.gallery_background_color));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedValue() instanceof Integer && view instanceof ThumbnailImageView) {
                    ThumbnailImageView imageView = (ThumbnailImageView) view;
                    imageView.setBackgroundColor((Integer) animation.getAnimatedValue());
                }
            }
        });
        valueAnimator.setDuration(GALLERY_CLOSE_DURATION).setInterpolator(createDefaultInterpolator());
        animatorSet.play(valueAnimator);
    }

    /**
     * Uses a view Animation rather than an Animator, so it starts at once and is not part of any
     * AnimatorSet. It runs alpha from 0 to 0.4 over 50 ms. Since fillAfter is not set, the view
     * returns to its own alpha afterwards, and the listener is how the caller acts at the end.
     */
    public static void startAlphaHide(View view, Animation.AnimationListener listener) {
        if (view == null) {
            Logger.logError(TAG, "alphaHide, view is null");
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(ALPHA_ALPHA_FROM_ALPHA, ALPHA_HIDE_TO_ALPHA);
        alphaAnimation.setDuration(ALPHA_HIDE_DURATION);
        alphaAnimation.setAnimationListener(listener);
        view.startAnimation(alphaAnimation);
    }

    /**
     * Fades the view from 1 to 0 over 100 ms and sets it GONE when the animator ends. Animator
     * also calls onAnimationEnd after a cancel, so a cancelled set still leaves the view gone,
     * with alpha where it stopped; showing it again means resetting both.
     */
    public static void addHideAlphaAnim(View view, AnimatorSet animatorSet) {
        if (view == null || animatorSet == null) {
            Logger.logError(TAG, "view is null or animatorSet is null");
            return;
        }
        ObjectAnimator alphaHide = ObjectAnimator.ofFloat(view, "alpha", HIDE_ALPHA_FROM_ALPHA, HIDE_ALPHA_TO_ALPHA);
        alphaHide.setDuration(HIDE_ALPHA_DURATION);
        alphaHide.setInterpolator(createBezierInterpolator());
        alphaHide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        animatorSet.play(alphaHide);
    }

    /**
     * Sets each item's image shader to transparent through transitionAlpha, the property that
     * showLamplight animates up from 0. Null beans, holders and shaders are skipped.
     */
    public static void hideLamplight(List<GalleryAnimInfoBean> galleryAnimInfoBeans) {
        if (CollectionUtils.isCollectionEmpty(galleryAnimInfoBeans)) {
            Logger.logError(TAG, "hideLamplight() : galleryAnimInfoBeanList is null");
            return;
        }
        for (GalleryAnimInfoBean bean : galleryAnimInfoBeans) {
            if (bean == null || bean.getGalleryItemViewHolder() == null) {
                continue;
            }
            View view = bean.getGalleryItemViewHolder().getImageShader();
            if (view == null) {
                continue;
            }
            view.setTransitionAlpha(ALPHA_ALPHA_FROM_ALPHA);
        }
    }

    /**
     * The holder must be non-null, which the filter in showLamplight ensures. Maps the
     * interpolated fraction 0..1 to alpha 0.4..1.0, so a fraction of 0.5 gives 0.7.
     */
    private static void updateLamplightAlpha(GalleryAnimInfoBean galleryAnimInfoBean,
        ValueAnimator valueAnimator) {
        galleryAnimInfoBean.getGalleryItemViewHolder().getContentView()
            .setAlpha(valueAnimator.getAnimatedFraction() * ALPHA_CHANGE_DIFFERENCE + LAMPLIGHT_FROM_ALPHA);
    }

    /**
     * Slides the folder group view from the negated offsets in bean back to its laid-out position
     * over 500 ms; a translationX of 120 makes it start at -120.
     */
    public static void addTranslationAnim(GalleryFolderGroupView galleryFolderGroupView, AnimatorSet animatorSet,
        GalleryAnimInfoBean bean) {
        if (galleryFolderGroupView == null || animatorSet == null || bean == null) {
            Logger.logError(TAG, "view is null or animatorSet is null");
            return;
        }
        ObjectAnimator translationX = ObjectAnimator
            .ofFloat(galleryFolderGroupView, "translationX", -bean.getTranslationX(), 0);
        ObjectAnimator translationY = ObjectAnimator
            .ofFloat(galleryFolderGroupView, "translationY", -bean.getTranslationY(), 0);
        translationX.setDuration(GALLERY_OPEN_DURATION);
        translationY.setDuration(GALLERY_OPEN_DURATION);
        translationX.setInterpolator(createDefaultInterpolator());
        translationY.setInterpolator(createDefaultInterpolator());
        animatorSet.playTogether(translationX, translationY);
    }

    /**
     * Adds the same slide as addTranslationAnim for view, then the scale animators. After that it
     * adds either the close-only corner and background animators or an opening fade from 0 to 1
     * over 100 ms.
     */
    public static void addOpenAnim(View view, AnimatorSet animatorSet, GalleryAnimInfoBean bean,
        boolean isOpen) {
        if (view == null || animatorSet == null || bean == null) {
            Logger.logError(TAG, "view is null or animatorSet is null");
            return;
        }
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", -bean.getTranslationX(), 0);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", -bean.getTranslationY(), 0);
        translationX.setDuration(GALLERY_OPEN_DURATION);
        translationY.setDuration(GALLERY_OPEN_DURATION);
        translationX.setInterpolator(createDefaultInterpolator());
        translationY.setInterpolator(createDefaultInterpolator());
        animatorSet.playTogether(translationX, translationY);
        addScaleAnim(view, animatorSet, bean, isOpen);
        if (!isOpen) {
            addCornerRadiusAnim(view, animatorSet);
            addBackgroundColorAnim(view, animatorSet);
        } else {
            // Alpha is set to 0 and the view made visible now, before the set starts, so the view
            // does not show at full alpha while it waits.
            view.setAlpha(ALPHA_ALPHA_FROM_ALPHA);
            view.setVisibility(View.VISIBLE);
            ObjectAnimator alphaShow = ObjectAnimator
                .ofFloat(view, "alpha", ALPHA_ALPHA_FROM_ALPHA, ALPHA_ALPHA_TOO_ALPHA);
            alphaShow.setInterpolator(createBezierInterpolator());
            alphaShow.setDuration(OPEN_ALPHA_DURATION);
            animatorSet.play(alphaShow);
        }
    }

    /**
     * Fades in over 250 ms on the Bezier curve. As in the open path, alpha is set to 0 at once,
     * before the view is made visible.
     */
    public static void addFadeInAnim(View view, AnimatorSet animatorSet) {
        if (view == null || animatorSet == null) {
            Logger.logError(TAG, "view is null or animatorSet is null");
            return;
        }
        view.setAlpha(ALPHA_ALPHA_FROM_ALPHA);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator alphaShow = ObjectAnimator.ofFloat(view, "alpha", ALPHA_ALPHA_FROM_ALPHA,
            ALPHA_ALPHA_TOO_ALPHA);
        alphaShow.setInterpolator(createBezierInterpolator());
        alphaShow.setDuration(ALPHA_DURATION);
        animatorSet.play(alphaShow);
    }

    public static void addDelayedFadeInAnim(View view, AnimatorSet animatorSet) {
        if (view == null || animatorSet == null) {
            Logger.logError(TAG, "view is null or animatorSet is null");
            return;
        }
        view.setAlpha(ALPHA_ALPHA_FROM_ALPHA);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator alphaShow = ObjectAnimator
            .ofFloat(view, "alpha", ALPHA_ALPHA_FROM_ALPHA, ALPHA_ALPHA_TOO_ALPHA);
        // The start delay equals the duration, so the fade runs from 250 ms to 500 ms after the
        // set starts, and the view stays at alpha 0 until then.
        alphaShow.setStartDelay(ALPHA_DURATION);
        alphaShow.setInterpolator(createDefaultInterpolator());
        alphaShow.setDuration(ALPHA_DURATION);
        animatorSet.play(alphaShow);
    }

    /**
     * Builds one transitionAlpha animator from 0 to 1 over 500 ms for each bean that has an image
     * shader, staggers them, and plays them together in a set it starts itself. Nothing starts
     * when no bean yields an animator.
     */
    public static void showLamplight(List<GalleryAnimInfoBean> galleryAnimInfoBeans,
        GalleryTransitionLayout galleryTransitionLayout, GalleryLayoutManager galleryLayoutManager) {
        if (CollectionUtils.isCollectionEmpty(galleryAnimInfoBeans)) {
            Logger.logError(TAG, "showLamplight() : galleryAnimInfoBeanList is null");
            return;
        }
        int index = 0;
        List<Animator> animators = CollectionUtils.createEmptyList();
        for (GalleryAnimInfoBean bean : galleryAnimInfoBeans) {
            if (bean == null || bean.getGalleryItemViewHolder() == null) {
                continue;
            }
            View lampLightView = bean.getGalleryItemViewHolder().getImageShader();
            if (lampLightView == null) {
                continue;
            }
            ObjectAnimator alphaShow = ObjectAnimator
                .ofFloat(lampLightView, "transitionAlpha", ALPHA_ALPHA_FROM_ALPHA, LAMPLIGHT_TO_ALPHA);
            alphaShow.setInterpolator(createDefaultInterpolator());
            // index counts only the animators actually made, so skipped beans leave no gap. A
            // first delay of 0 becomes 50 ms, so three beans start at 50, 200 and 400 ms, and the
            // last ends at 900 ms.
            long delay = index * DELAY_DURATION;
            index++;
            if (delay == 0) {
                delay = LAMPLIGHT_START_DELAY_TIME;
            }
            alphaShow.setStartDelay(delay);
            alphaShow.setDuration(LAMPLIGHT_DURATION);
            // Along with the shader, each update raises the item's content view alpha from 0.4 to
            // 1.
            alphaShow.addUpdateListener(valueAnimator -> updateLamplightAlpha(bean, valueAnimator));
            // Each animator gets its own listener, which turns scrolling off when that animator
            // starts and back on when it ends or is cancelled.
            alphaShow.addListener(new AnimatorListenerImpl(galleryTransitionLayout, galleryLayoutManager));
            animators.add(alphaShow);
        }
        if (CollectionUtils.isCollectionEmpty(animators)) {
            return;
        }
        AnimatorSet lampLightSet = new AnimatorSet();
        lampLightSet.playTogether(animators);
        lampLightSet.start();
    }

    /**
     * A cubic Bezier curve with control points (0.2, 0.5) and (0.8, 0.5), used for the short alpha
     * fades. Each call returns a new instance.
     */
    public static Interpolator createBezierInterpolator() {
        final float x1 = 0.2f;
        final float y1 = 0.5f;
        final float x2 = 0.8f;
        final float y2 = 0.5f;
        return new HwCubicBezierInterpolator(x1, y1, x2, y2);
    }

    public static Interpolator createDefaultInterpolator() {
        return new FastOutSlowInInterpolator();
    }

    /**
     * Turns scrolling in the layout manager on or off as the animator it listens to changes state;
     * with a null manager, each callback only logs.
     */
    private static class AnimatorListenerImpl implements Animator.AnimatorListener {
        GalleryTransitionLayout galleryTransitionLayout;

        GalleryLayoutManager galleryLayoutManager;

        public AnimatorListenerImpl(GalleryTransitionLayout galleryTransitionLayout,
            GalleryLayoutManager galleryLayoutManager) {
            this.galleryTransitionLayout = galleryTransitionLayout;
            this.galleryLayoutManager = galleryLayoutManager;
        }

        @Override
        public void onAnimationCancel(@NonNull Animator animation) {
            Logger.logInfoFormatted(TAG, "onAnimationCancel");
            if (galleryLayoutManager != null) {
                galleryLayoutManager.setScrollEnabled(true);
            }
        }

        /**
         * Both cancel and end turn scrolling back on. Animator calls onAnimationEnd after
         * onAnimationCancel as well, so a cancel sets it twice.
         */
        @Override
        public void onAnimationEnd(@NonNull Animator animation) {
            Logger.logInfoFormatted(TAG, "onAnimationEnd");
            if (galleryLayoutManager != null) {
                galleryLayoutManager.setScrollEnabled(true);
            }
        }

        @Override
        public void onAnimationStart(@NonNull Animator animation) {
            Logger.logInfoFormatted(TAG, "onAnimationStart");
            if (galleryLayoutManager != null) {
                galleryLayoutManager.setScrollEnabled(false);
            }
        }

        @Override
        public void onAnimationRepeat(@NonNull Animator animation) {
            Logger.logInfoFormatted(TAG, "onAnimationRepeat");
        }
    }
}
