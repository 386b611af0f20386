/*
 * AspectJ around closure for pinning detail: run() ignores args, calls handleDetailPin_aroundBody8
 * with the manager (state[0]) and join point (state[1]), and returns null.
 */
package com.huawei.hicreate.app.brush;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrushPopupWindowManager$AjcClosure9 extends AroundClosure {
    public BrushPopupWindowManager$AjcClosure9(Object[] closureState) {
        super(closureState);
    }

    public Object run(Object[] args) {
        Object[] closureState = this.state;
        BrushPopupWindowManager.handleDetailPin_aroundBody8((BrushPopupWindowManager) closureState[0], (JoinPoint) closureState[1]);
        return null;
    }
}
