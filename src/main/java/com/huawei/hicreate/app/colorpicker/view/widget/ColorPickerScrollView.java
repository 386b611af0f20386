/*
 * A scroll view whose touch interception can be switched off from outside, so a child such as a
 * color-ring slider keeps a drag that the scroll view would otherwise take over as a scroll. The
 * flag is read on every intercept check, and the constructors only pass through to the superclass.
 */
package com.huawei.hicreate.app.colorpicker.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.huawei.uikit.hwscrollview.widget.HwScrollView;

/**
 * 色环滑块是否需要关闭父容器 scrollview 拦截
 */
public class ColorPickerScrollView extends HwScrollView {
    /**
     * False by default, so interception behaves as in the superclass until the flag is set.
     */
    private boolean forbiddenIntercept;

    public ColorPickerScrollView(@NonNull Context context) {
        super(context);
    }

    public ColorPickerScrollView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerScrollView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (forbiddenIntercept) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置是否需触摸滑动事件给父scrollview
     *
     * @param forbiddenIntercept 是否需触摸滑动事件给父scrollview
     */
    public void setForbiddenIntercept(boolean forbiddenIntercept) {
        this.forbiddenIntercept = forbiddenIntercept;
    }
}
