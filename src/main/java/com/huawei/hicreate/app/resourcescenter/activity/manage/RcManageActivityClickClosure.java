package com.huawei.hicreate.app.resourcescenter.activity.manage;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RcManageActivityClickClosure extends AroundClosure
{
    /**
     * The state must be {activity, view, joinPoint} in that order, as built in
     * RcManageActivity.onClick.
     */
    public RcManageActivityClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        RcManageActivity.handleClick((RcManageActivity) objArr2[0], (View) objArr2[1], (JoinPoint)
            objArr2[2]);
        return null;
    }
}
