/*
 * Sets the timing, easing and drawing order for the item animations of the expandable list. It
 * extends HwDefaultItemAnimator and overrides its define hooks. Removed rows get a lower Z than
 * added rows. The move, add and remove animators all share one cubic Bézier interpolator. Moves
 * get 200 ms or 250 ms depending on direction, adds get 250 ms and removes get 200 ms.
 */
package com.huawei.uikit.hwexpandablerecyclerview.widget;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;
import com.huawei.uikit.hwrecyclerview.widget.HwDefaultItemAnimator;

/**
 * A RecyclerView.ItemAnimator of HwExpandableRecyclerView
 */
public class HwExpandableItemAnimator extends HwDefaultItemAnimator {
    private static final long MOVE_COLLAPSE_DURATION = 200L;

    private static final long MOVE_EXPAND_DURATION = 250L;

    private static final long ADD_DURATION = 250L;

    private static final long REMOVE_DURATION = 200L;

    private static final float INTERPOLATOR_X1 = 0.2f;

    private static final float INTERPOLATOR_X2 = 0.2f;

    private static final float Z_REMOVED = -1;

    private static final float Z_ADDED = 0;

    /**
     * Cubic Bézier easing with control points (0.2, 0) and (0.2, 1), shared by every define hook
     * below.
     */
    private Interpolator interpolator = new HwCubicBezierInterpolator(INTERPOLATOR_X1, 0.0f, INTERPOLATOR_X2, 1.0f);

    @Override
    public long getMoveDuration()
    {
        // All four reported durations are zero; the timings that do apply are set directly on each
        // ViewPropertyAnimator in the define hooks.
        return 0;
    }

    @Override
    public long getAddDuration()
    {
        return 0;
    }

    @Override
    public long getRemoveDuration()
    {
        return 0;
    }

    @Override
    public long getChangeDuration()
    {
        return 0;
    }

    @Override
    public boolean animateAdd(@NonNull RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        if (view != null) {
            // Added views sit at Z 0 and removed views at Z -1, so a row animating out is drawn
            // beneath a row animating in where they overlap.
            ViewCompat.setZ(view, Z_ADDED);
        }
        return super.animateAdd(viewHolder);
    }

    @Override
    public boolean animateRemove(@NonNull RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        if (view != null) {
            ViewCompat.setZ(view, Z_REMOVED);
        }
        return super.animateRemove(viewHolder);
    }

    @Override
    protected void defineAnimateMoveData(int direction, ViewPropertyAnimator animation) {
        if (animation == null) {
            return;
        }

        // A negative direction gets the 200 ms duration; zero or positive gets 250 ms, both with
        // the shared interpolator.
        if (direction < 0) {
            animation.setDuration(MOVE_COLLAPSE_DURATION);
            animation.setInterpolator(interpolator);
        } else {
            animation.setDuration(MOVE_EXPAND_DURATION);
            animation.setInterpolator(interpolator);
        }
    }

    @Override
    protected void defineAnimateAddData(ViewPropertyAnimator animation) {
        if (animation == null) {
            return;
        }

        animation.setDuration(ADD_DURATION).setInterpolator(interpolator);
    }

    @Override
    protected void defineAnimateRemoveData(ViewPropertyAnimator animation) {
        if (animation == null) {
            return;
        }

        animation.setDuration(REMOVE_DURATION).setInterpolator(interpolator);
    }
}
