/*
 * AspectJ around closure for saving detail: run() ignores args, calls
 * handleDetailSave_aroundBody10 with the manager (state[0]) and join point (state[1]), and returns
 * null.
 */
package com.huawei.hicreate.app.brush;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrushPopupWindowManager$AjcClosure11 extends AroundClosure {
    public BrushPopupWindowManager$AjcClosure11(Object[] closureState) {
        super(closureState);
    }

    public Object run(Object[] args) {
        Object[] closureState = this.state;
        BrushPopupWindowManager.handleDetailSave_aroundBody10((BrushPopupWindowManager) closureState[0], (JoinPoint) closureState[1]);
        return null;
    }
}
