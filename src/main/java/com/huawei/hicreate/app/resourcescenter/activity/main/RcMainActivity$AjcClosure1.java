/*
 * Bundles an activity, clicked view and join point so AspectJ around advice can run the activity's
 * click handling when it proceeds.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RcMainActivity$AjcClosure1 extends AroundClosure {
    public RcMainActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state slots must hold activity, view and join point in that order, or these casts
        // fail.
        RcMainActivity.handleClick((RcMainActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
