/*
 * Gives a press feedback by scaling the image to 0.9 over 250 ms on touch down and back to 1.0
 * when the touch is released. The release is handled whether it comes before or after the shrink
 * animation finishes. The released and animEnded flags coordinate the touch handler with the
 * animation end listener. When the release comes first, the end listener performs the restore.
 * setDragged lets a caller suppress the release handling while the block is being dragged.
 */
package com.huawei.hicreate.app.colorpicker.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * Custom ColorBlockImageView
 *
 */
public class ColorBlockImageView extends HwImageView {
    /**
     * A single animator bound to this view, reused for both the shrink and the restore animations.
     */
    private ViewPropertyAnimatorCompat animator;
    /**
     * Set once the 250 ms shrink finishes; it decides whether the release restores the scale
     * immediately or defers to the end listener.
     */
    private boolean animEnded;
    private boolean released;
    private boolean dragged;

    /**
     * ColorBlockImageView constructor
     *
     * @param context Context
     */
    public ColorBlockImageView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * ColorBlockImageView constructor
     *
     * @param context Context
     * @param attrs AttributeSet
     */
    public ColorBlockImageView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * ColorBlockImageView constructor
     *
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyleAttr defStyleAttr
     */
    public ColorBlockImageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator = ViewCompat.animate(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            // Cancelling and snapping the scale to 1.0 first means each press starts from full
            // size, even mid-animation.
            animator.cancel();
            resetScale();

            animator.scaleX(0.9f)
                .scaleY(0.9f)
                .setDuration(250)
                .start();
            animEnded = false;
            released = false;
            dragged = false;

            attachEndListener();
        }

        // When dragged is set, neither path restores the scale in this class, so the view stays
        // shrunk until the next down resets it.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !dragged) {
            resetAnimate(event);
        }

        return super.onTouchEvent(event);
    }

    private void attachEndListener() {
        animator.setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull View view) {
                super.onAnimationEnd(view);
                animEnded = true;
                restoreScale();
            }
        });
    }

    private void restoreScale() {
        if (released) {
            animator.scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(100)
                .start();
            // The listener is cleared so that the end of the 100 ms restore animation does not
            // call restoreScale again.
            animator.setListener(null);
        }
    }

    private void resetScale() {
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    private void resetAnimate(MotionEvent event) {
        released = true;
        if (animEnded) {
            // A cancelled touch snaps straight back to full size; a normal release animates back
            // over 100 ms.
            if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                resetScale();
            } else {
                animator.scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(100)
                    .start();
            }
            animator.setListener(null);
        }
    }

    /**
     * Sets drag state
     *
     * @param dragged drag state
     */
    public void setDragged(boolean dragged) {
        this.dragged = dragged;
    }
}
