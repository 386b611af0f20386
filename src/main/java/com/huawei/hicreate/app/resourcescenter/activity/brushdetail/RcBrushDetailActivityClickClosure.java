/*
 * Closure that the click aspect runs to perform the activity's click handling: it unpacks the
 * {activity, view, join point} array built in onClick and calls onClickInternal.
 */
package com.huawei.hicreate.app.resourcescenter.activity.brushdetail;

import org.aspectj.runtime.internal.AroundClosure;

public class RcBrushDetailActivityClickClosure extends AroundClosure {

    public RcBrushDetailActivityClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the array stored at construction; the args parameter is not used, and null is
        // always returned.
        Object[] state = this.state;
        com.huawei.hicreate.app.resourcescenter.activity.brushdetail.RcBrushDetailActivity.onClickInternal((com.huawei.hicreate.app.resourcescenter.activity.brushdetail.RcBrushDetailActivity) state[0], (android.view.View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
