/*
 * AspectJ around closure for adding a brush: run() ignores args, calls handleAddBrush_aroundBody0
 * with the manager (state[0]) and join point (state[1]), and returns null.
 */
package com.huawei.hicreate.app.brush;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrushPopupWindowManager$AjcClosure1 extends AroundClosure {
    public BrushPopupWindowManager$AjcClosure1(Object[] closureState) {
        super(closureState);
    }

    public Object run(Object[] args) {
        Object[] closureState = this.state;
        BrushPopupWindowManager.handleAddBrush_aroundBody0((BrushPopupWindowManager) closureState[0], (JoinPoint) closureState[1]);
        return null;
    }
}
