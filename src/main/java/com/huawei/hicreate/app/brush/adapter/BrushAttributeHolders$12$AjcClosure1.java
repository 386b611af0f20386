/*
 * AspectJ around-closure whose state array holds the listener, the clicked View and the JoinPoint;
 * run() hands all three to BrushAttributeHolders$12.handleClick.
 */
package com.huawei.hicreate.app.brush.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrushAttributeHolders$12$AjcClosure1 extends AroundClosure {
    public BrushAttributeHolders$12$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BrushAttributeHolders$12.handleClick((BrushAttributeHolders$12) state[0], (View) state[1],
            (JoinPoint) state[2]);
        return null;
    }
}
