/*
 * A switch whose click goes through a method marked with RepeatClickEvent, so the aspect can drop
 * clicks that repeat within 200 ms. performClick clears isHandledClick, calls that method, and
 * returns whatever it stored, or false if the aspect did not let it run.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

@NotObfuscationPointCut
public class HiCreateSwitch extends HwSwitch {
    /**
     * Result of the last click that got through. It is reset on each performClick, so a dropped
     * click reports false rather than an earlier result.
     */
    private boolean isHandledClick;

    @Override
    public boolean performClick() {
        isHandledClick = false;
        performClick(this);
        return isHandledClick;
    }

    public HiCreateSwitch(@NonNull Context context) {
        super(context);
    }

    public HiCreateSwitch(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HiCreateSwitch(@NonNull Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Repeated clicks within the interval are filtered by the click aspect
    @RepeatClickEvent(timeInterval = 200)
    private void performClick(HiCreateSwitch view) {
        isHandledClick = superPerformClick();
    }

    /**
     * Lets the annotated method reach HwSwitch.performClick, which a call from inside the private
     * method could not name directly.
     */
    private boolean superPerformClick() {
        return super.performClick();
    }
}
