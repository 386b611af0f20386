/*
 * AspectJ around closure for brush list clicks: run() ignores args and calls
 * handleBrushListClick_aroundBody6 with the manager (state[0]), state[1] unboxed to int by
 * Conversions.intValue, and the join point (state[2]), then returns null.
 */
package com.huawei.hicreate.app.brush;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BrushPopupWindowManager$AjcClosure7 extends AroundClosure {
    public BrushPopupWindowManager$AjcClosure7(Object[] closureState) {
        super(closureState);
    }

    public Object run(Object[] args) {
        Object[] closureState = this.state;
        BrushPopupWindowManager.handleBrushListClick_aroundBody6((BrushPopupWindowManager) closureState[0], Conversions.intValue(closureState[1]), (JoinPoint) closureState[2]);
        return null;
    }
}
