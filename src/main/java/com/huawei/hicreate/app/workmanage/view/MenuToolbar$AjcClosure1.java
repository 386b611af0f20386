/*
 * Lets AspectJ around advice resume a click by calling MenuToolbar.handleMenuClick with the
 * arguments captured in the closure state.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure for onClick
 */
public class MenuToolbar$AjcClosure1 extends AroundClosure {
    public MenuToolbar$AjcClosure1(Object[] parameterValues) {
        super(parameterValues);
    }

    @Override
    public Object run(Object[] parameterValues) {
        Object[] state = this.state;
        // State must hold the toolbar, the View and the JoinPoint in that order, or the casts
        // throw.
        MenuToolbar.handleMenuClick((MenuToolbar) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
