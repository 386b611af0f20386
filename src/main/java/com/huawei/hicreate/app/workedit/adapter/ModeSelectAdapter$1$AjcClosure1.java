/*
 * AspectJ around closure that carries the listener, clicked view and join point in its state
 * array, and when run passes them in that order to the listener's static click handler, returning
 * null.
 */
package com.huawei.hicreate.app.workedit.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ModeSelectAdapter$1$AjcClosure1 extends AroundClosure {
    public ModeSelectAdapter$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ModeSelectAdapter$1.handleClick((ModeSelectAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
