/*
 * Wraps an intercepted click as an AspectJ around-closure, so advice can later resume it by
 * passing the captured activity, view and join point to handleClick.
 */
package com.huawei.hicreate.app.resourcescenter.activity.brushdetail;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 单击事件切面的闭包
 */
public class RcBrushDetailActivity$AjcClosure1 extends AroundClosure {
    public RcBrushDetailActivity$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    /**
     * 在外部切面分发给onClick处理函数
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state must be ordered activity, clicked view, join point, matching the array given to
        // the constructor, or these casts fail.
        RcBrushDetailActivity.handleClick((RcBrushDetailActivity) state[0], (View) state[1],
            (JoinPoint) state[2]);
        // The closure always yields null to the advice that runs it.
        return null;
    }
}
