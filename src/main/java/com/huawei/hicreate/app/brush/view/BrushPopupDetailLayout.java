package com.huawei.hicreate.app.brush.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Container that ignores touch input from every pointer except the first, keeping the popup
 * single-touch.
 */
public class BrushPopupDetailLayout extends ConstraintLayout {
    public BrushPopupDetailLayout(@NonNull Context context) {
        super(context);
    }

    public BrushPopupDetailLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrushPopupDetailLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallow events from any pointer other than the first one
        int pointerId = ev.getPointerId(ev.getActionIndex());
        // The first finger down has pointer ID 0; returning true consumes later pointers so
        // children never receive them, except the final up or cancel that ends the gesture.
        int action = ev.getActionMasked();
        if (pointerId > 0 && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
