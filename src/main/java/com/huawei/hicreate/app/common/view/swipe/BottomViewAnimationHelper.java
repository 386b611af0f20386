/*
 * Animates the child views of the bottom view that a SwipeLayout reveals behind its surface view,
 * and slides the surface out when an item is deleted. A drag listener registered in the
 * constructor maps each drag status to an ordered state number. Depending on that state, it either
 * lays the children out directly from per-gap offsets or starts an AnimatorSet that plays slide,
 * alpha and scale animators together; a separate animator moves the surface and bottom view on
 * delete. Gaps are measured on the first drag on the configured edge once both views exist.
 * setDragEdge must be called before drags are handled, and resetDeleteTriggered reopens drag
 * handling after the delete listener fires.
 */
package com.huawei.hicreate.app.common.view.swipe;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.huawei.drawable.delete.DeleteDrawable;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;

import huawei.android.widget.SwipeLayout;
import huawei.android.widget.SwipeLayout.DragEdge;
import huawei.android.widget.SwipeLayout.OnDragListener;
import huawei.android.widget.SwipeLayout.Status;
import huawei.android.widget.SwipeLayout.SwipeMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * Holds the drag and animation state for one SwipeLayout; mCurrentPositions is written both by
 * direct layout and by animator callbacks, so most paths cancel or check the running animators
 * before writing it.
 */
public class BottomViewAnimationHelper {

    // Drag state for any other status
    private static final int STATE_NONE = 0;

    // Drag state for Status.Middle
    private static final int TYPE_FINISH_1 = 1;

    // Drag state for Status.Open
    private static final int TYPE_OPEN_OR_CLOSE = 2;

    // Drag state for Status.Viscous
    private static final int TYPE_FINISH_2 = 3;

    // Drag state for Status.Limit
    private static final int TYPE_ON_LIMIT = 4;

    // Drag state for Status.Full
    private static final int TYPE_ON_FULL = 5;

    // Interpolator resource id from the system framework package
    private static final int SWIPE_INTERPOLATOR_ID = 34078893;

    // The index of this state changes
    private int mState = STATE_NONE;

    // Right-ward startup location.
    private int mRightStartValueX;

    // Right-ward end position
    private int mRightEndX;

    // Right-ward delete selection
    private int mRightDeleteIndex;

    // Right-ward Deletion Button Index
    private int mRightDeleteViewIndex;

    // Drag distance of the swipe layout
    private int mDragDistance;

    // Action mode threshold
    private int mActionModeThreshold;

    // Drag direction
    private DragEdge mDragEdge;

    // Swipe layout the helper animates
    private SwipeLayout mSwipeLayout;

    // Plays the slide, alpha and scale animations together
    private AnimatorSet mAnimatorSet;

    // Child views of the bottom view
    private List<View> mChildViews;

    // Slide animation of the child positions
    private ValueAnimator mSlideAnimator;

    // Alpha Value Animation
    private ValueAnimator mAlphaAnimator;

    /**
     * Scales the delete item from mScaleStart to mScaleEnd; it plays inside mAnimatorSet and is
     * also started alone when a release triggers the delete slide.
     */
    private ValueAnimator mScaleAnimator;

    // slider View
    private View mSurfaceView;

    // slider behind the View
    private View mBottomView;

    // Delete item view
    private View mDeleteItemView;

    // Drawable of the delete item
    private DeleteDrawable mDeleteDrawable;

    // Gaps before each child view and after the last one
    private List<Integer> mChildWidths;

    // Sum of the gaps, without the gap of the delete item
    private int mTotalWidth = 0;

    // Child View Current Location
    private List<Float> mCurrentPositions;

    // Animation Start Location
    private List<Float> mStartPositions;

    // Animation end position
    private List<Float> mTargetPositions;

    // Delete animation duration
    private int mDuration = 400;

    /**
     * Slide duration in milliseconds, read only when initAnimation builds the animator, so
     * changing it afterwards has no effect.
     */
    private int mSlideDuration = 200;

    // Alpha of sub-object in animation
    private float mAlphaFrom;

    // Alpha of sub-object when animation ends
    private float mAlphaTo;

    /**
     * Last alpha the alpha animator gave the non-delete children, used as the start of the next
     * fade; it is 0 until that animator first runs.
     */
    private float mCurrentAlpha;

    /**
     * Fade duration in milliseconds; with 200 ms for slide and scale, the fade finishes first when
     * the three play together.
     */
    private int mAlphaDuration = 50;

    // Animator moving the surface view out on delete
    private ValueAnimator mDeleteAnimator;

    // Start coordinate of the delete animation
    private int mStartX;

    // End coordinate of the delete animation
    private int mEndX;

    /**
     * Scale the delete item starts from, read from the view before each scale animation.
     */
    private float mScaleStart;

    /**
     * Scale the delete item reaches: 1.2 on entering the delete states, otherwise the drag scale
     * for the current distance.
     */
    private float mScaleEnd;

    /**
     * Scale duration in milliseconds, read only when the scale animator is built.
     */
    private int mScaleDuration = 200;

    /**
     * Called on release in the Limit or Full state instead of playing the built-in slide-out;
     * afterwards drags are ignored until resetDeleteTriggered is called.
     */
    public interface OnDeleteListener {
        void onDelete(SwipeLayout swipeLayout);
    }

    /**
     * When null, a release in the delete states plays the slide-out animators instead of
     * notifying.
     */
    private OnDeleteListener mOnDeleteListener;

    // Current dragging
    private boolean mDragging;

    /**
     * Set from the default locale in setupViews; it flips how gaps are measured and which end
     * children are placed from.
     */
    private boolean mIsRtl = false;

    /**
     * Set before the delete listener runs; every later drag event returns early until
     * resetDeleteTriggered clears it.
     */
    private boolean mDeleted = false;

    /**
     * One-shot flag read by shouldSkipDrag; when true, the next drag on the served edge reruns
     * setupViews and the flag is cleared.
     */
    private boolean mIgnoreDrag = false;

    /**
     * Becomes true at the end of a setupViews call that found both views; until then each drag on
     * the served edge retries setup.
     */
    private boolean mInitOk = false;

    /**
     * The drag listener field is already non-null here because field initialisers run before the
     * constructor body. Each update listener is attached after its animator is built, and
     * playTogether needs all three animators, so the call order matters. The context is used only
     * to load the interpolator.
     */
    public BottomViewAnimationHelper(Context mContext, SwipeLayout swipeLayout) {
        mChildViews = new ArrayList<>();
        mAnimatorSet = new AnimatorSet();
        mChildWidths = new ArrayList<>();
        mCurrentPositions = new ArrayList<>();
        mSwipeLayout = swipeLayout;
        mSwipeLayout.addOnDragListener(mDragListener);
        initAnimation(mContext);
        initSlideListener();
        initAlphaAnimator();
        initAlphaListener();
        initScaleAnimator(mContext);
        initScaleListener();
        initDeleteAnimator(mContext);
        initDeleteListener();
        mAnimatorSet.playTogether(mSlideAnimator, mAlphaAnimator, mScaleAnimator);
    }

    /**
     * Runs when the previous state was Limit or Full and the drag falls back to Viscous. In ACTION
     * mode it animates the children from where they are toward the drag layout for this distance,
     * the delete item back to its drag scale, and the others to full alpha. Other modes jump there
     * directly.
     */
    private void handleFullSwipe(int distanceX) {
        if (mSwipeLayout.getSwipeMode() == SwipeMode.ACTION) {
            if (mAnimatorSet.isRunning()) {
                mAnimatorSet.cancel();
            }
            // The start positions must be taken from the screen before the targets are written, so
            // the interpolation begins without a jump.
            copyPositions(mStartPositions);
            computeDragPositions(distanceX, mTargetPositions);
            mScaleStart = mDeleteItemView.getScaleX();
            mScaleEnd = calcDeleteScale(distanceX);
            mAlphaFrom = mCurrentAlpha;
            mAlphaTo = 1.0f;
            mAnimatorSet.start();
        } else {
            computeDragPositions(distanceX, mCurrentPositions);
            layoutChildren();
        }
    }

    /**
     * Handles the Viscous state. Coming from Limit or Full it animates back out of the delete
     * layout; otherwise the children follow the distance, and the delete item scales only in
     * ACTION mode.
     */
    private void handleActionSwipe(boolean isDragging, int distanceX) {
        if (mState >= TYPE_ON_LIMIT) {
            handleFullSwipe(distanceX);
        } else {
            updateDragPositions(isDragging, distanceX);
            if (mSwipeLayout.getSwipeMode() == SwipeMode.ACTION) {
                updateDeleteScale(isDragging, distanceX);
            }
        }
    }

    /**
     * mState is assigned only after the call, so animateForward compares against the previous
     * state to tell entering the delete zone from staying in it.
     */
    private void dispatchDragAnimation(boolean isDragging, int distanceX, int toState) {
        if (isDragging) {
            animateForward(distanceX, toState);
        } else {
            animateDelete(distanceX, toState);
        }
        mState = toState;
    }

    /**
     * While the finger is down in Limit or Full, moves the children toward the delete layout: the
     * delete item is centred in the bottom view and the other children fade and close up.
     */
    private void animateForward(int distanceX, int toState) {
        // Only a transition from state 3 or below starts the animator set; later events in Limit
        // or Full take the else branch.
        if (mState <= TYPE_FINISH_2) {
            if (mSwipeLayout.getSwipeMode() != SwipeMode.LINKAGE) {
                if (mAnimatorSet.isRunning()) {
                    mAnimatorSet.cancel();
                }
                computeDeletePositions(mTargetPositions);
                copyPositions(mStartPositions);
                mScaleStart = mDeleteItemView.getScaleX();
                mScaleEnd = 1.2f;
                mAlphaFrom = 1.0f;
                mAlphaTo = 0.0f;
                mAnimatorSet.start();
            } else {
                // LINKAGE mode skips the delete layout and keeps the children following the drag
                // distance.
                computeDragPositions(distanceX, mCurrentPositions);
                layoutChildren();
                mState = toState;
            }
        } else {
            // Targets are recomputed on each event; they are applied directly only while the set
            // is idle, so its frames are not overwritten mid-animation.
            computeDeletePositions(mTargetPositions);
            if (!mAnimatorSet.isRunning()) {
                for (int i = 0; i < mCurrentPositions.size(); i++) {
                    mCurrentPositions.set(i, mTargetPositions.get(i));
                }
                layoutChildren();
            }
        }
    }

    /**
     * On release in Limit or Full, starts the delete: it either notifies the listener or slides
     * the surface fully out while the other children fade.
     */
    private void animateDelete(int distanceX, int toState) {
        if (mSwipeLayout.getSwipeMode() != SwipeMode.LINKAGE) {
            if (mAnimatorSet.isRunning()) {
                mAnimatorSet.cancel();
            }
            // Left edge: the surface's left edge travels to the layout width, leaving to the
            // right. Right edge: its right edge travels to the left padding.
            if (mDragEdge == DragEdge.Left) {
                mStartX = mSurfaceView.getLeft();
                mEndX = mSwipeLayout.getWidth();
            } else {
                mStartX = mSurfaceView.getRight();
                mEndX = mSwipeLayout.getPaddingLeft();
            }
            copyPositions(mStartPositions);
            mScaleStart = mDeleteItemView.getScaleX();
            mScaleEnd = 1.2f;
            mAlphaFrom = mCurrentAlpha;
            mAlphaTo = 0.0f;
            // No animation is started here; mDeleted is set before the callback so drag events it
            // causes are ignored.
            if (mOnDeleteListener != null) {
                mDeleted = true;
                mOnDeleteListener.onDelete(mSwipeLayout);
            } else {
                mDeleteAnimator.start();
                // The scale animator starts only when the current scale is below the 1.2 target or
                // within 1e-5 above it.
                if (mScaleStart - mScaleEnd < 1e-5f) {
                    mScaleAnimator.start();
                }
                // The 50 ms fade starts from the current alpha and ends well before the 400 ms
                // slide-out.
                mAlphaAnimator.start();
            }
        } else {
            computeDragPositions(distanceX, mCurrentPositions);
            layoutChildren();
            mState = toState;
        }
    }

    /**
     * Gives every child alpha 1 again after a fade, unless the alpha animator is running; with one
     * child or none it does nothing. The first child that is not the delete item serves as a
     * sample: if it is already at 1 within 1e-5, the loop is skipped.
     */
    private void resetChildAlpha() {
        if (mAlphaAnimator.isRunning()) {
            return;
        }
        if (mChildViews.size() <= 1) {
            return;
        }
        int alpha_index = 0;
        for (int index = 0; index < mChildViews.size(); ++index) {
            if (index != mRightDeleteViewIndex) {
                alpha_index = index;
                break;
            }
        }
        if (Math.abs(mChildViews.get(alpha_index).getAlpha() - 1F) < 1e-5f) {
            return;
        }
        for (View v : mChildViews) {
            v.setAlpha(1F);
        }
    }

    /**
     * Entry point for all drag events; everything else in the helper runs from here or from
     * animator callbacks.
     */
    private OnDragListener mDragListener = new OnDragListener() {
        @Override
        public void onDrag(float fractionX, Status dragStatus, boolean isDragging) {
            // Views are collected on the first drag on the served edge because positions are read
            // from a finished layout. If either view is null, setup is retried on the next event.
            if (mSwipeLayout.getDragEdge() == mDragEdge && shouldSkipDrag()) {
                setupViews();
            }
            if (mDeleteItemView == null) {
                Logger.logError("BottomViewAnimationHelper", "onDrag init error, mDelItemView is null");
                return;
            }
            if (mSwipeLayout.getDragEdge() != mDragEdge) {
                return;
            }
            if (mDeleted) {
                // if mDeleted is true, we simply ignore remain drag actions
                return;
            }
            // Ignore drag events while the delete animation runs.
            if (mDeleteAnimator.isRunning()) {
                return;
            }
            mDragging = isDragging;
            int state = toDragState(dragStatus);
            // Example for the right edge with width 1080 and mRightEndX 780: fractionX * 1080 =
            // 700 gives distanceX |700 - 780| = 80.
            int distanceX = Math.abs((int) (fractionX * mSwipeLayout.getMeasuredWidth()) - mRightEndX);
            // States None, Middle and Open return the children to their rest gaps and the delete
            // item to scale 1.
            if (state <= TYPE_OPEN_OR_CLOSE) {
                // The alpha listener reads mAlphaTo on every frame, so a fade still running now
                // ends at full alpha.
                mAlphaTo = 1.0f;
                resetChildAlpha();
                updateDragPositions(isDragging, 0);
                updateDeleteScale(isDragging, 0);
                mState = state;
            } else if (state > TYPE_OPEN_OR_CLOSE && state <= TYPE_FINISH_2) {
                // Viscous state only.
                handleActionSwipe(isDragging, distanceX);
                mState = state;
            } else {
                // Limit and Full states.
                dispatchDragAnimation(isDragging, distanceX, state);
                mState = state;
            }
        }
    };

    /**
     * The numbers are ordered because callers compare them with <= and >=: 0 to 2 are rest states,
     * 3 is Viscous, and 4 and 5 are the delete zone. Unknown statuses map to 0.
     */
    private int toDragState(Status dragStatus) {
        int toState;
        switch (dragStatus) {
            case Middle:
                toState = TYPE_FINISH_1;
                break;
            case Open:
                toState = TYPE_OPEN_OR_CLOSE;
                break;
            case Viscous:
                toState = TYPE_FINISH_2;
                break;
            case Limit:
                toState = TYPE_ON_LIMIT;
                break;
            case Full:
                toState = TYPE_ON_FULL;
                break;
            default:
                toState = STATE_NONE;
                break;
        }
        return toState;
    }

    private void initAlphaListener() {
        // Each frame applies a linear alpha to every child except the delete item, which stays
        // opaque. For example, from 1 to 0 at fraction 0.25 the alpha is 0.75.
        mAlphaAnimator.addUpdateListener(animator -> {
            float fraction = (Float) animator.getAnimatedValue();
            mCurrentAlpha = mAlphaFrom + (mAlphaTo - mAlphaFrom) * fraction;
            int size = mChildViews.size();
            for (int i = 0; i < size; i++) {
                if (i != mRightDeleteViewIndex) {
                    mChildViews.get(i).setAlpha(mCurrentAlpha);
                }
            }
        });
    }

    private void initDeleteListener() {
        // Each frame first moves the surface and bottom view. It then recomputes the centred
        // targets against the bottom view's new width before interpolating, so the delete item
        // stays centred while the bottom view widens.
        mDeleteAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = (Float) valueAnimator.getAnimatedValue();
                layoutSwipeViews(fraction);
                computeDeletePositions(mTargetPositions);
                for (int i = 0; i < mStartPositions.size(); i++) {
                    float startValue = mStartPositions.get(i);
                    float currentValue = startValue + (mTargetPositions.get(i) - startValue) * fraction;
                    mCurrentPositions.set(i, currentValue);
                }
                layoutChildren();
            }
        });
    }

    private void initScaleListener() {
        mScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = (Float) valueAnimator.getAnimatedValue();
                applyScaleFraction(fraction);
            }
        });
    }

    /**
     * Linear scale between mScaleStart and mScaleEnd, applied equally on both axes; the drawable
     * progress follows the same value.
     */
    private void applyScaleFraction(float fraction) {
        float scaleX = mScaleStart + (mScaleEnd - mScaleStart) * fraction;
        mDeleteItemView.setScaleX(scaleX);
        mDeleteItemView.setScaleY(scaleX);
        updateDeleteDrawable(scaleX);
    }

    /**
     * Maps scale in two linear pieces: 1.0 to 1.05 gives progress 0 to 0.5, and 1.05 to 1.2 gives
     * 0.5 to 1. For example, 1.025 gives 0.25 and 1.125 gives 0.75.
     */
    private void updateDeleteDrawable(float scaleX) {
        if (mDeleteDrawable != null) {
            if (scaleX < 1.05f) {
                mDeleteDrawable.setProgress((scaleX - 1f) * 0.5f / (1.05f - 1f));
            } else {
                mDeleteDrawable.setProgress((scaleX - 1.05f) * 0.5f / (1.2f - 1.05f) + 0.5f);
            }
        }
    }

    private void initSlideListener() {
        // Frames move the children only while the finger is down; after release,
        // updateDragPositions applies the animated fraction itself.
        mSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = (Float) valueAnimator.getAnimatedValue();
                if (mDragging) {
                    interpolatePositions(fraction);
                    layoutChildren();
                }
            }
        });
    }

    /**
     * The slide, scale and delete animators all run from 0 to 1 through the same framework
     * interpolator, loaded by resource id; the listeners turn that fraction into positions or
     * scales.
     */
    private void initAnimation(Context mContext) {
        mSlideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mSlideAnimator.setInterpolator(AnimationUtils.loadInterpolator(mContext, SWIPE_INTERPOLATOR_ID));
        mSlideAnimator.setDuration(mSlideDuration);
    }

    private void initAlphaAnimator() {
        mAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mAlphaAnimator.setInterpolator(new LinearInterpolator());
        mAlphaAnimator.setDuration(mAlphaDuration);
    }

    private void initScaleAnimator(Context mContext) {
        mScaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mScaleAnimator.setInterpolator(AnimationUtils.loadInterpolator(mContext, SWIPE_INTERPOLATOR_ID));
        mScaleAnimator.setDuration(mScaleDuration);
    }

    private void initDeleteAnimator(Context mContext) {
        mDeleteAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mDeleteAnimator.setInterpolator(AnimationUtils.loadInterpolator(mContext, SWIPE_INTERPOLATOR_ID));
        mDeleteAnimator.setDuration(mDuration);
    }

    /**
     * Writes with set, so the destination must already hold as many entries as mCurrentPositions;
     * the lists made with Arrays.asList in initDeleteItem are fixed-size.
     */
    private void copyPositions(List<Float> destPositions) {
        for (int i = 0; i < mCurrentPositions.size(); i++) {
            destPositions.set(i, mCurrentPositions.get(i));
        }
    }

    /**
     * Linear per-gap interpolation from mStartPositions to mTargetPositions.
     */
    private void interpolatePositions(float fraction) {
        for (int i = 0; i < mCurrentPositions.size(); i++) {
            float startValue = mStartPositions.get(i);
            float currentValue = startValue + (mTargetPositions.get(i) - startValue) * fraction;
            mCurrentPositions.set(i, currentValue);
        }
    }

    /**
     * One sixth of the distance goes to the delete gap, and the other five sixths are shared among
     * the other gaps in proportion to their rest size, so the gaps grow by exactly distanceX in
     * total. Example: gaps 20, 20, 40 and delete gap 40, total 80, distance 60. The delete gap
     * becomes 50, and the others become 32.5, 32.5 and 65.
     */
    private void computeDragPositions(int distanceX, List<Float> destPositions) {
        float fraction = (float) distanceX / 6.0f;
        for (int i = 0; i < mChildWidths.size(); i++) {
            float currentPosition = mChildWidths.get(i);
            if (i == mRightDeleteIndex) {
                destPositions.set(i, currentPosition + fraction);

            } else {
                destPositions.set(i, currentPosition
                    + (mTotalWidth == 0 ? 0f : (distanceX - fraction) * (currentPosition / (float) mTotalWidth)));
            }
        }
    }

    /**
     * On release, it cancels any scale animation and sets the scale at once. While dragging, it
     * applies the linear drag scale only in ACTION mode with no scale animation running.
     */
    private void updateDeleteScale(boolean isDragging, int distanceX) {
        mScaleEnd = calcDeleteScale(distanceX);
        if (!isDragging) {
            mScaleAnimator.cancel();
            // mScaleEnd was just set from the same distance, so the scale is 1 + 0.05 * (d /
            // threshold)^2. For example, threshold 200 and d 100 give 1.0125.
            scaleDeleteItem(distanceX);
        } else {
            if (mScaleAnimator.isRunning()) {
                return;
            }
            if (mSwipeLayout.getSwipeMode() != SwipeMode.ACTION) {
                return;
            }
            applyDeleteScale(distanceX);
        }
    }

    private void setupViews() {
        mSurfaceView = mSwipeLayout.getSurfaceView();
        mBottomView = mSwipeLayout.getCurrentBottomView();
        // These values are read before the null checks, so each retry refreshes them.
        mDragDistance = mSwipeLayout.getDragDistance();
        mActionModeThreshold = mSwipeLayout.getActionModeThreshold();
        if (mSurfaceView == null) {
            return;
        }
        if (mBottomView == null) {
            return;
        }
        if (mDragEdge == DragEdge.Right) {
            // Example: width 1080, no padding, drag distance 300 gives a start of 1080 and an end
            // of 780; the left edge gives 0 and 300.
            mRightStartValueX = mSwipeLayout.getMeasuredWidth() - mSwipeLayout.getPaddingRight();
            mRightEndX = mRightStartValueX - mDragDistance;
        } else {
            mRightStartValueX = mSwipeLayout.getPaddingLeft();
            mRightEndX = mRightStartValueX + mDragDistance;
        }
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mIsRtl = true;
        } else {
            mIsRtl = false;
        }
        // Children must be collected first, because the gap and index calculations read the child
        // list.
        collectChildViews();
        initDeleteItem();
        mInitOk = true;
    }

    /**
     * Order matters: gaps are computed first, then the indices, which use the list sizes, then the
     * delete view. If no view exists at the index, mDeleteItemView stays null and onDrag returns
     * early on every event.
     */
    private void initDeleteItem() {
        computeChildWidths();
        computeDeleteIndices();
        Optional<View> deleteView = getChildViewAt(mRightDeleteViewIndex);
        if (deleteView.isPresent()) {
            mDeleteItemView = deleteView.get();
        } else {
            return;
        }
        if (mDeleteItemView instanceof ImageView) {
            ImageView deleteItemView = (ImageView) mDeleteItemView;
            Drawable drawable = deleteItemView.getDrawable();
            if (drawable instanceof DeleteDrawable) {
                mDeleteDrawable = (DeleteDrawable) drawable;
            }
        }
        // The delete gap is excluded from the total so that the other gaps share their part of the
        // distance in proportion.
        if (CollectionUtils.isCollectionIndexValid(mChildWidths, mRightDeleteIndex)) {
            mTotalWidth = mTotalWidth - mChildWidths.get(mRightDeleteIndex);
        }
        int listSize = mChildWidths.size();
        // Fixed-size lists of nulls, filled by copyPositions or the compute methods before they
        // are read.
        mStartPositions = Arrays.asList(new Float[listSize]);
        mTargetPositions = Arrays.asList(new Float[listSize]);
    }

    /**
     * Takes the direct children in child order; a bottom view that is not a ViewGroup leaves the
     * list empty.
     */
    private void collectChildViews() {
        if (!(mBottomView instanceof ViewGroup)) {
            return;
        }
        ViewGroup bottomView = (ViewGroup) mBottomView;
        int childCount = bottomView.getChildCount();
        for (int index = 0; index < childCount; ++index) {
            View childView = bottomView.getChildAt(index);
            mChildViews.add(childView);
        }
    }

    /**
     * Builds one gap per child plus a trailing gap, in LTR from the left edge and in RTL from the
     * right edge. LTR example with a 300 wide bottom view and children at 20-80, 100-160 and
     * 200-260: gaps 20, 20, 40, 40 and total 120.
     */
    private void computeChildWidths() {
        if (!mIsRtl) {
            int start = 0;
            for (View v : mChildViews) {
                int fraction = v.getLeft() - start;
                mTotalWidth += fraction;
                mChildWidths.add(fraction);
                mCurrentPositions.add((float) fraction);
                start = v.getRight();
            }
            int lastChildWidth = mBottomView.getWidth() - start;
            mChildWidths.add(lastChildWidth);
            mCurrentPositions.add((float) lastChildWidth);
            mTotalWidth += lastChildWidth;
        } else {
            int start = mBottomView.getWidth();
            for (View v : mChildViews) {
                int fraction = start - v.getRight();
                mTotalWidth += fraction;
                mChildWidths.add(fraction);
                mCurrentPositions.add((float) fraction);
                start = v.getLeft();
            }
            mChildWidths.add(start);
            mCurrentPositions.add((float) start);
            mTotalWidth += start;
        }
    }

    /**
     * Linear from scale 1 at distance 0 to 1.05 at the action mode threshold. For example,
     * threshold 200 and distance 100 give 1.025.
     */
    private float calcDeleteScale(int distanceX) {
        return distanceX * (1.05f - 1.0f) / mActionModeThreshold + 1.0f;
    }

    private void scaleDeleteItem(int distanceX) {
        float scale = (mScaleEnd - 1.0f) * distanceX / mActionModeThreshold + 1.0f;
        mDeleteItemView.setScaleX(scale);
        mDeleteItemView.setScaleY(scale);
        updateDeleteDrawable(scale);
    }

    /**
     * Empty when the bottom view is not a ViewGroup or the index is at or past its child count.
     */
    private Optional<View> getChildViewAt(int index) {
        if (!(mBottomView instanceof ViewGroup)) {
            return Optional.empty();
        }
        ViewGroup swipeView = (ViewGroup) mBottomView;
        if (index >= swipeView.getChildCount()) {
            return Optional.empty();
        }
        return Optional.of(swipeView.getChildAt(index));
    }

    // Picks the index of the delete item from the drag edge and the layout direction.
    private void computeDeleteIndices() {
        // The gap list has one extra trailing entry, so at the far end the indices differ: with
        // three children, the gap index is 3 and the view index is 2.
        if (mIsRtl) {
            if (mDragEdge == DragEdge.Right) {
                mRightDeleteIndex = 0;
                mRightDeleteViewIndex = 0;
            } else {
                mRightDeleteIndex = mChildWidths.size() - 1;
                mRightDeleteViewIndex = mChildViews.size() - 1;
            }
        } else {
            if (mDragEdge == DragEdge.Right) {
                mRightDeleteIndex = mChildWidths.size() - 1;
                mRightDeleteViewIndex = mChildViews.size() - 1;
            } else {
                mRightDeleteIndex = 0;
                mRightDeleteViewIndex = 0;
            }
        }
    }

    /**
     * Moves the surface edge linearly from mStartX to mEndX and stretches the bottom view to fill
     * the space the surface has left.
     */
    private void layoutSwipeViews(float fraction) {
        if (mDragEdge == DragEdge.Right) {
            float position = mStartX + fraction * (mEndX - mStartX);
            int deltaX = (int) position;
            mSurfaceView.layout((int) (position - mSurfaceView.getMeasuredWidth()), mSurfaceView.getTop(), deltaX,
                mSurfaceView.getBottom());
            mBottomView.layout(deltaX, mBottomView.getTop(), mSwipeLayout.getMeasuredWidth(),
                mBottomView.getBottom());
        } else {
            int deltaX = (int) (mStartX + fraction * (mEndX - mStartX));
            mSurfaceView.layout(deltaX, mSurfaceView.getTop(), deltaX + mSurfaceView.getMeasuredWidth(),
                mSurfaceView.getBottom());
            mBottomView.layout(mSwipeLayout.getPaddingLeft(), mBottomView.getTop(), deltaX, mBottomView.getBottom());
        }
    }

    /**
     * Places each child after its gap, adding the child's width before the next gap; the trailing
     * gap is not used here. Example in LTR with gaps 20, 20, 40 and widths 60: the children land
     * at 20, 100 and 200. Adding 0.5 before the cast rounds non-negative positions to the nearest
     * pixel.
     */
    private void layoutChildren() {
        if (mIsRtl) {
            float position = mBottomView.getWidth();
            for (int i = 0; i < mChildViews.size(); i++) {
                View childView = mChildViews.get(i);
                position = position - mCurrentPositions.get(i);
                int deltaX = (int) (position + 0.5f);
                childView.layout(deltaX - childView.getWidth(), childView.getTop(), deltaX, childView.getBottom());
                position = position - childView.getWidth();
            }
        } else {
            float position = 0f;
            for (int i = 0; i < mChildViews.size(); i++) {
                View childView = mChildViews.get(i);
                position = position + mCurrentPositions.get(i);
                int deltaX = (int) (position + 0.5f);
                childView.layout(deltaX, childView.getTop(), deltaX + childView.getWidth(), childView.getBottom());
                position = position + childView.getWidth();
            }
        }
    }

    /**
     * Linear drag scale, used while dragging in ACTION mode.
     */
    private void applyDeleteScale(int distanceX) {
        float scale = calcDeleteScale(distanceX);
        mDeleteItemView.setScaleX(scale);
        mDeleteItemView.setScaleY(scale);
        updateDeleteDrawable(scale);
    }

    /**
     * The delete gap is set so the delete item is centred. The width of all children except the
     * last is subtracted, and the remainder is shared among the other gaps by rest size. Example:
     * bottom 400, three children 60 wide, gaps as above. The delete gap is 170 and the remainder
     * is 50, so the gaps become 12.5, 12.5 and 25.
     */
    private void computeDeletePositions(List<Float> destPositions) {
        float totalLeftWidth = mBottomView.getWidth() / 2.0f - mDeleteItemView.getWidth() / 2.0f;
        destPositions.set(mRightDeleteIndex, totalLeftWidth);
        int childWidthSum = 0;
        for (int i = 0; i < (mChildViews.size() - 1); i++) {
            childWidthSum = childWidthSum + mChildViews.get(i).getWidth();
        }
        totalLeftWidth = totalLeftWidth - childWidthSum;

        for (int i = 0; i < mChildWidths.size(); i++) {
            if (i == mRightDeleteIndex) {
                continue;
            }
            destPositions.set(i, mTotalWidth == 0 ? 0f : totalLeftWidth * (mChildWidths.get(i) / (float) mTotalWidth));
        }
    }

    /**
     * While the slide runs, only the targets follow the finger; on release, the current animated
     * fraction is applied immediately, because the slide listener stops moving children once
     * mDragging is false. With no slide running, the children jump to the drag layout.
     */
    private void updateDragPositions(boolean isDragging, int distanceX) {
        if (mSlideAnimator.isRunning()) {
            computeDragPositions(distanceX, mTargetPositions);
            if (!isDragging) {
                float fraction = mSlideAnimator.getAnimatedFraction();
                interpolatePositions(fraction);
                layoutChildren();
            }
        } else {
            computeDragPositions(distanceX, mCurrentPositions);
            layoutChildren();
        }
    }

    /**
     * True until setup succeeds, and once more after mIgnoreDrag is set, which is also cleared
     * here.
     */
    private boolean shouldSkipDrag() {
        if (!mInitOk) {
            return true;
        }
        if (mIgnoreDrag) {
            mIgnoreDrag = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Must be called after the delete listener has handled the item, or this helper ignores all
     * further drags.
     */
    public void resetDeleteTriggered() {
        mDeleted = false;
    }

    /**
     * onDrag reacts only when the layout's current drag edge equals this value; setupViews reads
     * it once, so changing it after setup does not recompute the edge positions.
     */
    public void setDragEdge(DragEdge mDragEdge) {
        this.mDragEdge = mDragEdge;
    }

    /**
     * Setting a listener replaces the built-in slide-out with a callback on release in the delete
     * states.
     */
    public void setOnDeleteListener(OnDeleteListener listener) {
        this.mOnDeleteListener = listener;
    }
}
