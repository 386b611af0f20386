/*
 * A HorizontalScrollView that claims a gesture from its parent as soon as a finger lands, then
 * lets the parent intercept again if the finger moves right. lastTouchX, recorded on down, is the
 * reference point for every later move.
 */
package com.huawei.hicreate.app.brush.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
    private float lastTouchX;

    public MyHorizontalScrollView(Context context) {
        this(context, null);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                if (parent != null) {
                    // Blocking the parent's interception keeps the first move events in this view.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Let the parent intercept again once the finger moves right
                if (x - lastTouchX > 5.0F) {
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                break;
        }
        // The scroll view itself still receives every event, whatever was decided above.
        return super.dispatchTouchEvent(ev);
    }
}
