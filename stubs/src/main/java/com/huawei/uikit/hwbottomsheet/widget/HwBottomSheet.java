// Stand-in for the UI kit's bottom sheet: a LinearLayout whose own touch handling can be switched off.
package com.huawei.uikit.hwbottomsheet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class HwBottomSheet extends LinearLayout {
    private boolean touchEnabled = true;

    public HwBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch off the sheet takes no touch itself; its children still get theirs.
        return touchEnabled && super.onTouchEvent(event);
    }
}
