/*
 * Animates a ThumbnailImageView between its captured start and end places in the window. It moves
 * the view along the transition's path motion, scales its bounds from the start size to the end
 * size and changes its corner radius. captureStartValues and captureEndValues both record size,
 * window location and radius into the TransitionValues map, and createAnimator reads them back to
 * build one ObjectAnimator that drives a PathAnimatorMatrix holder. The scale and radius setters
 * only store values, and the translation setter applies them by laying the view out again, so each
 * frame ends with a fresh layout. The windowLocation array is shared scratch space for capture and
 * createAnimator.
 */
package com.huawei.hicreate.app.workmanage.anim;

import android.animation.Animator;
import android.animation.FloatArrayEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workmanage.view.ThumbnailImageView;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

public class WorkTransition extends Transition {

    /**
     * Receives points along the motion path, and the setter hands each one to the holder, which
     * lays the view out there; the animator only ever writes this property.
     */
    private static final Property<PathAnimatorMatrix, PointF> translationOriginProperty = new Property<PathAnimatorMatrix, PointF>(
            PointF.class, "translationOrigin") {

        @Override
        public PointF get(PathAnimatorMatrix object) {
            return null;
        }

        @Override
        public void set(PathAnimatorMatrix object, PointF value) {
            object.setTranslation(value);
        }

    };

    // 定义动画缩放仿射矩阵变换的属性
    private static final Property<PathAnimatorMatrix, float[]> scaleOriginProperty = new Property<PathAnimatorMatrix, float[]>(
            float[].class, "scaleOrigin") {
        @Override
        public float[] get(PathAnimatorMatrix object) {
            // The getter returns an identity scale, but createAnimator always gives explicit start
            // and end values, so the animation does not depend on it.
            return new float[] { 1.0f, 1.0f };
        }

        @Override
        public void set(PathAnimatorMatrix object, float[] value) {
            object.setScale(value);
        }

    };

    // 定义动画圆角大小的属性
    private static final Property<PathAnimatorMatrix, Integer> radiusOriginProperty = new Property<PathAnimatorMatrix, Integer>(
            Integer.class, "radiusOrigin") {
        @Override
        public Integer get(PathAnimatorMatrix object) {
            return 0;
        }

        @Override
        public void set(PathAnimatorMatrix object, Integer value) {
            object.setRadius(value);
        }
    };

    /**
     * Keys under which captureValues stores values in TransitionValues; createAnimator reads them
     * back through getIntValue, which gives 0 for any key that is absent.
     */
    private static final String PROPNAME_WIDTH = "hiCreate:WorkTransition:width";

    private static final String PROPNAME_HEIGHT = "hiCreate:WorkTransition:height";

    private static final String PROPNAME_SCREEN_X = "hiCreate:WorkTransition:windowX";

    private static final String PROPNAME_SCREEN_Y = "hiCreate:WorkTransition:windowY";

    private static final String PROPNAME_RADIUS_SIZE = "hiCreate:WorkTransition:radiusSize";

    /**
     * When true, the start radius is replaced by the small corner-radius dimension; when false,
     * the end radius is.
     */
    private final boolean isEnter;

    /**
     * Scratch buffer that getLocationInWindow fills in both captureValues and createAnimator; each
     * call overwrites it, so its values are copied out before the next call.
     */
    private final int[] windowLocation = new int[2];

    private static final String[] transitionProperties = {
            PROPNAME_WIDTH,
            PROPNAME_HEIGHT,
            PROPNAME_SCREEN_X,
            PROPNAME_SCREEN_Y,
    };

    /**
     * Every instance runs for 350 ms with a fast-out-slow-in curve.
     */
    public WorkTransition(boolean isEnter) {
        this.isEnter = isEnter;
        setDuration(350L);
        setInterpolator(new FastOutSlowInInterpolator());
    }

    @Override
    public void captureStartValues(@NonNull TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(@NonNull TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Nullable
    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, @Nullable TransitionValues startValues, @Nullable TransitionValues endValues) {
        // Both captured states are needed to compute the motion; otherwise no animator is created.
        if (startValues == null || endValues == null) {
            return null;
        }
        // Only thumbnail views are animated; any other view gets no animator.
        if (!(endValues.view instanceof ThumbnailImageView)) {
            return null;
        }
        ObjectAnimator objectAnimator = null;
        // Radius values that were never captured read as 0.
        int startRadiusSize = getIntValue(startValues, PROPNAME_RADIUS_SIZE);
        int endRadiusSize = getIntValue(endValues, PROPNAME_RADIUS_SIZE);
        int PATTERN_CORNER_RADIUS = DimenUtils.getDimenPixelSize(R.dimen.emui_corner_radius_small);
        // One end of the radius animation is always the small corner-radius dimension: entering
        // starts from it, exiting ends at it, and the other end keeps the captured radius.
        if (isEnter) {
            startRadiusSize = PATTERN_CORNER_RADIUS;
        } else {
            endRadiusSize = PATTERN_CORNER_RADIUS;
        }

        // Captured positions are in window coordinates; subtracting the scene root's own window
        // position turns them into coordinates inside sceneRoot, which layout needs.
        sceneRoot.getLocationInWindow(windowLocation);
        int startWidth = getIntValue(startValues, PROPNAME_WIDTH);
        int startHeight = getIntValue(startValues, PROPNAME_HEIGHT);
        int endWidth = getIntValue(endValues, PROPNAME_WIDTH);
        int endHeight = getIntValue(endValues, PROPNAME_HEIGHT);
        // An animator is built only when the size changes; a view that keeps its width and height
        // gets null, so a pure move is not animated.
        if (startWidth != endWidth || startHeight != endHeight) {
            ThumbnailImageView movingImage = (ThumbnailImageView) endValues.view;
            int screenHeight = ScreenUtils.getScreenHeight();
            int startLeft = getIntValue(startValues, PROPNAME_SCREEN_X) - windowLocation[0];
            // The start top is limited to screenHeight - 1, so the view never starts below that
            // row.
            int startTop = Math.min(getIntValue(startValues, PROPNAME_SCREEN_Y) - windowLocation[1],
                    screenHeight - 1);
            // Places the view at the start position but with its end size; PathAnimatorMatrix
            // reads its base width and height from these bounds, so the end size becomes the base
            // that the scale factors multiply.
            movingImage.layout(startLeft, startTop, startLeft + endWidth, startTop + endHeight);
            // Example: a 200x300 start and a 400x600 end give factors 0.5 and 0.5, so the first
            // frame draws 200x300 and the last frame 400x600.
            float startScalePercentWidth = (float) startWidth / endWidth;
            float startScalePercentHeight = (float) startHeight / endHeight;
            PathAnimatorMatrix pathAnimatorMatrix = new PathAnimatorMatrix(movingImage,
                    startScalePercentWidth, startScalePercentHeight, startRadiusSize);

            // FloatArrayEvaluator writes into the same two-element array on every frame, and
            // setScale copies both values out at once, so the array can be reused.
            PropertyValuesHolder scaleOriginPropertyValuesHolder = PropertyValuesHolder
                    .ofObject(scaleOriginProperty, new FloatArrayEvaluator(new float[2]),
                            new float[][] { { startScalePercentWidth, startScalePercentHeight },
                                    { 1.0f, 1.0f } });

            PropertyValuesHolder radiusOriginPropertyValuesHolder = PropertyValuesHolder
                    .ofInt(radiusOriginProperty, startRadiusSize, endRadiusSize);

            int endLeft = getIntValue(endValues, PROPNAME_SCREEN_X) - windowLocation[0];
            int endTop = getIntValue(endValues, PROPNAME_SCREEN_Y) - windowLocation[1];
            // Both ends are in sceneRoot coordinates, and the path shape comes from the
            // transition's PathMotion.
            Path path = this.getPathMotion().getPath(startLeft, startTop, endLeft, endTop);

            // Animates a PointF along the path; with no converter, the points go straight to the
            // translation property.
            PropertyValuesHolder translationOriginPropertyValuesHolder = PropertyValuesHolder
                    .ofObject(translationOriginProperty, null, path);

            // Holder order matters: scale and radius are stored before the translation setter lays
            // the view out with them in the same frame.
            objectAnimator = ObjectAnimator.ofPropertyValuesHolder(pathAnimatorMatrix,
                    scaleOriginPropertyValuesHolder, radiusOriginPropertyValuesHolder,
                    translationOriginPropertyValuesHolder);
        }

        return objectAnimator;
    }

    @Override
    public String[] getTransitionProperties() {
        return transitionProperties;
    }

    /**
     * Returns 0 when the values, the map or the key is missing, or when the stored value is null;
     * any value that is present must be an Integer.
     */
    private int getIntValue(TransitionValues transitionValues, String key) {
        if (transitionValues == null || transitionValues.values == null
                || !transitionValues.values.containsKey(key)
                || transitionValues.values.get(key) == null) {
            return 0;
        }

        return (Integer) transitionValues.values.get(key);
    }

    /**
     * Values are recorded only for thumbnail views; for any other view the map stays empty, so
     * later reads give 0.
     */
    private void captureValues(TransitionValues transitionValues) {
        if (transitionValues == null) {
            return;
        }
        View view = transitionValues.view;
        if (!(view instanceof ThumbnailImageView)) {
            return;
        }
        // Skips only a view that is not laid out and also has zero width and zero height.
        if (!view.isLaidOut() && view.getWidth() == 0 && view.getHeight() == 0) {
            return;
        }
        transitionValues.values.put(PROPNAME_WIDTH, view.getWidth());
        transitionValues.values.put(PROPNAME_HEIGHT, view.getHeight());
        // Uses the same shared buffer as createAnimator, so the coordinates are copied into the
        // map right away.
        transitionValues.view.getLocationInWindow(windowLocation);
        transitionValues.values.put(PROPNAME_SCREEN_X, windowLocation[0]);
        transitionValues.values.put(PROPNAME_SCREEN_Y, windowLocation[1]);
        ThumbnailImageView imageView = (ThumbnailImageView) view;
        transitionValues.values.put(PROPNAME_RADIUS_SIZE, imageView.getRadiusSize());
    }

    /**
     * Animation target that holds the base size taken from layout plus the current scale and
     * radius; ObjectAnimator calls its setters through the static Property objects.
     */
    private static class PathAnimatorMatrix {

        private final ThumbnailImageView view;

        private final int width;

        private final int height;

        private float scaleX;

        private float scaleY;

        private int radiusSize;

        public PathAnimatorMatrix(ThumbnailImageView view, float startScaleX, float startScaleY,
                int radiusSize) {
            this.view = view;

            // The base size is read once, from the bounds createAnimator just set, which are the
            // end size.
            width = view.getRight() - view.getLeft();
            height = view.getBottom() - view.getTop();
            scaleX = startScaleX;
            scaleY = startScaleY;
            this.radiusSize = radiusSize;
        }

        public void setScale(float[] scale) {
            scaleX = scale[0];
            scaleY = scale[1];
        }

        /**
         * Example: point (10.4, 20.6), base 400x600 and scale 0.5 give layout(10, 21, 210, 321).
         */
        public void setTranslation(PointF point) {
            int x = Math.round(point.x);
            int y = Math.round(point.y);
            view.setRadiusSize(radiusSize);
            view.layout(x, y, Math.round(x + width * scaleX),
                    Math.round(y + height * scaleY));
        }

        /**
         * The value is only stored; it reaches the view on the next setTranslation call.
         */
        public void setRadius(Integer radius) {
            radiusSize = radius;
        }

    }

}
