/*
 * Closure that SingleClickEventAspect runs to do the real click handling: run ignores its own
 * arguments and passes the activity, view and join point in state to handleViewClick.
 */
package com.huawei.hicreate.app.about.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NoNetWorkActivity$AjcClosure1 extends AroundClosure {
    public NoNetWorkActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NoNetWorkActivity.handleViewClick((NoNetWorkActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
