/*
 * AspectJ around closure for resetting brushes: run() ignores args, calls
 * handleBrushReset_aroundBody14 with the manager (state[0]) and join point (state[1]), and returns
 * null.
 */
package com.huawei.hicreate.app.brush;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrushPopupWindowManager$AjcClosure15 extends AroundClosure {
    public BrushPopupWindowManager$AjcClosure15(Object[] closureState) {
        super(closureState);
    }

    public Object run(Object[] args) {
        Object[] closureState = this.state;
        BrushPopupWindowManager.handleBrushReset_aroundBody14((BrushPopupWindowManager) closureState[0], (JoinPoint) closureState[1]);
        return null;
    }
}
