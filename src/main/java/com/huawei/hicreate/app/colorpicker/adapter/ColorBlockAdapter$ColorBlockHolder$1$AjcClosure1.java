/*
 * Holds the listener, view and join point in its state array and, when run by the aspect, passes
 * them to handleClickAdvice; it returns null because onClick returns nothing.
 */
package com.huawei.hicreate.app.colorpicker.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ColorBlockAdapter$ColorBlockHolder$1$AjcClosure1 extends AroundClosure {

    public ColorBlockAdapter$ColorBlockHolder$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ColorBlockAdapter$ColorBlockHolder$1.handleClickAdvice((ColorBlockAdapter$ColorBlockHolder$1)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
