/*
 * Closure that the around advice calls to run the row's click body, taking the listener, view and
 * join point from its state array.
 */
package com.huawei.hicreate.app.resourcescenter.activity.manage;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RcManageRecycleViewHolder$1$AjcClosure1 extends AroundClosure {
    public RcManageRecycleViewHolder$1$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        // The casts depend on the order onClick uses to fill the array: listener, view, join
        // point.
        RcManageRecycleViewHolder$1.handleClick((RcManageRecycleViewHolder$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
