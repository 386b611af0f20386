/*
 * Closure that the click aspect runs for complaint-dialog clicks: it unpacks the {listener, view,
 * join point} array built by the listener's onClick and calls handleComplainClick.
 */
package com.huawei.hicreate.app.resourcescenter.activity.brushdetail;

import org.aspectj.runtime.internal.AroundClosure;

public class RcBrushDetailActivityComplainClickClosure extends AroundClosure {

    public RcBrushDetailActivityComplainClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The cast order must match the array order {this, v, joinPoint} built in
        // RcBrushDetailComplainClickListener.onClick.
        com.huawei.hicreate.app.resourcescenter.activity.brushdetail.RcBrushDetailComplainClickListener.handleComplainClick((com.huawei.hicreate.app.resourcescenter.activity.brushdetail.RcBrushDetailComplainClickListener) state[0], (android.view.View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
