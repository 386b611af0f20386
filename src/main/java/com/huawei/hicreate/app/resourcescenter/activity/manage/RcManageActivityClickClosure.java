/*
 * Holds the state array built in onClick, in the order {activity, view, join point}. When run, it
 * passes those three to RcManageActivity.handleClick and returns null.
 */
package com.huawei.hicreate.app.resourcescenter.activity.manage;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RcManageActivityClickClosure extends AroundClosure
{
    public RcManageActivityClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        RcManageActivity.handleClick((RcManageActivity) state[0], (View) state[1], (JoinPoint)
            state[2]);
        return null;
    }
}
