package com.huawei.hicreate.app.colorpicker.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

/**
 * ColorBlockRecyclerview
 *
 */
public class ColorBlockRecyclerview extends RecyclerView {
    private float downX;
    private float downY;
    private Consumer<Integer> moveDistanceConsumer;

    /**
     * ColorBlockRecyclerview constructor
     *
     * @param context Context
     */
    public ColorBlockRecyclerview(@NonNull Context context) {
        this(context, null);
    }

    /**
     * ColorBlockRecyclerview constructor
     *
     * @param context Context
     * @param attrs AttributeSet
     */
    public ColorBlockRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * ColorBlockRecyclerview constructor
     *
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyleAttr defStyleAttr
     */
    public ColorBlockRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ItemAnimator itemAnimator = getItemAnimator();
        if (itemAnimator != null) {
            // Zero change duration makes item updates swap instantly instead of cross-fading.
            itemAnimator.setChangeDuration(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Measured in dispatchTouchEvent so moves are seen even when a child or touch interception
        // consumes them.
        int action = e.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Record the touch position of the finger on the screen
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Calculate the distance between the current position and the first position during the moving process
                float moveX = e.getX() - downX;
                float moveY = e.getY() - downY;
                // Straight-line distance from the down point, not per event: down at (10, 10) and
                // a move to (13, 14) give 5. The int cast truncates, so 4.9 is reported as 4.
                float moveDistance = (float) Math.sqrt(
                    Math.abs(moveX * moveX)
                        + Math.abs(moveY * moveY));
                if (moveDistanceConsumer != null) {
                    // Report the movement distance
                    moveDistanceConsumer.accept((int) moveDistance);
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(e);
    }

    /**
     * Sets the consumer that receives the distance moved since the touch went down.
     *
     * @param moveDistanceConsumer consumer of the movement distance
     */
    public void setMoveDistanceConsumer(Consumer<Integer> moveDistanceConsumer) {
        this.moveDistanceConsumer = moveDistanceConsumer;
    }
}
