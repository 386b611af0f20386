/*
 * A Visibility transition that moves appearing views out from the epicenter and disappearing views
 * into it, while fading their transitionAlpha. captureStartValues and captureEndValues record each
 * view's screen bounds and transitionAlpha. onAppear and onDisappear read these values, work out
 * the offset between the view's centre and the epicenter, and pass the start and end states to
 * createTransitionAnimator. The CircularPropagation set in the constructor adds start delays based
 * on distance from the epicenter. One int[2] buffer, screenLocation, is shared by all these steps.
 */
package com.huawei.hicreate.app.workmanage.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.Rect;
import android.transition.CircularPropagation;
import android.transition.Transition;
import android.transition.TransitionListenerAdapter;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.Objects;

public class WorkFolderTransition extends Visibility {
    private final static String PROPNAME_TRANSITION_ALPHA = "hiCreate:WorkFolderTransition:transitionAlpha";
    private final static String PROPNAME_SCREEN_BOUNDS = "hiCreate:WorkFolderTransition:screenBounds";
    /**
     * Reused by each getLocationOnScreen call and, in onAppear and onDisappear, as the output of
     * computeEpicenterOffset. Its contents only hold until the next call.
     */
    private final int[] screenLocation;

    /**
     * fadingMode goes to Visibility.setMode and chooses whether appearing views, disappearing
     * views or both are animated.
     */
    public WorkFolderTransition(int fadingMode) {
        super();
        screenLocation = new int[2];
        setMode(fadingMode);
        setPropagation(new CircularPropagation());
    }

    /**
     * Writes into epicenterOffset the distance from the epicenter's centre to endRect's centre.
     * Without an epicenter, it uses the on-screen centre of sceneRoot, shifted by its translation.
     * The location of sceneRoot is copied into locals before epicenterOffset is written, because
     * callers pass screenLocation for both.
     */
    private void computeEpicenterOffset(View sceneRoot, Rect endRect, int[] epicenterOffset) {
        sceneRoot.getLocationOnScreen(screenLocation);
        int left = screenLocation[0];
        int top = screenLocation[1];
        Rect epicenter = getEpicenter();
        int epicenterX;
        int epicenterY;
        if (epicenter == null) {
            epicenterX = left + sceneRoot.getWidth() / 2 + Math.round(sceneRoot.getTranslationX());
            epicenterY = top + sceneRoot.getHeight() / 2 + Math.round(sceneRoot.getTranslationY());
        } else {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
        }
        // With endRect centred at x 500 and the epicenter at x 300, the offset is 200.
        epicenterOffset[0] = endRect.centerX() - epicenterX;
        epicenterOffset[1] = endRect.centerY() - epicenterY;
    }

    private Animator createTransitionAnimator(final View view, AnimationParameter startParam,
        final AnimationParameter endParam) {
        // Equal start and end states, compared with Float.compare, leave nothing to animate. Null
        // is returned, so this view gets no animator.
        if (startParam == null || endParam == null || startParam.equals(endParam)) {
            return null;
        }
        // The view is put in its start state at once, so it does not show in its final place
        // before the animator begins.
        view.setTranslationX(startParam.getX());
        view.setTranslationY(startParam.getY());
        view.setTransitionAlpha(startParam.getAlpha());

        // Restores full transitionAlpha when the whole transition ends, so a view faded to 0 is
        // not left hidden. The listener removes itself after one run, and one is added for each
        // animated view.
        addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                view.setTransitionAlpha(1f);
                transition.removeListener(this);
            }
        });
        AnimatorSet animator = new AnimatorSet();
        Path path = new Path();
        path.moveTo(startParam.getX(), startParam.getY());
        path.lineTo(endParam.getX(), endParam.getY());
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, View.TRANSLATION_Y, path);
        // Given only one value, the alpha animator starts from the transitionAlpha set above.
        ObjectAnimator alphaAnimator = ObjectAnimator
            .ofFloat(view, "transitionAlpha", endParam.getAlpha());
        animator.playTogether(moveAnimator, alphaAnimator);
        return animator;
    }

    /**
     * Records the screen bounds as a Rect and the current transitionAlpha under this class's
     * property names, for both the start and the end scene.
     */
    private void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        view.getLocationOnScreen(screenLocation);
        int left = screenLocation[0];
        int top = screenLocation[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        transitionValues.values.put(PROPNAME_SCREEN_BOUNDS, new Rect(left, top, right, bottom));
        transitionValues.values.put(PROPNAME_TRANSITION_ALPHA, transitionValues.view.getTransitionAlpha());
    }

    /**
     * Returns null when the values, the key or a Rect under that key are missing, and onAppear and
     * onDisappear then skip the view.
     */
    private Rect getRectValue(TransitionValues transitionValues, String propertyName) {
        if (transitionValues != null) {
            Map<String, Object> values = transitionValues.values;
            if (values != null && values.containsKey(propertyName)
                    && transitionValues.values.get(propertyName) instanceof Rect) {
                return (Rect) transitionValues.values.get(propertyName);
            }
        }
        return null;
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        super.captureEndValues(transitionValues);
        captureValues(transitionValues);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        captureValues(transitionValues);
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues,
        TransitionValues endValues) {
        if (endValues == null) {
            return null;
        }
        Rect endRect = getRectValue(endValues, PROPNAME_SCREEN_BOUNDS);
        if (endRect == null) {
            return null;
        }
        float endX = view.getTranslationX();
        float endY = view.getTranslationY();
        computeEpicenterOffset(sceneRoot, endRect, screenLocation);
        // Subtracting the offset puts the view's centre on the epicenter at the start. An endX of
        // 0 and an offset of 200 give a startX of -200, which slides back to 0.
        float startX = endX - screenLocation[0];
        float startY = endY - screenLocation[1];
        float startAlpha = getTransitionAlpha(startValues, 0f);
        // A fully opaque start would show no fade, so start from transparent instead
        if (Float.compare(startAlpha, 1f) == 0) {
            startAlpha = 0f;
        }
        AnimationParameter start = new AnimationParameter(startX, startY, startAlpha);
        AnimationParameter end = new AnimationParameter(endX, endY, 1);
        return createTransitionAnimator(view, start, end);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues,
        TransitionValues endValues) {
        if (view == null || startValues == null) {
            return null;
        }
        Rect startRect = getRectValue(startValues, PROPNAME_SCREEN_BOUNDS);
        if (startRect == null) {
            return null;
        }
        // Disappearing mirrors appearing: the view starts where it is and moves by minus the
        // offset, so its centre ends on the epicenter as it fades to 0.
        float startX = view.getTranslationX();
        float startY = view.getTranslationY();
        computeEpicenterOffset(sceneRoot, startRect, screenLocation);
        float endX = startX - screenLocation[0];
        float endY = startY - screenLocation[1];
        // startValues is non-null here, so the 1f default is not used.
        float startAlpha = getTransitionAlpha(startValues, 1f);
        AnimationParameter start = new AnimationParameter(startX, startY, startAlpha);
        AnimationParameter end = new AnimationParameter(endX, endY, 0f);
        return createTransitionAnimator(view, start, end);
    }

    /**
     * The default applies only when there are no values at all; otherwise the stored Float is
     * unboxed as is.
     */
    private float getTransitionAlpha(TransitionValues transitionValues, float defaultAlpha) {
        return transitionValues != null ? (Float) transitionValues.values.get(PROPNAME_TRANSITION_ALPHA)
            : defaultAlpha;
    }

    /**
     * Holds the start or end state of one view: its translation and transitionAlpha. equals and
     * hashCode use all three fields, which lets createTransitionAnimator drop animations that
     * change nothing. Float.compare counts NaN as equal to itself, and 0.0 and -0.0 as different.
     */
    private static class AnimationParameter {
        private float x;
        private float y;
        private float alpha;

        public AnimationParameter(float x, float y, float alpha) {
            this.x = x;
            this.y = y;
            this.alpha = alpha;
        }

        public float getAlpha() {
            return alpha;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AnimationParameter)) {
                return false;
            }
            AnimationParameter other = (AnimationParameter) obj;
            return Float.compare(other.x, x) == 0 && Float.compare(other.y, y) == 0
                    && Float.compare(other.alpha, alpha) == 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(x, y, alpha);
        }
    }
}
