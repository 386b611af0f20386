/*
 * Holds the span, the clicked view and the join point in its state array, so that
 * SingleClickEventAspect can run ProtocolManage$1.handleClick when it proceeds.
 */
package com.huawei.hicreate.app.protocol;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProtocolManage$1$AjcClosure1 extends AroundClosure {
    public ProtocolManage$1$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] arguments) {
        Object[] state = this.state;
        ProtocolManage$1.handleClick((ProtocolManage$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
