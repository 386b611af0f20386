/*
 * Holds a pending onClick call for SingleClickEventAspect's around advice. The state array carries
 * the activity, the clicked view and the join point, and run passes them to
 * RcSearchActivity.onClickAdvice.
 */
package com.huawei.hicreate.app.resourcescenter.activity.search;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RcSearchActivity$AjcClosure1 extends AroundClosure {
    public RcSearchActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RcSearchActivity.onClickAdvice((RcSearchActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
