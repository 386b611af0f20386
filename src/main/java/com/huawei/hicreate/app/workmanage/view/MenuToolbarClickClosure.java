/*
 * Holds a MenuToolbar, the clicked View and a JoinPoint in its state array; run ignores its
 * arguments and calls handleMenuClick with those three values.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MenuToolbarClickClosure extends AroundClosure {
    public MenuToolbarClickClosure(Object[] rawState) {
          super(rawState);
        }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MenuToolbar.handleMenuClick((MenuToolbar)state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
