/*
 * An image view for the full-screen preview that records, for each touch, whether the finger moved
 * horizontally more than 50dp and in which direction, and exposes the result through
 * getFingerMoveType. The recording happens in dispatchTouchEvent before the normal handling, so
 * click listeners fired on release read the value for that same gesture.
 */
package com.huawei.hicreate.app.resourcescenter.activity.brushdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

public class RcPreviewImageView extends AppCompatImageView {
    /**
     * X of the last ACTION_DOWN, compared with the X at ACTION_UP.
     */
    private float downX;
    /**
     * Stays -1 until the first touch ends, then holds the result of the most recent release.
     */
    private int fingerMoveType = -1;

    public RcPreviewImageView(Context context) {
        super(context);
    }

    // Records the horizontal swipe direction: 1 right, 0 left, -1 none
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // If the 50dp dimension resolves to 150 px, a down at 100 and an up at 300 gives
                // 200 > 150, so the type is 1. A down at 300 and an up at 100 gives 0, and a move
                // of 150 px or less either way gives -1.
                if ((event.getX() - downX) > DimenUtils.getDimenPixelSize(R.dimen.dimen_50dp)) {
                    fingerMoveType = 1;
                } else if (((downX - event.getX())) > DimenUtils.getDimenPixelSize(R.dimen.dimen_50dp)) {
                    fingerMoveType = 0;
                } else {
                    fingerMoveType = -1;
                }
                break;
            default:
                break;
        }
        // Always passes the event on, so click detection still runs after the direction is
        // recorded.
        return super.dispatchTouchEvent(event);
    }

    public RcPreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RcPreviewImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public int getFingerMoveType() {
        return fingerMoveType;
    }
}
